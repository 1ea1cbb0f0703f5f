/*
 * Tests the application status search screen under Robolectric against a stub web service started
 * fresh for each test. The main test opens the screen from the dashboard menu and follows the
 * search in order: the opening search by status, a chosen status, status with scheme and dates,
 * and a number. It then checks the intent that a row's button starts. The others stop the server
 * or answer every request with an HTML page, and expect each request to end in a toast or the
 * empty view with nothing left busy.
 */
package telnonor.com.dtpl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Application status search from the dashboard menu, by status, scheme and dates, or by number. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStatusActivityTest {
    private WebServiceStub server;
    /**
     * Saved so tearDown can undo the hi-IN default that the main test sets.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    private static ApplicationStatusActivity openScreen() {
        return TestSupport.open(ApplicationStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicationStatusActivity.class));
    }

    @Test
    public void searchesByStatusSchemeDatesAndNumberThenOpensAnApplication() {
        Locale.setDefault(new Locale("hi", "IN")); // the dates still go out with English months
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        TestSupport.chooseMenuItem(dash, R.id.vivran);
        ApplicationStatusActivity screen = (ApplicationStatusActivity) TestSupport.follow(dash);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        Spinner status = screen.findViewById(R.id.applicantnoSpinnerValue);
        Spinner scheme = screen.findViewById(R.id.schemeNameSpinnerValue);

        // Loading the statuses selects row 0, which searches status "14".
        TestSupport.pumpUntil(() -> list.getAdapter() != null && scheme.getAdapter() != null);
        assertEquals(Arrays.asList("FA-230-004"), TestSupport.rowTexts(list, R.id.applicationnoText));

        // Choosing a status searches by that status (row 1 is "5").
        TestSupport.searchAndWait(list, () -> status.setSelection(1));
        // Status "5" returns two rows, which the scheme and dates below narrow to one.
        assertEquals(Arrays.asList("FA-230-002", "FA-230-003"), TestSupport.rowTexts(list, R.id.applicationnoText));

        scheme.setSelection(1); // scheme "1"
        // Lets the scheme selection settle before the dates are picked.
        TestSupport.pump(50);
        TestSupport.pickDate(screen, R.id.startdateCelenderImage, 2019, 1, 1);
        TestSupport.pickDate(screen, R.id.enddateCelenderImage, 2019, 12, 31);
        // Month 1 gives "01-Jan-2019": the month argument counts from 1, and the month name stays
        // English under hi-IN.
        assertEquals("01-Jan-2019", ((android.widget.TextView) screen.findViewById(R.id.startdateText)).getText().toString());
        // Status "5", scheme "1" and the 2019 range together leave only FA-230-003.
        TestSupport.searchAndWait(list, () -> TestSupport.click(screen, R.id.searchothersBtn));
        assertEquals(Arrays.asList("FA-230-003"), TestSupport.rowTexts(list, R.id.applicationnoText));

        // Selects the number option before the number to search is typed.
        TestSupport.click(screen, R.id.adharradiobutton);
        ((EditText) screen.findViewById(R.id.serchEdit)).setText("FA-230-002");
        TestSupport.searchAndWait(list, () -> TestSupport.click(screen, R.id.applicantsearchBtn));
        assertEquals(Arrays.asList("FA-230-002"), TestSupport.rowTexts(list, R.id.applicationnoText));

        // Gives the list a moment to lay out so that position 0 has a view holder.
        TestSupport.pump(50);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnNextProcess).performClick();
        // Robolectric only records the started intent, so its target class and FishApplicationNo
        // extra can be checked without opening the steps screen.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplicationAcceptDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FA-230-002", open.getStringExtra("FishApplicationNo"));
    }

    @Test
    public void eachRequestEndsWithAMessageWhenTheServerIsDown() {
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        server.stop();
        ApplicationStatusActivity screen = openScreen();
        TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == 2); // statuses and schemes
        assertFalse(TestSupport.busy());
        // The later of the two failures shows a message starting with "Status Code".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));

        // A search by number with an empty box must still end in one more toast and leave nothing
        // busy.
        TestSupport.click(screen, R.id.applicantsearchBtn);
        TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == 3);
        assertFalse(TestSupport.busy());
        // The search by other details also runs before any status has loaded.
        TestSupport.click(screen, R.id.searchothersBtn);
        TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == 4);
        assertFalse(TestSupport.busy());
    }

    @Test
    public void repliesThatAreNotAJsonArrayShowAnEmptyList() {
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        // A server that answers every request with an HTML error page, so none of the replies is a
        // JSON array.
        HttpServer broken = TestSupport.answerAllWith("<html><body>Runtime Error</body></html>");
        try {
            ApplicationStatusActivity screen = openScreen();
            RecyclerView list = screen.findViewById(R.id.my_recycler_view);
            // The opening requests also get HTML; the wait ends once they have finished.
            TestSupport.pumpUntil(() -> !TestSupport.busy());

            TestSupport.click(screen, R.id.adharradiobutton);
            ((EditText) screen.findViewById(R.id.serchEdit)).setText("FA-230-002");
            TestSupport.searchAndWait(list, () -> TestSupport.click(screen, R.id.applicantsearchBtn));
            // A non-array reply to the number search shows the empty view.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyElement).getVisibility());

            // No status list loaded: the search by other details still runs and ends.
            TestSupport.click(screen, R.id.voterradiobutton);
            TestSupport.searchAndWait(list, () -> TestSupport.click(screen, R.id.searchothersBtn));
            assertFalse(TestSupport.busy());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyElement).getVisibility());
        } finally {
            // Stopped in finally so a failed assertion cannot leave it running for later tests.
            broken.stop(0);
        }
    }
}
