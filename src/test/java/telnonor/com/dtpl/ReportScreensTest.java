package telnonor.com.dtpl;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;

/** J16 scheme applications report and J17 training applications report, from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    private WebServiceStub server;
    private DashBoardActivity dash;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void searchAndWait(android.app.Activity screen, RecyclerView list) {
        final RecyclerView.Adapter<?> before = list.getAdapter();
        TestSupport.click(screen, R.id.searchothersBtn);
        TestSupport.pumpUntil(() -> list.getAdapter() != before);
    }

    @Test
    public void schemeReportShowsTheDistrictAndFiltersBySchemeAndDates() {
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
        TestSupport.pickDate(screen, R.id.startdateCelenderImage, 2019, 1, 1);
        TestSupport.pickDate(screen, R.id.enddateCelenderImage, 2019, 12, 31);
        searchAndWait(screen, list);
        assertEquals(Arrays.asList("FA-230-001", "FA-230-003"), TestSupport.rowTexts(list, R.id.applicationnoText));
    }

    @Test
    public void trainingReportFiltersByDates() {
        TestSupport.chooseMenuItem(dash, R.id.prashian);
        PrashishanApplicantScreen screen = (PrashishanApplicantScreen) TestSupport.follow(dash);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals("पटना", ((TextView) screen.findViewById(R.id.districtNametext)).getText().toString());
        TestSupport.pumpUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("TR-230-001", "TR-230-002"), TestSupport.rowTexts(list, R.id.applicationnoText));

        TestSupport.pickDate(screen, R.id.startdateCelenderImage, 2020, 1, 1);
        TestSupport.pickDate(screen, R.id.enddateCelenderImage, 2020, 12, 31);
        searchAndWait(screen, list);
        assertEquals(Arrays.asList("TR-230-002"), TestSupport.rowTexts(list, R.id.applicationnoText));
    }
}
