/*
 * Checks the scheme and training application reports opened from the dashboard menu, against the
 * stub web service, signed in as a district officer of district 230. Each test opens a screen with
 * chooseMenuItem and follow, waits for the list adapter and compares the application numbers in
 * its rows. searchAndWait treats a search as finished once the list holds a different adapter.
 * Tests switch the default locale to Hindi, so the locale is saved when the test object is built
 * and restored in tearDown. The last two tests cover a stopped server and a reply that is HTML
 * rather than JSON.
 */
package telnonor.com.dtpl;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The scheme applications report and the training applications report, from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    private WebServiceStub server;
    private DashBoardActivity dash;
    /**
     * Captured when the test object is built, before any test changes it, so tearDown can put it
     * back and the Hindi locale does not leak into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The last argument is the district name both report screens show in their header, checked
        // as the header text in the first two tests.
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    /** Live Volley network threads: each request queue started and never stopped keeps four. */
    private static long volleyThreads() {
        // Counts NetworkDispatcher threads across the whole JVM; a search that built a new request
        // queue would raise the count, which is what the scheme test compares.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static void searchAndWait(Activity screen, RecyclerView list) {
        // The current adapter is kept so the wait ends only when the search installs a different
        // adapter object; a search that only changed the old adapter's data would make this wait
        // time out.
        final RecyclerView.Adapter<?> before = list.getAdapter();
        TestSupport.click(screen, R.id.searchothersBtn);
        TestSupport.pumpUntil(() -> list.getAdapter() != before);
    }

    @Test
    public void schemeReportShowsTheDistrictAndFiltersBySchemeAndDates() {
        Locale.setDefault(new Locale("hi", "IN")); // the dates still go out with English months
        TestSupport.chooseMenuItem(dash, R.id.yojnasam);
        YojnaApplicantScreen screen = (YojnaApplicantScreen) TestSupport.follow(dash);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        Spinner scheme = screen.findViewById(R.id.yojnaSpinnerValue);
        assertEquals("पटना", ((TextView) screen.findViewById(R.id.districtName)).getText().toString());
        TestSupport.pumpUntil(() -> list.getAdapter() != null && scheme.getAdapter() != null);
        assertEquals(Arrays.asList("FA-230-001", "FA-230-002", "FA-230-003", "FA-230-004"),
                TestSupport.rowTexts(list, R.id.applicationnoText));

        scheme.setSelection(1); // scheme "1"
        TestSupport.pump(50);
        // Month 1 comes out as "01-Jan-2019" in the start-date text, so pickDate takes months
        // counted from 1 and the text uses English month names despite the Hindi locale.
        TestSupport.pickDate(screen, R.id.startdateCelenderImage, 2019, 1, 1);
        TestSupport.pickDate(screen, R.id.enddateCelenderImage, 2019, 12, 31);
        assertEquals("01-Jan-2019", ((TextView) screen.findViewById(R.id.startdateText)).getText().toString());
        long threads = volleyThreads();
        searchAndWait(screen, list);
        // Of the four district applications, only 001 and 003 are for scheme 1 within 2019.
        assertEquals(Arrays.asList("FA-230-001", "FA-230-003"), TestSupport.rowTexts(list, R.id.applicationnoText));
        assertEquals(threads, volleyThreads()); // the search reuses the screen's request queue
    }

    @Test
    public void trainingReportFiltersByDates() {
        Locale.setDefault(new Locale("hi", "IN"));
        TestSupport.chooseMenuItem(dash, R.id.prashian);
        PrashishanApplicantScreen screen = (PrashishanApplicantScreen) TestSupport.follow(dash);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals("पटना", ((TextView) screen.findViewById(R.id.districtNametext)).getText().toString());
        TestSupport.pumpUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("TR-230-001", "TR-230-002"), TestSupport.rowTexts(list, R.id.applicationnoText));

        TestSupport.pickDate(screen, R.id.startdateCelenderImage, 2020, 1, 1);
        TestSupport.pickDate(screen, R.id.enddateCelenderImage, 2020, 12, 31);
        assertEquals("31-Dec-2020", ((TextView) screen.findViewById(R.id.enddateText)).getText().toString());
        searchAndWait(screen, list);
        // Only TR-230-002 falls within 2020.
        assertEquals(Arrays.asList("TR-230-002"), TestSupport.rowTexts(list, R.id.applicationnoText));
    }

    @Test
    public void trainingReportEndsWithAMessageWhenTheServerIsDown() {
        // Stopped before the screen opens, so its first list request fails; the toast's "Status
        // Code" prefix and busy() being false show the failure path closed the progress dialog.
        server.stop();
        TestSupport.chooseMenuItem(dash, R.id.prashian);
        TestSupport.follow(dash);
        TestSupport.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));
        assertFalse(TestSupport.busy());
    }

    @Test
    public void schemeReportShowsAnEmptyListForAReplyThatIsNotAJsonArray() {
        // A separate server that answers every request with an HTML page; it is stopped with no
        // delay in the finally block so it never outlives the test, even when an assertion fails.
        HttpServer broken = TestSupport.answerAllWith("<html><body>Runtime Error</body></html>");
        try {
            TestSupport.chooseMenuItem(dash, R.id.yojnasam);
            Activity screen = TestSupport.follow(dash);
            RecyclerView list = screen.findViewById(R.id.my_recycler_view);
            TestSupport.pumpUntil(() -> list.getAdapter() != null);
            // A reply that is not a JSON array still installs an adapter, and the screen shows its
            // empty-list view instead of rows.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyElement).getVisibility());
            assertFalse(TestSupport.busy());
        } finally {
            broken.stop(0);
        }
    }
}
