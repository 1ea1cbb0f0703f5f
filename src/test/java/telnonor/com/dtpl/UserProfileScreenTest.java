/*
 * Drives the profile screen reached from the signed-in dashboard against a fresh WebServiceStub
 * per test, whose otps and users tables the tests read and change directly. openProfile waits for
 * both spinner lists, requestOtp reads and dismisses the answering dialog, and verify types the
 * newest stored OTP and waits for the profile to fill. The tests call these helpers in that order.
 * The cases cover an edit that a second open shows, replies that are empty or never come, and an
 * unregistered mobile.
 */
package telnonor.com.dtpl;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;

/** User profile from the dashboard menu: OTP to the registered mobile, verify, see, edit, save. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileScreenTest {

    private WebServiceStub server;
    private DashBoardActivity dashboard;

    @Before
    public void signedInDashboard() {
        server = TestSupport.startServer();
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        // The session stored on the line before lets the dashboard open as this DFO, and every
        // test enters the profile through the dashboard's menu.
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    /** Opens the profile from the menu, once its gender and designation lists have arrived. */
    private Activity openProfile() {
        TestSupport.chooseMenuItem(dashboard, R.id.mangeProfile);
        Activity screen = TestSupport.follow(dashboard);
        // The screen is ready once the gender list has 3 entries and the designation list has 10.
        // Before that, choosing an entry by position would hit lists that have not yet arrived.
        TestSupport.pumpUntil(() -> ((Spinner) screen.findViewById(R.id.genderSpinner)).getCount() == 3
                && ((Spinner) screen.findViewById(R.id.designationSpinner)).getCount() == 10);
        return screen;
    }

    /** Asks for an OTP to mobile; returns the text of the dialog that answers. */
    private static String requestOtp(Activity screen, String mobile) {
        field(screen, R.id.mobilenoregisteredEditText).setText(mobile);
        TestSupport.click(screen, R.id.generateOtpBtn);
        TestSupport.pumpUntil(() -> TestSupport.dialogMessage() != null);
        String message = TestSupport.dialogMessage();
        TestSupport.dialogOk();
        return message;
    }

    /** Types the OTP the stand-in sent to the phone and verifies; waits for the stored profile. */
    private void verify(Activity screen) {
        // Reads the newest row, not the first, because the second open in the edit test requests
        // another OTP, which is stored after the first one.
        String otp = server.table("otps").get(server.table("otps").size() - 1).get("OTP").getAsString();
        field(screen, R.id.otpEdittext).setText(otp);
        TestSupport.click(screen, R.id.btnveryfy);
        // The profile panel is checked right after the tap, before any reply is pumped, so it must
        // appear without waiting on the server. The fields fill in later, which is why the next
        // line waits for the name.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.userprofileLinearlayout).getVisibility());
        TestSupport.pumpUntil(() -> field(screen, R.id.nameEdittext).length() > 0);
    }

    @Test
    public void otpVerifyEditSaveThenSecondOpenShowsNewName() {
        Activity screen = openProfile();
        assertEquals("OTP Sent to registered mobile no", requestOtp(screen, "9000000101"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.enterotpLinearlayout).getVisibility());
        verify(screen);
        assertEquals("Ramesh Kumar", field(screen, R.id.nameEdittext).getText().toString());
        assertEquals("dfo230@fisheries.example", field(screen, R.id.emailEdittext).getText().toString());
        assertEquals("9000000101", field(screen, R.id.mobilenoEdittext).getText().toString());

        field(screen, R.id.nameEdittext).setText("Ramesh Kumar Singh");
        ((Spinner) screen.findViewById(R.id.genderSpinner)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.designationSpinner)).setSelection(2);
        // Pumps the looper briefly so the spinner selections made above are handled before Submit
        // reads the form.
        TestSupport.pump(200);
        TestSupport.click(screen, R.id.btnSubmit);
        TestSupport.pumpUntil(() -> TestSupport.dialogMessage() != null);
        assertEquals("Profile updated successfully", TestSupport.dialogMessage());
        JsonObject user = server.table("users").stream()
                .filter(u -> u.get("uname").getAsString().equals("dfo230")).findFirst().get();
        // The saved values are one higher than the spinner positions: gender position 1 is stored
        // as "2", and designation position 2 is stored as "3".
        assertEquals("2", user.get("gender").getAsString());
        assertEquals("3", user.get("designation").getAsString());
        TestSupport.dialogOk();
        TestSupport.click(screen, R.id.btnCancel);

        Activity second = openProfile();
        requestOtp(second, "9000000101");
        verify(second);
        assertEquals("Ramesh Kumar Singh", field(second, R.id.nameEdittext).getText().toString());
    }

    @Test
    public void emptyOrFailedRepliesLeaveTheScreenUsable() {
        Activity screen = openProfile();
        requestOtp(screen, "9000000101");
        // The account is gone from the server by the time the OTP is verified: an empty profile.
        server.table("users").removeIf(u -> u.get("uname").getAsString().equals("dfo230"));
        field(screen, R.id.otpEdittext).setText(server.table("otps").get(0).get("OTP").getAsString());
        TestSupport.click(screen, R.id.btnveryfy);
        // With no profile to return, nothing fills the name, so the test waits for the wait dialog
        // to close rather than for text to appear.
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        assertEquals("", field(screen, R.id.nameEdittext).getText().toString());

        server.stop();
        TestSupport.click(screen, R.id.btnveryfy);
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 1);
        TestSupport.click(screen, R.id.generateOtpBtn);
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 2);
        TestSupport.chooseMenuItem(dashboard, R.id.mangeProfile);
        TestSupport.follow(dashboard);
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 4);
    }

    @Test
    public void unregisteredMobileIsRefused() {
        Activity screen = openProfile();
        assertEquals("Please enter valid registered mob no", requestOtp(screen, "9999999999"));
        // A refused mobile keeps the OTP entry hidden, so the user cannot go on to verification.
        assertEquals(View.GONE, screen.findViewById(R.id.enterotpLinearlayout).getVisibility());
    }
}
