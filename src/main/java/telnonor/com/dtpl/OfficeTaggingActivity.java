/*
 * Lets a user fill in an office premises form, take up to four photos stamped with the current
 * location, and keep the result on the device until an upload. Each saved form links to its photo
 * rows through obsId, which holds the form row's ID. onUpload reads every pending row into
 * mUploadQueue and mUploadPhotos. uploadNext and the response listener of
 * volleyPostOfficeTaggingAPI then call each other until the queue is empty. Block choices come
 * from the bindBlock service when the screen opens. The pending-count label is refreshed after
 * each save and after each accepted upload.
 */
package telnonor.com.dtpl;

import adapter.BlockSpinnerAdapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import location.LocationClass;
import models.BlockSpinnerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import utils.AppConstants;
import utils.CommonMethod;
import utils.DatabaseMIS;
import utils.Utility;

/**
 * Records one office premises offline: typed details, block, type and up to 4 geo-tagged photos
 * are saved in OfficeDetails and ImageMasterOffice with isuploaded "0". onUpload posts each pending
 * record with its photos to /submitOfflineOfficeTagging and marks it "1" on success.
 */
public class OfficeTaggingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The OfficeDetails columns a person types, in the order of TYPED_IDS.
     */
    private static final String[] TYPED_COLUMNS = {"permisesName", "address", "wardPanchyat", "city",
            "inchargeNameFirst", "inchargeMobileFirst", "inchargeNameSecond", "inchargeMobSecond",
            "noBuilding", "noHalls", "noToilet", "noRooms", "openLand", "pondWaterArea", "finalRemarks"};
    /**
     * TYPED_IDS and TYPED_COLUMNS are paired by index, so both must keep the same length and
     * order: saveOffice writes view i into column i, and onClick relies on index 0 being
     * permisesName.
     */
    private static final int[] TYPED_IDS = {R.id.permisesNameEdittext, R.id.addressEdittext,
            R.id.wardPanchyatEdittext, R.id.cityEdittext, R.id.inchargeNameFirstEdittext,
            R.id.inchargeMobileFirstEdittext, R.id.inchargeNameSecondEdittext, R.id.inchargeMobSecondEdittext,
            R.id.noBuildingEdittext, R.id.noHallsEdittext, R.id.noToiletEdittext, R.id.noRoomsEdittext,
            R.id.openLandEdittext, R.id.pondWaterAreaEdittext, R.id.finalRemarksEdittext};
    /**
     * Every OfficeDetails column sent inside "objOffice" (all but ID and isuploaded).
     */
    private static final String[] OFFICE_COLUMNS = {"permisesId", "permisesName", "districtId", "blockId",
            "address", "wardPanchyat", "city", "typeId", "typeName", "inchargeNameFirst", "inchargeMobileFirst",
            "inchargeNameSecond", "inchargeMobSecond", "noBuilding", "noHalls", "noToilet", "noRooms",
            "openLand", "pondWaterArea", "finalRemarks", "captruedDt", "ip", "ImageDatetime"};

    /**
     * setLayoutRef fills this array with one EditText for each TYPED_IDS entry, in the same order.
     */
    private EditText[] mTypedEdittexts = new EditText[TYPED_IDS.length];
    private Spinner mBlockSpinnerValue;
    private Spinner mOfficeTypeSpinner;
    private GridView mImagegrid;
    private TextView mPendingCountText;
    private Button mBtnSubmit;

    /**
     * mDistId comes from shared preferences in onCreate, and mBlockId stays null until the block
     * spinner listener sets a real block.
     */
    private String mDistId;
    private String mBlockId;
    private String mIpAddress;
    /**
     * Set in onCamera and read later in onActivityResult, because the camera result arrives only
     * after the camera screen closes.
     */
    private String mLatitude;
    private String mLongitude;
    private ArrayList<BlockSpinnerModel> blockSpinnerModels = new ArrayList<>();
    /**
     * Photos of the form not yet saved, each holding ImageNames, ImagePath, Latitude, Longitude and
     * ImageDatetime as in ImageMasterOffice.
     */
    private ArrayList<ContentValues> mPhotos = new ArrayList<>();
    /**
     * Pending records still to send in this upload, and their photos grouped by obsId.
     */
    private ArrayList<ContentValues> mUploadQueue = new ArrayList<>();
    /**
     * Keyed by the obsId text, which is the same value as the ID of the OfficeDetails row;
     * uploadNext looks a record's photos up by that ID.
     */
    private HashMap<String, List<ContentValues>> mUploadPhotos = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_tagging);
        // The database is opened before updatePendingCount and saveOffice use DatabaseMIS's static
        // helpers.
        new DatabaseMIS(this).open().createTables();
        setLayoutRef();

        mDistId = Utility.getValueFromSharedPreferences(OfficeTaggingActivity.this, getString(R.string.disid));
        // The Wi-Fi IPv4 address, as dotted text, goes into the ip column of each saved record;
        // with no Wi-Fi address getIpAddress gives 0, shown as 0.0.0.0.
        mIpAddress = Formatter.formatIpAddress(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());

        // The block request runs asynchronously, so the block spinner has no adapter until the
        // response arrives.
        consumeBlockNameAPI();
        updatePendingCount();
    }

    private void setLayoutRef() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Looks up the views in TYPED_IDS order, which keeps index i matched to TYPED_COLUMNS[i].
        for (int i = 0; i < TYPED_IDS.length; i++) {
            mTypedEdittexts[i] = (EditText) findViewById(TYPED_IDS[i]);
        }
        mBlockSpinnerValue = (Spinner) findViewById(R.id.blockSpinnerValue);
        mOfficeTypeSpinner = (Spinner) findViewById(R.id.officeTypeSpinner);
        mImagegrid = (GridView) findViewById(R.id.phoneimagegridrid);
        mPendingCountText = (TextView) findViewById(R.id.pendingCountText);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
        // Only the submit button is registered with this listener here.
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // mTypedEdittexts[0] is permisesName.
                if (mTypedEdittexts[0].getText().toString().trim().length() == 0) {
                    // The checks run in order and only the first failure is shown: premises name,
                    // then block, then at least one photo.
                    CommonMethod.showAlert("Please enter premises name.", OfficeTaggingActivity.this);
                } else if (mBlockId == null) {
                    CommonMethod.showAlert("Please select block.", OfficeTaggingActivity.this);
                } else if (mPhotos.size() == 0) {
                    CommonMethod.showAlert("Please capture at least one image.", OfficeTaggingActivity.this);
                } else {
                    saveOffice();
                }
                break;
        }
    }

    /**
     * Loads the blocks of the stored district into the block spinner (placeholder row first).
     */
    private void consumeBlockNameAPI() {
        Utility.showProgressdialog(OfficeTaggingActivity.this);
        final HashMap<String, String> params = new HashMap<>();
        final Map<String, String> mHeaderMapValue = new HashMap<>();
        // The district id read in onCreate is sent as the DistrictId form field.
        params.put("DistrictId", mDistId);

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AppConstants.BASE_URL + AppConstants.bindBlock, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before parsing, so a JSON error can't leave it on screen.
                String s = CommonMethod.fixEncoding(response);
                Utility.dismissProgressdialogUtility(OfficeTaggingActivity.this);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // A new list replaces the old one; if parsing fails partway, the blocks read
                    // so far are still shown.
                    blockSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        BlockSpinnerModel blockSpinnerModel = new BlockSpinnerModel();
                        blockSpinnerModel.setBlockID(jObject.getString("BlockID"));
                        blockSpinnerModel.setBlockHin(jObject.getString("BlockHin"));
                        blockSpinnerModels.add(blockSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set even after a parse error, giving only the placeholder row or
                // the rows parsed before the error.
                mBlockSpinnerValue.setAdapter(new BlockSpinnerAdapter(OfficeTaggingActivity.this, blockSpinnerModels));
                mBlockSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id) {
                        // Position 0 is "--Select--"; position n is element n - 1.
                        mBlockId = arg2 > 0 ? blockSpinnerModels.get(arg2 - 1).getBlockID() : null;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed: the spinner gets no adapter,
                // mBlockId stays null and submit is refused.
                Utility.dismissProgressdialogUtility(OfficeTaggingActivity.this);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form fields in the POST body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // Each try times out after 60 s, with Volley's default retry count and backoff.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created for this single request.
        RequestQueue mRequestQueue = Volley.newRequestQueue(OfficeTaggingActivity.this);
        mRequestQueue.add(mStringRequest);
    }

    /*For Take Photo*/
    public void onCamera(View view) {
        // More than 3 stored photos means the limit of four is reached, so a fifth is refused.
        if (mPhotos.size() > 3) {
            AlertMessage("Click maximum 4 images only.!");
            return;
        }
        // LocationClass gives 0.0 when there is no fix; the camera then stays closed.
        Location location = new LocationClass().getLocation(OfficeTaggingActivity.this);
        if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0) {
            Toast.makeText(OfficeTaggingActivity.this, "Location Not found please try again. !", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept as text because the photo row stores its coordinates as strings.
        mLatitude = String.valueOf(location.getLatitude());
        mLongitude = String.valueOf(location.getLongitude());
        // The 0 is the type value EasyImage passes back to onImagePicked.
        EasyImage.openCamera(OfficeTaggingActivity.this, 0);
    }

    /**
     * Handle Camera result: the photo is copied to files/office/<UUID>.jpg with the location taken
     * in onCamera and the time now.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        EasyImage.handleActivityResult(requestCode, resultCode, imageReturnedIntent, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                try {
                    // The photo is copied into app-private storage, so saved and pending records
                    // don't depend on the camera's own file; mkdirs does nothing if the folder
                    // already exists.
                    File mFolder = new File(getFilesDir(), "office");
                    mFolder.mkdirs();
                    // A random UUID name keeps two photos from overwriting each other.
                    String name = UUID.randomUUID().toString() + ".jpg";
                    File f = new File(mFolder, name);
                    InputStream in = new FileInputStream(imageFile);
                    OutputStream out = new FileOutputStream(f);
                    byte[] buffer = new byte[8192];
                    int length;
                    // Copies 8 KB at a time until read reports no more bytes.
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                    // If the copy throws, these closes and the add below are skipped, so the photo
                    // is not added to mPhotos.
                    out.close();
                    in.close();

                    ContentValues photo = new ContentValues();
                    photo.put("ImageNames", name);
                    photo.put("ImagePath", f.getAbsolutePath());
                    photo.put("Latitude", mLatitude);
                    photo.put("Longitude", mLongitude);
                    // The time is taken when the result arrives, while the location is the one
                    // read in onCamera.
                    photo.put("ImageDatetime", getDateAndTime());
                    mPhotos.add(photo);
                    // The grid is rebuilt so the new thumbnail shows.
                    setGridView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the form in OfficeDetails and its photos in ImageMasterOffice (isuploaded "0"), then
     * clears the form.
     */
    private void saveOffice() {
        // One timestamp is used for both captruedDt and ImageDatetime, so the two columns match.
        String now = getDateAndTime();
        ContentValues cv = new ContentValues();
        // Every new record is saved with permisesId "0".
        cv.put("permisesId", "0");
        cv.put("districtId", mDistId);
        cv.put("blockId", mBlockId);
        // typeId is the spinner position, so the first entry gives "0"; typeName is String.valueOf
        // of the selected entry.
        cv.put("typeId", String.valueOf(mOfficeTypeSpinner.getSelectedItemPosition()));
        cv.put("typeName", String.valueOf(mOfficeTypeSpinner.getSelectedItem()));
        // Fills the 15 typed columns from the EditTexts in matching order, with surrounding spaces
        // trimmed.
        for (int i = 0; i < TYPED_COLUMNS.length; i++) {
            cv.put(TYPED_COLUMNS[i], mTypedEdittexts[i].getText().toString().trim());
        }
        cv.put("captruedDt", now);
        cv.put("ip", mIpAddress);
        cv.put("ImageDatetime", now);
        cv.put("isuploaded", "0");
        DatabaseMIS.insertRow("OfficeDetails", cv);

        // insertRow returns 1, not the row id.
        Cursor cursor = DatabaseMIS.query("select max(ID) as id from OfficeDetails");
        // The largest ID read just after the insert is taken as the new record's ID and stored as
        // obsId on each of its photos.
        String id = cursor.getString(cursor.getColumnIndex("id"));
        cursor.close();

        String userId = Utility.getValueFromSharedPreferences(OfficeTaggingActivity.this, getString(R.string.userId));
        for (ContentValues photo : mPhotos) {
            // Each photo row starts from the photo's own values (name, path, coordinates, time)
            // and adds userid, obsId and isuploaded.
            ContentValues row = new ContentValues(photo);
            row.put("userid", userId);
            row.put("obsId", id);
            row.put("isuploaded", "0");
            DatabaseMIS.insertRow("ImageMasterOffice", row);
        }

        // Resets the form after the save: text cleared, both spinners back to position 0, photo
        // list emptied.
        for (EditText editText : mTypedEdittexts) {
            editText.setText("");
        }
        // When this changes the selection, the listener sees position 0 and sets mBlockId back to
        // null, so the next submit needs a block again.
        mBlockSpinnerValue.setSelection(0);
        mOfficeTypeSpinner.setSelection(0);
        mPhotos.clear();
        setGridView();
        // The count shown now includes the record just saved.
        updatePendingCount();
    }

    /**
     * Sends every pending record, one at a time, each with its pending photos.
     */
    public void onUpload(View view) {
        // Without a connection nothing is read or sent.
        if (!Utility.isConnectedToInternet(OfficeTaggingActivity.this)) {
            Utility.openApiFailure(OfficeTaggingActivity.this, "Alert", getString(R.string.internetconnection), "Ok");
            return;
        }
        // The queue and photo map are rebuilt from the database on each call, dropping anything
        // left from an earlier upload.
        mUploadQueue = new ArrayList<>();
        mUploadPhotos = new HashMap<>();
        Cursor offices = DatabaseMIS.getAllRows("OfficeDetails", "isuploaded='0'");
        if (offices != null) {
            for (boolean more = offices.moveToFirst(); more; more = offices.moveToNext()) {
                ContentValues office = new ContentValues();
                // Every column is copied, so ID and isuploaded come along, but only OFFICE_COLUMNS
                // are sent.
                DatabaseUtils.cursorRowToContentValues(offices, office);
                mUploadQueue.add(office);
            }
            offices.close();
        }
        Cursor images = DatabaseMIS.getAllRows("ImageMasterOffice", "isuploaded='0'");
        if (images != null) {
            for (boolean more = images.moveToFirst(); more; more = images.moveToNext()) {
                ContentValues image = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(images, image);
                String obsId = image.getAsString("obsId");
                // Photos are grouped by obsId; a record with no pending photos is sent with an
                // empty StrFileText array.
                if (!mUploadPhotos.containsKey(obsId)) {
                    mUploadPhotos.put(obsId, new ArrayList<ContentValues>());
                }
                mUploadPhotos.get(obsId).add(image);
            }
            images.close();
        }
        // Starts the chain; each response calls uploadNext again until the queue is empty.
        uploadNext();
    }

    /**
     * Builds the payload of the next queued record and posts it. A record whose photo can't be
     * read is skipped.
     */
    private void uploadNext() {
        // An empty queue ends the chain; with no pending records no request is made.
        if (mUploadQueue.isEmpty()) {
            return;
        }
        // The record leaves the queue before its post, so each onUpload tries a record once,
        // whether the post succeeds or not.
        ContentValues office = mUploadQueue.remove(0);
        try {
            Utility.showProgressdialog(OfficeTaggingActivity.this);
            JSONObject objOffice = new JSONObject();
            JSONObject parmamsOffice = new JSONObject();
            parmamsOffice.put("objOffice", objOffice);
            for (String column : OFFICE_COLUMNS) {
                // Values go in as strings; a null column is passed to JSONObject.put as null,
                // which leaves that key out.
                objOffice.put(column, office.getAsString(column));
            }

            JSONArray fileTextArray = new JSONArray();
            // ID is the OfficeDetails row id, the same value the photos hold as obsId.
            List<ContentValues> photos = mUploadPhotos.get(office.getAsString("ID"));
            if (photos != null) {
                for (ContentValues photo : photos) {
                    // decodeFile gives null for a missing or unreadable file; compress then
                    // throws, and the catch moves on to the next record.
                    Bitmap bitmap = BitmapFactory.decodeFile(photo.getAsString("ImagePath"));
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                    // Example: if the first pass at quality 60 gives 500 KB, the loop recompresses
                    // at 90, then 80, 70 and so on, stopping at the first result of 400 KB or
                    // less.
                    int compressQuality = 90;
                    // Recompress with lower quality until the image is at most 400 KB
                    while (byteArrayOutputStream.toByteArray().length / 1024 > 400) {
                        byteArrayOutputStream.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, byteArrayOutputStream);
                        compressQuality -= 10;
                    }
                    // The pixels are freed once the compressed bytes are in the stream.
                    bitmap.recycle();

                    JSONObject imageObj = new JSONObject();
                    // Base64.DEFAULT output contains line breaks; the photo's stored coordinates
                    // go with it as Lat and Long.
                    imageObj.put("FileContent", Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                    imageObj.put("Extension", ".jpg");
                    imageObj.put("Lat", photo.getAsString("Latitude"));
                    imageObj.put("Long", photo.getAsString("Longitude"));
                    fileTextArray.put(imageObj);
                }
            }
            // StrFileText sits inside objOffice, next to the office columns.
            objOffice.put("StrFileText", fileTextArray);

            // The record's ID is passed on so the success handler can mark the record and its
            // photos.
            volleyPostOfficeTaggingAPI(OfficeTaggingActivity.this, AppConstants.BASE_URL + AppConstants.submitOfflineOfficeTagging, parmamsOffice, office.getAsString("ID"));
        } catch (Exception e) {
            // After a build failure the dialog is closed and the next record is tried at once.
            Utility.dismissProgressdialogUtility(OfficeTaggingActivity.this);
            e.printStackTrace();
            uploadNext();
        }
    }

    /**
     * On "Inserted Successfully." the record and its photos get isuploaded "1"; any other result is
     * shown. A failed request stops the upload.
     */
    public void volleyPostOfficeTaggingAPI(final Context context, String str_URL, final JSONObject str_parames, final String officeId) {

        final Map<String, String> mHeaderMapValue = new HashMap<>();

        // JsonObjectRequest sends str_parames as the JSON body of the POST.
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, str_URL, str_parames, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Utility.dismissProgressdialogUtility(context);
                try {
                    String result = response.getString("result");
                    // Only this exact text, ignoring case, counts as success.
                    if (result.equalsIgnoreCase("Inserted Successfully.")) {
                        ContentValues uploaded = new ContentValues();
                        uploaded.put("isuploaded", "1");
                        // ROWID is set before each updateRow call, ID for OfficeDetails and obsId
                        // for ImageMasterOffice, with officeId as the value both share.
                        DatabaseMIS.ROWID = "ID";
                        DatabaseMIS.updateRow("OfficeDetails", officeId, uploaded);
                        DatabaseMIS.ROWID = "obsId";
                        DatabaseMIS.updateRow("ImageMasterOffice", officeId, uploaded);
                        updatePendingCount();
                    } else {
                        // A rejected record keeps isuploaded "0" and is sent again by the next
                        // onUpload.
                        AlertMessage(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The next record is sent after a success, a rejection or a missing result field
                // alike.
                uploadNext();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // uploadNext is not called here, so records still in mUploadQueue wait for the
                // next onUpload.
                Utility.dismissProgressdialogUtility(context);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created for each record's request.
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mJsonObjectRequest);
    }

    /**
     * Shows the number of saved records not yet uploaded.
     */
    private void updatePendingCount() {
        // Counts pending OfficeDetails rows, that is records, not photos.
        Cursor cursor = DatabaseMIS.getAllRows("OfficeDetails", "isuploaded='0'");
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        // The label text is a Hindi prefix followed by the count.
        mPendingCountText.setText("अपलोड हेतु शेष: " + count);
    }

    private String getDateAndTime() {
        // Locale.ENGLISH keeps the digits Western whatever the device locale, in the
        // day-month-year 24-hour pattern stored in the rows.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    protected void AlertMessage(String message) {
        // setCancelable(false) means only OK closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * A new adapter is set after each change so the grid reflects mPhotos.
     */
    private void setGridView() {
        mImagegrid.setAdapter(new ImageAdapter());
    }

    /**
     * Grid of the form's photos, as ObservationNewActivity.ImageAdapter; a tap shows one full size.
     */
    public class ImageAdapter extends BaseAdapter {
        /**
         * The inflater comes from the activity, so rows use the activity's theme.
         */
        private LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        public int getCount() {
            // mPhotos is read on every call, so the count always matches the list as it is now.
            return mPhotos.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // With a null parent, the layout parameters of the row's root are not applied.
                convertView = mInflater.inflate(R.layout.gelleryitem, null);
            }
            ImageView imageview = (ImageView) convertView.findViewById(R.id.thumbImage);
            // The path is final so the click listener can pass it to ShowImageActivity.
            final String imagePath = mPhotos.get(position).getAsString("ImagePath");
            // The full file is decoded for each thumbnail, on every getView call.
            imageview.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ShowImageActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the dashboard is started and this activity is finished.
        Intent intent = new Intent(OfficeTaggingActivity.this, DashBoardActivity.class);
        startActivity(intent);
        finish();
    }
}
