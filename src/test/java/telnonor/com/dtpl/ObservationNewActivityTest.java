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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;
import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: beneficiary observation with geo-tagged photos (native graphics: photos are really decoded, scaled and saved). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObservationNewActivityTest {

    private WebServiceStub server;


    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("DFO", "dfo230", "101", "230", "पटना");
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
        TestSupport.pumpUntil(() -> district.getAdapter() != null && block.getAdapter() != null);
        TestSupport.pump(500);
        return screen;
    }

    private static File jpeg(File file) throws IOException {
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
        Intent camera = shadowOf(screen).getNextStartedActivity();
        if (camera != null) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            jpeg(EasyImage.lastlyTakenButCanceledPhoto(screen));
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return camera;
    }

    /** The first tap finds no fix and asks LocationManager for one; the fix then arrives. */
    private static void supplyFix(ObservationNewActivity screen) throws IOException {
        assertNull(takePhoto(screen));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.61);
        fix.setLongitude(85.14);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CharSequence selected(Activity activity, int spinnerId) {
        return ((TextView) ((Spinner) activity.findViewById(spinnerId)).getSelectedView()).getText();
    }

    private static void fillObservation(Activity screen) {
        ((TextView) screen.findViewById(R.id.remarksEdittext)).setText("Pond well kept");
        ((TextView) screen.findViewById(R.id.fishbreedEdittext)).setText("Rohu");
        ((TextView) screen.findViewById(R.id.productionTonEdittext)).setText("2.5");
    }

    @Test
    public void officerRecordsObservationWithGeoTaggedPhotos() throws Exception {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        shadowOf(dash).clickMenuItem(R.id.observation);
        ObservationNewActivity screen = loaded((ObservationNewActivity) TestSupport.follow(dash));
        assertEquals("पटना प्रमंडल", selected(screen, R.id.divisionSpinnerValue));
        assertEquals("पटना", selected(screen, R.id.districtSpinnerValue));
        Spinner block = (Spinner) screen.findViewById(R.id.blockSpinnerValue);
        assertEquals(4, block.getAdapter().getCount()); // "--Select--" and the district's 3 blocks

        block.setSelection(1);
        final Spinner beneficiary = (Spinner) screen.findViewById(R.id.labharthiSpinnervalue);
        TestSupport.pumpUntil(() -> beneficiary.getAdapter() != null && beneficiary.getAdapter().getCount() > 1);
        beneficiary.setSelection(1);
        TestSupport.pumpUntil(() -> text(screen, R.id.panchayatText).length() > 0);
        assertEquals("नोहसा", text(screen, R.id.panchayatText));
        assertEquals("नया तालाब निर्माण योजना", text(screen, R.id.schemenameText));
        assertEquals("2019-20", text(screen, R.id.yearsText));
        assertEquals("पिछड़ा वर्ग", text(screen, R.id.castnameText));
        assertEquals("गोपाल सहनी", text(screen, R.id.fathernameEdittext));

        supplyFix(screen);
        for (int i = 0; i < 3; i++) {
            assertNotNull(takePhoto(screen));
        }
        GridView grid = (GridView) screen.findViewById(R.id.phoneimagegridrid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.thumbImage).performClick();
        ShowImageActivity shown = TestSupport.open(ShowImageActivity.class, shadowOf(screen).getNextStartedActivity());
        assertNotNull(((ImageView) shown.findViewById(R.id.image_display)).getDrawable());

        TestSupport.click(screen, R.id.adharnophptoClickImage);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        File picked = jpeg(new File(screen.getFilesDir(), "aadhaar.jpg"));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNotNull(((ImageView) screen.findViewById(R.id.adharnophotoImage)).getDrawable());

        fillObservation(screen);
        TestSupport.click(screen, R.id.btnSubmit);
        final List<JsonObject> observations = server.table("observations");
        TestSupport.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);

        JsonObject stored = observations.get(0);
        assertEquals("1", stored.get("ObservID").getAsString());
        assertEquals("Rohu", stored.get("FishBreed").getAsString());
        assertTrue(stored.get("AadhaarPic").getAsString().length() > 100);
        JsonArray photos = stored.getAsJsonArray("StrFileText");
        assertEquals(3, photos.size());
        for (int i = 0; i < 3; i++) {
            JsonObject photo = photos.get(i).getAsJsonObject();
            assertEquals(25.61, Double.parseDouble(photo.get("Lat").getAsString()), 1e-4);
            assertEquals(85.14, Double.parseDouble(photo.get("Long").getAsString()), 1e-4);
            byte[] image = Base64.decode(photo.get("FileContent").getAsString(), Base64.DEFAULT);
            assertEquals(720, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth()); // scaled
        }

        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraNeedsFixAndSubmitNeedsFieldsAndThreePhotos() throws Exception {
        ObservationNewActivity screen = loaded(TestSupport.open(ObservationNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationNewActivity.class)));

        supplyFix(screen); // asserts that the tap without a fix started no camera
        assertEquals("Location Not found please try again. !",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TestSupport.click(screen, R.id.btnSubmit);
        assertEquals("All Fields are mandatory.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertNotNull(takePhoto(screen));
        assertNotNull(takePhoto(screen));
        fillObservation(screen);
        TestSupport.click(screen, R.id.btnSubmit);
        Dialog photoDialog = ShadowDialog.getLatestDialog();
        assertEquals("Please Capture 4 Images.", ((TextView) photoDialog.findViewById(R.id.messageText)).getText());
        TestSupport.pump(500);
        assertTrue(server.table("observations").isEmpty());
    }
}
