package telnonor.com.dtpl;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import utils.DatabaseMIS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher creates the local tables and routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void grantStorage() {
        TestSupport.forgetStatics();
        TestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void withoutSessionCreatesTablesAndOpensHomeAfterDelay() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash closes the database once the tables are made; open it again to read them.
        new DatabaseMIS(splash).open();
        Cursor tables = DatabaseMIS.query("select name from sqlite_master where name='OfficeDetails'");
        assertEquals(1, tables.getCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The home screen the launcher lands on opens with its links.
        assertTrue(TestSupport.open(HomeScreenActivity.class, next).findViewById(R.id.tv_dept_login) != null);
    }

    @Test
    public void storedSessionOpensTheRoleScreen() {
        TestSupport.signIn("DFO", "dfo", "1", "230", "Patna");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A seller's session opens the order status, and Back there must not return to the splash.
        TestSupport.setPref("userRoles", "Seller");
        SplashScreenActivity sellerSplash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(SellerBookingOrderStatusActivity.class.getName(),
                shadowOf(sellerSplash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sellerSplash.isFinishing());
    }
}
