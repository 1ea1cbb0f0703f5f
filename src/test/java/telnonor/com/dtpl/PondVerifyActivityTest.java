/*
 * Robolectric tests cover the water-body form reached from the dashboard menu. The form loads
 * division, district and block lists, loads panchayats once a block is chosen, takes a gallery
 * photo and posts the record to the stub server. After a save, a dialog's OK button opens a report
 * list of the records. setUp starts the stub, signs in for district 230 and installs a Picasso
 * instance whose downloader always throws, so report thumbnails fail locally. openFromMenu waits
 * for the lists and for idle before a test touches the form.
 */
package telnonor.com.dtpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A water-body record from the dashboard menu "jalkarvivran", saved and then listed in the report. */
@RunWith(RobolectricTestRunner.class)
public class PondVerifyActivityTest {
    private WebServiceStub server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        // Report thumbnails load from the fixed host of ShowReportWaterAdapter: keep them off the network.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        // Reflection writes the private field directly, replacing any instance already there,
        // which Picasso.setSingletonInstance would refuse once one exists.
        singleton.setAccessible(true);
        singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                throw new IOException("no image host in tests");
            }

            @Override
            public void shutdown() {
            }
        }).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Spinner spinner(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Returns the first dialog that is showing and holds a view with the id, or null, so pumpUntil
     * can poll until the right dialog appears.
     */
    private static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Fills the eight text fields in order from values, leaving empty the one whose id equals
     * blankId; passing 0 blanks none, since 0 is never a resource id.
     */
    private static void fillAllBut(Activity a, int blankId) {
        int[] ids = {R.id.waternameEdittext, R.id.wateraddressEdittext, R.id.waterownernameEdittext,
                R.id.accountnoEdittext, R.id.khesranoEdittext, R.id.rakwaEdittext, R.id.waterarea, R.id.remarksEdittext};
        String[] values = {"फुलवारी पोखर", "नोहसा, फुलवारी", "रामेश्वर सहनी", "345", "678", "1.5", "1.2", "Stocked"};
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], ids[i] == blankId ? "" : values[i]);
        }
    }

    /** The screen as the officer gets it: opened from the dashboard menu, its place lists loaded. */
    private Activity openFromMenu() {
        DashBoardActivity dash = TestSupport.open(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        TestSupport.chooseMenuItem(dash, R.id.jalkarvivran);
        final Activity pond = TestSupport.follow(dash);
        // Waits until both spinners have adapters and no request is busy, so the count checks that
        // follow see loaded lists.
        TestSupport.pumpUntil(() -> spinner(pond, R.id.districtSpinnerValue).getAdapter() != null
                && spinner(pond, R.id.blockSpinnerValue).getAdapter() != null && !TestSupport.busy());
        return pond;
    }

    @Test
    public void savesWaterBodyWithGalleryPhotoAndListsItInTheReport() {
        // No location permission is granted: the Government/Private choice must still be taken.
        final Activity pond = openFromMenu();
        // The signed-in district yields one division and one district entry, and four block
        // entries.
        assertEquals(1, spinner(pond, R.id.divisionSpinnerValue).getAdapter().getCount());
        assertEquals(1, spinner(pond, R.id.districtSpinnerValue).getAdapter().getCount());
        assertEquals(4, spinner(pond, R.id.blockSpinnerValue).getAdapter().getCount());

        // Choosing a block starts the panchayat lookup, which fills its spinner with three
        // entries.
        spinner(pond, R.id.blockSpinnerValue).setSelection(1);
        TestSupport.pumpUntil(() -> spinner(pond, R.id.panchayatSpinnerValue).getAdapter() != null && !TestSupport.busy());
        assertEquals(3, spinner(pond, R.id.panchayatSpinnerValue).getAdapter().getCount());
        spinner(pond, R.id.panchayatSpinnerValue).setSelection(1);
        // Position 1 of the government/private spinner is sent as IsGovt "0" and shown as
        // "Private" in the report.
        spinner(pond, R.id.govpivSpinner).setSelection(1);
        fillAllBut(pond, 0);

        TestSupport.click(pond, R.id.choosefilejeBtn);
        // The chooser dialog's gallery button must start ACTION_PICK; the pick is answered with a
        // 20 by 10 JPEG through a uri from TestSupport.picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryButton).performClick();
        Intent gallery = shadowOf(pond).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        shadowOf(pond).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(TestSupport.picked("pond.jpg", photo.toByteArray())));
        // The chosen photo must appear in the preview before saving.
        assertNotNull(((ImageView) pond.findViewById(R.id.uploadimage)).getDrawable());

        TestSupport.click(pond, R.id.btnSubmit);
        // The save counts as done only once a dialog with an OK button is showing and no request
        // is busy.
        TestSupport.pumpUntil(() -> shownWith(R.id.okButton) != null && !TestSupport.busy());
        Dialog saved = shownWith(R.id.okButton);
        assertEquals("Record Saved Sucessfully", ((TextView) saved.findViewById(R.id.messageText)).getText().toString());

        List<JsonObject> bodies = server.table("waterBodies");
        JsonObject w = bodies.get(bodies.size() - 1);
        assertEquals("फुलवारी पोखर", w.get("JalkarName").getAsString());
        assertEquals("0", w.get("IsGovt").getAsString());
        // The four place ids are joined to check them in one assertion: district 230, division 1,
        // block 2301, panchayat 98954.
        assertEquals("230|1|2301|98954", w.get("DistrictID").getAsString() + "|" + w.get("DivID").getAsString()
                + "|" + w.get("BlockId").getAsString() + "|" + w.get("PanchayatID").getAsString());
        assertEquals("1.2", w.get("ZalChetra").getAsString());
        // JPEG data starts with byte 0xFF, so the first decoded byte shows that Image holds the
        // photo's bytes; the MIME decoder also accepts line breaks inside the Base64.
        assertEquals((byte) 0xFF, Base64.getMimeDecoder().decode(w.get("Image").getAsString())[0]);

        saved.findViewById(R.id.okButton).performClick();
        // OK opens a dialog holding the report list, which is found by its recycler id.
        RecyclerView report = shownWith(R.id.waterreportRecycler).findViewById(R.id.waterreportRecycler);
        // The list has two items, and the new record is read from position 1.
        assertEquals(2, report.getAdapter().getItemCount());
        View row = TestSupport.row(report, 1);
        assertEquals("फुलवारी पोखर", ((TextView) row.findViewById(R.id.waternameText)).getText().toString());
        assertEquals("Private", ((TextView) row.findViewById(R.id.govtypeText)).getText().toString());
        assertEquals("नोहसा", ((TextView) row.findViewById(R.id.panchayatText)).getText().toString());

        // A next record saved without choosing a photo does not carry this one's photo.
        int count = bodies.size();
        type(pond, R.id.waternameEdittext, "दूसरा पोखर");
        TestSupport.click(pond, R.id.btnSubmit);
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        // The server's count is read after the busy state clears, so any post would already have
        // arrived.
        assertEquals(count, server.table("waterBodies").size());
    }

    @Test
    public void failedRequestsCloseTheProgressDialogAndSaySo() {
        final Activity pond = openFromMenu();
        // With the server stopped, both the panchayat lookup and the save fail; each must end its
        // busy state and toast a message that starts with "Status Code".
        server.stop();
        spinner(pond, R.id.blockSpinnerValue).setSelection(1); // the panchayat lookup fails
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));

        // Resetting toasts makes the second check see only the save's toast, not the lookup's.
        ShadowToast.reset();
        fillAllBut(pond, 0);
        TestSupport.click(pond, R.id.btnSubmit); // the save fails
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));
    }

    @Test
    public void blankFieldShowsItsMessageAndSendsNothing() {
        Activity pond = openFromMenu();
        int before = server.table("waterBodies").size();
        fillAllBut(pond, R.id.waternameEdittext);
        TestSupport.click(pond, R.id.btnSubmit);
        // A blank name shows its own string resource as a toast, and the 300 ms pump then confirms
        // that no record reached the server.
        assertEquals(pond.getString(R.string.waterName), ShadowToast.getTextOfLatestToast());
        TestSupport.pump(300);
        assertEquals(before, server.table("waterBodies").size());
    }
}
