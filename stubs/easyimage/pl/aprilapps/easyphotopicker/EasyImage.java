/*
 * Small stand-in for the pl.aprilapps.easyphotopicker library (EasyImage), which no registry here
 * serves. It carries only the members this app calls and does the real work: the camera writes to
 * a file this class creates and shares through the app's FileProvider
 * (telnonor.com.dtpl.easyphotopicker.fileprovider, paths in res/xml/easyimage_paths.xml), a picked
 * gallery or document image is copied to a file, and the results reach the caller's Callbacks.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    // Request code of every picker this class starts. The app's own codes are 0-4, 6, 7, 50, 60, 100,
    // 171, 199, 200, 1075, 9000 and 11111; it stays below 0x10000 for FragmentActivity.
    private static final int REQUEST_CODE = 9066;

    private static final String AUTHORITY = "telnonor.com.dtpl.easyphotopicker.fileprovider";
    private static final String FOLDER = "EasyImage";

    // Own preferences file, apart from the app's session values.
    private static final String PREFS_NAME = "pl.aprilapps.easyphotopicker.standin";
    private static final String KEY_PHOTO_PATH = "last_camera_photo";
    private static final String KEY_TYPE = "last_type";
    private static final String KEY_SOURCE = "last_source";

    /**
     * Starts the camera, which writes to a new file <cacheDir>/EasyImage/<time>.jpg. The result
     * comes back through handleActivityResult.
     */
    public static void openCamera(Activity activity, int type) {
        Intent cameraIntent = createCameraIntent(activity, type, ImageSource.CAMERA);
        activity.startActivityForResult(cameraIntent, REQUEST_CODE);
    }

    /**
     * Starts a chooser of gallery/document apps (image/*) that also offers the camera.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        Intent cameraIntent = createCameraIntent(activity, type, ImageSource.GALLERY);
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        Intent chooser = Intent.createChooser(galleryIntent, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        activity.startActivityForResult(chooser, REQUEST_CODE);
    }

    /**
     * Handles only results of this class's own request code. OK with a data uri: the image is
     * copied to a new cache file and delivered as GALLERY or DOCUMENTS. OK without a uri: the
     * camera file is delivered as CAMERA if the camera wrote to it. Canceled goes to onCanceled;
     * anything else to onImagePickerError.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        SharedPreferences preferences = preferences(activity);
        int type = preferences.getInt(KEY_TYPE, 0);
        ImageSource launchedSource = ImageSource.valueOf(
                preferences.getString(KEY_SOURCE, ImageSource.CAMERA.name()));

        if (resultCode == Activity.RESULT_CANCELED) {
            callbacks.onCanceled(launchedSource, type);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onImagePickerError(new IOException("Unexpected result code " + resultCode), launchedSource, type);
            return;
        }

        Uri uri = data != null ? data.getData() : null;
        if (uri != null) {
            ImageSource source = DocumentsContract.isDocumentUri(activity, uri)
                    ? ImageSource.DOCUMENTS : ImageSource.GALLERY;
            File copy;
            try {
                copy = copyToCacheFile(activity, uri);
            } catch (IOException | SecurityException e) {
                callbacks.onImagePickerError(e, source, type);
                return;
            }
            callbacks.onImagePicked(copy, source, type);
            return;
        }

        String photoPath = preferences.getString(KEY_PHOTO_PATH, null);
        File photoFile = photoPath != null ? new File(photoPath) : null;
        if (photoFile != null && photoFile.length() > 0) {
            callbacks.onImagePicked(photoFile, ImageSource.CAMERA, type);
        } else {
            callbacks.onImagePickerError(new IOException("No image was returned"), launchedSource, type);
        }
    }

    /**
     * The file of the last camera launch if it still exists, else null.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String photoPath = preferences(context).getString(KEY_PHOTO_PATH, null);
        if (photoPath == null) {
            return null;
        }
        File photoFile = new File(photoPath);
        return photoFile.exists() ? photoFile : null;
    }

    // Creates the camera's output file, remembers it with type and source, and builds
    // ACTION_IMAGE_CAPTURE with a FileProvider uri the camera may write to.
    private static Intent createCameraIntent(Activity activity, int type, ImageSource source) {
        File photoFile = new File(folder(activity), System.currentTimeMillis() + ".jpg");
        try {
            if (!photoFile.createNewFile() && !photoFile.exists()) {
                throw new IllegalStateException("Could not create " + photoFile);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not create " + photoFile, e);
        }
        preferences(activity).edit()
                .putString(KEY_PHOTO_PATH, photoFile.getAbsolutePath())
                .putInt(KEY_TYPE, type)
                .putString(KEY_SOURCE, source.name())
                .commit();

        Uri outputUri = FileProvider.getUriForFile(activity, AUTHORITY, photoFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The grant travels with ClipData, which also covers API 19 and 20.
        cameraIntent.setClipData(ClipData.newRawUri("", outputUri));
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return cameraIntent;
    }

    private static File copyToCacheFile(Context context, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File copy = File.createTempFile("picked_", "." + (extension != null ? extension : "jpg"), folder(context));
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return copy;
    }

    private static File folder(Context context) {
        File folder = new File(context.getCacheDir(), FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
