/*
 * Robolectric tests cover farmer registration on RegistrationScreen, opened from the home screen's
 * link, against a stub server started for each test. openFromHome waits until districts, castes
 * and categories have loaded. fillPerson fills the personal fields, chooses voter id and picks a
 * birth date, and chooseDistrictAndTick picks a district and ticks category rows. generateOtp must
 * run before verify: it reveals the OTP panel and reads the code the server recorded. Verify then
 * posts the registration, which tests read back from the server's farmerRegistrations table.
 */
package telnonor.com.dtpl;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A farmer registers from the home screen's link with an OTP. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationScreenTest {
    private WebServiceStub server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen from the home link and waits until districts, categories and castes are in. */
    private RegistrationScreen openFromHome() {
        // setup() takes the home screen through its full start-up before the link is clicked.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        TestSupport.click(home, R.id.loginlinkText);
        RegistrationScreen reg = (RegistrationScreen) TestSupport.follow(home);
        Spinner district = reg.findViewById(R.id.districtSpinnerValue);
        Spinner caste = reg.findViewById(R.id.castnameText);
        RecyclerView categories = reg.findViewById(R.id.my_recycler_view);
        // Five districts, four castes and five category rows are what the stub serves; the
        // category check counts laid-out children, which chooseDistrictAndTick later indexes.
        TestSupport.pumpUntil(() -> district.getCount() == 5 && caste.getCount() == 4
                && categories.getChildCount() == 5);
        return reg;
    }

    private void type(RegistrationScreen reg, int id, String text) {
        ((EditText) reg.findViewById(id)).setText(text);
    }

    /** Everything but the district and the categories, the voter-id choice included. */
    private void fillPerson(RegistrationScreen reg) {
        // With the voter option chosen, the id typed into adharnoEdittext is sent as strVoterID
        // and strAdhaar goes out empty.
        TestSupport.click(reg, R.id.voterradiobutton);
        type(reg, R.id.adharnoEdittext, "BRV1234567");
        type(reg, R.id.applicantnameEdittext, "Ramesh Sahni");
        type(reg, R.id.applicantfatthernameText, "Suresh Sahni");
        type(reg, R.id.mobileEdittext, "9876543210");
        ((Spinner) reg.findViewById(R.id.castnameText)).setSelection(2);
        TestSupport.click(reg, R.id.applicantdateImage);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May; the saved strDOB ends in -1990.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.pump(100);
    }

    /**
     * District position 2 is sent as strDist 231; rows are child indexes of the recycler, so only
     * laid-out rows can be ticked.
     */
    private void chooseDistrictAndTick(RegistrationScreen reg, int... rows) {
        ((Spinner) reg.findViewById(R.id.districtSpinnerValue)).setSelection(2);
        RecyclerView categories = reg.findViewById(R.id.my_recycler_view);
        for (int row : rows) {
            categories.getChildAt(row).findViewById(R.id.checkBox).performClick();
        }
        TestSupport.pump(100);
    }

    /** Generates the OTP and returns the one the stand-in sent to the mobile. */
    private String generateOtp(RegistrationScreen reg) {
        TestSupport.click(reg, R.id.generateOtpBtn);
        View otpPanel = reg.findViewById(R.id.enterotpLinearlayout);
        // The OTP panel becoming visible marks a successful request, after which the success
        // dialog's text is checked.
        TestSupport.pumpUntil(() -> otpPanel.getVisibility() == View.VISIBLE);
        assertEquals("OTP Sent to registered mobile no",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText().toString());
        // The first OTP the server recorded is taken as this registration's code.
        return server.table("otps").get(0).get("OTP").getAsString();
    }

    @Test
    public void farmerRegistersWithVoterIdAndTwoCategories() {
        RegistrationScreen reg = openFromHome();
        fillPerson(reg);
        type(reg, R.id.oldpanjikaranText, "OLD-77");
        chooseDistrictAndTick(reg, 0, 2);

        // The size is read first so the new record is found at index before.
        int before = server.table("farmerRegistrations").size();
        type(reg, R.id.otpEdittext, generateOtp(reg));
        TestSupport.click(reg, R.id.btnveryfy);
        TestSupport.pumpUntil(() -> server.table("farmerRegistrations").size() == before + 1);
        // An extra pump lets the success dialog show after the row has arrived.
        TestSupport.pump(100);
        assertEquals("Registration Saved Sucessfully",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText().toString());

        JsonObject saved = server.table("farmerRegistrations").get(before);
        assertEquals("Ramesh Sahni", saved.get("strApplicantName").getAsString());
        assertEquals("Suresh Sahni", saved.get("strApplicantFName").getAsString());
        assertEquals("9876543210", saved.get("strMobile").getAsString());
        assertEquals(((TextView) reg.findViewById(R.id.applicantdateText)).getText().toString(),
                saved.get("strDOB").getAsString());
        assertTrue(saved.get("strDOB").getAsString().endsWith("-1990"));
        assertEquals("BRV1234567", saved.get("strVoterID").getAsString());
        assertEquals("", saved.get("strAdhaar").getAsString());
        assertEquals("231", saved.get("strDist").getAsString());
        assertEquals("3", saved.get("castid").getAsString());
        assertEquals("OLD-77", saved.get("strOldRegistrationNo").getAsString());
        // Ticked rows 0 and 2 arrive as category ids 1 and 3, sent as a JSON array of strings.
        assertEquals("[\"1\",\"3\"]", saved.get("items").toString());
    }

    @Test
    public void generateOtpStopsWithoutDistrictOrTickedCategory() {
        RegistrationScreen reg = openFromHome();
        fillPerson(reg);
        TestSupport.click(reg, R.id.generateOtpBtn);
        // With no district chosen, Generate OTP stops with a toast before any request.
        assertEquals("कृपया  जिला डाले", ShadowToast.getTextOfLatestToast());

        // Called with no rows, this picks the district but ticks no category, so the next check
        // fails on categories.
        chooseDistrictAndTick(reg);
        TestSupport.click(reg, R.id.generateOtpBtn);
        assertEquals("पंजीकरण के लिए चयन करे", ShadowToast.getTextOfLatestToast());

        // After a 300 ms wait no OTP was recorded and the OTP panel stays hidden.
        TestSupport.pump(300);
        assertTrue(server.table("otps").isEmpty());
        assertEquals(View.GONE, reg.findViewById(R.id.enterotpLinearlayout).getVisibility());
    }

    @Test
    public void wrongOtpIsRefusedAndNothingSaved() {
        RegistrationScreen reg = openFromHome();
        fillPerson(reg);
        chooseDistrictAndTick(reg, 1);
        int before = server.table("farmerRegistrations").size();
        String otp = generateOtp(reg);
        // Appending a digit makes the code wrong; the app refuses it with a toast, and no
        // registration is saved.
        type(reg, R.id.otpEdittext, otp + "9");
        TestSupport.click(reg, R.id.btnveryfy);
        assertEquals("please enter valid otp", ShadowToast.getTextOfLatestToast());
        TestSupport.pump(300);
        assertEquals(before, server.table("farmerRegistrations").size());

        // The mobile changed after the OTP was sent: the server refuses the save and says why.
        type(reg, R.id.mobileEdittext, "9876543211");
        type(reg, R.id.otpEdittext, otp);
        TestSupport.click(reg, R.id.btnveryfy);
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        // The server's refusal reaches the user as dialog text.
        assertEquals("Invalid OTP", TestSupport.dialogMessage());
        assertEquals(before, server.table("farmerRegistrations").size());
    }

    @Test
    public void birthDatePickerAllowsUpToTodayAfterAPick() {
        RegistrationScreen reg = openFromHome();
        TestSupport.pickDate(reg, R.id.applicantdateImage, 1990, 5, 15);
        TestSupport.click(reg, R.id.applicantdateImage);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // After one pick, reopening the picker keeps a max date later than 86400000 ms, one day,
        // before now, so today stays selectable.
        assertTrue(picker.getDatePicker().getMaxDate() > System.currentTimeMillis() - 86400000L);
    }

    @Test
    public void failedRequestsCloseTheProgressDialogWithAToast() {
        RegistrationScreen reg = openFromHome();
        fillPerson(reg);
        chooseDistrictAndTick(reg, 1);
        type(reg, R.id.otpEdittext, generateOtp(reg));
        // Stopping the server after the OTP makes verify and a fresh generate both fail; toast
        // counts 1 and 2 tell the two failures apart.
        server.stop();
        TestSupport.click(reg, R.id.btnveryfy);
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 1);
        TestSupport.click(reg, R.id.generateOtpBtn);
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));

        // District, category and caste lists that fail; Generate OTP then asks for the district.
        RegistrationScreen empty = Robolectric.buildActivity(RegistrationScreen.class).setup().get();
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 5);
        TestSupport.click(empty, R.id.generateOtpBtn);
        assertEquals("कृपया  जिला डाले", ShadowToast.getTextOfLatestToast());
    }
}
