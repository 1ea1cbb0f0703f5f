/*
 * Drives a single data-entry screen. It loads lookup lists from the server, collects four
 * geotagged camera photos and one gallery image, and posts everything as one JSON record to
 * /insObservation. Requests chain through reply handlers: the division reply starts the district
 * load, a block choice loads panchayats and selectable records, a panchayat loads villages, a
 * scheme loads sub-schemes, and a chosen record fetches details that refill the fields and
 * reselect scheme, category and year. Selected IDs, encoded images and coordinates live in fields
 * that the submit builder reads. isgetValue chooses between a picked record and manual entry.
 */
package telnonor.com.dtpl;

import adapter.BenificerySpinnerAdapter;
import adapter.BlockSpinnerAdapter;
import adapter.CastSpinnerAdapter;
import adapter.DistrictSpinnerAdapter;
import adapter.DivisionSpinnerAdapter;
import adapter.FinYrSpinnerListAdapter;
import adapter.PanchayatSpinnerAdapter;
import adapter.SchemeComponentNameSpinnerAdapter;
import adapter.SchemeNameOldSpinnerAdapter;
import adapter.VillageSpinnerAdapter;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import models.BenificerySpinnerModel;
import models.BlockSpinnerModel;
import models.CastSpinnerModel;
import models.DistrictSpinnerModel;
import models.DivisionSpinnerModel;
import models.FinYrSpinnerModel;
import models.GetDetailDataModel;
import models.PanchayatSpinnerModel;
import models.SchemeComponentNameSpinnerModel;
import models.SchemeNameOldSpinnerModel;
import models.VillageSpinnerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

/**
 * The activity is its own click listener; onClick dispatches on the tapped view's id to the date
 * pickers, the gallery and camera intents, and submit.
 */
