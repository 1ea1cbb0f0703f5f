/*
 * Walks the application steps screen under Robolectric against a stub web service, then checks
 * what the stub stored. Each test signs in as a DFO on a fresh server. Helpers build small PDF and
 * JPEG payloads and feed them through the file picker by answering its started intent; another
 * presses a step's submit and waits for that step's status text. The main test opens the screen
 * from a status search row, saves all six steps in order, and reads the stub's table, the
 * dashboard counts and a reopened screen. The others cover a rejected first step and every submit
 * failing with the server stopped.
 */
package telnonor.com.dtpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The six processing steps of one application, opened from its application status row. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationAcceptDetailActivityTest {
    private WebServiceStub server;
    /**
     * Captured at construction so tearDown can restore the default locale that a test changes to
     * hi-IN.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    /**
     * Opens the steps screen directly with the number and ID extras, bypassing the status search.
     */
    private static Activity openSteps(String number, String id) {
        return TestSupport.open(ApplicationAcceptDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationAcceptDetailActivity.class)
                        .putExtra("FishApplicationNo", number).putExtra("FishApplicationID", id));
    }

    /**
     * Only the header, one comment line holding the text and the end marker, so each saved file
     * can be told apart byte for byte after the stub's round trip.
     */
    private static byte[] pdf(String text) {
        return ("%PDF-1.4\n% " + text + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 16x12 bitmap compressed as JPEG at quality 90; JPEG data starts with the 0xFF
        // marker byte checked later, which shows the photo arrived as image bytes.
        Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a file button and hands the picker's answer (a picked file) back to the screen. */
    private static void pick(Activity a, int button, String name, byte[] bytes) {
        TestSupport.click(a, button);
        // The picker is never run: its started intent is taken and answered with RESULT_OK and a
        // data Uri for the given name and bytes.
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(TestSupport.picked(name, bytes)));
    }

    private static void save(Activity a, int button, final int statusText) {
        // The status view is looked up before the click, and the wait ends when it turns visible;
        // a refused step leaves it GONE, as the rejection test checks, so this helper suits only
        // saves expected to succeed.
        final View status = a.findViewById(statusText);
        TestSupport.click(a, button);
        TestSupport.pumpUntil(() -> status.getVisibility() == View.VISIBLE);
    }

    private static JsonObject step(JsonObject app, int n) {
        return app.getAsJsonObject("step" + n);
    }

    private static byte[] file(JsonObject step, String key) {
        // The MIME decoder skips line breaks, so base64 stored with wrapped lines still decodes.
        return Base64.getMimeDecoder().decode(step.get(key).getAsString());
    }

    /** The status search by number and the row's button that opens the steps screen. */
    private Activity openFromStatusRow(String number) {
        ApplicationStatusActivity search = TestSupport.open(ApplicationStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationStatusActivity.class));
        final RecyclerView rows = search.findViewById(R.id.my_recycler_view);
        // Search by number only once the screen's own opening search (by status) has answered.
        TestSupport.pumpUntil(() -> rows.getAdapter() != null);
        ((RadioButton) search.findViewById(R.id.adharradiobutton)).setChecked(true);
        type(search, R.id.serchEdit, number);
        TestSupport.searchAndWait(rows, () -> TestSupport.click(search, R.id.applicantsearchBtn));
        // A lower-case argument is expected back as one upper-case row, e.g. "fa-230-002" gives
        // ["FA-230-002"].
        assertEquals(Collections.singletonList(number.toUpperCase()), TestSupport.rowTexts(rows, R.id.applicationnoText));
        TestSupport.row(rows, 0).findViewById(R.id.btnNextProcess).performClick();
        return TestSupport.follow(search);
    }

    /** The dashboard's count per status name, as the DFO sees it. */
    private Map<String, String> dashboardCounts() {
        DashBoardActivity dash = TestSupport.open(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        final RecyclerView rows = dash.findViewById(R.id.dashboard_recycler_view);
        TestSupport.pumpUntil(() -> rows.getAdapter() != null);
        Map<String, String> counts = new HashMap<>();
        // Iterates every adapter row; a name repeated in two rows keeps the later count.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = TestSupport.row(rows, i);
            counts.put(((TextView) row.findViewById(R.id.nameText)).getText().toString(),
                    ((TextView) row.findViewById(R.id.cntText)).getText().toString());
        }
        return counts;
    }

    @Test
    public void walksOneApplicationThroughAllSixStepsFromItsStatusRow() {
        Locale.setDefault(new Locale("hi", "IN")); // the dates still go out with English months
        // Two applications start in this status; after the walk-through one of them has left it,
        // as checked near the end.
        assertEquals("2", dashboardCounts().get("Application Accepted and Sent for Site Visit"));
        Activity d = openFromStatusRow("fa-230-002");
        assertEquals("FA-230-002", ((TextView) d.findViewById(R.id.applicationnoText)).getText().toString());
        // Step 2's submit stays disabled until step 1 has saved.
        assertFalse(d.findViewById(R.id.btnstep2Submit).isEnabled());

        type(d, R.id.commentsstep1Edittext, "Site visited, pond fit");
        pick(d, R.id.uploaddocumentsstep1Chosse, "recommend.pdf", pdf("recommendation"));
        assertEquals("recommend.pdf", ((TextView) d.findViewById(R.id.uploaddocumentstep1textfile)).getText().toString());
        // Each step sends its own date, not the one picked last for another step.
        TestSupport.pickDate(d, R.id.siteVisitDateImage, 2024, 3, 5);
        // The DFO date is picked last, yet step 1 must still send 05-Mar-2024 (from 2024, 3, 5)
        // and step 3 09-Apr-2024 (from 2024, 4, 9), with English month names under hi-IN.
        TestSupport.pickDate(d, R.id.dfoDateimage, 2024, 4, 9);
        save(d, R.id.btnstep1Submit, R.id.statusstep1Text);
        // A saved step hides its submit button.
        assertFalse(d.findViewById(R.id.btnstep1Submit).isShown());

        assertTrue(d.findViewById(R.id.btnstep2Submit).isEnabled());
        assertFalse(d.findViewById(R.id.btnstep3Submit).isEnabled());
        type(d, R.id.commentsstep2Edittext, "Estimate attached");
        // "No" locks the estimate inputs and "Yes" again opens them.
        Spinner accept = d.findViewById(R.id.jeafeocceptSpinner);
        // Row 1 is "No"; the short pump lets the selection listener run before the enabled state
        // is read.
        accept.setSelection(1);
        TestSupport.pump(50);
        assertFalse(d.findViewById(R.id.physicalEdittext).isEnabled());
        accept.setSelection(0);
        TestSupport.pump(50);
        assertTrue(d.findViewById(R.id.choosefile_estimatepdf).isEnabled());
        assertTrue(d.findViewById(R.id.physicalEdittext).isEnabled());
        pick(d, R.id.choosefilejeBtn, "site.jpg", jpeg());
        pick(d, R.id.choosefile_estimatepdf, "estimate.pdf", pdf("estimate"));
        type(d, R.id.physicalEdittext, "1");
        type(d, R.id.financialEdittext, "500000");
        type(d, R.id.subsidyEdittext, "250000");
        save(d, R.id.btnstep2Submit, R.id.statusstep2Text);

        // Step 2's success leaves step 3's date and comments to the DFO.
        assertTrue(d.findViewById(R.id.dfoDateimage).isEnabled());
        assertTrue(d.findViewById(R.id.dfocommentsEditText).isEnabled());
        type(d, R.id.dfocommentsEditText, "Verified with LPC");
        pick(d, R.id.dfochooseworkOrderBtn, "workorder.pdf", pdf("work order"));
        save(d, R.id.btnstep3Submit, R.id.statusstep3Text);

        type(d, R.id.commentsstep4Edittext, "Pond dug");
        pick(d, R.id.choosefileworkcompBtn, "land.jpg", jpeg());
        save(d, R.id.btnstep4Submit, R.id.statusstep4Text);

        type(d, R.id.completewaterareEdittext, "0.9");
        type(d, R.id.commentsstep5Edittext, "Measured");
        pick(d, R.id.choosepdfsumitBtn, "mb.pdf", pdf("measurement book"));
        pick(d, R.id.choosesubmitBtn, "final.jpg", jpeg());
        save(d, R.id.btnstep5Submit, R.id.statusstep5Text);

        type(d, R.id.commentsstep6Edittext, "Paid");
        type(d, R.id.disbursementsubsidyEdittext, "250000");
        save(d, R.id.btnstep6Submit, R.id.statusstep6Text);

        // Index 1 of the stub's applications table is read as this application's record, with its
        // steps stored under step1 to step6.
        JsonObject app = server.table("applications").get(1);
        assertEquals("19", app.get("AppStatusID").getAsString());
        assertArrayEquals(pdf("recommendation"), file(step(app, 1), "RecommendDoc"));
        assertEquals("05-Mar-2024", step(app, 1).get("RecommendDt").getAsString());
        // The step 2 comment date is today's date in dd-MMM-yyyy with Locale.ENGLISH, so it must
        // not follow the hi-IN default.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date()),
                step(app, 2).get("CommentsDt").getAsString());
        assertEquals("09-Apr-2024", step(app, 3).get("DFOVerifyAppDt").getAsString());
        assertArrayEquals(pdf("estimate"), file(step(app, 2), "EstimatePath"));
        // A JPEG begins with 0xFF, so the site photo was stored as image bytes rather than as a
        // name.
        assertEquals((byte) 0xFF, file(step(app, 2), "PSitePhotoPath")[0]);
        assertEquals("Verified with LPC", step(app, 3).get("DFOComments").getAsString());
        assertArrayEquals(pdf("work order"), file(step(app, 3), "WorkOrderPath"));
        assertTrue(file(step(app, 4), "LandPath").length > 0);
        assertArrayEquals(pdf("measurement book"), file(step(app, 5), "MBPath"));
        assertEquals("20", step(app, 5).get("FinYrId").getAsString());
        // Step 5's date must equal whatever the screen shows in datesubmitText rather than a fixed
        // value.
        assertEquals(((TextView) d.findViewById(R.id.datesubmitText)).getText().toString(),
                step(app, 5).get("FJECommentstDt").getAsString());
        assertEquals("250000", step(app, 6).get("DisbSubsid").getAsString());

        Map<String, String> counts = dashboardCounts();
        // The walked application moved to the disbursed status, leaving one application in the
        // accepted status.
        assertEquals("1", counts.get("Subsidy Disbursed"));
        assertEquals("1", counts.get("Application Accepted and Sent for Site Visit"));

        // Opened again, the saved first step answers "Already Saved" and unlocks the next one.
        Activity again = openFromStatusRow("FA-230-002");
        // A second submit of step 1 is answered "Already Saved", and that answer still unlocks
        // step 2.
        TestSupport.click(again, R.id.btnstep1Submit);
        TestSupport.pumpUntil(() -> "Already Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.findViewById(R.id.btnstep2Submit).isEnabled());
        // The stored step 1 comment is still the one from the first save.
        assertEquals("Site visited, pond fit", step(app, 1).get("RecommendComment").getAsString());
    }

    @Test
    public void noWithoutFileIsSavedAndAStepAfterARejectionStaysOpen() {
        // Opened by number and ID directly; row index 2 of the table is read below as this
        // application.
        Activity d = openSteps("FA-230-003", "3");
        ((Spinner) d.findViewById(R.id.recommendedSpinner)).setSelection(1);
        // Selection 1 of the recommend spinner is the "No" answer, and no file is picked before
        // saving.
        TestSupport.pump(100);
        type(d, R.id.commentsstep1Edittext, "Land papers missing");
        save(d, R.id.btnstep1Submit, R.id.statusstep1Text);

        JsonObject app = server.table("applications").get(2);
        assertEquals("0", step(app, 1).get("IsRecommend").getAsString());
        // With no file, RecommendDoc is stored as an empty string rather than left out, and the
        // application's status is "20".
        assertEquals("", step(app, 1).get("RecommendDoc").getAsString());
        assertEquals("20", app.get("AppStatusID").getAsString());

        // The server refuses step 2 of a rejected application: the step stays open and step 3 locked.
        TestSupport.click(d, R.id.btnstep2Submit);
        // A refused save shows no status text to wait for, so the wait is on the busy state ending
        // instead.
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        assertEquals(View.GONE, d.findViewById(R.id.statusstep2Text).getVisibility());
        assertTrue(d.findViewById(R.id.btnstep2Submit).isShown());
        assertFalse(d.findViewById(R.id.btnstep3Submit).isEnabled());
        // Nothing was stored for step 2.
        assertFalse(app.has("step2"));
    }

    @Test
    public void eachStepSubmitEndsWithAMessageWhenTheServerIsDown() {
        Activity d = openSteps("FA-230-002", "2");
        // Stopped after the screen has opened, so the opening itself ran against the live server.
        server.stop();
        int[] submits = {R.id.btnstep1Submit, R.id.btnstep2Submit, R.id.btnstep3Submit,
                R.id.btnstep4Submit, R.id.btnstep5Submit, R.id.btnstep6Submit};
        for (int i = 0; i < submits.length; i++) {
            // The toast count must reach i + 1 after click i, so each submit must end in its own
            // toast and clear the busy state before the next one.
            final int shown = i + 1;
            TestSupport.click(d, submits[i]);
            TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == shown);
            assertFalse(TestSupport.busy());
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));
    }
}
