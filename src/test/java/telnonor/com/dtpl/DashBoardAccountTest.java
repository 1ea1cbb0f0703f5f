/*
 * Tests, under Robolectric, the account actions on the dashboard menu of a signed-in DFO, against
 * a web service stub started fresh for each test. Before each test the stub starts, a DFO session
 * is seeded with TestSupport.signIn and the dashboard is built; after each test the stub stops.
 * One test logs out and checks three things: the token preference is blanked, the login form stays
 * open, and a new splash screen later routes to the home screen. The other changes the password,
 * first with a wrong old password and then the right one, and proves that the next login rejects
 * the old password and accepts the new one.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout and change password, both from the dashboard menu of a signed-in DFO. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardAccountTest {

    /**
     * Started in signedInDashboard and stopped in stopServer, so no test's server outlives that
     * test.
     */
    private WebServiceStub server;
    private DashBoardActivity dashboard;

    @Before
    public void signedInDashboard() {
        server = TestSupport.startServer();
        // Seeds the session with the role, user name, user id, district id and district name that
        // LoginActivityTest sees a real /Login store, so the dashboard opens as a DFO without the
        // login screen.
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        // setup() drives the activity through create, start and resume, so its toolbar menu exists
        // before chooseMenuItem picks from it.
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logoutOpensLoginAndNextLaunchGoesHome() {
        TestSupport.chooseMenuItem(dashboard, R.id.logout);
        // Logout leaves an empty string rather than no value; LoginActivityTest shows a token that
        // was never written reads as null.
        assertEquals("", TestSupport.pref("token"));
        Activity login = TestSupport.follow(dashboard);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse("the blank token keeps the login form up", login.isFinishing());

        TestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advancing the main looper 3000 ms runs the splash screen's delayed routing; with the
        // blank token it picks the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(HomeScreenActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedPasswordIsTheOneLoginTakes() {
        TestSupport.chooseMenuItem(dashboard, R.id.passwordItem);
        // follow returns the activity that the dashboard's menu choice started.
        Activity screen = TestSupport.follow(dashboard);
        ((EditText) screen.findViewById(R.id.passwordEdit)).setText("Wrong@230");
        ((EditText) screen.findViewById(R.id.newpasswordEdit)).setText("New@230");
        ((EditText) screen.findViewById(R.id.confirmpasswordEdit)).setText("New@230");
        TestSupport.click(screen, R.id.btnSubmit);
        // The change is sent asynchronously; the looper is pumped until the reply's message dialog
        // appears.
        TestSupport.pumpUntil(() -> TestSupport.dialogMessage() != null);
        assertEquals("Old password is not correct", TestSupport.dialogMessage());
        TestSupport.dialogOk();
        // A rejected change keeps the screen open, so the same form is reused for the retry.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.passwordEdit)).setText("Dfo@230");
        // Only the old password is retyped; the new and confirm fields still hold New@230 from the
        // first attempt.
        TestSupport.click(screen, R.id.btnSubmit);
        TestSupport.pumpUntil(() -> TestSupport.dialogMessage() != null);
        assertEquals("Password Changed Sucessfully", TestSupport.dialogMessage());

        // OK leads back to the dashboard; sign out and in again.
        TestSupport.dialogOk();
        // Confirming the success dialog starts a dashboard from the change-password screen; follow
        // returns it.
        Activity again = TestSupport.follow(screen);
        TestSupport.chooseMenuItem(again, R.id.logout);
        Activity login = TestSupport.follow(again);
        // The old password must now fail, which proves the server stored the change rather than
        // only reporting success.
        TestSupport.login(login, "dfo230", "Dfo@230");
        TestSupport.pumpUntil(() -> TestSupport.dialogMessage() != null);
        assertEquals("Invalid User-Id or Password", TestSupport.dialogMessage());
        TestSupport.dialogOk();

        TestSupport.login(login, "dfo230", "New@230");
        // A successful login finishes the login screen, so isFinishing marks the end of the reply.
        TestSupport.pumpUntil(login::isFinishing);
        assertEquals("true", TestSupport.pref("token"));
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
