/*
 * Tests department login opened from the home screen's link, against the web service stub's
 * /Login. On success the screen stores the token "true" and the session preferences, finishes, and
 * starts a dashboard that greets the user by name. A blank user id fails on the device with a
 * field error and no request. A wrong password shows the server's message and stores nothing, and
 * with no active network an alert is shown and no request is sent.
 */
package telnonor.com.dtpl;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Department login from the home screen's link, through /Login of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private WebServiceStub server;

    @Before
    public void startServer() {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Goes through the real home link rather than building LoginActivity directly, so the intent
     * the link sends is the one that is tested.
     */
    private LoginActivity openLogin() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        TestSupport.click(home, R.id.tv_dept_login);
        return (LoginActivity) TestSupport.follow(home);
    }

    @Test
    public void dfoSignsInAndReachesDashboard() {
        LoginActivity login = openLogin();
        TestSupport.login(login, "dfo230", "Dfo@230");
        // The screen finishes only after a successful reply, so pumping until it does waits for
        // the request.
        TestSupport.pumpUntil(login::isFinishing);

        assertEquals("true", TestSupport.pref("token"));
        assertEquals("DFO", TestSupport.pref("userRoles"));
        assertEquals("dfo230", TestSupport.pref("user"));
        // The user-id preference key comes from a string resource rather than a literal.
        assertEquals("101", TestSupport.pref(login.getString(R.string.userId)));
        assertEquals("230", TestSupport.pref("disid"));
        assertEquals("पटना", TestSupport.pref("ditname"));
        Activity dashboard = TestSupport.follow(login);
        assertEquals(DashBoardActivity.class, dashboard.getClass());
        // The dashboard builds its greeting from the stored user name.
        assertEquals("Welcome:dfo230", ((TextView) dashboard.findViewById(R.id.usernameText)).getText().toString());
    }

    @Test
    public void blankUserIdWrongPasswordAndOfflineSignInNothing() {
        LoginActivity login = openLogin();
        TestSupport.login(login, "", "Dfo@230");
        // The user id is checked before anything is sent; no dialog exists because the progress
        // dialog shows only when a request starts.
        assertEquals("Enter User-Id ", ((EditText) login.findViewById(R.id.emailEditText)).getError().toString());
        assertNull("no request, so no progress dialog", ShadowDialog.getLatestDialog());

        TestSupport.login(login, "dfo230", "wrong");
        TestSupport.pumpUntil(() -> TestSupport.dialogMessage() != null);
        assertEquals("Invalid User-Id or Password", TestSupport.dialogMessage());
        // A rejected login leaves the token unset, which reads as null.
        assertNull(TestSupport.pref("token"));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Dismissing the dialog makes sure a later dialogMessage comes from a new dialog.
        TestSupport.dialogOk();

        // Offline: an alert, and the right password is not sent.
        shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network info, the connectivity check fails before the request is sent.
        TestSupport.login(login, "dfo230", "Dfo@230");
        assertEquals(login.getString(R.string.internetconnection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The 500 ms pump gives any request time to return; a token that is still null shows that
        // none was sent.
        TestSupport.pump(500);
        assertNull(TestSupport.pref("token"));
    }
}
