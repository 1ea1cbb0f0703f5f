/*
 * Records a field observation for a beneficiary. The screen loads division, district and block
 * lists from the server, then the beneficiaries of the chosen block, then one beneficiary's
 * details; those details fill the form and set the ids that are posted later. The user adds an
 * Aadhaar image from the gallery and up to four camera photos. Each photo is stamped with the date
 * and coordinates and saved under an AHD folder on external storage. Several location sources all
 * write the shared lattitude and longitude strings, and the camera opens only once a latitude
 * exists. The resultResponse tag tells onActivityResult which flow produced a result. Submit
 * checks three fields and at least three photos, then posts one JSON object and returns to the
 * dashboard on success.
 */
package telnonor.com.dtpl;

import adapter.BenificerySpinnerAdapter;
import adapter.BlockSpinnerAdapter;
import adapter.DistrictSpinnerAdapter;
import adapter.DivisionSpinnerAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import models.BenificerySpinnerModel;
import models.BlockSpinnerModel;
import models.DistrictSpinnerModel;
import models.DivisionSpinnerModel;
import models.GetDetailDataModel;
import models.PhotoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import utils.AppConstants;
import utils.PermissionUtils;
import utils.PlayServicesUtils;
import utils.ScalingUtilities;
import utils.SingleShotLocationProvider;
import utils.Utility;

/**
 * The activity is its own click listener for the two date icons and the submit button. It is also
 * the Google API client's connection and failure callback and a fused LocationListener, so all
 * location paths write into the same two coordinate fields.
 */