public class ObservationActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = "Debug_MainActivity";

    /**
     * Request codes for the four camera intents; onActivityResult maps each code to its preview
     * ImageView and Base64 field. REQUEST_LOCATION also has the value 1, but permission codes come
     * back through onRequestPermissionsResult, not onActivityResult, so the two never meet.
     */
    private static final int PICK_CAMERA_IMAGE1 = 1, PICK_CAMERA_IMAGE2 = 2, PICK_CAMERA_IMAGE3 = 3, PICK_CAMERA_IMAGE4 = 4;
    /**
     * mImage1 to mImage4 preview the camera photos, mImagecamera1 to mImagecamera4 launch the
     * captures, and mAdharnophotoImage previews the gallery pick.
     */
    private ImageView mImage1, mImage2, mImage3, mImage4, mImagecamera1, mImagecamera2, mImagecamera3, mImagecamera4, mAdharnophotoImage, mLastinstallDateImage, mCompletionDateImage;
    /**
     * mLabharthiLinear is the manual-entry panel and mLabharthiSpinnerLinear the record picker;
     * the check box listener shows one and hides the other.
     */
    private LinearLayout mLabharthiLinear, mLabharthiSpinnerLinear, mpanchayatparentLinear, mPanchayatparenspinertLinear;
    private TextView mLastinstallText, mCompletetionText, mAnudanrashiText;
    private CheckBox mCheckBox_labharthi;
    /**
     * mDistId comes from shared preferences, mDivisionId from the division reply, and the
     * *SpinnerType and *Valuetype fields from spinner listeners; each stays null until its source
     * runs. Later requests and the submit body read them. A null value put into a JSONObject
     * removes the key, so an ID that was never selected is left out of the posted record.
     */
    private String mDistId, mDivisionId, mDate, date_after_fromdate, date_after_todate, dateString, mWaterNameValue, mWaterAddressValue, mWaterownervalue, mAccountvalue, mKhesraValue, mRakwavalue, mWaterareaValue, mIpAddress, mUserName, mCreatedBy, mDistrictidSpinnerType, mBlockidSpinnerType, mPanchayatidSpinnerType, mVillageSpinnerValuetype, mLabharthiSpinnervalueString, mCategorySpinnerValuetype, mSchemeComponentSpinnerValuetype, mSchemeOldidSpinnerType, mYearValueSpinnertype;
    private Bitmap bitmap;
    private Dialog uploadDialog;
    private Dialog customDialog;
    /**
     * RequestPermissionCode tags the camera permission request; PICK_IMAGE_FROM_GALLERY tags the
     * image picker and is kept apart from camera codes 1 to 4 so onActivityResult can tell the
     * results apart.
     */
    public static final int RequestPermissionCode = 6, PICK_IMAGE_FROM_GALLERY = 7;
    /**
     * Base64 JPEG strings filled by onActivityResult: the first four hold camera photos in slot
     * order, and encodeImageuploadsitephotogallery holds the picked image. Submit proceeds only
     * when those five are non-null. Nothing here clears them after an insert, so a second submit
     * sends the same images again.
     */
    private String encodeImageuploadsitephoto, encodeImageuploadsite2photo, encodeImageuploadsite3photo, encodeImageuploadsite4photo, encodeImageuploadsitephotogallery, encodeImageuploadsiteGalleryphoto;
    /**
     * fromDatePicker writes the lease date text and toDatePicker the last-installment text; both
     * are built at the end of setLayoutRef and opened from onClick.
     */
    private DatePickerDialog fromDatePicker, toDatePicker;
    private String toDate;
    private Calendar fromDateCalendar;
    private Calendar calendar;
    private Calendar toDateCalendar;
    private DatePickerDialog.OnDateSetListener fromDatePickerListener;
    private DatePickerDialog.OnDateSetListener toDatePickerListener;
    /**
     * Request code for the fine-location permission asked in setLayoutRef and getLocation.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Assigned in each camera branch of onActivityResult just before getLocation can run;
     * getLocation reads it without a null check, so it depends on that order.
     */
    LocationManager locationManager;
    /**
     * Coordinates as decimal strings, null until getLocation reads a fix. Each new fix overwrites
     * them, and all four photo entries in the submit body carry the same pair.
     */
    String lattitude, longitude;
    private EditText mWaternameEdittext, mWaterownernameEdittext, mAccountnoEdittext, mKhesranoEdittext, mRakwaEdittext, mWaterarea, mRemarksEdittext, mLabharthiEdittext, mFathernameEdittext, mAddressEdittext, mMobilenoEdittext, mLandaccountnoEdittext, mAnudanEditext, mProductionTonEdittext, mNijiEdittext, mTotallagatEdittext, mAdharnoEdittext, mIfsccodeEdittext, mFishbreedEdittext;
    private Button mBtnSubmit, mAdharnophptoClickImage;
    private Spinner mYearsSpinnerValue, mDivisionSpinnerValue, mDistrictSpinnerValue, mBlockSpinnerValue, mPanchayatSpinnerValue, mVillageSpinnerValue, mCategorySpinnerValue, mSchemeNameSpinnerValue, mSchemeComponentSpinnerValue, mLabharthiSpinnervalue;
    private PanchayatSpinnerModel panchayatSpinnerModel;
    private PanchayatSpinnerAdapter mPanchayatSpinnerAdapter;
    /**
     * Each model list mirrors the rows of its spinner and is replaced by a fresh list on every
     * reply. The selection listeners index into whatever list the field holds at selection time.
     */
    private ArrayList<PanchayatSpinnerModel> panchayatSpinnerModels = new ArrayList<>();
    private BenificerySpinnerAdapter mBenificerySpinnerAdapter;
    private BenificerySpinnerModel benificerySpinnerModel;
    private ArrayList<BenificerySpinnerModel> benificerySpinnerModels = new ArrayList<>();
    private String benificerylist;
    private GetDetailDataModel getDetailDataModel;
    private ArrayList<GetDetailDataModel> getDetailDataModels = new ArrayList<>();
    private DivisionSpinnerAdapter mDivisionSpinnerAdapter;
    private DivisionSpinnerModel divisionSpinnerModel;
    private ArrayList<DivisionSpinnerModel> divisionSpinnerModels = new ArrayList<>();
    private SchemeComponentNameSpinnerAdapter mSchemeComponentNameSpinnerAdapter;
    private SchemeComponentNameSpinnerModel schemeComponentNameSpinnerModel;
    private ArrayList<SchemeComponentNameSpinnerModel> schemeComponentNameSpinnerModels = new ArrayList<>();
    private VillageSpinnerModel villageSpinnerModel;
    private ArrayList<VillageSpinnerModel> villageSpinnerModels = new ArrayList<>();
    private VillageSpinnerAdapter mVillageSpinnerAdapter;
    private DistrictSpinnerAdapter mDistrictSpinnerAdapter;
    private DistrictSpinnerModel districtSpinnerModel;
    private ArrayList<DistrictSpinnerModel> districtSpinnerModels = new ArrayList<>();
    private ArrayList<CastSpinnerModel> castSpinnerModels = new ArrayList<>();
    private CastSpinnerAdapter mCastSpinnerAdapter;
    private CastSpinnerModel castSpinnerModel;
    private SchemeNameOldSpinnerAdapter mSchemeNameOldSpinnerAdapter;
    private SchemeNameOldSpinnerModel schemeNameOldSpinnerModel;
    private ArrayList<SchemeNameOldSpinnerModel> schemeNameOldSpinnerModels = new ArrayList<>();
    private ArrayList<BlockSpinnerModel> blockSpinnerModels = new ArrayList<>();
    private BlockSpinnerAdapter mBlockSpinnerAdapter;
    private BlockSpinnerModel blockSpinnerModel;
    private FinYrSpinnerListAdapter finYrSpinnerListAdapter;
    private FinYrSpinnerModel finYrSpinnerModel;
    private ArrayList<FinYrSpinnerModel> finYrSpinnerModels = new ArrayList<>();
    /**
     * SchemeID, mCastID and mFinYrID hold the IDs from the detail reply and are matched against
     * the loaded lists to preselect spinners. Their empty defaults keep equalsIgnoreCase from
     * failing before any detail arrives. mLabharthiSpinnervalueId is the chosen record's ObservID.
     */
    private String SchemeID = "", mLabharthiSpinnervalueId, mCastID = "", mFinYrID = "";
    double num1, num2, sum;


    /**
     * Inflates the form and hands all wiring and the first network calls to setLayoutRef.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.observation_geotag);

        setLayoutRef();

    }

    /**
     * Binds views, installs listeners, reads the stored district ID, starts the five initial
     * lookups, asks for location permission and builds both date pickers. The district ID must be
     * read before the lookups because the division and block requests send it.
     */
    private void setLayoutRef() {
        mImage1 = (ImageView) findViewById(R.id.image1);
        mImage2 = (ImageView) findViewById(R.id.image2);
        mImage3 = (ImageView) findViewById(R.id.image3);
        mImage4 = (ImageView) findViewById(R.id.image4);
        mImage1.setOnClickListener(this);
        mLabharthiLinear = (LinearLayout) findViewById(R.id.labharthiLinear);
        mTotallagatEdittext = (EditText) findViewById(R.id.totallagatEdittext);
        mNijiEdittext = (EditText) findViewById(R.id.nijiEdittext);
        mAnudanrashiText = (EditText) findViewById(R.id.anudanrashiText);
        mAnudanEditext = (EditText) findViewById(R.id.anudanEditext);
        mFishbreedEdittext = (EditText) findViewById(R.id.fishbreedEdittext);
        mRemarksEdittext = (EditText) findViewById(R.id.remarksEdittext);
        mLabharthiEdittext = (EditText) findViewById(R.id.labharthiEdittext);
        mCheckBox_labharthi = (CheckBox) findViewById(R.id.checkBox_labharthi);
        mLabharthiSpinnerLinear = (LinearLayout) findViewById(R.id.labharthiSpinnerLinear);
        mAddressEdittext = (EditText) findViewById(R.id.addressEdittext);
        mMobilenoEdittext = (EditText) findViewById(R.id.mobilenoEdittext);
        mLabharthiSpinnervalue = (Spinner) findViewById(R.id.labharthiSpinnervalue);
        mFathernameEdittext = (EditText) findViewById(R.id.fathernameEdittext);
        mLastinstallDateImage = (ImageView) findViewById(R.id.lastinstallDateImage);
        mCompletionDateImage = (ImageView) findViewById(R.id.completionDateImage);
        mCompletionDateImage.setOnClickListener(this);
        mLastinstallDateImage.setOnClickListener(this);
        mImagecamera1 = (ImageView) findViewById(R.id.imagecamera1);
        mImagecamera2 = (ImageView) findViewById(R.id.imagecamera2);
        mImagecamera3 = (ImageView) findViewById(R.id.imagecamera3);
        mImagecamera4 = (ImageView) findViewById(R.id.imagecamera4);
        mAdharnophotoImage = (ImageView) findViewById(R.id.adharnophotoImage);
        mAdharnophptoClickImage = (Button) findViewById(R.id.adharnophptoClickImage);
        mAdharnophptoClickImage.setOnClickListener(this);
        mImagecamera1.setOnClickListener(this);
        mImagecamera2.setOnClickListener(this);
        mImagecamera3.setOnClickListener(this);
        mImagecamera4.setOnClickListener(this);
        mLastinstallText = (TextView) findViewById(R.id.lastinstallText);
        mCompletetionText = (TextView) findViewById(R.id.completetionText);
        mProductionTonEdittext = (EditText) findViewById(R.id.productionTonEdittext);
        mYearsSpinnerValue = (Spinner) findViewById(R.id.yearsSpinnerValue);
        mDivisionSpinnerValue = (Spinner) findViewById(R.id.divisionSpinnerValue);
        mDistrictSpinnerValue = (Spinner) findViewById(R.id.districtSpinnerValue);
        mBlockSpinnerValue = (Spinner) findViewById(R.id.blockSpinnerValue);
        mPanchayatSpinnerValue = (Spinner) findViewById(R.id.panchayatSpinnerValue);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
        mWaternameEdittext = (EditText) findViewById(R.id.waternameEdittext);
        mWaterownernameEdittext = (EditText) findViewById(R.id.waterownernameEdittext);
        mAccountnoEdittext = (EditText) findViewById(R.id.accountnoEdittext);
        mKhesranoEdittext = (EditText) findViewById(R.id.khesranoEdittext);
        mRakwaEdittext = (EditText) findViewById(R.id.rakwaEdittext);
        mAdharnoEdittext = (EditText) findViewById(R.id.adharnoEdittext);
        mIfsccodeEdittext = (EditText) findViewById(R.id.ifsccodeEdittext);
        mWaterarea = (EditText) findViewById(R.id.waterarea);
        mBtnSubmit.setOnClickListener(this);
        mLandaccountnoEdittext = (EditText) findViewById(R.id.landaccountnoEdittext);
        mVillageSpinnerValue = (Spinner) findViewById(R.id.villageSpinnerValue);
        mCategorySpinnerValue = (Spinner) findViewById(R.id.categorySpinnerValue);
        mSchemeNameSpinnerValue = (Spinner) findViewById(R.id.schemeNameSpinnerValue);
        mSchemeComponentSpinnerValue = (Spinner) findViewById(R.id.schemeComponentSpinnerValue);
        mpanchayatparentLinear = (LinearLayout) findViewById(R.id.panchayatparentLinear);
        mPanchayatparenspinertLinear = (LinearLayout) findViewById(R.id.panchayatparenspinertLinear);
        // Formats the Wi-Fi interface address as a dotted IPv4 string for CreatedIP. When the
        // device is not on Wi-Fi the reported address is 0, which formats as 0.0.0.0.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        mIpAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        // Unchecked means manual entry: isgetValue becomes true, the typed-record panel shows, and
        // the filled fields are blanked so values from a previously loaded record are not posted
        // as typed ones. Checked switches back to choosing an existing record from the spinner.
        mCheckBox_labharthi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    isgetValue = true;
                    mLabharthiLinear.setVisibility(View.VISIBLE);
                    mLabharthiSpinnerLinear.setVisibility(View.GONE);
                    mRakwaEdittext.setText("");
                    mMobilenoEdittext.setText("");
                    mFathernameEdittext.setText("");
                    mLabharthiEdittext.setText("");
                    mAddressEdittext.setText("");
                    mAccountnoEdittext.setText("");
                    mWaterarea.setText("");
                    mKhesranoEdittext.setText("");
                    mLandaccountnoEdittext.setText("");
                    mAnudanrashiText.setText("");
                    mNijiEdittext.setText("");
                    mTotallagatEdittext.setText("");
                    mAnudanEditext.setText("");
                    // The checked branch below enables these two spinners again.
                    mVillageSpinnerValue.setEnabled(false);
                    mPanchayatSpinnerValue.setEnabled(false);

                } else {
                    // With isgetValue false, submit takes the ObservID and the name from the
                    // record spinner selection.
                    isgetValue = false;
                    mLabharthiLinear.setVisibility(View.GONE);
                    mLabharthiSpinnerLinear.setVisibility(View.VISIBLE);
                    mVillageSpinnerValue.setEnabled(true);
                    mPanchayatSpinnerValue.setEnabled(true);

                }
            }
        });
        // The division and district lists come from the stored district ID, so the user cannot
        // change them on this screen.
        mDistrictSpinnerValue.setEnabled(false);
        mDivisionSpinnerValue.setEnabled(false);


        // Read once. Every request from this screen that sends a district ID uses this stored
        // value, except the panchayat request, which uses the district spinner's selection.
        mDistId = Utility.getValueFromSharedPreferences(ObservationActivity.this, getString(R.string.disid));



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // These five requests are queued together and may complete in any order. Only the division
        // reply starts another request directly. The detail reply later relies on the scheme,
        // category and year lists already being loaded so it can preselect them.
        consumeDivisionNameAPI();
        consumeBlockNameAPI();
        consumeCastAPI();
        consumeSchemeOldAPI();
        consumeFinYrAPI();
        // Both formatted date fields are seeded from today's date string; the picker listeners
        // overwrite them when a date is chosen.
        calendar = Calendar.getInstance();
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        dateString = sdf.format(date);
        date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", dateString);
        date_after_todate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", dateString);
        // Asked up front so that the later getLocation call normally finds the permission already
        // granted.
        ActivityCompat.requestPermissions(this, new String[]
                {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);


        fromDateCalendar = Calendar.getInstance();
        // Builds d-M-yyyy text with the month plus one, because Calendar months start at 0, then
        // reformats it. dayOfMonth 5 with monthOfYear 2 gives "5-3-<year>", shown as
        // "05-Mar-<year>" in an English locale and later posted as LeaseDate.
        fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fromDateCalendar.set(Calendar.YEAR, year);
                fromDateCalendar.set(Calendar.MONTH, monthOfYear);
                fromDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mDate = fromDateCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (fromDateCalendar.get(Calendar.MONTH) + 1) + "-" + fromDateCalendar.get(Calendar.YEAR);
                date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", mDate);
                mCompletetionText.setText(date_after_fromdate);
                // Stops the last-installment picker from offering days before the chosen lease
                // date. toDatePicker is created at the end of setLayoutRef, before any picker can
                // be shown, so it is non-null when this runs.
                toDatePicker.getDatePicker().setMinDate(fromDateCalendar.getTimeInMillis());


            }
        };
        // Same conversion as the lease listener, for the last-installment date shown in
        // mLastinstallText and posted as LastInstallmentDate.
        toDateCalendar = Calendar.getInstance();
        toDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                toDateCalendar.set(Calendar.YEAR, year);
                toDateCalendar.set(Calendar.MONTH, monthOfYear);
                toDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                toDate = toDateCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (toDateCalendar.get(Calendar.MONTH) + 1) + "-" + toDateCalendar.get(Calendar.YEAR);
                date_after_todate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", toDate);
                mLastinstallText.setText(date_after_todate);

            }
        };
        // Both pickers open on today's date because their calendars were just taken from
        // Calendar.getInstance().
        toDatePicker = new DatePickerDialog(this, toDatePickerListener, toDateCalendar
                .get(Calendar.YEAR), toDateCalendar.get(Calendar.MONTH),
                toDateCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePicker = new DatePickerDialog(this, fromDatePickerListener, fromDateCalendar
                .get(Calendar.YEAR), fromDateCalendar.get(Calendar.MONTH),
                fromDateCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * The year list needs no parameters; its reply fills the year spinner through volleyfinyrList.
     */
    private void consumeFinYrAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            volleyfinyrList(ObservationActivity.this, AppConstants.BASE_URL + "/bindFinYear", new HashMap(), new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the camera permission unless the platform says a rationale should be shown; in that
     * case nothing is requested. onActivityResult calls this after every returned result.
     */
    private void EnableRuntimePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(ObservationActivity.this, Manifest.permission.CAMERA)) {
        } else {
            ActivityCompat.requestPermissions(ObservationActivity.this, new String[]{Manifest.permission.CAMERA}, RequestPermissionCode);
        }
    }

    /**
     * Only the camera request code is examined, and only its first grant result is read into a
     * local; no branch depends on it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String PermissionsList[], int[] GrantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (GrantResults.length > 0) {
                    int CameraPermissionResult = GrantResults[0];
                }
                break;
        }
    }

    /**
     * Opens a date picker, the gallery or a camera, or starts submission, depending on the tapped
     * view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastinstallDateImage:
                toDatePicker.show();
                break;

            case R.id.completionDateImage:
                fromDatePicker.show();
                break;

            case R.id.adharnophptoClickImage:
                Intent imgintent = new Intent();
                imgintent.setType("image/*");
                imgintent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(imgintent, PICK_IMAGE_FROM_GALLERY);
                break;

            case R.id.imagecamera1:
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail Bitmap in the
                // "data" extra, which onActivityResult reads.
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent1, PICK_CAMERA_IMAGE1);
                break;

            case R.id.imagecamera2:
                // Cameras 2 to 4 show a toast when no app can handle the capture intent, instead
                // of letting ActivityNotFoundException escape.
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PICK_CAMERA_IMAGE2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ObservationActivity.this, "Whoops – your device doesn’t support capturing images!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imagecamera3:
                try {
                    Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent3, PICK_CAMERA_IMAGE3);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ObservationActivity.this, "Whoops – your device doesn’t support capturing images!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imagecamera4:
                try {
                    Intent intent4 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent4, PICK_CAMERA_IMAGE4);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ObservationActivity.this, "Whoops – your device doesn’t support capturing images!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnSubmit:
                // Submission requires all four camera images and the gallery image to be encoded;
                // text fields and spinner selections are not checked here.
                if (encodeImageuploadsitephoto != null && encodeImageuploadsite2photo != null && encodeImageuploadsite3photo != null && encodeImageuploadsite4photo != null && encodeImageuploadsitephotogallery != null) {
                    consumeInsertObservationAPI();
                } else {
                    showDialogImageValidate(ObservationActivity.this);
                }
                break;
        }
    }

    /**
     * Wraps the form in {"objJalkar": {...}} and posts it. requestBody holds a reference to
     * jsonObject, so fields put after that line still reach the request. Any exception while
     * building is swallowed, so nothing is sent and this method shows no message.
     */
    private void consumeInsertObservationAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/insObservation";
            Map<String, String> mParams = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            JSONObject requestBody = new JSONObject();
            requestBody.put("objJalkar", jsonObject);
            // Existing-record mode (isgetValue false) posts the chosen ObservID; manual mode posts
            // "0" instead.
            if (!isgetValue) {
                jsonObject.put("ObservID", mLabharthiSpinnervalueId);
            } else {
                jsonObject.put("ObservID", "0");
            }
            jsonObject.put("divID", mDivisionId);
            jsonObject.put("DistID", mDistId);
            jsonObject.put("BlockID", mBlockidSpinnerType);
            jsonObject.put("PanchyatID", mPanchayatidSpinnerType);
            jsonObject.put("VillageID", mVillageSpinnerValuetype);
            if (!isgetValue) {
                // The name comes from the spinner row in existing-record mode and from the text
                // field in manual mode.
                jsonObject.put("BeneficiaryName", mLabharthiSpinnervalueString);
            } else {
                jsonObject.put("BeneficiaryName", mLabharthiEdittext.getText().toString());
            }
            jsonObject.put("FHName", mFathernameEdittext.getText().toString());
            // AadhaarPic is the Base64 JPEG from the gallery pick, which is why the extension is
            // fixed to .jpg.
            jsonObject.put("AadhaarPic", encodeImageuploadsitephotogallery);
            jsonObject.put("AadhaarExt", ".jpg");
            jsonObject.put("CategoryID", mCategorySpinnerValuetype);
            jsonObject.put("AadhaarNo", mAdharnoEdittext.getText().toString());
            jsonObject.put("AccountNo", mAccountnoEdittext.getText().toString());
            jsonObject.put("IFSCCode", mIfsccodeEdittext.getText().toString());
            // Scheme, sub-scheme and year IDs are whatever the listeners last stored; an ID that
            // was never selected is null and drops out of the JSON.
            jsonObject.put("SchemeID", mSchemeOldidSpinnerType);
            jsonObject.put("SubSchemeID", mSchemeComponentSpinnerValuetype);
            jsonObject.put("AcceptanceYear", mYearValueSpinnertype);
            // Dates are sent as displayed: either picker output in dd-MMM-yyyy or the text copied
            // from a loaded record.
            jsonObject.put("LeaseDate", mCompletetionText.getText().toString());
            jsonObject.put("LastInstallmentDate", mLastinstallText.getText().toString());
            jsonObject.put("KhataNo", mLandaccountnoEdittext.getText().toString());
            jsonObject.put("KhesraNo", mKhesranoEdittext.getText().toString());
            jsonObject.put("Rakwa", mRakwaEdittext.getText().toString());
            jsonObject.put("WaterArea", mWaterarea.getText().toString());
            jsonObject.put("TotalCost", mTotallagatEdittext.getText().toString());
            jsonObject.put("Niji", mNijiEdittext.getText().toString());
            jsonObject.put("Subsidy", mAnudanEditext.getText().toString());
            jsonObject.put("FishBreed", mFishbreedEdittext.getText().toString());
            jsonObject.put("Production_InTon", mProductionTonEdittext.getText().toString());
            jsonObject.put("Remarks", mRemarksEdittext.getText().toString());
            jsonObject.put("MobileNo", mMobilenoEdittext.getText().toString());
            jsonObject.put("Address", mAddressEdittext.getText().toString());
            // FeedBack and CreatedBy are fixed strings, not read from the form.
            jsonObject.put("FeedBack", "fff");
            jsonObject.put("CreatedBy", "admin");
            jsonObject.put("CreatedIP", mIpAddress);
            // Builds four photo entries in camera-slot order. Each index matches exactly one
            // branch, and all entries share the latest coordinates. A null coordinate leaves its
            // key out of the entry.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i <= 3; i++) {
                JSONObject jsonObject1 = new JSONObject();
                if (i == 0) {
                    jsonObject1.put("FileContent", encodeImageuploadsitephoto);
                    jsonObject1.put("Extension", ".jpg");
                    jsonObject1.put("Lat", lattitude);
                    jsonObject1.put("Long", longitude);

                }
                if (i == 1) {
                    jsonObject1.put("FileContent", encodeImageuploadsite2photo);
                    jsonObject1.put("Extension", ".jpg");
                    jsonObject1.put("Lat", lattitude);
                    jsonObject1.put("Long", longitude);
                } else if (i == 2) {
                    jsonObject1.put("FileContent", encodeImageuploadsite3photo);
                    jsonObject1.put("Extension", ".jpg");
                    jsonObject1.put("Lat", lattitude);
                    jsonObject1.put("Long", longitude);
                } else if (i == 3) {
                    jsonObject1.put("FileContent", encodeImageuploadsite4photo);
                    jsonObject1.put("Extension", ".jpg");
                    jsonObject1.put("Lat", lattitude);
                    jsonObject1.put("Long", longitude);
                }
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("StrFileText", jsonArray);
            // mParams is empty; the JSON body carries all the data.
            volleyPostInsertObservationAPI(ObservationActivity.this, mUrl, requestBody, mParams, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Reads cached fixes only, preferring network, then GPS, then passive. Nothing here requests a
     * fresh update, so the fix may be stale or missing. When neither location permission is
     * granted, it asks again and leaves the coordinates unchanged.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(ObservationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ObservationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ObservationActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            Location location_Network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location location_GPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location location_Passive = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location_Network != null) {
                double latitude = location_Network.getLatitude();
                double longitude = location_Network.getLongitude();
                lattitude = String.valueOf(latitude);
                this.longitude = String.valueOf(longitude);
                System.out.println("get lat and long" + lattitude + "/n" + this.longitude);
            } else if (location_GPS != null) {
                double latitude = location_GPS.getLatitude();
                double longitude = location_GPS.getLongitude();
                lattitude = String.valueOf(latitude);
                this.longitude = String.valueOf(longitude);
                System.out.println("get lat and long" + lattitude + "/n" + this.longitude);
            } else if (location_Passive != null) {
                double latitude = location_Passive.getLatitude();
                double longitude = location_Passive.getLongitude();
                lattitude = String.valueOf(latitude);
                this.longitude = String.valueOf(longitude);
                System.out.println("get lat and long" + lattitude + "/n" + this.longitude);
            } else {
                // The coordinates keep their previous values, or stay null if no fix has been read
                // yet.
                Toast.makeText(this, "Unble to Trace your location", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Routes a returned image to its slot by request code. Every branch needs RESULT_OK, so a
     * cancelled pick or capture leaves the previous image and encoding untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled ones and the gallery pick.
        EnableRuntimePermission();

        if (requestCode == PICK_IMAGE_FROM_GALLERY && resultCode == RESULT_OK) {
            // The URI string is stored first and replaced by the Base64 JPEG once compression
            // completes.
            Uri filePath = data.getData();
            encodeImageuploadsitephotogallery = data.getData().toString();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Compresses at quality 50 first. While the output exceeds 400 KB by integer
                // division, it re-encodes at 90, then 80, 70 and so on. Integer division means the
                // loop runs only from 410,624 bytes (401 × 1024) upward. For example, a 500 KB
                // first pass is re-encoded at 90, and if that is still over the limit, at 80.
                int quality, compressQuality = 90;
                ByteArrayOutputStream baos = null;
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                quality = compressQuality;
                byte[] b;
                while ((baos.toByteArray().length / 1024) > Integer.parseInt("400")) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                }
                b = baos.toByteArray();
                // Base64.DEFAULT wraps lines every 76 characters, so the posted string contains
                // newlines.
                encodeImageuploadsitephotogallery = Base64.encodeToString(b, Base64.DEFAULT);
                mAdharnophotoImage.setImageURI(filePath);
                System.out.println("get image gallery " + encodeImageuploadsitephotogallery);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Camera results arrive as the thumbnail Bitmap in the "data" extra. The gallery check
        // above is a separate if, but the request codes differ, so at most one branch runs.
        if (requestCode == PICK_CAMERA_IMAGE1 && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            try {
                int quality, compressQuality = 90;
                ByteArrayOutputStream baos = null;
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                quality = compressQuality;
                byte[] b;
                while ((baos.toByteArray().length / 1024) > Integer.parseInt("400")) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                }
                b = baos.toByteArray();
                // Same 50-then-90-downward compression as the gallery branch; across the four
                // camera branches only the target field and the preview view differ.
                encodeImageuploadsitephoto = Base64.encodeToString(b, Base64.DEFAULT);
                System.out.println("get image camera " + encodeImageuploadsitephoto);
                mImage1.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After each photo the coordinates are re-read only when the GPS provider is on.
            // Otherwise the user is pointed to settings and the shared coordinates are not updated
            // for this photo. getLocation may still return a network fix first.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLocation();
            }

        } else if (resultCode == RESULT_OK && requestCode == PICK_CAMERA_IMAGE2) {
            // Slot 2: same steps, stored in encodeImageuploadsite2photo and previewed in mImage2.
            bitmap = (Bitmap) data.getExtras().get("data");
            try {
                int quality, compressQuality = 90;
                ByteArrayOutputStream baos = null;
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                quality = compressQuality;
                byte[] b;
                while ((baos.toByteArray().length / 1024) > Integer.parseInt("400")) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                }
                b = baos.toByteArray();
                encodeImageuploadsite2photo = Base64.encodeToString(b, Base64.DEFAULT);
                System.out.println("get image camera 2 " + encodeImageuploadsite2photo);
                mImage2.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLocation();
            }

        } else if (resultCode == RESULT_OK && requestCode == PICK_CAMERA_IMAGE3)

        {
            // Slot 3: same steps, stored in encodeImageuploadsite3photo and previewed in mImage3.
            bitmap = (Bitmap) data.getExtras().get("data");
            try {
                int quality, compressQuality = 90;
                ByteArrayOutputStream baos = null;
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                quality = compressQuality;
                byte[] b;
                while ((baos.toByteArray().length / 1024) > Integer.parseInt("400")) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                }
                b = baos.toByteArray();
                encodeImageuploadsite3photo = Base64.encodeToString(b, Base64.DEFAULT);
                System.out.println("get image camera 3 " + encodeImageuploadsite3photo);
                mImage3.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLocation();
            }

        } else if (resultCode == RESULT_OK && requestCode == PICK_CAMERA_IMAGE4) {
            // Slot 4: same steps, stored in encodeImageuploadsite4photo and previewed in mImage4.
            bitmap = (Bitmap) data.getExtras().get("data");
            try {
                int quality, compressQuality = 90;
                ByteArrayOutputStream baos = null;
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                quality = compressQuality;
                byte[] b;
                while ((baos.toByteArray().length / 1024) > Integer.parseInt("400")) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                }
                b = baos.toByteArray();
                encodeImageuploadsite4photo = Base64.encodeToString(b, Base64.DEFAULT);
                System.out.println("get image camera 4 " + encodeImageuploadsite4photo);
                mImage4.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLocation();
            }
        }
    }


    /**
     * Starts the location chain: the reply fills the disabled division spinner and then requests
     * districts.
     */
    private void consumeDivisionNameAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/BindDivision";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("DistId", mDistId);
            volleygetDivisionNameList(ObservationActivity.this, mUrl, mParams, new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored district ID plus the division ID taken from the last row of the division
     * reply.
     */
    private void consumeDistrictNameAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/BindDistrict";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("DistId", mDistId);
            mParams.put("DivisionId", mDivisionId);
            volleygetDistrictNameList(ObservationActivity.this, mUrl, mParams, new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters blocks by the stored district ID, including when it is re-run from the district
     * listener, which does not change that ID.
     */
    private void consumeBlockNameAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/BindBlock";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("DistrictId", mDistId);
            volleygetBlockNameList(ObservationActivity.this, mUrl, mParams, new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Category list with no parameters; the reply fills mCategorySpinnerValue.
     */
    private void consumeCastAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            volleygetCastNameList(ObservationActivity.this, AppConstants.BASE_URL + "/bindCast", new HashMap(), new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scheme list with no parameters; choosing a scheme afterwards loads its sub-schemes.
     */
    private void consumeSchemeOldAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            volleygetSchemeOldNameList(ObservationActivity.this, AppConstants.BASE_URL + "/bindSchemeOld", new HashMap(), new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DistrictId here is the district spinner's selection, not the stored mDistId; it is null
     * until the district listener has fired.
     */
    private void consumePanchayartNameAP() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/BindPanchyat";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("DistrictId", mDistrictidSpinnerType);
            mParams.put("BlockId", mBlockidSpinnerType);
            volleygetPanchayatNameList(ObservationActivity.this, mUrl, mParams, new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the records selectable for the chosen block; only the block ID is sent.
     */
    private void consumeBenificeryNameAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/obsDetail";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("blockID", mBlockidSpinnerType);
            volleygeteificaryNameList(ObservationActivity.this, mUrl, mParams, new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the scheme ID chosen in the scheme spinner or preselected from a loaded record.
     */
    private void consumeSchemeComponentNameAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/bindSubScheme";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("schemeID", mSchemeOldidSpinnerType);
            volleygetSchemeComponentNameList(ObservationActivity.this, mUrl, mParams, new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the panchayat chosen in its spinner; the reply replaces the village list and its
     * listener.
     */
    private void consumeVillageAPI() {
        try {
            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/BindVillage";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("PanchayatID", mPanchayatidSpinnerType);
            volleygetVillageNameList(ObservationActivity.this, mUrl, mParams, new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the full record for the ObservID picked in the record spinner.
     */
    private void counsumegetDetailAPI() {
        try {

            Utility.showProgressdialog(ObservationActivity.this);
            String mUrl = AppConstants.BASE_URL + "/getDetailObs";
            Map<String, String> mParams = new HashMap<String, String>();
            mParams.put("ObservID", mLabharthiSpinnervalueId);
            volleygetgetDetailNameList(ObservationActivity.this, mUrl, mParams, new HashMap(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list loaders share one shape: POST form parameters, restore the text with fixEncoding,
     * rebuild the model list, swap in a new adapter and attach the selection listener. Volley
     * calls the listener on the main thread, so views are touched directly. A reply that is not a
     * JSON array keeps the previous list, and an element missing a key ends the loop with the rows
     * added so far. A failed request closes the progress dialog and shows the error.
     */
    public void volleygetDivisionNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        // getHeaders returns this empty map, so no extra headers are added.
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // StringRequest decodes the body with the charset from the Content-Type header,
                // defaulting to ISO-8859-1, so fixEncoding re-reads the bytes as UTF-8 to recover
                // multibyte characters.
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    divisionSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        divisionSpinnerModel = new DivisionSpinnerModel();
                        divisionSpinnerModel.setDivID(jsonobject.getString("DivID"));
                        divisionSpinnerModel.setDivHin(jsonobject.getString("DivHin"));
                        divisionSpinnerModels.add(divisionSpinnerModel);
                        // mDivisionId ends as the DivID of the last row, so with several divisions
                        // the district request uses the last one.
                        mDivisionId = jsonobject.getString("DivID");
                        String mDivisionName = jsonobject.getString("DivHin");
                        System.out.println("get division id" + mDivisionId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDivisionSpinnerAdapter = new DivisionSpinnerAdapter(ObservationActivity.this, divisionSpinnerModels);
                mDivisionSpinnerValue.setAdapter(mDivisionSpinnerAdapter);
                // Called after the adapter is set, even when parsing failed, so a district request
                // follows every successful division reply.
                consumeDistrictNameAPI();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // 60 s timeout, one retry, backoff multiplier 1.0: the retry also waits 60 s, so a silent
        // server reaches the error listener after about 120 s.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        // Each call builds its own RequestQueue rather than sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }


    /**
     * Fills the disabled district spinner; its listener reloads blocks and stores the district ID
     * that the panchayat request sends.
     */
    public void volleygetDistrictNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    districtSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        districtSpinnerModel = new DistrictSpinnerModel();
                        districtSpinnerModel.setDistrictID(jsonobject.getString("DistrictID"));
                        districtSpinnerModel.setDistrictHin(jsonobject.getString("DistrictHin"));
                        districtSpinnerModels.add(districtSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDistrictSpinnerAdapter = new DistrictSpinnerAdapter(ObservationActivity.this, districtSpinnerModels);
                mDistrictSpinnerValue.setAdapter(mDistrictSpinnerAdapter);
                // Rows map straight to models here, with no offset, so row 0 is a real district. A
                // Spinner reports its initial selection after layout, so attaching this listener
                // also triggers a block reload.
                mDistrictSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Stored for the panchayat request; the block reload still sends
                            // mDistId.
                            mDistrictidSpinnerType = districtSpinnerModels.get(position).getDistrictID();
                            consumeBlockNameAPI();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the village spinner for the chosen panchayat; the selected village ID is posted as
     * VillageID.
     */
    public void volleygetVillageNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    villageSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        villageSpinnerModel = new VillageSpinnerModel();
                        villageSpinnerModel.setVillageID(jsonobject.getString("VillageID"));
                        villageSpinnerModel.setVillageName(jsonobject.getString("VillageName"));
                        villageSpinnerModels.add(villageSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mVillageSpinnerAdapter = new VillageSpinnerAdapter(ObservationActivity.this, villageSpinnerModels);
                mVillageSpinnerValue.setAdapter(mVillageSpinnerAdapter);
                mVillageSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Row 0 is skipped and row N maps to model N-1; choosing row 0 keeps the
                        // previous village ID rather than clearing it.
                        if ((position > 0)) {
                            try {
                                mVillageSpinnerValuetype = villageSpinnerModels.get(position - 1).getVillageID();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        requestQueue.add(stringRequest);
    }

    /**
     * Fills the sub-scheme spinner for the chosen scheme; its selection is posted as SubSchemeID.
     */
    public void volleygetSchemeComponentNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    schemeComponentNameSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        schemeComponentNameSpinnerModel = new SchemeComponentNameSpinnerModel();
                        schemeComponentNameSpinnerModel.setSCID(jsonobject.getString("SCID"));
                        schemeComponentNameSpinnerModel.setIkaiLagat(jsonobject.getString("IkaiLagat"));
                        schemeComponentNameSpinnerModels.add(schemeComponentNameSpinnerModel);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSchemeComponentNameSpinnerAdapter = new SchemeComponentNameSpinnerAdapter(ObservationActivity.this, schemeComponentNameSpinnerModels);
                mSchemeComponentSpinnerValue.setAdapter(mSchemeComponentNameSpinnerAdapter);
                mSchemeComponentSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // No offset: row N is model N, as with the category and district
                            // spinners.
                            mSchemeComponentSpinnerValuetype = schemeComponentNameSpinnerModels.get(position).getSCID();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the block spinner; a block choice drives both the panchayat list and the record list.
     */
    public void volleygetBlockNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    blockSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        blockSpinnerModel = new BlockSpinnerModel();
                        blockSpinnerModel.setBlockID(jsonobject.getString("BlockID"));
                        blockSpinnerModel.setBlockHin(jsonobject.getString("BlockHin"));
                        blockSpinnerModels.add(blockSpinnerModel);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is rebuilt on each reply; row 0 corresponds to no model, because the
                // listener subtracts one.
                mBlockSpinnerAdapter = new BlockSpinnerAdapter(ObservationActivity.this, blockSpinnerModels);
                mBlockSpinnerValue.setAdapter(mBlockSpinnerAdapter);
                mBlockSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A block choice fires two requests, the panchayat list and the record
                        // list, both filtered by this block ID.
                        if ((position > 0)) {
                            try {
                                mBlockidSpinnerType = blockSpinnerModels.get(position - 1).getBlockID();
                                consumePanchayartNameAP();
                                consumeBenificeryNameAPI();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the category spinner; the detail reply later rebuilds this adapter to preselect a
     * record's category.
     */
    public void volleygetCastNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    castSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        castSpinnerModel = new CastSpinnerModel();
                        castSpinnerModel.setCastID(jsonobject.getString("CastID"));
                        castSpinnerModel.setCastHin(jsonobject.getString("CastHin"));
                        castSpinnerModels.add(castSpinnerModel);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCastSpinnerAdapter = new CastSpinnerAdapter(ObservationActivity.this, castSpinnerModels);
                mCategorySpinnerValue.setAdapter(mCastSpinnerAdapter);
                mCategorySpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Category rows map directly to models; the detail reply's
                            // preselection uses the same index without adding one.
                            mCategorySpinnerValuetype = castSpinnerModels.get(position).getCastID();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the scheme spinner; the detail reply later rebuilds it from the same list to preselect
     * a record's scheme.
     */
    public void volleygetSchemeOldNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    schemeNameOldSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        schemeNameOldSpinnerModel = new SchemeNameOldSpinnerModel();
                        schemeNameOldSpinnerModel.setSchemeID(jsonobject.getString("SchemeID"));
                        schemeNameOldSpinnerModel.setScheme(jsonobject.getString("Scheme"));
                        schemeNameOldSpinnerModels.add(schemeNameOldSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSchemeNameOldSpinnerAdapter = new SchemeNameOldSpinnerAdapter(ObservationActivity.this, schemeNameOldSpinnerModels);
                mSchemeNameSpinnerValue.setAdapter(mSchemeNameOldSpinnerAdapter);
                mSchemeNameSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if ((position > 0)) {
                            try {
                                // Offset by one, like the block spinner; the detail reply's
                                // preselection adds one to match.
                                mSchemeOldidSpinnerType = schemeNameOldSpinnerModels.get(position - 1).getSchemeID();
                                consumeSchemeComponentNameAPI();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the panchayat spinner for the chosen block; its selection loads the village list.
     */
    public void volleygetPanchayatNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    panchayatSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        panchayatSpinnerModel = new PanchayatSpinnerModel();
                        panchayatSpinnerModel.setPanchayatID(jsonobject.getString("PanchayatID"));
                        panchayatSpinnerModel.setPanchayatHin(jsonobject.getString("PanchayatHin"));
                        panchayatSpinnerModels.add(panchayatSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The panchayat adapter is replaced on every reply, so a previous panchayat choice
                // is lost when the block changes.
                mPanchayatSpinnerAdapter = new PanchayatSpinnerAdapter(ObservationActivity.this, panchayatSpinnerModels);
                mPanchayatSpinnerValue.setAdapter(mPanchayatSpinnerAdapter);
                mPanchayatSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if ((position > 0)) {
                            try {
                                // The village list depends on this ID; the village listener then
                                // fills mVillageSpinnerValuetype.
                                mPanchayatidSpinnerType = panchayatSpinnerModels.get(position - 1).getPanchayatID();
                                consumeVillageAPI();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Copies one record's values into the form and reselects its scheme, category and year. With
     * several rows in the reply, each row overwrites the fields, so the last row wins.
     * Preselection works only when the scheme, category and year lists have already loaded;
     * otherwise the loops find nothing to match.
     */
    public void volleygetgetDetailNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    getDetailDataModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        getDetailDataModel = new GetDetailDataModel();
                        getDetailDataModel.setBeneficiaryName(jsonobject.getString("beneficiaryName"));
                        getDetailDataModel.setFHName(jsonobject.getString("FHName"));
                        getDetailDataModel.setMobileNo(jsonobject.getString("MobileNo"));
                        getDetailDataModel.setAddress(jsonobject.getString("Address"));
                        getDetailDataModel.setKhataNo(jsonobject.getString("KhataNo"));
                        getDetailDataModel.setKhesraNo(jsonobject.getString("KhesraNo"));
                        getDetailDataModel.setRakwa(jsonobject.getString("Rakwa"));
                        getDetailDataModel.setWaterArea(jsonobject.getString("waterArea"));
                        getDetailDataModel.setCreatedBy(jsonobject.getString("CreatedBy"));
                        getDetailDataModel.setIFSCCode(jsonobject.getString("IFSCCode"));
                        getDetailDataModel.setAadhaarNo(jsonobject.getString("AadhaarNo"));
                        getDetailDataModel.setAccountNo(jsonobject.getString("AccountNo"));
                        getDetailDataModel.setTotalCost(jsonobject.getString("TotalCost"));
                        getDetailDataModel.setNiji(jsonobject.getString("Niji"));
                        getDetailDataModel.setSubsidy(jsonobject.getString("Subsidy"));
                        getDetailDataModel.setLeaseDate(jsonobject.getString("LeaseDate"));
                        getDetailDataModel.setLastInstallmentDate(jsonobject.getString("LastInstallmentDate"));
                        // Kept as fields so the matching loops below can compare them with list
                        // IDs. getString throws if a key is missing, which ends the loop.
                        SchemeID = jsonobject.getString("SchemeID");
                        mCastID=jsonobject.getString("CastID");
                        mFinYrID=jsonobject.getString("FinYrID");
                        getDetailDataModels.add(getDetailDataModel);
                        mMobilenoEdittext.setText(getDetailDataModel.getMobileNo());
                        mAddressEdittext.setText(getDetailDataModel.getAddress());
                        mLabharthiEdittext.setText(getDetailDataModel.getBeneficiaryName());
                        mFathernameEdittext.setText(getDetailDataModel.getFHName());
                        mKhesranoEdittext.setText(getDetailDataModel.getKhesraNo());
                        mLandaccountnoEdittext.setText(getDetailDataModel.getKhataNo());
                        mRakwaEdittext.setText(getDetailDataModel.getRakwa());
                        mWaterarea.setText(getDetailDataModel.getWaterArea());
                        mIfsccodeEdittext.setText(getDetailDataModel.getIFSCCode());
                        mAdharnoEdittext.setText(getDetailDataModel.getAadhaarNo());
                        mAccountnoEdittext.setText(getDetailDataModel.getAccountNo());
                        mTotallagatEdittext.setText(getDetailDataModel.getTotalCost());
                        mNijiEdittext.setText(getDetailDataModel.getNiji());
                        mAnudanEditext.setText(getDetailDataModel.getSubsidy());
                        // The record's dates are shown as received, so a later submit posts them
                        // in the server's format rather than dd-MMM-yyyy.
                        mCompletetionText.setText(getDetailDataModel.getLeaseDate());
                        mLastinstallText.setText(getDetailDataModel.getLastInstallmentDate());
                        mCreatedBy = jsonobject.getString("CreatedBy");
                        try
                        {
                            System.out.println(schemeNameOldSpinnerModels);

                            System.out.println(schemeNameOldSpinnerModels);

                            // Rebuilds the scheme adapter from the already loaded list. index
                            // stays 0, the row the scheme listener ignores, when no ID matches. A
                            // match at model i1 selects row i1+1, which fires the scheme listener
                            // and reloads sub-schemes.
                            mSchemeNameOldSpinnerAdapter = new SchemeNameOldSpinnerAdapter(ObservationActivity.this, schemeNameOldSpinnerModels);
                            int index=0;
                            for (int i1 = 0; i1 < schemeNameOldSpinnerModels.size(); i1++) {
                                Log.d("aniiiiiii",""+schemeNameOldSpinnerModels.get(i1).SchemeID);
                                String schemeId = schemeNameOldSpinnerModels.get(i1).SchemeID;
                                if(SchemeID.equalsIgnoreCase(schemeId)){
                                    index=i1+1;


                                }
                            }

                            mSchemeNameSpinnerValue.setAdapter(mSchemeNameOldSpinnerAdapter);
                            mSchemeNameSpinnerValue.setSelection(index);

                            mCastSpinnerAdapter = new CastSpinnerAdapter(ObservationActivity.this, castSpinnerModels);
                            mCategorySpinnerValue.setAdapter(mCastSpinnerAdapter);
                            // A match selects row i1 directly, mirroring the category listener,
                            // which also reads models without an offset; the last match wins.
                            for (int i1 = 0; i1 < castSpinnerModels.size(); i1++) {
                                if (mCastID.equalsIgnoreCase(castSpinnerModels.get(i1).CastID)) {
                                    mCategorySpinnerValue.setSelection(i1);
                                }
                            }


                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // The year listener attached in volleyfinyrList stays on the spinner
                        // across setAdapter, so selecting the matched row also updates
                        // mYearValueSpinnertype.
                        finYrSpinnerListAdapter = new FinYrSpinnerListAdapter(ObservationActivity.this, finYrSpinnerModels);
                        mYearsSpinnerValue.setAdapter(finYrSpinnerListAdapter);
                        // Row N of the year spinner is model N-1, after the "--Select--" row.
                        for (int i1 = 0; i1 < finYrSpinnerModels.size(); i1++) {
                            if (mFinYrID.equalsIgnoreCase(finYrSpinnerModels.get(i1).FinYrID)) {
                                mYearsSpinnerValue.setSelection(i1 + 1);
                            }
                        }




                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the record spinner. Picking a row stores its ObservID and name for submit and fetches
     * the full record.
     */
    public void volleygeteificaryNameList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String mResult = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(mResult);
                    benificerySpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        benificerySpinnerModel = new BenificerySpinnerModel();
                        benificerySpinnerModel.setObservID(jsonobject.getString("ObservID"));
                        benificerySpinnerModel.setBeneficiaryName(jsonobject.getString("beneficiaryName"));
                        benificerySpinnerModels.add(benificerySpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBenificerySpinnerAdapter = new BenificerySpinnerAdapter(ObservationActivity.this, benificerySpinnerModels);
                // Replacing the adapter on each block change drops the previous record choice; the
                // stored ID and name remain until a new row is picked.
                mLabharthiSpinnervalue.setAdapter(mBenificerySpinnerAdapter);
                mLabharthiSpinnervalue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if ((position > 0)) {
                            try {
                                // Row N is model N-1. The name stored here is what submit sends in
                                // existing-record mode, even if the name field is edited after the
                                // detail fill.
                                mLabharthiSpinnervalueId = benificerySpinnerModels.get(position - 1).getObservID();
                                mLabharthiSpinnervalueString = benificerySpinnerModels.get(position - 1).getBeneficiaryName();
                                counsumegetDetailAPI();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Reverses a Latin-1 decode: each char becomes one byte again, and the bytes are then read as
     * UTF-8. A Devanagari letter sent as three UTF-8 bytes arrives as three Latin-1 chars and
     * becomes one char again. Text that was already decoded correctly loses characters above
     * U+00FF, which turn into '?'. Both charsets exist on every Java platform, so the null return
     * is not reached in practice.
     */
    public static String fixEncoding(String str) {
        try {
            byte[] bytes = str.getBytes(
                    "ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Trims six text fields and toasts a message for the first empty one, in the order of the
     * else-if chain. The final branch, reached only when all are filled, has no body, and the
     * method returns nothing.
     */
    private void validateFields() {
        mWaterNameValue = mWaternameEdittext.getText().toString().trim();
        mWaterownervalue = mWaterownernameEdittext.getText().toString().trim();
        mAccountvalue = mAccountnoEdittext.getText().toString().trim();
        mKhesraValue = mKhesranoEdittext.getText().toString().trim();
        mRakwavalue = mRakwaEdittext.getText().toString().trim();
        mWaterareaValue = mWaterarea.getText().toString().trim();
        if (mWaterNameValue.equals("")) {
            Toast.makeText(getApplicationContext(), ObservationActivity.this.getString(R.string.waterName), Toast.LENGTH_SHORT).show();
        } else if (mWaterAddressValue.equals("")) {
            Toast.makeText(getApplicationContext(), ObservationActivity.this.getString(R.string.wateraddress), Toast.LENGTH_SHORT).show();
        } else if (mWaterownervalue.equals("")) {
            Toast.makeText(getApplicationContext(), ObservationActivity.this.getString(R.string.waterownername), Toast.LENGTH_SHORT).show();

        } else if (mAccountvalue.equals("")) {
            Toast.makeText(getApplicationContext(), ObservationActivity.this.getString(R.string.khatano), Toast.LENGTH_SHORT).show();

        } else if (mKhesraValue.equals("")) {
            Toast.makeText(getApplicationContext(), ObservationActivity.this.getString(R.string.khesrano), Toast.LENGTH_SHORT).show();

        } else if (mWaterareaValue.equals("")) {
            Toast.makeText(getApplicationContext(), ObservationActivity.this.getString(R.string.waterarea), Toast.LENGTH_SHORT).show();

        } else if (!mWaterNameValue.equals("") && !mWaterAddressValue.equals("") && !mWaterownervalue.equals("") && !mAccountvalue.equals("") && !mKhesraValue.equals("") && !mRakwavalue.equals("") && !mWaterareaValue.equals("")) {

        }
    }

    /**
     * Non-cancelable prompt: Yes opens the system location settings, and No just closes it.
     * Neither choice re-reads the location, so the coordinates update only on the next photo
     * result with GPS on.
     */
    protected void buildAlertMessageNoGps() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Parses inputDate with inputFormat and reformats it; any ParseException yields "". Both
     * formats use the default locale, so month abbreviations follow the device language. The
     * parser is lenient by default, so "32-1-<year>" rolls over to 01-Feb-<year> in English.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat(outputFormat, Locale.getDefault());
        Date date = null;
        String str = "";
        try {
            date = sdf.parse(inputDate);
            str = sdf1.format(date);
        } catch (ParseException e) {
        }
        return str;
    }

    /**
     * JsonObjectRequest sends mParams as the JSON body, so the getParams override has no effect on
     * what is posted. Any JSON object reply counts as success and shows the confirmation dialog;
     * its content is only logged. A reply that is not JSON reaches the error listener as a parse
     * error.
     */
    public void volleyPostInsertObservationAPI(final Context context, String mUrl, JSONObject mParams, final Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, mUrl, mParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Utility.dismissProgressdialogUtility(context);
                    Log.e("token", "Login" + response);
                    String mResponse = response.toString();
                    String mResult = fixEncoding(mResponse);
                    System.out.println("get response" + mResult);
                    // The form and stored images are left as they are after a successful insert.
                    showDialogsubmitobservation(context);
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code " + " " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParamsHeader;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds a dialog from dialog_login with its own message and OK button. It shares customDialog
     * with showDialogImageValidate, so the field holds whichever dialog was built last.
     */
    private void showDialogsubmitobservation(Context context) {
        try {

            this.customDialog = new Dialog(context, R.style.DialogSlideAnim);
            this.customDialog.getWindow().setGravity(Gravity.CENTER);
            this.customDialog.setContentView(R.layout.dialog_login);
            this.customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            this.customDialog.setCancelable(true);
            Button buttonok = (Button) this.customDialog.findViewById(R.id.okButton);
            TextView textView = (TextView) this.customDialog.findViewById(R.id.messageText);

            textView.setText("Insert Sucessfully");
            this.customDialog.show();
            buttonok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when submit finds an image missing; the message does not say which one.
     */
    private void showDialogImageValidate(Context context) {
        try {

            this.customDialog = new Dialog(context, R.style.DialogSlideAnim);
            this.customDialog.getWindow().setGravity(Gravity.CENTER);
            this.customDialog.setContentView(R.layout.dialog_login);
            this.customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            this.customDialog.setCancelable(true);
            Button buttonok = (Button) this.customDialog.findViewById(R.id.okButton);
            TextView textView = (TextView) this.customDialog.findViewById(R.id.messageText);

            textView.setText("Please select all image");
            this.customDialog.show();
            buttonok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other list loaders, this one parses the reply without fixEncoding, so year labels
     * display correctly only if they are ASCII or the server declares a charset.
     */
    public void volleyfinyrList(final Context context, String mUrl, final Map<String, String> mParams, Map<String, String> mParamsHeader, final int headerPram) {
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonarray = null;
                    jsonarray = new JSONArray(response);
                    finYrSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        finYrSpinnerModel = new FinYrSpinnerModel();
                        finYrSpinnerModel.setFinYrID(jsonobject.getString("FinYrID"));
                        finYrSpinnerModel.setFinYr(jsonobject.getString("FinYr"));
                        finYrSpinnerModels.add(finYrSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finYrSpinnerListAdapter = new FinYrSpinnerListAdapter(ObservationActivity.this, finYrSpinnerModels);
                mYearsSpinnerValue.setAdapter(finYrSpinnerListAdapter);
                mYearsSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if ((position > 0)) {
                            try {
                                // Row N is model N-1; the detail reply selects row i1+1 to match.
                                mYearValueSpinnertype = finYrSpinnerModels.get(position - 1).getFinYrID();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Starts false, which is existing-record mode. Only the check box listener changes it, and the
     * submit builder reads it twice.
     */
    private boolean isgetValue=false;
}
