/*
 * Tests that each home screen link starts its screen: clickAndGet clicks a view, takes the next
 * intent Robolectric recorded for the activity and checks its target class. Seller and buyer
 * registration open the same screen and differ only by a "type" extra, and the toll-free number
 * dials ACTION_CALL once CALL_PHONE is granted.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each home link starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each click is checked against its
     * own intent; the intent is returned so callers can read its extras.
     */
    private Intent clickAndGet(HomeScreenActivity home, int id, Class<?> expected) {
        TestSupport.click(home, id);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void linksStartTheirScreens() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        clickAndGet(home, R.id.loginlinkText, RegistrationScreen.class);
        clickAndGet(home, R.id.tv_dept_login, LoginActivity.class);
        clickAndGet(home, R.id.tv_sellerbuyer_login, LoginActivityBuyerSeller.class);
        assertEquals("seller", clickAndGet(home, R.id.fisheriessellersupplier, RegistrationSellerScreen.class).getStringExtra("type"));
        assertEquals("buyer", clickAndGet(home, R.id.fisheriebuyersupplier, RegistrationSellerScreen.class).getStringExtra("type"));

        // The permission is granted before the click, since the call is made only while it is
        // held.
        TestSupport.grant(Manifest.permission.CALL_PHONE);
        TestSupport.click(home, R.id.tollfreenoText);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234567", call.getDataString());
    }
}