public class ObservationNewActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private final String TAG = "Debug_MainActivity";
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog toDatePicker;
    private Calendar calendar;
    private String dateString;
    public static final int PICK_IMAGE_FROM_GALLERY = 7;
    private static final int PICK_CAMERA_IMAGE4 = 4;
    private static final int PICK_CAMERA_IMAGE1 = 1;
    private static final int PICK_CAMERA_IMAGE2 = 2;
    private static final int PICK_CAMERA_IMAGE3 = 3;
    public static final int RequestPermissionCode = 6;
    /**
     * Absolute path of the Aadhaar image picked in the "202" flow. It stays empty until a pick
     * succeeds, and consumeInsertObservationAPI decodes it on submit. The file is referenced, not
     * copied, so it must still exist at submit time.
     */
    private String adharCardPath = "";
    private EditText mRemarksEdittext;
    private EditText mNijiEdittext;
    private EditText mLabharthiEdittext;
    private String mUserName;
    private LinearLayout mLabharthiLinear;
    private String mIpAddress;
    private EditText mProductionTonEdittext;
    private EditText mFishbreedEdittext;
    private TextView mLastinstallText;
    private TextView mCompletetionText;
    private EditText mMobilenoEdittext;
    private EditText mAddressEdittext;
    private Dialog uploadDialog;
    private String date_after_fromdate;
    private String date_after_todate;
    private Dialog customDialog;
    private EditText mAnudanEditext;
    private EditText mTotallagatEdittext;
    private ImageView mImagecamera1;
    private ImageView mImagecamera2;
    private ImageView mImagecamera3;
    private ImageView mImagecamera4;

    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private ImageView mImage4;
    private GridView imagegrid;
    private EditText mFathernameEdittext;
    private EditText mRakwaEdittext;
    private String encodeImageuploadsitephoto;
    private String encodeImageuploadsite2photo;
    private String encodeImageuploadsite3photo;
    private String encodeImageuploadsite4photo;

    private ImageView mCompletionDateImage;
    private ImageView mLastinstallDateImage;
    private ImageView mAdharnophotoImage;
    private Button mAdharnophptoClickImage;

    private Spinner mDivisionSpinnerValue;
    private Spinner mDistrictSpinnerValue;
    private Spinner mBlockSpinnerValue;
    private Spinner mPanchayatSpinnerValue;
    private Spinner mSchemeNameSpinnerValue;
    private Spinner mYearsSpinnerValue;
    private CheckBox mCheckBox_labharthi;
    private LinearLayout mLabharthiSpinnerLinear;
    private Spinner mLabharthiSpinnervalue;

    private String mLabharthiSpinnervalueString;
    private String benificerylist;


    private EditText mWaternameEdittext;
    private EditText mWaterownernameEdittext;
    private TextView mPanchayatText;
    private TextView mVillagenameText;
    private TextView mSchemenameText;
    private TextView mSubSchemeText;
    private TextView mYearsText;
    private TextView mCastnameText;
    private EditText mKhesranoEdittext;
    private EditText mAccountnoEdittext;
    private EditText mWaterarea;

    private EditText mLandaccountnoEdittext;
    private EditText mAdharnoEdittext;
    private EditText mIfsccodeEdittext;
    private Spinner mSchemeComponentSpinnerValue;

    private String encodeImageuploadsiteGalleryphoto;
    private String encodeImageuploadsitephotogallery;

    /**
     * True once the beneficiary box has been unchecked, meaning the name is typed by hand and the
     * insert sends ObservID "0" with the typed name. False means the spinner's id and name are
     * sent.
     */
    private boolean isgetValue=false;
    /* Get Location  */
    private static final int PERMISSION_ALL = 200;
    /**
     * Static, so every instance of this screen shares one client. intilisedGooglePlay replaces it
     * on each creation, and enableLoc builds one only while it is still null.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * Request code used by enableLoc's settings dialog; onActivityResult reads a location only for
     * a result carrying this code.
     */
    final static int REQUEST_LOCATION = 199;
    /**
     * Request code passed by settingsrequest when it starts the location settings resolution.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Last known coordinates, as strings. They are written by every location callback in this
     * class and stay null until the first fix. onCamera checks lattitude before opening the
     * camera, and decodeFiles copies both into each saved PhotoModel and into the stamp drawn on
     * the photo.
     */
    String lattitude,longitude;
    LocationManager locationManager;
    private String mDistId;
    private String mVillageId,mPanchyatID;
    /**
     * Set from the division response to the DivID of that response's last row. It is sent as
     * DivisionId to BindDistrict and as divID in the insert.
     */
    private String   mDivisionId;
    private String mFinYearId;
    private String mDistrictidSpinnerType;
    private DivisionSpinnerModel divisionSpinnerModel;
    private DistrictSpinnerModel districtSpinnerModel;
    private BlockSpinnerModel blockSpinnerModel;
    private BenificerySpinnerModel benificerySpinnerModel;
    private GetDetailDataModel getDetailDataModel;
    private ArrayList<BenificerySpinnerModel> benificerySpinnerModels=new ArrayList<>();
    /**
     * Rebuilt from scratch on each detail response, so it only ever holds the rows of the latest
     * getDetailObs reply.
     */
    private ArrayList<GetDetailDataModel> getDetailDataModels=new ArrayList<>();
    private ArrayList<DivisionSpinnerModel> divisionSpinnerModels=new ArrayList<>();
    private ArrayList<DistrictSpinnerModel> districtSpinnerModels=new ArrayList<>();
    /**
     * ObservID of the beneficiary chosen in the spinner. It drives the getDetailObs request and,
     * while isgetValue is false, becomes the insert's ObservID.
     */
    private String mLabharthiSpinnervalueId;
    private boolean[] thumbnailsselection;
    /**
     * Tag for the flow that started the pending activity result: "100" for location settings,
     * "200" for a camera photo, "202" for the Aadhaar gallery pick. It is set just before each
     * flow starts and read in onActivityResult. A value other than these three leaves the result
     * unhandled, and the tag keeps its value until another flow resets it.
     */
    private String resultResponse = "100";
    private ArrayList<BlockSpinnerModel> blockSpinnerModels=new ArrayList<>();
    /**
     * BlockID of the chosen block. It stays null until an item past position 0 is picked, then is
     * sent as blockID to obsDetail and as BlockID in the insert.
     */
    private String mBlockidSpinnerType;
    private String mYearValueSpinnertype;
    private String mSchemeOldidSpinnerType;
    private String mSchemeComponentSpinnerValuetype;
    private Bitmap bitmap;

    private String mCategoryID;
    private DivisionSpinnerAdapter mDivisionSpinnerAdapter;
    private DistrictSpinnerAdapter mDistrictSpinnerAdapter;
    private BlockSpinnerAdapter mBlockSpinnerAdapter;
    private BenificerySpinnerAdapter mBenificerySpinnerAdapter;


    private String mRakwavalue;
    private String mWaterareaValue;
    private String mWaterNameValue;
    private String mWaterownervalue;
    private String mWaterAddressValue;
    private String mAccountvalue;
    private boolean isGPSisAvialable=false;
    private String mKhesraValue;
    private int imageCount;
    double num1;
    double num2;
    double sum;


    private String SchemeID="";
    private String SubSchemeID="";
    private Button mBtnSubmit;
    private String[] totalPermission;
    private DatePickerDialog.OnDateSetListener fromDatePickerListener;
    private DatePickerDialog.OnDateSetListener toDatePickerListener;
    private Calendar fromDateCalendar;
    private Calendar toDateCalendar;
    private String toDate;
    /**
     * This Arraylist contains all selected Files
     */
    ArrayList<PhotoModel> filePath = new ArrayList<>();
    /**
     * The listener last registered by getlatlngFromGPS, kept so that a later call and onDestroy
     * can unregister it.
     */
    private android.location.LocationListener mGpsListener;

    private String mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setLayoutRef must run right after setContentView. It binds the views that every later
        // step reads, and it also starts the location setup and the first server requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_new);
        setLayoutRef();

         // The full set is asked for in one request. getAllpermisiion decides whether to ask at
         // all, and onCamera rebuilds this same array before asking again.
         totalPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
        };
        // Runtime permission requests exist only from API 23; on older versions the manifest
        // grants these at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            getAllpermisiion();
        }

    }

    /**
     * Besides binding views, this starts the screen's work in order: the Play services check, the
     * location client and its settings check, the GPS-off check, the beneficiary checkbox
     * listener, the two independent list requests, and finally the two date pickers that onClick
     * opens later.
     */
    private void setLayoutRef() {
        imagegrid=(GridView)findViewById(R.id.phoneimagegridrid);

        mLabharthiLinear=(LinearLayout)findViewById(R.id.labharthiLinear);
        mTotallagatEdittext=(EditText)findViewById(R.id.totallagatEdittext);
        mNijiEdittext=(EditText)findViewById(R.id.nijiEdittext);
        mAnudanEditext=(EditText)findViewById(R.id.anudanEditext);


        mFishbreedEdittext = (EditText) findViewById(R.id.fishbreedEdittext);
        mRemarksEdittext = (EditText) findViewById(R.id.remarksEdittext);

        mLabharthiEdittext=(EditText)findViewById(R.id.labharthiEdittext);
        mCheckBox_labharthi=(CheckBox)findViewById(R.id.checkBox_labharthi);
        mLabharthiSpinnerLinear=(LinearLayout)findViewById(R.id.labharthiSpinnerLinear);

        mAddressEdittext=(EditText)findViewById(R.id.addressEdittext);
        mMobilenoEdittext=(EditText)findViewById(R.id.mobilenoEdittext);

        mLabharthiSpinnervalue=(Spinner)findViewById(R.id.labharthiSpinnervalue);


        mFathernameEdittext = (EditText) findViewById(R.id.fathernameEdittext);
        mLastinstallDateImage =(ImageView)findViewById(R.id.lastinstallDateImage);
        mCompletionDateImage=(ImageView)findViewById(R.id.completionDateImage);
        // Both date icons route through onClick, which shows the matching picker dialog.
        mCompletionDateImage.setOnClickListener(this);
        mLastinstallDateImage.setOnClickListener(this);

        mAdharnophotoImage=(ImageView)findViewById(R.id.adharnophotoImage);
        mAdharnophptoClickImage=(Button)findViewById(R.id.adharnophptoClickImage);


        mLastinstallText = (TextView) findViewById(R.id.lastinstallText);
        mCompletetionText = (TextView) findViewById(R.id.completetionText);
        mProductionTonEdittext = (EditText) findViewById(R.id.productionTonEdittext);
        mDivisionSpinnerValue=(Spinner)findViewById(R.id.divisionSpinnerValue);
        mDistrictSpinnerValue=(Spinner)findViewById(R.id.districtSpinnerValue);
        mBlockSpinnerValue=(Spinner)findViewById(R.id.blockSpinnerValue);

        mBtnSubmit=(Button)findViewById(R.id.btnSubmit);



        mWaternameEdittext = (EditText) findViewById(R.id.waternameEdittext);



        mWaterownernameEdittext = (EditText) findViewById(R.id.waterownernameEdittext);

        mAccountnoEdittext = (EditText) findViewById(R.id.accountnoEdittext);
        mKhesranoEdittext = (EditText) findViewById(R.id.khesranoEdittext);


        mRakwaEdittext = (EditText) findViewById(R.id.rakwaEdittext);

        mAdharnoEdittext = (EditText) findViewById(R.id.adharnoEdittext);
        mIfsccodeEdittext = (EditText) findViewById(R.id.ifsccodeEdittext);


        mWaterarea = (EditText) findViewById(R.id.waterarea);
        mBtnSubmit.setOnClickListener(this);


        mPanchayatText = (TextView) findViewById(R.id.panchayatText);
        mVillagenameText = (TextView) findViewById(R.id.villagenameText);

        mSchemenameText = (TextView) findViewById(R.id.schemenameText);

        mSubSchemeText = (TextView) findViewById(R.id.subSchemeText);

        mYearsText=(TextView)findViewById(R.id.yearsText);

        mCastnameText = (TextView) findViewById(R.id.castnameText);

        mLandaccountnoEdittext=(EditText)findViewById(R.id.landaccountnoEdittext);
        mSchemeComponentSpinnerValue =(Spinner)findViewById(R.id.schemeComponentSpinnerValue);


        // The Wi-Fi connection's address comes as an int that Formatter turns into dotted form.
        // Without a Wi-Fi connection the int is 0, so the text becomes 0.0.0.0. The result is sent
        // as CreatedIP in every insert.
        mIpAddress = Formatter.formatIpAddress(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());

        /*Check GPS Avialable*/
        isGPSisAvialable = PlayServicesUtils.checkGooglePlaySevices(ObservationNewActivity.this);
        // This only shows a toast; setup continues whether or not the check passed.
        if(!isGPSisAvialable){

            Toast.makeText(ObservationNewActivity.this,"update google play services",Toast.LENGTH_SHORT).show();
        }

        // The location client is built and the settings check issued here, before noLocation looks
        // at the GPS provider.
        intilisedGooglePlay();

        // If the GPS provider is off, noLocation calls enableLoc. That only builds a second client
        // while none exists, so after the line above it mainly resets the result tag to "100".
        noLocation();

        // Unchecking switches to manual entry. The typed name field replaces the spinner, every
        // form field and both dates are cleared, and the scheme, year, panchayat, village and
        // category ids from the last detail response are reset. This keeps a typed beneficiary
        // from being posted with another beneficiary's ids. mDivisionId and the block id are kept.
        mCheckBox_labharthi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (!isChecked) {
                        isgetValue = true;
                        mLabharthiEdittext.setVisibility(View.VISIBLE);
                        mLabharthiSpinnervalue.setVisibility(View.GONE);
                        mRakwaEdittext.setText("");
                        mMobilenoEdittext.setText("");
                        mFathernameEdittext.setText("");
                        mLabharthiEdittext.setText("");
                        mAddressEdittext.setText("");
                        mAccountnoEdittext.setText("");
                        mWaterarea.setText("");
                        mKhesranoEdittext.setText("");
                        mLandaccountnoEdittext.setText("");
                        mNijiEdittext.setText("");
                        mTotallagatEdittext.setText("");
                        mAnudanEditext.setText("");
                        mIfsccodeEdittext.setText("");
                        mAdharnoEdittext.setText("");
                        mCompletetionText.setText("");
                        mLastinstallText.setText("");
                        SchemeID = "";
                        SubSchemeID = "";
                        mFinYearId = null;
                        mPanchyatID = null;
                        mVillageId = null;
                        mCategoryID = null;

                    }else {
                        // Checking again only swaps the views and clears isgetValue; the cleared
                        // fields are not refetched. Re-picking the item already selected in a
                        // spinner does not fire onItemSelected, so the form refills only when a
                        // different beneficiary is chosen.
                        isgetValue=false;
                        mLabharthiEdittext.setVisibility(View.GONE);
                        mLabharthiSpinnervalue.setVisibility(View.VISIBLE);
                    }

            }
        });
        // Division and district are fixed by the server lists and the stored district id; the user
        // cannot change them.
        mDistrictSpinnerValue.setEnabled(false);
        mDivisionSpinnerValue.setEnabled(false);

        // District id stored in shared preferences under the key held by the disid string
        // resource. It is sent as DistId to BindDivision and BindDistrict, as DistrictId to
        // BindBlock, and as DistID in the insert.
        mDistId=Utility.getValueFromSharedPreferences(ObservationNewActivity.this,getString(R.string.disid));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");

        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These two requests do not depend on each other and run in parallel. The district request
        // is chained from the division response because it needs mDivisionId.
        consumeDivisionNameAPI();
        consumeBlockNameAPI();



        calendar = Calendar.getInstance();

        long current = System.currentTimeMillis();
        dateString = new SimpleDateFormat("dd/MM/yyyy").format(current);

        date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", dateString);
        date_after_todate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", dateString);

        fromDateCalendar = Calendar.getInstance();
        fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {

            // when dialog box is closed, below method will be called.
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                fromDateCalendar.set(Calendar.YEAR, selectedYear);
                fromDateCalendar.set(Calendar.MONTH, selectedMonth);
                fromDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                // Calendar months are zero based, hence the +1. Picking 5 March 2020 gives
                // selectedMonth 2 and mDate "5-3-2020", which formateDateFromstring turns into
                // "05-Mar-2020" in an English default locale. The text is shown and later posted
                // as LeaseDate.
                mDate = fromDateCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (fromDateCalendar.get(Calendar.MONTH) + 1) + "-" + fromDateCalendar.get(Calendar.YEAR);
                date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", mDate);
                mCompletetionText.setText(date_after_fromdate);
                // Keeps the last-installment picker from offering days before the lease date just
                // chosen. A last-installment date that is already set is left as it is.
                toDatePicker.getDatePicker().setMinDate(fromDateCalendar.getTimeInMillis());


            }
        };
        toDateCalendar = Calendar.getInstance();
        toDatePickerListener = new DatePickerDialog.OnDateSetListener() {

            // when dialog box is closed, below method will be called.
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                toDateCalendar.set(Calendar.YEAR, selectedYear);
                toDateCalendar.set(Calendar.MONTH, selectedMonth);
                toDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                // Built the same unpadded way as mDate. The dd-MM-yyyy parse accepts single
                // digits, so 9-1-2021 becomes "09-Jan-2021" and is posted as LastInstallmentDate.
                toDate = toDateCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (toDateCalendar.get(Calendar.MONTH) + 1) + "-" + toDateCalendar.get(Calendar.YEAR);
                date_after_todate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", toDate);
                mLastinstallText.setText(date_after_todate);


            }
        };

        // date picker dialog
        toDatePicker = new DatePickerDialog(ObservationNewActivity.this, toDatePickerListener, toDateCalendar.get(Calendar.YEAR), toDateCalendar.get(Calendar.MONTH), toDateCalendar.get(Calendar.DAY_OF_MONTH));
        // Both dialogs are created once and reused by onClick, so each opens first on today and
        // later on the date last picked in it.
        fromDatePicker = new DatePickerDialog(ObservationNewActivity.this, fromDatePickerListener, fromDateCalendar.get(Calendar.YEAR), fromDateCalendar.get(Calendar.MONTH), fromDateCalendar.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Request for permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    int CameraPermission = grantResults[0];
                }
                break;
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.completionDateImage:
                fromDatePicker.show();

                break;
            case R.id.lastinstallDateImage:
                toDatePicker.show();

                break;
            case R.id.btnSubmit:
                String remarks = mRemarksEdittext.getText().toString().trim();
                String fishbread = mFishbreedEdittext.getText().toString().trim();
                String production = mProductionTonEdittext.getText().toString().trim();
                // Only remarks, fish breed and production are checked for content, after trimming.
                // The other form fields are sent as they stand, even when empty.
                if (remarks.length() != 0 && fishbread.length() != 0 && production.length() != 0  ){
                    // At least three photos are needed to submit, while onCamera refuses a fifth,
                    // so between three and four photos can be posted. With zero to two photos a
                    // dialog is shown and nothing is sent.
                    if(filePath.size()>=3){                           // image Capture Here
                        consumeInsertObservationAPI();

                    }else{
                            showDialogImageValidate(ObservationNewActivity.this);
                    }
                } else {
                    AlertMessage("All Fields are mandatory.");
                }
                break;
        }

    }


    /**
     * Builds and posts the insert payload from the form fields, the ids set by the detail request
     * and the encoded photos. Any exception while building ends the submit with no request; the
     * progress dialog is closed and a message shown.
     */
    private void consumeInsertObservationAPI() {

        try {
            Utility.showProgressdialog(ObservationNewActivity.this);
            // url
            String mURL = AppConstants.BASE_URL + "/insObservation";

            final HashMap<String, String> headers = new HashMap<>();

            JSONObject objJalkar = new JSONObject();
            JSONObject parmamsJalkar = new JSONObject();

            // The payload is wrapped as {"objJalkar": {...}}. Filling objJalkar after putting it
            // still works, because JSONObject stores the reference and not a copy.
            parmamsJalkar.put("objJalkar", objJalkar);
            if(!isgetValue) {
                objJalkar.put("ObservID", mLabharthiSpinnervalueId);
            }else{
                objJalkar.put("ObservID", "0");
            }
            objJalkar.put("divID", mDivisionId);
            objJalkar.put("DistID", mDistId);
            objJalkar.put("BlockID", mBlockidSpinnerType);
            // JSONObject.put with a null value removes the key rather than storing null. So ids
            // still null after unchecking the box, such as mPanchyatID, are left out of the
            // payload instead of being sent empty.
            objJalkar.put("PanchyatID", mPanchyatID);
            objJalkar.put("VillageID", mVillageId);
            if(!isgetValue) {
                objJalkar.put("BeneficiaryName", mLabharthiSpinnervalueString);

            }else{
                objJalkar.put("BeneficiaryName", mLabharthiEdittext.getText().toString());
            }
            objJalkar.put("FHName",mFathernameEdittext.getText().toString());

            // Requires an Aadhaar image picked through onGallery(). With no image picked,
            // decodeFile returns null and compress throws. The catch at the end of this method
            // then tells the user, and nothing is sent.
            Bitmap bitmap = BitmapFactory.decodeFile(adharCardPath);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);




            // Base64.DEFAULT wraps the output with a line break every 76 characters, and the
            // server receives the text with those breaks in it.
            String AadhaarPic = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            objJalkar.put("AadhaarPic",AadhaarPic);
            objJalkar.put("AadhaarExt",".png");

            objJalkar.put("CategoryID",mCategoryID);
            objJalkar.put("AadhaarNo",mAdharnoEdittext.getText().toString());
            objJalkar.put("AccountNo",mAccountnoEdittext.getText().toString());
            objJalkar.put("IFSCCode",mIfsccodeEdittext.getText().toString());

            objJalkar.put("SchemeID",SchemeID);
            objJalkar.put("SubSchemeID",SubSchemeID);
            objJalkar.put("AcceptanceYear",mFinYearId);
            // Both dates are sent as displayed: dd-MMM-yyyy after a pick, or whatever text the
            // detail response put into the view.
            objJalkar.put("LeaseDate",mCompletetionText.getText().toString());
            objJalkar.put("LastInstallmentDate",mLastinstallText.getText().toString());
            objJalkar.put("KhataNo",mLandaccountnoEdittext.getText().toString());
            objJalkar.put("KhesraNo",mKhesranoEdittext.getText().toString());
            objJalkar.put("Rakwa",mRakwaEdittext.getText().toString());
            objJalkar.put("WaterArea",mWaterarea.getText().toString());
            objJalkar.put("TotalCost",mTotallagatEdittext.getText().toString());
            objJalkar.put("Niji",mNijiEdittext.getText().toString());
            objJalkar.put("Subsidy",mAnudanEditext.getText().toString());
            objJalkar.put("FishBreed",mFishbreedEdittext.getText().toString());
            objJalkar.put("Production_InTon",mProductionTonEdittext.getText().toString());
            objJalkar.put("Remarks",mRemarksEdittext.getText().toString());
            objJalkar.put("MobileNo",mMobilenoEdittext.getText().toString());
            objJalkar.put("Address",mAddressEdittext.getText().toString());
            objJalkar.put("FeedBack","admin");
            // User id read from shared preferences under the key held by the userId string
            // resource.
            objJalkar.put("CreatedBy", Utility.getValueFromSharedPreferences(ObservationNewActivity.this, getString(R.string.userId)));
            objJalkar.put("CreatedIP",mIpAddress);




            /*Image */
            JSONArray fileTextArray = new JSONArray();

            /*For Uploading Multiple Images */
            for(int i = 0; i< filePath.size(); i++){
                JSONObject imageObj = new JSONObject();

                Bitmap bitmap1 = BitmapFactory.decodeFile(filePath.get(i).getImagepath());

                ByteArrayOutputStream byteArrayOutputStream1 = new ByteArrayOutputStream();

                // If a saved file cannot be decoded, decodeFile returns null and this call throws.
                // The catch below then closes the progress dialog, and nothing is posted.
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream1);

                // The first pass uses quality 60; compressQuality, starting at 90 and dropping by
                // 10, is used only for retries. Because of integer division the real limit is
                // 410,624 bytes: 410,623 bytes gives 400 and stops, while 410,624 gives 401 and
                // retries. A 500 KB result at 60 is redone at 90, then 80, and so on until one
                // fits.
                int compressQuality = 90;

                // Recompress with lower quality until the image is at most 400 KB
                while (byteArrayOutputStream1.toByteArray().length / 1024 > 400) {
                    byteArrayOutputStream1.reset(); //Clear ByteArrayOutputStream
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, compressQuality, byteArrayOutputStream1);
                    compressQuality -= 10;
                }


                String ImageBase64 = Base64.encodeToString(byteArrayOutputStream1.toByteArray(), Base64.DEFAULT);

                imageObj.put("FileContent", ImageBase64);
                imageObj.put("Extension",".png");
                imageObj.put("Lat",filePath.get(i).getLatitude());
                imageObj.put("Long",filePath.get(i).getLongitude());
                fileTextArray.put(imageObj);
            }

            // The array is added only after every photo has been encoded, so either all photos are
            // posted or none are.
            objJalkar.put("StrFileText",fileTextArray);



            // Submit continues asynchronously. The progress dialog shown at the top stays up until
            // the response or error listener closes it.
            ObservationNewActivity.this.volleyPostInsertObservationAPI(ObservationNewActivity.this, mURL, parmamsJalkar, headers, 0);

        } catch (Exception e) {

            e.getMessage();
            Utility.dismissProgressdialogUtility(ObservationNewActivity.this);
            Toast.makeText(ObservationNewActivity.this, "Aadhaar image or photo not found, please add it again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handle Camera result and selection
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // The branch is chosen from resultResponse, the tag set by the last flow started, not from
        // requestCode. A camera result with the "100" tag, or a settings result with the "200"
        // tag, would go down the wrong branch, so each flow must set its tag before it starts.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);


              /*For Location */


            if(resultResponse.equalsIgnoreCase("100")) {

                // Only a non-cancelled result from enableLoc's dialog is acted on. It reads the
                // last fused fix, or falls back to getCurrentLocation, which reads the same cache
                // and keeps the old values when that is null.
                if (requestCode == REQUEST_LOCATION && resultCode != RESULT_CANCELED) {

                    if (ActivityCompat.checkSelfPermission(ObservationNewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(ObservationNewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Without either location permission the result is dropped silently, and
                        // the coordinates keep whatever they held.
                        return;
                    }
                    Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                    if (location != null) {

                        lattitude = String.valueOf(location.getLatitude());
                        longitude = String.valueOf(location.getLongitude());
                    } else {
                        getCurrentLocation();
                    }
                }

            }else if(resultResponse.equalsIgnoreCase("200")){

                // Each camera photo goes through decodeFiles, which scales it, stamps it, saves a
                // copy, adds that copy to filePath and deletes the original capture. The grid is
                // then rebuilt from filePath.
                EasyImage.handleActivityResult(requestCode, resultCode, imageReturnedIntent, this, new DefaultCallback() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    }

                    @Override
                    public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {


                        Log.d("imageFile", imageFile.toString());

                       String imagepath = decodeFiles(imageFile.toString());
                       // decodeFiles returns a path in every case: the saved copy's, or the
                       // original's when scaling failed. The grid therefore redraws from filePath
                       // either way, and filePath grows only when a save succeeds.
                       if(imagepath!=null){
                           setGridView();
                       }
                    }




                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // Remove the taken photo if it was canceled

                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ObservationNewActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }else if(resultResponse.equalsIgnoreCase("202")){

                EasyImage.handleActivityResult(requestCode, resultCode, imageReturnedIntent, this, new DefaultCallback() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    }

                    @Override
                    public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                    Log.d("imageFile", imageFile.toString());
                        if (imageFile.exists()) {

                            // Shown as a preview and kept for submit. A later pick replaces both
                            // the preview and the path.
                            mAdharnophotoImage.setImageURI(Uri.fromFile(imageFile));
                            adharCardPath = imageFile.getAbsolutePath();
                        }
                }
                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // Remove the taken photo if it was canceled

                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ObservationNewActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });

            }




    }

    /**
     * Fits the photo into 720 by 1280 and, while lattitude is non-empty, stamps it with the date
     * and coordinates. It writes a JPEG at quality 85 under a random name in AHD, records it in
     * filePath and deletes the original file. The new path is set before the write, so a failed
     * write still returns it while filePath stays unchanged. The original path is returned only
     * when a failure comes before that point.
     */
    private String decodeFiles(String path) {
        String imagePath=null;
        try {

            // FIT scaling box, portrait, 720 wide by 1280 high.
            int newWidth = 720;
            int newHeight = 1280;
            Bitmap scaledBitmap = ScalingUtilities.decodeFile(path, newWidth, newHeight, ScalingUtilities.ScalingLogic.FIT);
            Bitmap bitmap = ScalingUtilities.createScaledBitmap(scaledBitmap, newWidth, newHeight, ScalingUtilities.ScalingLogic.FIT);
            String extr = Environment.getExternalStorageDirectory().toString();
            // The folder sits directly under the external storage root and is created on first
            // use.
            File mFolder = new File(extr + "/AHD");
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }


            // Unique image name so no saved image gets overwritten
            String imageName = UUID.randomUUID().toString()+".png" ;

            Log.d("imageName", imageName);

           File f = new File(mFolder.getAbsolutePath(), imageName);

           imagePath = f.getAbsolutePath();

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // onCamera opens the camera only with a non-empty latitude, so the stamp is
                // normally drawn; an empty latitude skips it and saves the photo unmarked.
                if(!lattitude.equalsIgnoreCase("")) {
                    Canvas cs = new Canvas(bitmap);
                    cs.drawBitmap(bitmap, 0f, 0f, null);
                    Paint tPaint = new Paint();
                    tPaint.setColor(getResources().getColor(R.color.white));
                    tPaint.setTextSize(12);
                    // White 12-pixel text placed 10 px from the left with its baseline 24 px above
                    // the bottom. For a bitmap 1280 high that is y = 1256.
                    cs.drawText("Date:" + getDateAndTime() + " \n Lat.: " + lattitude + ",  Long.:" + longitude, 10, bitmap.getHeight() - 24, tPaint);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                fos.flush();

                fos.close();
                // Only a photo whose file was written goes into filePath.
                filePath.add(new PhotoModel(imagePath,imageName,lattitude,longitude));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Freed once written; the grid decodes the saved file again rather than keeping this
            // bitmap.
            bitmap.recycle();


            // Runs after the inner try whatever its outcome, so the original capture is deleted as
            // soon as scaling has succeeded.
            new File(path).delete();




        } catch (Throwable e) {

        }

        if (imagePath==null){
            return path;
        }
        return imagePath;

    }


    @Override
    public void onConnected(Bundle bundle) {
        // As soon as the client connects, the cached fused fix is read.
        getCurrentLocation();

    }

    /**
     * Reads the fused provider's cached last fix and does not ask for a new one, so with no cached
     * fix the coordinates stay unchanged. Either location permission is enough to go ahead. Any
     * exception is swallowed, leaving the fields as they were.
     */
    private void getCurrentLocation() {


        try{
            //get Current Location
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                lattitude = String.valueOf(location.getLatitude());

            }
        }catch (Exception e){
            e.getMessage();
        }
    }

    private void callGetGPS() {

        try{
            // Asks SingleShotLocationProvider for one fix and stores it when the callback arrives.
            // That can be after onCamera has already shown its alert, so the user's next tap picks
            // it up.
            SingleShotLocationProvider.requestSingleUpdate(ObservationNewActivity.this,
                    new SingleShotLocationProvider.LocationCallback() {
                        @Override
                        public void onNewLocationAvailable(SingleShotLocationProvider.GPSCoordinates location) {
                            Log.d("Location", "my location is " + location.toString());
                            lattitude = String.valueOf(location.latitude);
                            longitude = String.valueOf(location.longitude);

                        }
                    });

        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Listens for raw GPS fixes with no minimum time or distance, so each new fix overwrites both
     * strings until the listener is replaced by a later call or removed in onDestroy. Without
     * location permission the registration throws a SecurityException, which the catch swallows.
     */
    private void getlatlngFromGPS() {
        try{
            // One listener at a time: the one an earlier tap registered is removed first.
            if (mGpsListener != null) ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mGpsListener);
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mGpsListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    lattitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            });

        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Suspension and connection failure are ignored. The coordinates keep their last values, and
     * onCamera keeps trying other sources when it finds none.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Builds a new, unconnected client on each call, with this activity as both callbacks; the
     * caller must connect it.
     */
    public GoogleApiClient getInstance() {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        return mGoogleApiClient;
    }
    /**
     * Checks only the GPS provider, so network-only location still counts as none here. It returns
     * true, after calling enableLoc, when GPS is off.
     */
    public boolean noLocation(){
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){

            enableLoc();

            return true;
        }

        return false;
    }

    /**
     * The client kept in the static field is the one from getInstance. settingsrequest is called
     * before connect, so the settings check is issued while the connection is still being set up.
     */
    private void intilisedGooglePlay() {

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        googleApiClient = getInstance();

        if (googleApiClient != null) {
            settingsrequest();
            googleApiClient.connect();
        }
    }
    /**
     * Asks Play services whether the current settings can satisfy a high-accuracy request with a
     * 30-second interval and a 5-second fastest interval. setAlwaysShow(true) keeps the dialog
     * from offering a never option. Success reads a fix right away, resolution-required opens the
     * system dialog, and settings that cannot be changed only show a toast. The tag is reset to
     * "100" so a following result goes to the location branch.
     */
    public void settingsrequest()
    {
        Log.e("settingsrequest", "Comes");
        resultResponse = "100";
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {

                final Status status = result.getStatus();
                result.getLocationSettingsStates();

                switch (status.getStatusCode()) {


                    case LocationSettingsStatusCodes.SUCCESS:

                        getCurrentLocation();

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {

                            status.startResolutionForResult(ObservationNewActivity.this, REQUEST_CHECK_SETTINGS);



                        } catch (IntentSender.SendIntentException e) {

                            Log.e("Applicationsett", e.toString());
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Toast.makeText(ObservationNewActivity.this, "Location is Enabled", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });


    }
    /**
     * Resets the result tag. Then, only when no client exists yet, it builds and connects one with
     * its own failure logger and runs the same settings check as settingsrequest. That check uses
     * REQUEST_LOCATION, so onActivityResult reads a fix once the user accepts.
     */
    private void enableLoc() {

        resultResponse = "100";
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                            Log.d("Location error " , "" + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30000);
            locationRequest.setFastestInterval(5000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);

            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                    .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the result
                                // in onActivityResult().
                                status.startResolutionForResult(ObservationNewActivity.this, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        // Same effect as the other location callbacks: both strings are overwritten with the new
        // fix.
        lattitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());

    }

    /**
     * The whole set is requested when storage write or fine location permission is missing, so a
     * denied location is asked for again at the next camera tap.
     */
    private void getAllpermisiion() {
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, totalPermission, PERMISSION_ALL);
        }
    }


    /**
     * 12-hour clock with an AM/PM marker in the default locale. 14:05 on 5 March 2020 gives
     * "05/03/2020 02:05 PM" in an English locale. This is the date drawn on each photo.
     */
    public String getDateAndTime() {
        String pattern = "dd/MM/yyyy hh:mm a";
        DateFormat df = new SimpleDateFormat(pattern);
        String currentTime = df.format(new Date());
        return currentTime;
    }
