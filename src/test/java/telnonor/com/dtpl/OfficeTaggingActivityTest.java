/*
 * Robolectric tests drive the office-tagging screen against a local web service stub. setUp starts
 * the stub, signs in with role DFO for district 230 and grants both location permissions, and
 * tearDown stops the stub. Each test opens the screen through the dashboard menu, fills the form,
 * answers the camera intent with a real JPEG file and submits. Saves land in the OfficeDetails and
 * ImageMasterOffice tables with isuploaded '0' until the upload button posts them to the stub,
 * after which they read '1'. fix must run before any photo, because the camera refuses to open
 * without a location.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.WebServiceStub;
import utils.DatabaseMIS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An officer records offices offline from the dashboard menu, then uploads them. */
@RunWith(RobolectricTestRunner.class)
public class OfficeTaggingActivityTest {
    /**
     * A new stub is started for each test; its tables hold what the app posted, so assertions read
     * server.table to see the uploaded JSON.
     */
    private WebServiceStub server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        // Both permissions are granted up front, so in these tests only whether fix has run
        // decides if a location is available.
        TestSupport.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Enables the GPS provider and pushes one fix at 25.61, 85.14 into the shadow LocationManager;
     * the first test later finds these same values as Lat and Long on each uploaded photo.
     */
    private static void fix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(25.61);
        location.setLongitude(85.14);
        shadowOf(lm).simulateLocation(location);
    }

    private static OfficeTaggingActivity openFromDashboard() {
        DashBoardActivity dash = TestSupport.open(DashBoardActivity.class, null);
        shadowOf(dash).clickMenuItem(R.id.observationOffices);
        // The menu item must finish the dashboard rather than leave it under the new screen.
        assertTrue(dash.isFinishing());
        final OfficeTaggingActivity office = (OfficeTaggingActivity) TestSupport.follow(dash);
        // Drains every queued start-for-result, so later camera checks see only requests made
        // after this point; the body is empty because each call itself removes one entry.
        while (shadowOf(office).getNextStartedActivityForResult() != null) {
            // drops the dashboard's own start of this screen
        }
        // "--Select--" plus the three blocks of district 230.
        TestSupport.pumpUntil(() -> ((Spinner) office.findViewById(R.id.blockSpinnerValue)).getCount() == 4);
        return office;
    }

    /**
     * findViewsWithText matches any view whose text contains the given text, searching the whole
     * decor view; the first match is returned, and no match throws IndexOutOfBoundsException.
     */
    private static View byText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idling the main looper for 100 ms lets the spinner's selection callback run before the
        // next step reads the screen's state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the camera button and answers as a camera app: a real JPEG written to EXTRA_OUTPUT. */
    private static void takePhoto(OfficeTaggingActivity office) throws Exception {
        byText(office, "फोटो लें").performClick();
        // The camera request is read back from the shadow queue; if the tap opened no camera this
        // is null and the next line throws.
        ShadowActivity.IntentForResult camera = shadowOf(office).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // res/xml/easyimage_paths.xml maps the uri's last segment into cacheDir/EasyImage.
        File file = new File(new File(office.getCacheDir(), "EasyImage"), output.getLastPathSegment());
        // A 32 by 24 RGB image is encoded as a real JPEG at the path the app supplied, so the app
        // can read it and Base64-encode it for upload.
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // RESULT_OK with null data matches a camera that only wrote to EXTRA_OUTPUT, so the app
        // has to find the photo through its own uri.
        shadowOf(office).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * Position 0 of the block spinner is "--Select--", so passing 0 leaves the block unchosen;
     * office type is always position 1, and photos counts camera round trips.
     */
    private static void fill(OfficeTaggingActivity office, String name, int block, int photos) throws Exception {
        ((EditText) office.findViewById(R.id.permisesNameEdittext)).setText(name);
        ((EditText) office.findViewById(R.id.inchargeMobileFirstEdittext)).setText("9000000101");
        select(office, R.id.blockSpinnerValue, block);
        select(office, R.id.officeTypeSpinner, 1);
        for (int i = 0; i < photos; i++) {
            takePhoto(office);
        }
    }

    /**
     * Closes the cursor after counting so that repeated counts within a test don't leave cursors
     * open.
     */
    private static int rows(String table, String where) {
        Cursor cursor = DatabaseMIS.getAllRows(table, where);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Tests compare only the tail of this text, such as ": 2", so the label before the colon is
     * not checked.
     */
    private static String pending(Activity activity) {
        return ((TextView) activity.findViewById(R.id.pendingCountText)).getText().toString();
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null once the latest dialog is dismissed, so a message left from an earlier
        // alert cannot satisfy a later assertion.
        return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void savesOfficesOfflineThenUploadsThem() throws Exception {
        // The location fix comes first; without it the camera would not open and fill's photos
        // would fail.
        fix();
        OfficeTaggingActivity office = openFromDashboard();
        fill(office, "जिला मत्स्य कार्यालय पटना", 1, 2);
        // Two captures show as two thumbnails in the grid.
        assertEquals(2, ((GridView) office.findViewById(R.id.phoneimagegridrid)).getAdapter().getCount());
        TestSupport.click(office, R.id.btnSubmit);
        fill(office, "बीज फार्म दानापुर", 2, 1);
        TestSupport.click(office, R.id.btnSubmit);

        // After two saves nothing is sent yet: 2 offices and 2 + 1 = 3 images wait locally as
        // isuploaded '0', the name field is cleared for the next entry, and the server has no
        // offices.
        assertTrue(pending(office).endsWith(": 2"));
        assertEquals("", ((EditText) office.findViewById(R.id.permisesNameEdittext)).getText().toString());
        assertEquals(2, rows("OfficeDetails", "isuploaded='0'"));
        assertEquals(3, rows("ImageMasterOffice", "isuploaded='0'"));
        assertTrue(server.table("offices").isEmpty());

        byText(office, "अपलोड करें").performClick();
        // The wait needs both server rows and the counter back at ": 0", so the asserts below see
        // a finished upload.
        TestSupport.pumpUntil(() -> server.table("offices").size() == 2 && pending(office).endsWith(": 0"));

        List<JsonObject> stored = server.table("offices");
        JsonObject first = stored.get(0);
        assertEquals("जिला मत्स्य कार्यालय पटना", first.get("permisesName").getAsString());
        assertEquals("230", first.get("districtId").getAsString());
        // Block position 1 was sent as id 2301 and position 2 as 2302, the first and second blocks
        // the stub lists for district 230.
        assertEquals("2301", first.get("blockId").getAsString());
        assertEquals("1", first.get("typeId").getAsString());
        assertEquals("प्रखंड कार्यालय", first.get("typeName").getAsString());
        assertEquals("9000000101", first.get("inchargeMobileFirst").getAsString());
        JsonArray photos = first.getAsJsonArray("StrFileText");
        assertEquals(2, photos.size());
        JsonObject photo = photos.get(0).getAsJsonObject();
        assertEquals("25.61", photo.get("Lat").getAsString());
        assertEquals("85.14", photo.get("Long").getAsString());
        assertEquals(".jpg", photo.get("Extension").getAsString());
        // FileContent must decode as Base64 into a non-empty byte array, proving the JPEG bytes
        // were embedded.
        assertTrue(Base64.decode(photo.get("FileContent").getAsString(), Base64.DEFAULT).length > 0);
        assertEquals("2302", stored.get(1).get("blockId").getAsString());
        assertEquals(1, stored.get(1).getAsJsonArray("StrFileText").size());

        // The uploaded rows stay in the local tables with the same counts, now marked isuploaded
        // '1'.
        assertEquals(2, rows("OfficeDetails", "isuploaded='1'"));
        assertEquals(3, rows("ImageMasterOffice", "isuploaded='1'"));
    }

    @Test
    public void savingNeedsNameBlockAndPhotoUploadNeedsNetwork() throws Exception {
        // No fix is pushed here, so the camera tap is refused with a toast and no capture intent
        // is queued.
        OfficeTaggingActivity office = openFromDashboard();
        // No location fix: the camera stays closed.
        byText(office, "फोटो लें").performClick();
        assertEquals("Location Not found please try again. !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(office).getNextStartedActivityForResult());

        fix();
        // Block 0 is "--Select--" and no photo is taken, so this submit shows that the block is
        // checked before the photos.
        fill(office, "प्रखंड कार्यालय बिहटा", 0, 0);
        TestSupport.click(office, R.id.btnSubmit);
        assertEquals("Please select block.", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Position 3 is the last of the four spinner entries.
        select(office, R.id.blockSpinnerValue, 3);
        TestSupport.click(office, R.id.btnSubmit);
        assertEquals("Please capture at least one image.", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Four photos reach the limit; a fifth tap shows the alert and launches no camera.
        for (int i = 0; i < 4; i++) {
            takePhoto(office);
        }
        byText(office, "फोटो लें").performClick();
        assertEquals("Click maximum 4 images only.!", alert());
        assertNull(shadowOf(office).getNextStartedActivityForResult());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) office.findViewById(R.id.permisesNameEdittext)).setText(" ");
        TestSupport.click(office, R.id.btnSubmit);
        assertEquals("Please enter premises name.", alert());
        // None of the refused submits wrote anything to either local table.
        assertEquals(0, rows("OfficeDetails", null));
        assertEquals(0, rows("ImageMasterOffice", null));

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) office.findViewById(R.id.permisesNameEdittext)).setText("प्रखंड कार्यालय बिहटा");
        TestSupport.click(office, R.id.btnSubmit);
        assertTrue(pending(office).endsWith(": 1"));
        // All four photos of the one saved office wait as pending images.
        assertEquals(4, rows("ImageMasterOffice", "isuploaded='0'"));

        ConnectivityManager cm = (ConnectivityManager) office.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes upload stop at the connectivity alert; after a 300 ms
        // pump the server is still empty and the office stays pending.
        shadowOf(cm).setActiveNetworkInfo(null);
        byText(office, "अपलोड करें").performClick();
        assertEquals(office.getString(R.string.internetconnection), alert());
        TestSupport.pump(300);
        assertTrue(server.table("offices").isEmpty());
        assertEquals(1, rows("OfficeDetails", "isuploaded='0'"));

        // Back starts the dashboard again and finishes this screen, instead of only popping it.
        office.onBackPressed();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(office).getNextStartedActivity().getComponent().getClassName());
        assertTrue(office.isFinishing());
    }
}
