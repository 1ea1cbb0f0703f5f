/*
 * Robolectric tests of the dashboard for three roles, its status detail list, the call-centre
 * dialog, and failure handling, each run against a fresh web service stub. Helpers build the
 * dashboard, wait for a RecyclerView's adapter to appear after its asynchronous load, open the
 * detail screen directly with a status extra, and tap a row with real touch events so the list's
 * own touch handling runs. A DFO sees counts for one district and a detail list with no district
 * controls, which filters as search text is typed. A PMU sees every district and can re-query by
 * district and financial year. An applicant gets an empty dashboard and a menu route to the
 * application form, and the failure tests check toasts, empty views and dismissed progress
 * dialogs.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard counts and lists per role, the call-centre dialog and the farmer application form. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    /**
     * Each test starts its own stub; the failure tests stop it early or serve their own replies
     * instead.
     */
    private WebServiceStub server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static DashBoardActivity dashboard() {
        // Building the activity through resume starts its count request, which loaded then waits
        // for.
        return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    private static RecyclerView loaded(android.app.Activity activity, int listId) {
        // The adapter stays null until the asynchronous reply is bound, so a non-null adapter
        // marks the list as loaded.
        final RecyclerView list = activity.findViewById(listId);
        TestSupport.pumpUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The status list of the given status, opened as a dashboard row tap opens it. */
    private static DashBoardDetailScreen detail(String status) {
        // Opens the screen directly with the status code under modalAllDataSerializable; the DFO
        // test shows a tap on row 1 sends "5".
        return TestSupport.open(DashBoardDetailScreen.class, new Intent(RuntimeEnvironment.getApplication(),
                DashBoardDetailScreen.class).putExtra("modalAllDataSerializable", status));
    }

    /** A finger tap on the row at position, through the list's touch handling. */
    private static void tapRow(RecyclerView list, int position) {
        // findViewByPosition returns only rows that have been laid out, so the position must be on
        // screen; getX and getY are relative to the list, which matches the coordinates
        // dispatchTouchEvent expects.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a short tap with no movement.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void dfoSeesDistrictCountsAndFiltersTheTappedStatusList() {
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        DashBoardActivity dash = dashboard();
        RecyclerView counts = loaded(dash, R.id.dashboard_recycler_view);
        assertEquals("Application Accepted and Sent for Site Visit", TestSupport.rowTexts(counts, R.id.nameText).get(1));
        // Nine counts, one for each status row, in row order, for district 230 only.
        assertEquals(Arrays.asList("1", "2", "1", "0", "0", "0", "0", "0", "0"), TestSupport.rowTexts(counts, R.id.cntText));
        // The applicant-only menu item is hidden for a DFO.
        assertFalse(((Toolbar) dash.findViewById(R.id.toolbar)).getMenu().findItem(R.id.applicantfisheriesletter).isVisible());

        tapRow(counts, 1);
        DashBoardDetailScreen detail = (DashBoardDetailScreen) TestSupport.follow(dash);
        // Row 1 carries status "5", the code that detail("5") uses elsewhere.
        assertEquals("5", detail.getIntent().getStringExtra("modalAllDataSerializable"));
        RecyclerView list = loaded(detail, R.id.my_recycler_view);
        assertEquals(Arrays.asList("FA-230-002", "FA-230-003"), TestSupport.rowTexts(list, R.id.applicationnoText));
        // The district and year controls are hidden for a DFO.
        assertEquals(View.GONE, detail.findViewById(R.id.distLinear).getVisibility());

        EditText search = detail.findViewById(R.id.serchEdit);
        // A lower-case application number still matches, so the filter ignores case, and it
        // filters as the text changes, with no button press.
        search.setText("fa-230-003");
        assertEquals(Arrays.asList("FA-230-003"), TestSupport.rowTexts(list, R.id.applicationnoText));
        // A name matches too, so the filter checks more than the application number.
        search.setText("सीता");
        assertEquals(Arrays.asList("FA-230-002"), TestSupport.rowTexts(list, R.id.applicationnoText));
        search.setText("");
        // Clearing the text restores both rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void stateRoleSeesAllDistrictsAndRequeriesByChosenDistrictAndYear() {
        TestSupport.signIn("PMU", "pmu", "103", "Not Assigned", "Not Assigned");
        DashBoardActivity dash = dashboard();
        RecyclerView counts = loaded(dash, R.id.dashboard_recycler_view);
        // The counts include other districts: row 1 is 3 here against 2 for district 230 alone.
        assertEquals(Arrays.asList("2", "3", "1", "1", "0", "0", "0", "0", "1"), TestSupport.rowTexts(counts, R.id.cntText));

        tapRow(counts, 1);
        DashBoardDetailScreen detail = (DashBoardDetailScreen) TestSupport.follow(dash);
        RecyclerView list = loaded(detail, R.id.my_recycler_view);
        assertEquals(Arrays.asList("FA-230-002", "FA-230-003", "FA-231-001"), TestSupport.rowTexts(list, R.id.applicationnoText));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.distLinear).getVisibility());

        // The button sends the chosen district (231) and year.
        Spinner district = detail.findViewById(R.id.districtSpinnerValue);
        Spinner year = detail.findViewById(R.id.finyrSpinner);
        // Both spinners fill from their own requests; four entries in each shows both replies
        // arrived.
        TestSupport.pumpUntil(() -> district.getCount() == 4 && year.getCount() == 4);
        district.setSelection(1);
        year.setSelection(2); // 2019-20
        TestSupport.pump(50);
        // The adapter is captured before the click: a new reply installs a new adapter, so a
        // change of identity marks the re-query as done.
        RecyclerView.Adapter<?> before = list.getAdapter();
        TestSupport.click(detail, R.id.finYrButton);
        TestSupport.pumpUntil(() -> list.getAdapter() != before);
        // Position 1 is district 231 and position 2 is 2019-20, which leaves only the 231
        // application.
        assertEquals(Arrays.asList("FA-231-001"), TestSupport.rowTexts(list, R.id.applicationnoText));

        year.setSelection(3); // 2020-21: nothing of this status in 231
        TestSupport.pump(50);
        RecyclerView.Adapter<?> second = list.getAdapter();
        TestSupport.click(detail, R.id.finYrButton);
        TestSupport.pumpUntil(() -> list.getAdapter() != second);
        // An empty reply shows the empty view and hides the list.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.emptyElement).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void applicantSeesEmptyImageAndOpensTheApplicationFormFromTheMenu() {
        TestSupport.signIn("Applicant", "applicant1", "110", "230", "पटना");
        DashBoardActivity dash = dashboard();
        // A fixed 200 ms pump lets the count reply arrive; an empty adapter cannot be waited on
        // the way loaded waits.
        TestSupport.pump(200);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.emptyElement).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.dashboard_recycler_view).getVisibility());

        TestSupport.chooseMenuItem(dash, R.id.applicantfisheriesletter);
        assertTrue(TestSupport.follow(dash) instanceof FarmerApplicantForm);
    }

    @Test
    public void callCentreDialogShowsTheNumbersAndDials() {
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        DashBoardActivity dash = dashboard();
        TestSupport.chooseMenuItem(dash, R.id.callcenter);
        // The call-centre menu item shows a dialog; getLatestDialog returns the most recently
        // shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("18005550100", ((TextView) dialog.findViewById(R.id.tollfreeno)).getText().toString());
        assertEquals("0100-55501000", ((TextView) dialog.findViewById(R.id.fisheriesno)).getText().toString());
        assertEquals("0100-5550100", ((TextView) dialog.findViewById(R.id.landlieno)).getText().toString());

        // Without the call permission no number dials (a device would refuse ACTION_CALL).
        dialog.findViewById(R.id.fisheriesno).performClick();
        dialog.findViewById(R.id.landlieno).performClick();
        // Neither tap started anything while CALL_PHONE was not granted.
        assertNull(shadowOf(dash).getNextStartedActivity());

        // Once granted, each number dials ACTION_CALL with a tel: URI of exactly the text shown.
        TestSupport.grant(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.tollfreeno).performClick();
        Intent call = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18005550100", call.getDataString());
        dialog.findViewById(R.id.fisheriesno).performClick();
        assertEquals("tel:0100-55501000", shadowOf(dash).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.landlieno).performClick();
        assertEquals("tel:0100-5550100", shadowOf(dash).getNextStartedActivity().getDataString());
    }

    @Test
    public void statusListRequestsEndWithAMessageWhenTheServerIsDown() {
        // The server is stopped before the screen opens, so every request fails.
        server.stop();
        TestSupport.signIn("PMU", "pmu", "103", "Not Assigned", "Not Assigned");
        DashBoardDetailScreen detail = detail("5");
        // The toast count is cumulative, so reaching three means all three failures were reported;
        // busy false means each progress dialog was dismissed.
        TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == 3); // districts, years, list
        assertFalse(TestSupport.busy());
        // The re-query button fails the same way and adds a fourth toast.
        TestSupport.click(detail, R.id.finYrButton);
        TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == 4);
        assertFalse(TestSupport.busy());

        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        detail("5");
        // A DFO screen makes two requests, taking the running count from 4 to 6.
        TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == 6); // district, DFO list
        assertFalse(TestSupport.busy());
        // Each failure toast starts with "Status Code".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));
    }

    @Test
    public void statusListShowsEmptyForAReplyThatIsNotAJsonArray() {
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        // Every request receives the HTML body, which is not a JSON array; the server is stopped
        // in finally even if an assertion fails.
        HttpServer broken = TestSupport.answerAllWith("<html><body>Runtime Error</body></html>");
        try {
            DashBoardDetailScreen detail = detail("5");
            loaded(detail, R.id.my_recycler_view);
            // An unparseable reply must still end in the empty view with no progress dialog left
            // open.
            assertEquals(View.VISIBLE, detail.findViewById(R.id.emptyElement).getVisibility());
            assertFalse(TestSupport.busy());
        } finally {
            broken.stop(0);
        }
    }
}