//Get District And Block Scheme
    private void consumeDivisionNameAPI() {
        // First step of the location lists: BindDivision with the stored district id. Its response
        // fills the division spinner and starts BindDistrict.
        try {
            Utility.showProgressdialog(ObservationNewActivity.this);
            // url
            String mURL = AppConstants.BASE_URL + "/BindDivision";

            final HashMap<String, String> headers = new HashMap<>();
            final HashMap<String, String> params = new HashMap<>();

            params.put("DistId",mDistId);
            ObservationNewActivity.this.volleygetDivisionNameList(ObservationNewActivity.this, mURL, params, headers, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mDivisionId, so it is called only from the division response.
     */
    private void consumeDistrictNameAPI() {
        try {
            Utility.showProgressdialog(ObservationNewActivity.this);
            // url
            String mURL = AppConstants.BASE_URL + "/BindDistrict";

            final HashMap<String, String> headers = new HashMap<>();
            final HashMap<String, String> params = new HashMap<>();

            params.put("DistId",mDistId);
            params.put("DivisionId",mDivisionId);
            ObservationNewActivity.this.volleygetDistrictNameList(ObservationNewActivity.this, mURL, params, headers, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the stored district id, not the district spinner's choice. It runs once from
     * setLayoutRef and again on each district selection.
     */
    private void consumeBlockNameAPI() {
        try {
            Utility.showProgressdialog(ObservationNewActivity.this);
            // url
            String mURL = AppConstants.BASE_URL + "/BindBlock";

            final HashMap<String, String> headers = new HashMap<>();
            final HashMap<String, String> params = new HashMap<>();

            params.put("DistrictId",mDistId);
            ObservationNewActivity.this.volleygetBlockNameList(ObservationNewActivity.this, mURL, params, headers, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mBlockidSpinnerType, so it is called only from a block selection past position 0.
     */
    private void consumeBenificeryNameAPI() {
        try {
            Utility.showProgressdialog(ObservationNewActivity.this);
            // url
            String mURL = AppConstants.BASE_URL + "/obsDetail";

            final HashMap<String, String> headers = new HashMap<>();
            final HashMap<String, String> params = new HashMap<>();

            params.put("blockID",mBlockidSpinnerType);
            ObservationNewActivity.this.volleygeteificaryNameList(ObservationNewActivity.this, mURL, params, headers, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mLabharthiSpinnervalueId, so it is called only from a beneficiary selection past
     * position 0.
     */
    private void counsumegetDetailAPI() {
        try {
            Utility.showProgressdialog(ObservationNewActivity.this);
            // url
            String mURL = AppConstants.BASE_URL + "/getDetailObs";

            final HashMap<String, String> headers = new HashMap<>();
            final HashMap<String, String> params = new HashMap<>();

            params.put("ObservID",mLabharthiSpinnervalueId);
            ObservationNewActivity.this.volleygetgetDetailNameList(ObservationNewActivity.this, mURL, params, headers, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the params as a form body with an empty header map and parses a JSON array of detail
     * rows. Each row fills a model, sets the ids used by the insert and copies its values into the
     * form. A missing key throws JSONException, which stops the loop with only the fields set so
     * far and just prints the trace.
     */
    public void volleygetgetDetailNameList(final Context context, String str_URL, final Map<String, String> str_parames, final Map<String, String> str_headers, int str_Method) {

        final Map<String, String> mHeaderMapValue = new HashMap<>();

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, str_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is closed before parsing, so a malformed reply still removes
                // it.
                String s = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    // An empty array leaves the form and ids untouched but still empties
                    // getDetailDataModels.
                    JSONArray jsonArray = new JSONArray(s);
                    getDetailDataModels = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jObject=jsonArray.getJSONObject(i);
                        getDetailDataModel = new GetDetailDataModel();
                        getDetailDataModel.setBeneficiaryName(jObject.getString("beneficiaryName"));
                        getDetailDataModel.setFHName(jObject.getString("FHName"));
                        getDetailDataModel.setMobileNo(jObject.getString("MobileNo"));
                        getDetailDataModel.setAddress(jObject.getString("Address"));
                        getDetailDataModel.setKhataNo(jObject.getString("KhataNo"));
                        getDetailDataModel.setKhesraNo(jObject.getString("KhesraNo"));
                        getDetailDataModel.setRakwa(jObject.getString("Rakwa"));
                        getDetailDataModel.setWaterArea(jObject.getString("waterArea"));
                        getDetailDataModel.setCreatedBy(jObject.getString("CreatedBy"));
                        getDetailDataModel.setIFSCCode(jObject.getString("IFSCCode"));
                        getDetailDataModel.setAadhaarNo(jObject.getString("AadhaarNo"));
                        getDetailDataModel.setAccountNo(jObject.getString("AccountNo"));
                        getDetailDataModel.setTotalCost(jObject.getString("TotalCost"));
                        getDetailDataModel.setNiji(jObject.getString("Niji"));
                        getDetailDataModel.setSubsidy(jObject.getString("Subsidy"));
                        getDetailDataModel.setLeaseDate(jObject.getString("LeaseDate"));
                        getDetailDataModel.setLastInstallmentDate(jObject.getString("LastInstallmentDate"));
                        getDetailDataModel.setPanchayat(jObject.getString("Panchayat"));
                        getDetailDataModel.setVillageName(jObject.getString("VillageName"));
                        getDetailDataModel.setScheme(jObject.getString("Scheme"));
                        getDetailDataModel.setSubScheme(jObject.getString("SubScheme"));
                        getDetailDataModel.setCastHin(jObject.getString("CastHin"));
                        getDetailDataModel.setFinYr(jObject.getString("FinYr"));
                        getDetailDataModel.setAcceptanceYear(jObject.getString("AcceptanceYear"));
                        getDetailDataModel.setPanchyatID(jObject.getString("PanchyatID"));
                        getDetailDataModel.setVillageID(jObject.getString("VillageID"));
                        // These ids, together with mFinYearId, mPanchyatID, mVillageId and
                        // mCategoryID, are filled only here and go straight into the insert
                        // payload. With several rows, the last row wins. If no detail has been
                        // fetched, or the beneficiary box was unchecked since, they hold their
                        // initial values ("" for SchemeID and SubSchemeID, null for the rest).
                        SchemeID=jObject.getString("SchemeID");
                        SubSchemeID=jObject.getString("SubSchemeID");
                        mFinYearId=jObject.getString("AcceptanceYear");
                        mPanchyatID=jObject.getString("PanchyatID");
                        mVillageId=jObject.getString("VillageID");
                        mCategoryID=jObject.getString("CategoryID");
                        getDetailDataModels.add(getDetailDataModel);
                        mMobilenoEdittext.setText(getDetailDataModel.getMobileNo());
                        mAddressEdittext.setText(getDetailDataModel.getAddress());
                        mLabharthiEdittext.setText(getDetailDataModel.getBeneficiaryName());
                        mFathernameEdittext.setText(getDetailDataModel.getFHName());
                        mKhesranoEdittext.setText(jObject.getString("KhesraNo"));
                        mLandaccountnoEdittext.setText(getDetailDataModel.getKhataNo());
                        mRakwaEdittext.setText(getDetailDataModel.getRakwa());
                        mWaterarea.setText(getDetailDataModel.getWaterArea());
                        mIfsccodeEdittext.setText(getDetailDataModel.getIFSCCode());
                        mAdharnoEdittext.setText(getDetailDataModel.getAadhaarNo());
                        mAccountnoEdittext.setText(getDetailDataModel.getAccountNo());
                        mTotallagatEdittext.setText(getDetailDataModel.getTotalCost());
                        mNijiEdittext.setText(getDetailDataModel.getNiji());
                        mAnudanEditext.setText(getDetailDataModel.getSubsidy());
                        mPanchayatText.setText(getDetailDataModel.getPanchayat());
                        mVillagenameText.setText(getDetailDataModel.getVillageName());
                        mCompletetionText.setText(getDetailDataModel.getLeaseDate());
                        mSchemenameText.setText(getDetailDataModel.getScheme());
                        mSubSchemeText.setText(getDetailDataModel.getSubScheme());
                        mYearsText.setText(getDetailDataModel.getFinYr());
                        mCastnameText.setText(getDetailDataModel.getCastHin());
                        mLastinstallText.setText(getDetailDataModel.getLastInstallmentDate());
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
                return str_parames;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // 60-second timeout per attempt, with Volley's default retry count and backoff multiplier;
        // every request method here uses the same policy.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is built for every call, here and in each request method below.
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Parses the division rows into the spinner's models; mDivisionId ends up as the last row's
     * DivID, whatever the spinner shows. The adapter is set and BindDistrict is started even when
     * parsing failed, using whatever rows were read before the failure.
     */
    public void volleygetDivisionNameList(final Context context, String str_URL, final Map<String, String> str_parames, final Map<String, String> str_headers, int str_Method) {

        final Map<String, String> mHeaderMapValue = new HashMap<>();

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, str_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    divisionSpinnerModels = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jObject=jsonArray.getJSONObject(i);
                        divisionSpinnerModel = new DivisionSpinnerModel();
                        divisionSpinnerModel.setDivID(jObject.getString("DivID"));
                        divisionSpinnerModel.setDivHin(jObject.getString("DivHin"));
                        divisionSpinnerModels.add(divisionSpinnerModel);
                        // Overwritten on every row, so for rows with DivID 10 and then 12, the
                        // district request and the insert use 12.
                        mDivisionId=jObject.getString("DivID");
                        String Division_Name=jObject.getString("DivHin");
                        System.out.println("get division id"+mDivisionId);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDivisionSpinnerAdapter = new DivisionSpinnerAdapter(ObservationNewActivity.this, divisionSpinnerModels);
                mDivisionSpinnerValue.setAdapter(mDivisionSpinnerAdapter);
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
                return str_parames;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Fills the disabled district spinner and listens for its selection. Here the position indexes
     * the models directly, with no offset.
     */
    public void volleygetDistrictNameList(final Context context, String str_URL, final Map<String, String> str_parames, final Map<String, String> str_headers, int str_Method) {

        final Map<String, String> mHeaderMapValue = new HashMap<>();

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, str_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    districtSpinnerModels = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jObject=jsonArray.getJSONObject(i);
                        districtSpinnerModel = new DistrictSpinnerModel();
                        districtSpinnerModel.setDistrictID(jObject.getString("DistrictID"));
                        districtSpinnerModel.setDistrictHin(jObject.getString("DistrictHin"));
                        districtSpinnerModels.add(districtSpinnerModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDistrictSpinnerAdapter = new DistrictSpinnerAdapter(ObservationNewActivity.this, districtSpinnerModels);
                mDistrictSpinnerValue.setAdapter(mDistrictSpinnerAdapter);
                mDistrictSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id) {
                        try {
                            // A Spinner also reports its initial selection after the adapter is
                            // set, so this can run without a tap and request the block list a
                            // second time.
                            mDistrictidSpinnerType = districtSpinnerModels.get(arg2).getDistrictID();
                            consumeBlockNameAPI();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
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
                return str_parames;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Fills the block spinner. Selections are offset by one against blockSpinnerModels, and
     * position 0 selects nothing.
     */
    public void volleygetBlockNameList(final Context context, String str_URL, final Map<String, String> str_parames, final Map<String, String> str_headers, int str_Method) {

        final Map<String, String> mHeaderMapValue = new HashMap<>();

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, str_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    blockSpinnerModels = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jObject=jsonArray.getJSONObject(i);
                        blockSpinnerModel = new BlockSpinnerModel();
                        blockSpinnerModel.setBlockID(jObject.getString("BlockID"));
                        blockSpinnerModel.setBlockHin(jObject.getString("BlockHin"));
                        blockSpinnerModels.add(blockSpinnerModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBlockSpinnerAdapter = new BlockSpinnerAdapter(ObservationNewActivity.this, blockSpinnerModels);
                mBlockSpinnerValue.setAdapter(mBlockSpinnerAdapter);
                mBlockSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id) {
                        try {
                            // Position 0 is ignored and position n reads model n-1, so picking
                            // position 3 uses blockSpinnerModels.get(2). The initial report at
                            // position 0 therefore sends no request.
                            if(arg2>0) {
                                mBlockidSpinnerType =  blockSpinnerModels.get(arg2 - 1).getBlockID();
                                consumeBenificeryNameAPI();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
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
                return str_parames;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Lists the beneficiaries of the chosen block. Each new reply replaces the models and the
     * adapter, so choosing another block resets the beneficiary spinner.
     */
    public void volleygeteificaryNameList(final Context context, String str_URL, final Map<String, String> str_parames, final Map<String, String> str_headers, int str_Method) {

        final Map<String, String> mHeaderMapValue = new HashMap<>();

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, str_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    benificerySpinnerModels = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jObject=jsonArray.getJSONObject(i);
                        benificerySpinnerModel = new BenificerySpinnerModel();
                        benificerySpinnerModel.setObservID(jObject.getString("ObservID"));
                        benificerySpinnerModel.setBeneficiaryName(jObject.getString("beneficiaryName"));
                        benificerySpinnerModels.add(benificerySpinnerModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBenificerySpinnerAdapter = new BenificerySpinnerAdapter(ObservationNewActivity.this, benificerySpinnerModels);
                mLabharthiSpinnervalue.setAdapter(mBenificerySpinnerAdapter);
                mLabharthiSpinnervalue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id) {
                        try {
                            // Same offset as the block spinner: position 2 maps to model 1. A
                            // selection stores the id and name for the insert and loads that
                            // beneficiary's details into the form.
                            if(arg2>0){
                            mLabharthiSpinnervalueId = benificerySpinnerModels.get(arg2-1).getObservID();
                            mLabharthiSpinnervalueString = benificerySpinnerModels.get(arg2-1).getBeneficiaryName();
                            counsumegetDetailAPI();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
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
                return str_parames;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Undoes a Latin-1 reading of UTF-8 bytes. When Volley decoded the body as ISO-8859-1,
     * encoding it back in that charset restores the raw bytes, and decoding them as UTF-8 rebuilds
     * multi-byte characters: "é" read as "Ã©" comes back as "é". The method assumes that Latin-1
     * reading. Both charsets must exist on every Java platform, so the null return is not reached
     * in practice.
     */
    public static String fixEncoding(String response) {
        try {
            byte[] bytes = response.getBytes("ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

    /*For Take Photo*/
    public void onCamera(View view) {


        try{
            totalPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
            };
            if (Build.VERSION.SDK_INT >= 23) {
                getAllpermisiion();
            }
        }catch (Exception e){
            e.getMessage();
        }


        // A size above 3 stops a fifth photo: with four stored, the alert shows and the camera
        // does not open.
        if(filePath!=null) {
            if (filePath.size() > 3) {
                AlertMessage("Click maximum 4 images only.!");
                return;
            }
        }
        // The camera opens only once a latitude exists, because the stamp and coordinates of each
        // photo are read from these fields when it is saved.
        if(lattitude!=null){
            if(!lattitude.equalsIgnoreCase("")) {

                try {
                    // Set before opening so that onActivityResult routes the picture into
                    // decodeFiles.
                    resultResponse="200";
                    EasyImage.openCamera(ObservationNewActivity.this, 0);
                } catch (Exception e) {
                    e.getMessage();
                }
            }else{
                    // With an empty latitude, every source is tried at once: the GPS check, the
                    // cached fused fix, a single-shot request and continuous GPS updates. Their
                    // results arrive later, so the user is told to try again.
                    noLocation();
                    getCurrentLocation();
                    noLocation();
                    callGetGPS();

                    getlatlngFromGPS();

                AlertMessage("Location Not found please try again. !");
            }
        }else{
                // The same attempts for the case where no source has written a latitude yet.
                noLocation();
                getCurrentLocation();
                noLocation();
                callGetGPS();
                getlatlngFromGPS();

            AlertMessage("Location Not found please try again. !");
        }
    }






    public void onGallery(View view) {
        try{
            // The "202" tag makes onActivityResult treat the pick as the Aadhaar image. Only the
            // chooser title asks for that image; nothing checks its content.
            resultResponse="202";
            EasyImage.openChooserWithGallery(ObservationNewActivity.this, "Select Adhaar Image Only", 0);
        }catch (Exception e){
            e.getMessage();
        }
    }

    protected void buildAlertMessageNoGps() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must choose. Yes opens the system location settings, and No
        // just closes the dialog.
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        ObservationNewActivity.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }




    protected void AlertMessage(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK-only dialog. Because it is not cancelable, back and outside taps do not close it.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }

                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Parses inputDate with inputFormat and formats the result with outputFormat, both in the
     * default locale. Unparsable input returns an empty string instead of throwing. Parsing is
     * lenient about digit counts, so "5-3-2020" under dd-MM-yyyy gives "05-Mar-2020" in an English
     * locale, while "05/03/2020" fails on the separator and gives "".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        DateFormat dateFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
        DateFormat dateFormat2 = new SimpleDateFormat(outputFormat, Locale.getDefault());

        Date parsed = null;
        String outputDate = "";

        try {
            parsed = dateFormat.parse(inputDate);
            outputDate = dateFormat2.format(parsed);

        } catch (ParseException e) {
        }
        return outputDate;

    }

    /**
     * Posts the JSON object as the request body and expects a JSON reply that holds a result
     * string. Only "Inserted Successfully.", in any letter case, counts as success. Any other text
     * shows a generic alert. A reply without result is caught after the progress dialog is closed,
     * with no message. Network and HTTP errors show a toast with the error.
     */
    public void volleyPostInsertObservationAPI(final Context context, String str_URL, final JSONObject str_parames, final Map<String, String> str_headers, int str_Method) {

        final Map<String, String> mHeaderMapValue = new HashMap<>();

        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, str_URL, str_parames, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Utility.dismissProgressdialogUtility(context);

                    String  result=response.getString("result");

                    if(result.equalsIgnoreCase("Inserted Successfully.")){

                        ObservationNewActivity.this.showDialogsubmitobservation(context);

                    }else{

                        AlertMessage("Something went wrong. Please check data before submit.");

                    }
                } catch (Exception e) {
                    Utility.dismissProgressdialogUtility(context);
                    e.getMessage();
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
                return str_headers;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };

        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mJsonObjectRequest);
    }

    /**
     * Success dialog built from the dialog_login layout. OK opens the dashboard and finishes this
     * screen; dismissing it with back keeps this screen with its form and photos in place.
     */
    private void showDialogsubmitobservation(Context context) {
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);

            TextView messageText = (TextView) customDialog.findViewById(R.id.messageText);
            messageText.setText("Insert Sucessfully");
            customDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ObservationNewActivity.this, DashBoardActivity.class);
                    startActivity(intent);
                    finish();
                    customDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a grid cell's views in the cell's tag, so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView imageview, iv_discription;
        int id;
    }


    /**
     * Grid adapter over filePath that reads the list on each call. Items are positions, not
     * models, and setGridView installs a new adapter after each photo.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter(){
            mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {

            return filePath.size();
        }

        public Object getItem(int position) {

            return position;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.gelleryitem, null);
                holder.imageview = (ImageView)convertView.findViewById(R.id.thumbImage);
                holder.iv_discription = (ImageView)convertView.findViewById(R.id.iv_discription);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind decodes the saved file from disk again, on the UI thread.
            Bitmap myBitmap = BitmapFactory.decodeFile(filePath.get(position).getImagepath());
            holder.imageview.setImageBitmap(myBitmap);
            holder.id = position;
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a thumbnail opens ShowImageActivity with the file path under the
                    // imagePath extra.
                    Intent intent=new Intent(getApplicationContext(), ShowImageActivity.class);
                    intent.putExtra("imagePath",filePath.get(position).getImagepath());
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

  private void  setGridView(){

        // A fresh adapter makes the grid redraw from filePath, including the photo just added.
        ImageAdapter adapter = new ImageAdapter();
        imagegrid.setAdapter(adapter);
        thumbnailsselection = new boolean[imageCount+1];
    }


    /**
     * Shown when fewer than three photos are stored; OK only closes it, and the form stays as it
     * was.
     */
    private void showDialogImageValidate(Context context){
        try {
            customDialog = new Dialog(context,R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button)customDialog.findViewById(R.id.okButton);

            TextView messageText = (TextView)customDialog.findViewById(R.id.messageText);
            messageText.setText("Please Capture 4 Images.");
            customDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    customDialog.dismiss();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then a new dashboard instance is started. The form's
        // contents are dropped, but the saved photo files stay in AHD.
        super.onBackPressed();
        Intent intent = new Intent(ObservationNewActivity.this, DashBoardActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the GPS listener so that it stops writing into a destroyed screen.
        if (mGpsListener != null) ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mGpsListener);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart, onStart and onResume each read the cached fused fix. On a return to this
        // screen, for example from location settings, all three run in that order, and each is a
        // quick cache lookup.
        getCurrentLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCurrentLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getCurrentLocation();
    }
}
