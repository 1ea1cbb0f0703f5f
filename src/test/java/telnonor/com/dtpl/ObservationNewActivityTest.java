/*
 * Tests the beneficiary observation screen with native graphics, so photos are really decoded,
 * scaled and saved. Setup starts the stub, signs in a DFO and grants location and storage
 * permissions. Helpers wait for the place spinners, write a real JPEG, and fake a camera app by
 * writing a JPEG to EasyImage's pending file and returning RESULT_OK. Other helpers supply a GPS
 * fix after a first camera tap finds none, pick an Aadhaar image, and open the screen from the
 * dashboard with a beneficiary chosen. The tests read what the server stored in its "observations"
 * table, and also cover submit validation, a typed beneficiary, denied location, failed requests
 * and the older ObservationActivity.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;
import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Beneficiary observation with geo-tagged photos (native graphics: photos are really decoded, scaled and saved). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObservationNewActivityTest {

    /**
     * The stub also stores submitted observations; the tests read them back with
     * table("observations").
     */
    private WebServiceStub server;


    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
        // Granted up front, so only the denial test meets a location permission request.
        TestSupport.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits until division, district and block have loaded (BindBlock runs twice). */
    private static ObservationNewActivity loaded(ObservationNewActivity screen) {
        final Spinner district = (Spinner) screen.findViewById(R.id.districtSpinnerValue);
        final Spinner block = (Spinner) screen.findViewById(R.id.blockSpinnerValue);
        // Set adapters show that the first replies arrived; the fixed 500 ms pump covers the later
        // reply that the adapter check cannot see.
        TestSupport.pumpUntil(() -> district.getAdapter() != null && block.getAdapter() != null);
        TestSupport.pump(500);
        return screen;
    }

    private static File jpeg(File file) throws IOException {
        // An 80x60 bitmap in a flat colour, compressed at quality 90, is enough for a real
        // decodable JPEG.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366aa);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Taps the camera control; a started camera writes a real JPEG to the stand-in's file and returns OK. */
    private static Intent takePhoto(ObservationNewActivity screen) throws IOException {
        TestSupport.click(screen, R.id.imagecamera1);
        // Null when the tap started no camera, as happens with no location fix.
        Intent camera = shadowOf(screen).getNextStartedActivity();
        if (camera != null) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // Writes a JPEG to the file EasyImage expects the camera to fill, so the result
            // handler finds a real photo.
            jpeg(EasyImage.lastlyTakenButCanceledPhoto(screen));
            // receiveResult delivers the result to the screen; idling the looper then runs
            // whatever work the result posted.
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return camera;
    }

    /** The first tap finds no fix and asks LocationManager for one; the fix then arrives. */
    private static void supplyFix(ObservationNewActivity screen) throws IOException {
        // The first tap finds no fix, so it must start no camera.
        assertNull(takePhoto(screen));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.61);
        fix.setLongitude(85.14);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the listener that the first tap registered.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickAadhaar(ObservationNewActivity screen) throws IOException {
        TestSupport.click(screen, R.id.adharnophptoClickImage);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        File picked = jpeg(new File(screen.getFilesDir(), "aadhaar.jpg"));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** Opens the screen from the dashboard menu and picks the block's first beneficiary; waits for the details. */
    private static ObservationNewActivity withBeneficiary() {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // clickMenuItem picks the menu item directly.
        shadowOf(dash).clickMenuItem(R.id.observation);
        ObservationNewActivity screen = loaded((ObservationNewActivity) TestSupport.follow(dash));
        ((Spinner) screen.findViewById(R.id.blockSpinnerValue)).setSelection(1);
        final Spinner beneficiary = (Spinner) screen.findViewById(R.id.labharthiSpinnervalue);
        // A count above one means the beneficiary reply added entries past the first.
        TestSupport.pumpUntil(() -> beneficiary.getAdapter() != null && beneficiary.getAdapter().getCount() > 1);
        beneficiary.setSelection(1);
        // A filled panchayat field shows that the chosen beneficiary's details arrived.
        TestSupport.pumpUntil(() -> text(screen, R.id.panchayatText).length() > 0);
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CharSequence selected(Activity activity, int spinnerId) {
        // Reads the text the spinner actually displays rather than its adapter item.
        return ((TextView) ((Spinner) activity.findViewById(spinnerId)).getSelectedView()).getText();
    }

    /**
     * Fills the three typed fields that submit requires.
     */
    private static void fillObservation(Activity screen) {
        ((TextView) screen.findViewById(R.id.remarksEdittext)).setText("Pond well kept");
        ((TextView) screen.findViewById(R.id.fishbreedEdittext)).setText("Rohu");
        ((TextView) screen.findViewById(R.id.productionTonEdittext)).setText("2.5");
    }

    @Test
    public void officerRecordsObservationWithGeoTaggedPhotos() throws Exception {
        ObservationNewActivity screen = withBeneficiary();
        // Division and district are preselected from the session's district 230.
        assertEquals("पटना प्रमंडल", selected(screen, R.id.divisionSpinnerValue));
        assertEquals("पटना", selected(screen, R.id.districtSpinnerValue));
        assertEquals(4, ((Spinner) screen.findViewById(R.id.blockSpinnerValue)).getAdapter().getCount()); // "--Select--" and 3 blocks
        assertEquals("नोहसा", text(screen, R.id.panchayatText));
        assertEquals("नया तालाब निर्माण योजना", text(screen, R.id.schemenameText));
        assertEquals("2019-20", text(screen, R.id.yearsText));
        assertEquals("पिछड़ा वर्ग", text(screen, R.id.castnameText));
        assertEquals("गोपाल सहनी", text(screen, R.id.fathernameEdittext));

        supplyFix(screen);
        // Each tap starts a camera only because supplyFix has already provided a fix.
        for (int i = 0; i < 3; i++) {
            assertNotNull(takePhoto(screen));
        }
        GridView grid = (GridView) screen.findViewById(R.id.phoneimagegridrid);
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping a thumbnail starts ShowImageActivity, which is opened here from the recorded
        // intent.
        grid.getChildAt(0).findViewById(R.id.thumbImage).performClick();
        ShowImageActivity shown = TestSupport.open(ShowImageActivity.class, shadowOf(screen).getNextStartedActivity());
        assertNotNull(((ImageView) shown.findViewById(R.id.image_display)).getDrawable());

        pickAadhaar(screen);
        assertNotNull(((ImageView) screen.findViewById(R.id.adharnophotoImage)).getDrawable());

        fillObservation(screen);
        TestSupport.click(screen, R.id.btnSubmit);
        // The list is fetched before the wait, so it must reflect rows added later.
        final List<JsonObject> observations = server.table("observations");
        // The success dialog is found by its okButton; the validation dialog checked elsewhere
        // uses messageText.
        TestSupport.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);

        JsonObject stored = observations.get(0);
        // ObservID 1 shows that this is the first stored row.
        assertEquals("1", stored.get("ObservID").getAsString());
        assertEquals("Rohu", stored.get("FishBreed").getAsString());
        // More than 100 characters shows that the Aadhaar image was really encoded.
        assertTrue(stored.get("AadhaarPic").getAsString().length() > 100);
        JsonArray photos = stored.getAsJsonArray("StrFileText");
        assertEquals(3, photos.size());
        for (int i = 0; i < 3; i++) {
            JsonObject photo = photos.get(i).getAsJsonObject();
            // Each photo carries the simulated fix's coordinates as strings.
            assertEquals(25.61, Double.parseDouble(photo.get("Lat").getAsString()), 1e-4);
            assertEquals(85.14, Double.parseDouble(photo.get("Long").getAsString()), 1e-4);
            byte[] image = Base64.decode(photo.get("FileContent").getAsString(), Base64.DEFAULT);
            // The stored photo is 720 pixels wide although the source was 80, so each photo is
            // rescaled before upload.
            assertEquals(720, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth()); // scaled
        }

        // OK returns to the dashboard and finishes the observation screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraNeedsFixAndSubmitNeedsFieldsPhotosAndAadhaar() throws Exception {
        // The controller is kept so the test can later drive pause, stop and destroy itself.
        ActivityController<ObservationNewActivity> controller = Robolectric.buildActivity(ObservationNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationNewActivity.class)).setup();
        ObservationNewActivity screen = loaded(controller.get());
        ShadowLocationManager gps = shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));

        // No fix yet, so no camera starts.
        assertNull(takePhoto(screen));
        supplyFix(screen); // asserts that the second tap without a fix started no camera
        assertEquals("Location Not found please try again. !",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Both fixless taps shared one GPS listener instead of adding a second.
        assertEquals(1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size()); // one listener for both taps

        // A photo whose scaled copy cannot be written is not listed.
        File folder = new File(Environment.getExternalStorageDirectory(), "AHD");
        // A plain file named AHD takes the place of the photo folder, so the scaled copy cannot be
        // saved.
        assertTrue(folder.createNewFile()); // a file where the photo folder should be
        assertNotNull(takePhoto(screen));
        // The camera returned, but with the copy unsaved the grid stays empty.
        assertEquals(0, ((GridView) screen.findViewById(R.id.phoneimagegridrid)).getAdapter().getCount());
        // Removing the blocking file lets later photos save.
        assertTrue(folder.delete());

        TestSupport.click(screen, R.id.btnSubmit);
        // With no fields, photos or Aadhaar image, the first check to fail is the mandatory-fields
        // alert.
        assertEquals("All Fields are mandatory.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertNotNull(takePhoto(screen));
        assertNotNull(takePhoto(screen));
        fillObservation(screen);
        TestSupport.click(screen, R.id.btnSubmit);
        Dialog photoDialog = ShadowDialog.getLatestDialog();
        // With the fields filled, two photos are too few and the photo-count dialog appears.
        assertEquals("Please Capture 4 Images.", ((TextView) photoDialog.findViewById(R.id.messageText)).getText());

        // Three photos but no Aadhaar image: nothing is sent, and the user is told.
        assertNotNull(takePhoto(screen));
        // Fields and photos now pass, so the missing Aadhaar image is the first check to fail.
        TestSupport.click(screen, R.id.btnSubmit);
        // busy false shows that no progress dialog was opened for the failed submit.
        assertFalse(TestSupport.busy());
        assertEquals("Aadhaar image or photo not found, please add it again.", ShadowToast.getTextOfLatestToast());
        TestSupport.pump(500);
        // After a 500 ms pump the table is still empty, so nothing was sent.
        assertTrue(server.table("observations").isEmpty());

        // Destroying the activity must remove its GPS listener, which leaves zero requests.
        controller.pause().stop().destroy();
        assertEquals(0, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void typedBeneficiaryIsSentWithoutTheChosenOnesIds() throws Exception {
        ObservationNewActivity screen = withBeneficiary();
        // The checkbox switches from the chosen beneficiary to a typed name.
        TestSupport.click(screen, R.id.checkBox_labharthi); // type a new beneficiary instead
        ((TextView) screen.findViewById(R.id.labharthiEdittext)).setText("कमला देवी");
        supplyFix(screen);
        for (int i = 0; i < 3; i++) {
            assertNotNull(takePhoto(screen));
        }
        pickAadhaar(screen);
        fillObservation(screen);
        TestSupport.click(screen, R.id.btnSubmit);
        final List<JsonObject> observations = server.table("observations");
        // Waits for the stored row and for the progress dialog to close.
        TestSupport.pumpUntil(() -> !observations.isEmpty() && !TestSupport.busy());

        JsonObject stored = observations.get(0); // for a newly added beneficiary
        assertEquals("कमला देवी", stored.get("BeneficiaryName").getAsString());
        // The chosen beneficiary's place, category and year ids are left out entirely, while the
        // scheme, bank and date fields are sent as empty strings.
        for (String key : new String[]{"PanchyatID", "VillageID", "CategoryID", "AcceptanceYear"}) {
            assertFalse(key, stored.has(key));
        }
        for (String key : new String[]{"SchemeID", "SubSchemeID", "IFSCCode", "AadhaarNo", "LeaseDate", "LastInstallmentDate"}) {
            assertEquals(key, "", stored.get(key).getAsString());
        }
    }

    @Test
    public void deniedLocationIsAskedForAgainAtTheCameraTap() throws Exception {
        // Denied before the screen opens, so it starts without location access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ObservationNewActivity screen = loaded(TestSupport.open(ObservationNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationNewActivity.class)));
        // The camera tap asks for location again rather than taking a photo.
        TestSupport.click(screen, R.id.imagecamera1);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void failedRequestsCloseTheProgressDialogAndSaySo() {
        ObservationNewActivity screen = loaded(TestSupport.open(ObservationNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationNewActivity.class)));
        // Stopped after the opening lists have loaded, so only the beneficiary request that
        // follows the block choice fails.
        server.stop();
        ((Spinner) screen.findViewById(R.id.blockSpinnerValue)).setSelection(1); // the beneficiary list fails
        // Waits for the progress dialog to close, then checks the failure toast.
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));

        // The older observation screen: all five opening lists fail.
        ShadowToast.reset();
        // Toasts were reset first, so a count of five is this screen's five opening requests
        // alone.
        TestSupport.open(ObservationActivity.class, new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class));
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 5);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));
    }

    @Test
    public void olderScreenRestoresCategoryAndYearByIdAndReenablesPlaces() {
        ObservationActivity screen = TestSupport.open(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class));
        final Spinner block = (Spinner) screen.findViewById(R.id.blockSpinnerValue);
        final Spinner year = (Spinner) screen.findViewById(R.id.yearsSpinnerValue);
        // Waits for the block and year lists and for the progress dialog to close before choosing.
        TestSupport.pumpUntil(() -> block.getAdapter() != null && year.getAdapter() != null && !TestSupport.busy());
        block.setSelection(1);
        final Spinner beneficiary = (Spinner) screen.findViewById(R.id.labharthiSpinnervalue);
        TestSupport.pumpUntil(() -> beneficiary.getAdapter() != null && beneficiary.getAdapter().getCount() > 1);
        beneficiary.setSelection(1);
        // The beneficiary's father name filling in marks the details reply, and busy false marks
        // the dialog closed.
        TestSupport.pumpUntil(() -> text(screen, R.id.fathernameEdittext).length() > 0 && !TestSupport.busy());
        assertEquals("पिछड़ा वर्ग", selected(screen, R.id.categorySpinnerValue)); // CastID 2
        assertEquals("2019-20", selected(screen, R.id.yearsSpinnerValue)); // FinYrID 20

        TestSupport.click(screen, R.id.checkBox_labharthi);
        // Checking and then unchecking the box must leave the panchayat and village spinners
        // enabled.
        TestSupport.click(screen, R.id.checkBox_labharthi);
        assertTrue(screen.findViewById(R.id.panchayatSpinnerValue).isEnabled());
        assertTrue(screen.findViewById(R.id.villageSpinnerValue).isEnabled());
    }
}
