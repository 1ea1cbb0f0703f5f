package telnonor.com.dtpl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J10: application status search from the dashboard menu, by status, scheme and dates, or by number. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStatusActivityTest {
    private WebServiceStub server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchesByStatusSchemeDatesAndNumberThenOpensAnApplication() {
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

        // M2: choosing a status searches by that status (row 1 is "5").
        TestSupport.searchAndWait(list, () -> status.setSelection(1));
        assertEquals(Arrays.asList("FA-230-002", "FA-230-003"), TestSupport.rowTexts(list, R.id.applicationnoText));

        scheme.setSelection(1); // scheme "1"
        TestSupport.pump(50);
        TestSupport.pickDate(screen, R.id.startdateCelenderImage, 2019, 1, 1);
        TestSupport.pickDate(screen, R.id.enddateCelenderImage, 2019, 12, 31);
        assertEquals("01-Jan-2019", ((android.widget.TextView) screen.findViewById(R.id.startdateText)).getText().toString());
        TestSupport.searchAndWait(list, () -> TestSupport.click(screen, R.id.searchothersBtn));
        assertEquals(Arrays.asList("FA-230-003"), TestSupport.rowTexts(list, R.id.applicationnoText));

        TestSupport.click(screen, R.id.adharradiobutton);
        ((EditText) screen.findViewById(R.id.serchEdit)).setText("FA-230-002");
        TestSupport.searchAndWait(list, () -> TestSupport.click(screen, R.id.applicantsearchBtn));
        assertEquals(Arrays.asList("FA-230-002"), TestSupport.rowTexts(list, R.id.applicationnoText));

        TestSupport.pump(50);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnNextProcess).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplicationAcceptDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FA-230-002", open.getStringExtra("FishApplicationNo"));
    }
}
