/*
 * Robolectric tests cover OTP sign-in on LoginActivityBuyerSeller against a stub server started
 * for each test. requestOtp types a mobile, taps generate and waits until the app stores that
 * mobile in preferences. otpOf then reads the code the server recorded for that mobile, and verify
 * types a code and taps verify. Tests check the next started activity, the stored preferences and
 * the latest alert's message.
 */
package telnonor.com.dtpl;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Buyer/seller OTP login from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    private WebServiceStub server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The OTP the stand-in sent to the mobile (what the person reads from the SMS). */
    static String otpOf(WebServiceStub server, String mobile) {
        // Takes the first OTP record whose purpose is ecomLogin and whose key is the mobile; get()
        // throws NoSuchElementException if the server recorded none.
        return server.table("otps").stream().filter(o -> o.get("purpose").getAsString().equals("ecomLogin")
                && o.get("key").getAsString().equals(mobile)).findFirst().get().get("OTP").getAsString();
    }

    static LoginActivityBuyerSeller requestOtp(LoginActivityBuyerSeller login, String mobile) {
        ((EditText) login.findViewById(R.id.mobileEditText)).setText(mobile);
        TestSupport.click(login, R.id.generateBtn);
        // Waits on the stored mobile preference rather than a fixed delay, since the request
        // completes only as the looper is pumped.
        TestSupport.pumpUntil(() -> mobile.equals(TestSupport.pref(login.getString(R.string.strMobile))));
        return login;
    }

    static void verify(LoginActivityBuyerSeller login, String otp) {
        ((EditText) login.findViewById(R.id.otpEditText)).setText(otp);
        TestSupport.click(login, R.id.verifyBtn);
    }

    /** The message of the latest alert (not the progress dialog, which has none). */
    static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown yet; String.valueOf turns a null message into the text
        // "null" instead of throwing.
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    @Test
    public void sellerSignsInWithOtpAndLandsOnOrderStatus() {
        HomeScreenActivity home = TestSupport.open(HomeScreenActivity.class, new Intent());
        TestSupport.click(home, R.id.tv_sellerbuyer_login);
        LoginActivityBuyerSeller login = requestOtp((LoginActivityBuyerSeller) TestSupport.follow(home), "9811100001");
        assertEquals(View.VISIBLE, login.findViewById(R.id.verifyBtn).getVisibility());
        // For this mobile the role choice stays hidden, and a correct code leads straight to the
        // seller screen with userRoles stored as Seller.
        assertEquals(View.GONE, login.findViewById(R.id.radGroup).getVisibility());

        verify(login, otpOf(server, "9811100001"));
        assertEquals(SellerBookingOrderStatusActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", TestSupport.pref("token"));
        assertEquals("Seller", TestSupport.pref("userRoles"));
        assertEquals("9811100001", TestSupport.pref("buyermobile"));
    }

    @Test
    public void wrongOtpIsRefusedAndABuyerSellerMustChooseARole() {
        LoginActivityBuyerSeller login = requestOtp(TestSupport.open(LoginActivityBuyerSeller.class, new Intent()), "9811100003");
        // For this mobile the role group is shown, so a correct code alone is not enough.
        assertEquals(View.VISIBLE, login.findViewById(R.id.radGroup).getVisibility());
        String otp = otpOf(server, "9811100003");

        // Chooses a code that must differ from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        verify(login, otp.equals("111111") ? "222222" : "111111");
        assertEquals("कृपया सही OTP या सही मोबाइल नंबर डालें", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The right code is still refused, and nothing starts, until a role is picked.
        verify(login, otp);
        assertEquals("Please Select Buyer either seller", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.radbuyer).performClick();
        verify(login, otp);
        assertEquals(RegistrationBuyerScreen.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Buyer", TestSupport.pref("userRoles"));
    }

    @Test
    public void verifyAfterAFailedOtpRequestIsRefused() {
        LoginActivityBuyerSeller login = TestSupport.open(LoginActivityBuyerSeller.class, new Intent());
        // Stopping the server after the screen opens makes the OTP request fail, so no code exists
        // to match.
        server.stop();
        ((EditText) login.findViewById(R.id.mobileEditText)).setText("9811100001");
        TestSupport.click(login, R.id.generateBtn);
        // Waits for the failed request to finish before verifying, so the refusal comes from the
        // failed request and not from a pending one.
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        verify(login, "123456");
        assertEquals("कृपया सही OTP या सही मोबाइल नंबर डालें", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
