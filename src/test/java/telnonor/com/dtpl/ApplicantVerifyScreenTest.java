/*
 * Exercises the applicant verification screen under Robolectric against a stub web service that is
 * started before each test and stopped after it. One test reaches the screen from the dashboard
 * menu and checks the toast for an empty box. It then expects one row for a typed number and the
 * empty view for an unknown number. The other test stops the server first and expects the search
 * to end in a "Status Code" toast with nothing left busy.
 */
package telnonor.com.dtpl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Applicant verification search by the typed application number. */
@RunWith(RobolectricTestRunner.class)
public class ApplicantVerifyScreenTest {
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
    public void searchesTheTypedNumber() {
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        // A different number is stored under FishApplicationNo, so a screen that searched the
        // stored value would show FA-230-001's row and fail the row check below.
        TestSupport.setPref("FishApplicationNo", "FA-230-001"); // left by an earlier search
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        TestSupport.chooseMenuItem(dash, R.id.applicantcheckItem);
        ApplicantVerifyScreen screen = (ApplicantVerifyScreen) TestSupport.follow(dash);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        EditText box = screen.findViewById(R.id.serchEdit);

        TestSupport.click(screen, R.id.applicantsearchBtn);
        assertEquals("Please enter application no", ShadowToast.getTextOfLatestToast());

        // The typed number is sent, not the stored one.
        box.setText("fa-230-004");
        TestSupport.click(screen, R.id.applicantsearchBtn);
        // The adapter stays null until the first reply is bound, so this wait ends on that reply;
        // the lower-case input "fa-230-004" is expected back as the row "FA-230-004".
        TestSupport.pumpUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("FA-230-004"), TestSupport.rowTexts(list, R.id.applicationnoText));
        assertEquals(Arrays.asList("Accepted"), TestSupport.rowTexts(list, R.id.acceptTextview));

        box.setText("FA-999-999");
        // The old adapter is kept because one already exists; waiting for a different instance
        // ends only once the no-match reply has been bound.
        final RecyclerView.Adapter<?> before = list.getAdapter();
        TestSupport.click(screen, R.id.applicantsearchBtn);
        TestSupport.pumpUntil(() -> list.getAdapter() != before);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyElement).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void searchEndsWithAMessageWhenTheServerIsDown() {
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        server.stop();
        ApplicantVerifyScreen screen = TestSupport.open(ApplicantVerifyScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplicantVerifyScreen.class));
        ((EditText) screen.findViewById(R.id.serchEdit)).setText("FA-230-004");
        TestSupport.click(screen, R.id.applicantsearchBtn);
        TestSupport.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));
        // The failed request must also clear the busy state, not only show the toast.
        assertFalse(TestSupport.busy());
    }
}
