/*
 * Runs a six-step review form for one application and posts each step as a URL-encoded form to its
 * own SaveStep endpoint through Volley. Steps 2 to 6 start with disabled submit buttons, and a
 * reply with StatusCode 200 or 240 locks the finished step's inputs and unlocks the next step's
 * button, so the buttons open in order within one launch of the screen. Spinner listeners turn
 * each Yes/No choice into "1" or "0" and switch some upload controls on or off. Picked PDFs and
 * gallery photos come back through onActivityResult and are kept as Base64 strings in fields until
 * their step is sent. One shared date picker writes into whichever date label the flags set in
 * onClick select, and each step later reads its date straight from that label.
 */
package telnonor.com.dtpl;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

/**
 * The activity is its own click and date-set listener: the clickable views in setLayoutRef
 * register this, onClick dispatches on the view id, and each DatePickerDialog built in
 * showPickerDialog reports back to onDateSet here.
 */
public class ApplicationAcceptDetailActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, DatePicker.OnDateChangedListener {
    private static final String TAG = "ApplicationAcceptDetailActivity";
    /**
     * Gallery request codes: 60 returns the step 4 work completion photo and 50 the step 5 photo.
     * With the PDF codes 1 to 4 and the value 100 used below, the request codes are all distinct,
     * so a result can enter at most one branch of onActivityResult.
     */
    private static final int RESULT_LOAD_IMAGE_WORKCOMP = 60;
    private static final int RESULT_LOAD_IMAGE_submission=50;
    /**
     * PDF request codes. Each one starts a PDF chooser in onClick and is matched again in
     * onActivityResult, so its value only has to differ from the other request codes.
     */
    public int PDF_REQ_CODE = 1;
    public int PDF_REQ_CODE_Estimate = 2;
    public int PDF_REQ_CODE_DFO = 3;
    public int PDF_REQ_CODE_SUBMIT = 4;
    /**
     * The date labels double as storage. They start as today's date, each pick rewrites one of
     * them, and each SaveStep builder reads its date from its own label's text. The file labels
     * show the picked file's display name or path.
     */
    private TextView mSiteVisitDateText,mDatesubmitText,mDisbstartdateText,
                    mChoosesubmitText,mChoosepdfsubmitText,mDateworkcompText,mUploaddocumentstep1textfile,
                    mStatusstep1Text,mStatusstep2Text,mStatusstep3Text,
                    mStatusstep4Text,mStatusstep5Text,mStatusstep6Text,mEstimatedatejeText,
            mDfoDateText,mNofileJEText,mNofileworkcompText,mSelectestimatedatepdfText,mDfochooseText,mApplicationnoText;

    /**
     * Yes/No spinners. Their listeners in setLayoutRef store the choice as "1" or "0" in the
     * matching String field, and three of them also enable or disable an upload control.
     */
    private Spinner mRecommendedSpinner,mLpcVerifySpinner,
            mJeafeocceptSpinner,mDfoverfySpinner,mWorkcompletedSpinner;
    /**
     * Free-text inputs. Each SaveStep builder reads their current text at send time, and a 200 or
     * 240 reply for that step disables them.
     */
    private EditText mCommentsstep1Edittext,mCommentsstep4Edittext,mCompletewaterareEdittext,
            mCommentsstep5Edittext,mCommentsstep6Edittext,mDisbursementsubsidyEdittext,mCommentsstep2Edittext,mDfocommentsEditText,
            mPhysicalEdittext,mFinancialEdittext,mSubsidyEdittext;

    /**
     * Choose buttons. In onClick each one starts a PDF chooser or a gallery pick under its own
     * request code.
     */
    private Button mUploaddocumentsstep1Chosse,mChoosefileworkcompBtn,mChoosesubmitBtn,mChoosepdfsumitBtn,
            mChoosefilejeBtn,mChoosefile_estimatepdf,mDfochooseworkOrderBtn,mDfochooseBtn;

    /**
     * Calendar icons. onClick sets the target flag for the icon's label, then opens the shared
     * picker.
     */
    private ImageView mDateworkcompImage,mDisbCelenderImage,mDatesubmitImage, mEstimatedatejeImage,mDfoDateimage,mSiteVisitDateImage;
    /**
     * Target flags for onDateSet. onClick assigns all five on every calendar click, so at most one
     * is true, and all false selects the site visit label.
     */
    private boolean isDateClicked,iscompleteDateClicked,issubmitDateClicked,isDateestimateClicked,isdisturDateClicked;

    private LinearLayout mStep1Linearlayout, mStep2Linearlayout, mStep3Lineatlayout, mStep4Linearlayout, mStep5Linearlayout, mStep6Linearlayout;
    /**
     * Raw spinner text from the last selection. Only the 1/0 strings derived from it are sent.
     */
    private String mRecommended, mLpcVerifyValue, mWorkCompletedValue, mFeoAcceptanceJeo,mDfoVerifyValue;
    /**
     * date_after starts as today in dd-MMM-yyyy and is replaced by each date picked in any of the
     * six pickers, which shows it in that step's date label. Each SaveStep builder sends the date
     * its own step's label shows.
     */
    private String date_after, mDatenew;
    /**
     * Submit buttons for steps 1 to 6. Steps 2 to 6 start disabled and grey, and the previous
     * step's reply enables each of them in turn.
     */
    private Button mBtnstep1Submit, mBtnstep2Submit, mBtnstep3Submit, mBtnstep4Submit, mBtnstep5Submit, mBtnstep6Submit;
    /**
     * Holds today's dd-MM-yyyy at start. Later it holds the unpadded day-month-year string that
     * onDateSet builds before turning it into date_after.
     */
    private String mDate;
    Uri uri;
    /**
     * year, month and day are set once from today's Calendar and are the starting date of every
     * picker, so the picker opens on the screen's start date rather than on the last pick. The
     * month is 0-based, as Calendar returns it. The int choice fields hold 1 for Yes and 0
     * otherwise.
     */
    private int day, month, year,mRecommendedselected,mLpcVerifyValueValueselected, mWorkCompletedValueselected,
            mFeoAcceptanceJeoselected,mDfoVerifyValueselected;
    /**
     * Replaced by a new dialog on every calendar click in showPickerDialog.
     */
    private DatePickerDialog mDatePickerDialog=null;
    /**
     * Shared by the six success dialogs. Each showDialogsubmitsavestep method stores a new dialog
     * here, and its OK listener cancels whichever dialog this field holds at the moment of the
     * tap.
     */
    private Dialog customDialog;
    private String message;
    /**
     * The "1" or "0" strings sent as IsRecommend, IsLPCVerifyApp, IsWorkComplet, IsJEAccept and
     * IsDFOVerifyApp. Only the matching spinner listener writes each of them.
     */
    private String mRecommendedselectedString, mLpcVerifyValueValueselectedString, mWorkCompletedValueselectedstring,
            mFeoAcceptanceJeoselectedString ,mDfoVerifyValueselectedString;
    byte[] bytesArray = null;
    FileInputStream fileInputStream = null;
    /**
     * RESULT_LOAD_IMAGE and RESULT_LOAD_IMAGE_JE are both 100. The step 2 photo, started with
     * RESULT_LOAD_IMAGE_JE in onClick, is therefore handled by the RESULT_LOAD_IMAGE branch of
     * onActivityResult, which fills encodeImageuploadsitephoto.
     */
    private static final int RESULT_LOAD_IMAGE = 100;
    private static final int RESULT_LOAD_IMAGE_JE = 100;
    private Bitmap bitmap;
    /**
     * Upload fields and the results that fill them: base64uploadpdfstep1 comes from PDF_REQ_CODE
     * and is sent as RecommendDoc. base64uploadpdfstep2 comes from PDF_REQ_CODE_Estimate and is
     * sent as EstimatePath. base64uploadpdfstep3 comes from PDF_REQ_CODE_DFO and is sent as
     * WorkOrderPath. base64uploadpdfstep4 comes from PDF_REQ_CODE_SUBMIT and is sent as MBPath in
     * step 5. encodeImageuploadsitephoto goes to PSitePhotoPath, encodeImageuploadelandphotostep4
     * to LandPath, and encodeImageuploadphotostep5 to FSitePhotoPath. Each field is empty until its
     * pick completes.
     */
    private String encodeImageuploadsitephoto, encodeuploadDocumentStep1Image, encodeImageuploadestimatepdfstep2, base64uploadpdfstep1,
                   base64uploadpdfstep2, encodeImageuploadphotostep5,
                    encodeImageuploaddfoworkorderpdfstep3, base64uploadpdfstep3,base64uploadpdfstep4,encodeImageuploadelandphotostep4, encodeImageuploadestmatepdfstep2,
    encodeImageuploadmbpdfstep5;
    Bitmap bm;
    private String mUploaddocumentsstep1, mUploadestimatesstep2, mUploadworkorderdfostep3, mUploadmbstep5;
    /**
     * mFishApplicationNo and mFishApplicationID come from the intent extras and mUserName from
     * shared preferences. Together with ipaddress they are sent in every step's form.
     */
    private String mFishApplicationNo, mUserName, mFishApplicationID,ipaddress,mSerachValueAppno;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first. setLayoutRef then follows setContentView because its
        // findViewById lookups need the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_accept_detail);
        setLayoutRef();
    }

    private void setLayoutRef() {
        // The toolbar becomes the action bar and gets an up arrow. A tap on it reaches
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mStep1Linearlayout = (LinearLayout) findViewById(R.id.step1Linearlayout);
        mStep2Linearlayout = (LinearLayout) findViewById(R.id.step2Linearlayout);
        mStep3Lineatlayout = (LinearLayout) findViewById(R.id.step3Lineatlayout);
        mStep4Linearlayout = (LinearLayout) findViewById(R.id.step4Linearlayout);
        mStep5Linearlayout = (LinearLayout) findViewById(R.id.step5Linearlayout);
        mStep6Linearlayout = (LinearLayout) findViewById(R.id.step6Linearlayout);
        // Step status labels. A 200 or 240 reply makes the step's label visible and, except in
        // step 1's 240 case, sets its text to Completed.
        mStatusstep1Text= (TextView) findViewById(R.id.statusstep1Text);
        mStatusstep2Text= (TextView) findViewById(R.id.statusstep2Text);
        mStatusstep3Text= (TextView) findViewById(R.id.statusstep3Text);
        mStatusstep4Text= (TextView) findViewById(R.id.statusstep4Text);
        mStatusstep5Text= (TextView) findViewById(R.id.statusstep5Text);
        mStatusstep6Text= (TextView) findViewById(R.id.statusstep6Text);

        //Choose file
        mChoosefile_estimatepdf= (Button) findViewById(R.id.choosefile_estimatepdf);
        mDfochooseworkOrderBtn= (Button) findViewById(R.id.dfochooseworkOrderBtn);
        mDfoDateimage= (ImageView) findViewById(R.id.dfoDateimage);
        mDfoDateText= (TextView) findViewById(R.id.dfoDateText);
        mDateworkcompText= (TextView) findViewById(R.id.dateworkcompText);
        mSiteVisitDateImage= (ImageView) findViewById(R.id.siteVisitDateImage);
        mSiteVisitDateText= (TextView) findViewById(R.id.siteVisitDateText);
        mDatesubmitText= (TextView) findViewById(R.id.datesubmitText);
        mDatesubmitImage= (ImageView) findViewById(R.id.datesubmitImage);
        mChoosesubmitBtn= (Button) findViewById(R.id.choosesubmitBtn);
        mDisbstartdateText= (TextView) findViewById(R.id.disbstartdateText);
        mDisbCelenderImage= (ImageView) findViewById(R.id.disbCelenderImage);
        mChoosesubmitText= (TextView) findViewById(R.id.choosesubmitText);
        mChoosepdfsumitBtn= (Button) findViewById(R.id.choosepdfsumitBtn);
        mChoosepdfsubmitText= (TextView) findViewById(R.id.choosepdfsubmitText);
        mDateworkcompImage= (ImageView) findViewById(R.id.dateworkcompImage);
        mDfochooseText= (TextView) findViewById(R.id.dfochooseText);

        // Looked up before they are disabled below and before the click listeners are registered,
        // since both steps need the references.
        mBtnstep1Submit = (Button) findViewById(R.id.btnstep1Submit);
        mBtnstep2Submit = (Button) findViewById(R.id.btnstep2Submit);
        mBtnstep3Submit = (Button) findViewById(R.id.btnstep3Submit);
        mBtnstep4Submit = (Button) findViewById(R.id.btnstep4Submit);
        mBtnstep5Submit = (Button) findViewById(R.id.btnstep5Submit);
        mBtnstep6Submit = (Button) findViewById(R.id.btnstep6Submit);

        // Steps 2 to 6 stay disabled until the previous step's reply enables them, which keeps the
        // SaveStep calls in order.
        mBtnstep2Submit.setEnabled(false);
        mBtnstep3Submit.setEnabled(false);
        mBtnstep4Submit.setEnabled(false);
        mBtnstep5Submit.setEnabled(false);
        mBtnstep6Submit.setEnabled(false);

        // Grey marks a locked step. The reply handlers turn the unlocked button blue.
        mBtnstep2Submit.setBackgroundColor(Color.GRAY);
        mBtnstep3Submit.setBackgroundColor(Color.GRAY);
        mBtnstep4Submit.setBackgroundColor(Color.GRAY);
        mBtnstep5Submit.setBackgroundColor(Color.GRAY);
        mBtnstep6Submit.setBackgroundColor(Color.GRAY);


        // The spinners need these references both for their listeners further down and for being
        // disabled once their step is saved.
        mRecommendedSpinner = (Spinner) findViewById(R.id.recommendedSpinner);
        mLpcVerifySpinner = (Spinner) findViewById(R.id.lpcVerifySpinner);
        mCommentsstep1Edittext = (EditText) findViewById(R.id.commentsstep1Edittext);
        mCommentsstep4Edittext = (EditText) findViewById(R.id.commentsstep4Edittext);
        mCompletewaterareEdittext = (EditText) findViewById(R.id.completewaterareEdittext);
        mCommentsstep5Edittext = (EditText) findViewById(R.id.commentsstep5Edittext);
        mCommentsstep6Edittext = (EditText) findViewById(R.id.commentsstep6Edittext);
        mDisbursementsubsidyEdittext = (EditText) findViewById(R.id.disbursementsubsidyEdittext);
        mCommentsstep2Edittext= (EditText) findViewById(R.id.commentsstep2Edittext);
        mDfocommentsEditText=(EditText)findViewById(R.id.dfocommentsEditText);
        // The physical, financial and subsidy estimate fields of step 2. The JE spinner listener
        // switches them on or off, and step 2's builder sends them as EstPhysical, EstFinancial
        // and EstSubsidy.
        mPhysicalEdittext=(EditText)findViewById(R.id.physicalEdittext);
        mFinancialEdittext=(EditText)findViewById(R.id.financialEdittext);
        mSubsidyEdittext=(EditText)findViewById(R.id.subsidyEdittext);

//Jeaspinner
        mJeafeocceptSpinner = (Spinner) findViewById(R.id.jeafeocceptSpinner);
        mDfoverfySpinner=(Spinner)findViewById(R.id.dfoverfySpinner);
        mWorkcompletedSpinner=(Spinner)findViewById(R.id.workcompletedSpinner);


//choosebutton
         mUploaddocumentsstep1Chosse= (Button) findViewById(R.id.uploaddocumentsstep1Chosse);
         mNofileworkcompText= (TextView) findViewById(R.id.nofileworkcompText);
         mChoosefileworkcompBtn= (Button) findViewById(R.id.choosefileworkcompBtn);
         // Labels for the step 1 document name, the step 2 estimate PDF name and the photo paths
         // of steps 2 and 4. onActivityResult fills them.
         mUploaddocumentstep1textfile= (TextView) findViewById(R.id.uploaddocumentstep1textfile);
         mSelectestimatedatepdfText= (TextView) findViewById(R.id.selectestimatedatepdfText);
         mEstimatedatejeImage= (ImageView) findViewById(R.id.estimatedatejeImage);
         mEstimatedatejeText= (TextView) findViewById(R.id.estimatedatejeText);
         mNofileJEText= (TextView) findViewById(R.id.nofileJEText);
         mApplicationnoText= (TextView) findViewById(R.id.applicationnoText);

        mChoosefilejeBtn = (Button) findViewById(R.id.choosefilejeBtn);

        // Every click target registers this activity, and onClick picks the action by view id.
        mChoosefilejeBtn.setOnClickListener(this);
        mChoosefile_estimatepdf.setOnClickListener(this);
        mUploaddocumentsstep1Chosse.setOnClickListener(this);
        mEstimatedatejeImage.setOnClickListener(this);
        mDfoDateimage.setOnClickListener(this);
        mChoosefileworkcompBtn.setOnClickListener(this);
        mDateworkcompImage.setOnClickListener(this);
        mDatesubmitImage.setOnClickListener(this);
        mChoosesubmitBtn.setOnClickListener(this);
        mChoosepdfsumitBtn.setOnClickListener(this);
        mDisbCelenderImage.setOnClickListener(this);

        mSiteVisitDateImage.setOnClickListener(this);
        mDfochooseworkOrderBtn.setOnClickListener(this);

        // The six submit buttons share the same listener. Steps 2 to 6 still ignore taps until
        // they are enabled.
        mBtnstep1Submit.setOnClickListener(this);
        mBtnstep2Submit.setOnClickListener(this);
        mBtnstep3Submit.setOnClickListener(this);
        mBtnstep4Submit.setOnClickListener(this);
        mBtnstep5Submit.setOnClickListener(this);
        mBtnstep6Submit.setOnClickListener(this);
        mSerachValueAppno = Utility.getValueFromSharedPreferences(this, getString(R.string.FishApplicationNo));
        System.out.println("get appni"+mSerachValueAppno);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // This local mFishApplicationNo shadows the field. The label shows the intent extra
            // "FishApplicationNo", and the requests send the same extras, which are read into the
            // fields further down. If the activity starts without extras, the label keeps its
            // layout text.
            String mFishApplicationNo = (String) mBundle.get("FishApplicationNo");
            mApplicationnoText.setText(mFishApplicationNo);
        }
        // Today's date fills year, month and day, which showPickerDialog uses as the initial date
        // of every picker.
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today's date is taken in dd-MM-yyyy and formatted as dd-MMM-yyyy, the form the pickers
        // give, so all six date labels show today in the same form.
        mDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        date_after = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", mDate);
        mEstimatedatejeText.setText(date_after);
        mDfoDateText.setText(date_after);
        mDateworkcompText.setText(date_after);
        mDatesubmitText.setText(date_after);
        mDisbstartdateText.setText(date_after);
        mSiteVisitDateText.setText(date_after);

        // Sets the field that every step sends as FishApplicationNo. It reads the same extra that
        // the label above shows.
        mFishApplicationNo = getIntent().getStringExtra("FishApplicationNo");

        // The logged-in user name from shared preferences. Each step sends it under its own
        // CreatedBy key (RCreatedBy, JECreatedBy, DFOCreatedBy, WCreatedBy, FCreatedBy,
        // DCreatedBy).
        mUserName = Utility.getValueFromSharedPreferences(this, getString(R.string.user));
        // FishApplicationID comes from the launching intent and goes with every step next to the
        // application number.
        mFishApplicationID = getIntent().getStringExtra("FishApplicationID");
        // The seven upload strings start empty. A step sent before its file is picked therefore
        // posts an empty value for that parameter rather than null, and Volley cannot form-encode
        // a null value.
        base64uploadpdfstep1 = base64uploadpdfstep2 = base64uploadpdfstep3 = base64uploadpdfstep4 = encodeImageuploadsitephoto = encodeImageuploadelandphotostep4 = encodeImageuploadphotostep5 = "";
        // Reads the current Wi-Fi connection's IPv4 address as an int and formats it as dotted
        // text. The result is sent in every step's CreatedIP parameter.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
         ipaddress = Formatter.formatIpAddress(ip);
        System.out.println("get mFishApplicationNo "+mFishApplicationNo);



        //Spinner

        mJeafeocceptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    mFeoAcceptanceJeo = mJeafeocceptSpinner.getSelectedItem().toString();
                    // equalsIgnoreCase counts "yes" or "YES" as Yes, and any other item text gives
                    // 0.
                    if (mFeoAcceptanceJeo.equalsIgnoreCase("Yes")) {
                        mFeoAcceptanceJeoselected = 1;
                        // The estimate PDF button and the physical, financial and subsidy fields
                        // follow this choice: enabled on Yes and disabled otherwise.
                        mChoosefile_estimatepdf.setEnabled(true);
                        mPhysicalEdittext.setEnabled(true);
                        mFinancialEdittext.setEnabled(true);
                        mSubsidyEdittext.setEnabled(true);
                    } else {
                        mFeoAcceptanceJeoselected = 0;

                        // Disabling the controls does not clear them: a PDF already encoded in
                        // base64uploadpdfstep2 and any typed estimate values are still sent by
                        // step 2.
                        mChoosefile_estimatepdf.setEnabled(false);
                        mPhysicalEdittext.setEnabled(false);
                        mFinancialEdittext.setEnabled(false);
                        mSubsidyEdittext.setEnabled(false);
                    }
                    // new Integer(n).toString() turns 1 or 0 into "1" or "0", the text the request
                    // sends.
                    mFeoAcceptanceJeoselectedString = new Integer(mFeoAcceptanceJeoselected).toString();
                    System.out.println("get selected" +
                            "" + mFeoAcceptanceJeoselectedString);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Sets IsRecommend for step 1. This listener changes no controls. For example, choosing
        // "Yes" gives mRecommendedselected 1 and the string "1", and any other item gives "0".
        mRecommendedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    mRecommended = mRecommendedSpinner.getSelectedItem().toString();
                    if (mRecommended.equalsIgnoreCase("Yes")) {

                        mRecommendedselected = 1;
                    } else {
                        mRecommendedselected = 0;
                    }
                    mRecommendedselectedString = new Integer(mRecommendedselected).toString();

                    System.out.println("get selected" + mRecommendedselectedString);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // Switches the step 3 work order PDF button on or off and sets IsDFOVerifyApp. Choosing
        // anything but Yes disables the button but keeps any PDF already in base64uploadpdfstep3,
        // so that PDF is still sent.
        mDfoverfySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    mDfoVerifyValue = mDfoverfySpinner.getSelectedItem().toString();
                    if (mDfoVerifyValue.equalsIgnoreCase("Yes")) {

                        mDfoVerifyValueselected = 1;
                        mDfochooseworkOrderBtn.setEnabled(true);
                    } else {
                        mDfoVerifyValueselected = 0;
                       mDfochooseworkOrderBtn.setEnabled(false);
                                               }
                    mDfoVerifyValueselectedString = new Integer(mDfoVerifyValueselected).toString();

                    System.out.println("get selected" + mDfoVerifyValueselectedString);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // Sets IsLPCVerifyApp, which step 3 sends next to the DFO choice. This listener switches
        // no control.
        mLpcVerifySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {

                    mLpcVerifyValue = mLpcVerifySpinner.getSelectedItem().toString();
                    if (mLpcVerifyValue.equalsIgnoreCase("Yes")) {
                        mLpcVerifyValueValueselected = 1;
                    } else {
                        mLpcVerifyValueValueselected = 0;
                    }


                    mLpcVerifyValueValueselectedString = new Integer(mLpcVerifyValueValueselected).toString();

                    System.out.println("get selected" + mLpcVerifyValueValueselectedString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Switches the step 4 photo button on or off and sets IsWorkComplet. Switching to another
        // item keeps a photo already encoded in encodeImageuploadelandphotostep4, so step 4 still
        // sends it.
        mWorkcompletedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {

                    mWorkCompletedValue = mWorkcompletedSpinner.getSelectedItem().toString();
                    if (mWorkCompletedValue.equalsIgnoreCase("Yes")) {
                        mWorkCompletedValueselected = 1;
                        mChoosefileworkcompBtn.setEnabled(true);
                    } else {
                        mWorkCompletedValueselected = 0;
                        mChoosefileworkcompBtn.setEnabled(false);

                    }
                    mWorkCompletedValueselectedstring = new Integer(mWorkCompletedValueselected).toString();

                    System.out.println("get selected" + mWorkCompletedValueselectedstring);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


    }




    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Menu item selected so do the operation based upon the selected menu
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btnstep1Submit:
                consumesave1stepAPI();
                break;
            case R.id.btnstep2Submit:
                consumesave1step2API();
                break;
            case R.id.btnstep3Submit:
                consumesave1step3API();
                break;
            case R.id.btnstep4Submit:
                consumesave1step4API();
                break;
            case R.id.btnstep5Submit:
                consumesave1step5API();
                break;
            case R.id.btnstep6Submit:
                consumesave1step6API();
                break;
            // ACTION_GET_CONTENT with type application/pdf, wrapped in a chooser, lets the user
            // pick a PDF from any provider. The result comes back under PDF_REQ_CODE_Estimate.
            case R.id.choosefile_estimatepdf:
                Intent intentpdf = new Intent();
                intentpdf.setType("application/pdf");
                intentpdf.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intentpdf, "Select Pdf"),
                        PDF_REQ_CODE_Estimate);
                break;

            case R.id.choosefilejeBtn:
                // ACTION_PICK on the external images collection returns a MediaStore content URI.
                // onActivityResult queries that URI for the file path and decodes the image from
                // it.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE_JE);
                break;
            case R.id.choosefileworkcompBtn:
                 galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE_WORKCOMP);
                break;
            // The step 5 PDF pick. Its result fills base64uploadpdfstep4, which step 5 sends.
            case R.id.choosepdfsumitBtn:
            Intent  intentpdfsumit = new Intent();
                intentpdfsumit.setType("application/pdf");
                intentpdfsumit.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intentpdfsumit, "Select Pdf"),
                        PDF_REQ_CODE_SUBMIT);
                break;
            // The step 5 photo pick. Its result fills encodeImageuploadphotostep5.
            case R.id.choosesubmitBtn:
                galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE_submission);
                break;

            // Each calendar case assigns all five flags rather than only its own. A flag left true
            // by an earlier click therefore cannot redirect this pick to another label.
            case R.id.datesubmitImage:
                isDateestimateClicked = false;
                isDateClicked = false;
                iscompleteDateClicked = false;
                issubmitDateClicked = true;
                isdisturDateClicked = false;
                showPickerDialog();
                break;

            case R.id.dateworkcompImage:
                isDateestimateClicked = false;
                isDateClicked = false;
                iscompleteDateClicked = true;
                issubmitDateClicked = false;
                isdisturDateClicked = false;
                showPickerDialog();
                break;
            case R.id.dfoDateimage:
                isDateestimateClicked = false;
                isDateClicked = true;
                iscompleteDateClicked = false;
                issubmitDateClicked = false;
                isdisturDateClicked = false;
                showPickerDialog();
                break;
            case R.id.dfochooseworkOrderBtn:
                Intent intentdfo = new Intent();
                intentdfo.setType("application/pdf");
                intentdfo.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intentdfo, "Select Pdf"),
                        PDF_REQ_CODE_DFO);
                break;
            case R.id.disbCelenderImage:
                isDateestimateClicked = false;
                isDateClicked = false;
                iscompleteDateClicked = false;
                issubmitDateClicked = false;
                isdisturDateClicked = true;
                showPickerDialog();
                break;
            case R.id.estimatedatejeImage:
                isDateestimateClicked = true;
                isDateClicked = false;
                iscompleteDateClicked = false;
                issubmitDateClicked = false;
                isdisturDateClicked = false;
                showPickerDialog();
                break;
            // Leaving all five flags false sends this pick to the site visit label, the final else
            // branch in onDateSet.
            case R.id.siteVisitDateImage:
                isDateestimateClicked = false;
                isDateClicked = false;
                iscompleteDateClicked = false;
                issubmitDateClicked = false;
                isdisturDateClicked = false;
                showPickerDialog();
                break;
            // The step 1 document pick. Its Base64 goes out as RecommendDoc.
            case R.id.uploaddocumentsstep1Chosse:
                Intent intentpdfstep1 = new Intent();
                intentpdfstep1.setType("application/pdf");
                intentpdfstep1.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intentpdfstep1, "Select Pdf"),
                        PDF_REQ_CODE);
                break;

            default:
                break;
        }


    }




    /**
     * Builds the step 1 form. FinYrId is the fixed "20" that every step sends. The
     * progress dialog shown here is closed in the response or error listener.
     */
    private void consumesave1stepAPI() {
        // Reads the step 1 inputs at click time, so a date or file picked after the tap is not
        // included. If an exception occurs while the map is built, it is only printed and no
        // request goes out.
        try {
            Utility.showProgressdialog(this);
            // Each step posts to BASE_URL plus its own /SaveStep path.
            String url = AppConstants.BASE_URL + "/SaveStep1";
            Map<String, String> mStringRequestParams = new HashMap<String, String>();
            mStringRequestParams.put("FinYrId","20");
            mStringRequestParams.put("FishApplicationNo",mFishApplicationNo);
            mStringRequestParams.put("FishApplicationID", mFishApplicationID);
            // The spinner string goes out exactly as the listener left it, "1" or "0".
            mStringRequestParams.put("IsRecommend", mRecommendedselectedString);
            // RecommendDt is the label text, for example "05-Mar-<year>", so the server receives
            // the dd-MMM-yyyy form with an English month rather than a parsed date.
            mStringRequestParams.put("RecommendDt", mSiteVisitDateText.getText().toString());
            mStringRequestParams.put("RecommendComment", mCommentsstep1Edittext.getText().toString());
            mStringRequestParams.put("RecommendDoc", base64uploadpdfstep1);
            mStringRequestParams.put("RCreatedBy",mUserName);
            mStringRequestParams.put("RCreatedIP",ipaddress);
            Map<String, String> mStringRequestHeaders = new HashMap<String, String>();
            volleypostsavestep1API(this, url, mStringRequestParams, mStringRequestHeaders, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds the step 2 form from the JE spinner, the comment, the estimate date label, the photo,
     * the estimate PDF and the three estimate fields. The estimate fields are read even while the
     * spinner keeps them disabled.
     */
    private void consumesave1step2API() {
        try {
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/SaveStep2";
            Map<String, String> mStringRequestParams = new HashMap<String, String>();
            mStringRequestParams.put("FinYrId","20");
            mStringRequestParams.put("FishApplicationNo",mFishApplicationNo);
            mStringRequestParams.put("FishApplicationID", mFishApplicationID);
            mStringRequestParams.put("IsJEAccept", mFeoAcceptanceJeoselectedString);
            mStringRequestParams.put("JEComments", mCommentsstep2Edittext.getText().toString());
            mStringRequestParams.put("PSitePhotoPath", encodeImageuploadsitephoto);
            mStringRequestParams.put("EstimatePath", base64uploadpdfstep2);
            mStringRequestParams.put("CommentsDt", mEstimatedatejeText.getText().toString());
            mStringRequestParams.put("JECreatedBy",mUserName);
            mStringRequestParams.put("JECreatedIP",ipaddress);
            // The estimate values go out as typed, with no numeric check. An empty box sends an
            // empty string.
            mStringRequestParams.put("EstPhysical", mPhysicalEdittext.getText().toString());
            mStringRequestParams.put("EstFinancial", mFinancialEdittext.getText().toString());
            mStringRequestParams.put("EstSubsidy", mSubsidyEdittext.getText().toString());

            Map<String, String> mStringRequestHeaders = new HashMap<String, String>();
            volleypostsavestep2API(this, url, mStringRequestParams, mStringRequestHeaders, 0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Builds the step 3 form. It sends both the DFO and the LPC choices, the DFO comments, the
     * work order PDF and the DFO date label.
     */
    private void consumesave1step3API() {
        try {
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/SaveStep3";
            Map<String, String> mStringRequestParams = new HashMap<String, String>();
            mStringRequestParams.put("FinYrId","20");
            mStringRequestParams.put("FishApplicationNo",mFishApplicationNo);
            mStringRequestParams.put("FishApplicationID", mFishApplicationID);
            mStringRequestParams.put("IsDFOVerifyApp",mDfoVerifyValueselectedString);
            mStringRequestParams.put("IsLPCVerifyApp", mLpcVerifyValueValueselectedString);
            mStringRequestParams.put("DFOComments", mDfocommentsEditText.getText().toString());
            mStringRequestParams.put("WorkOrderPath", base64uploadpdfstep3);
            mStringRequestParams.put("DFOVerifyAppDt", mDfoDateText.getText().toString());
            mStringRequestParams.put("DFOCreatedBy",mUserName);
            mStringRequestParams.put("DFOCreatedIP",ipaddress);

            Map<String, String> mStringRequestHeaders = new HashMap<String, String>();
            volleypostsavestep3API(this, url, mStringRequestParams, mStringRequestHeaders, 0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Builds the step 4 form from the work completed choice, the completion date label, the
     * comments and the photo picked under RESULT_LOAD_IMAGE_WORKCOMP.
     */
    private void consumesave1step4API() {

        try {
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/SaveStep4";
            Map<String, String> mStringRequestParams = new HashMap<String, String>();
            mStringRequestParams.put("FinYrId","20");
            mStringRequestParams.put("FishApplicationNo",mFishApplicationNo);
            mStringRequestParams.put("FishApplicationID", mFishApplicationID);
            mStringRequestParams.put("IsWorkComplet",mWorkCompletedValueselectedstring);
            mStringRequestParams.put("DtOfWCompletion", mDateworkcompText.getText().toString());
            mStringRequestParams.put("ComplComments", mCommentsstep4Edittext.getText().toString());
            mStringRequestParams.put("LandPath",encodeImageuploadelandphotostep4);
            mStringRequestParams.put("WCreatedBy", mUserName);
            mStringRequestParams.put("WCreatedIP",ipaddress);
            Map<String, String> mStringRequestHeaders = new HashMap<String, String>();
            volleypostsavestep4API(this, url, mStringRequestParams, mStringRequestHeaders, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the step 5 form from the completed water area, the comments, the submission date
     * label, the PDF picked under PDF_REQ_CODE_SUBMIT and the photo picked under
     * RESULT_LOAD_IMAGE_submission.
     */
    private void consumesave1step5API() {

        try {
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/SaveStep5";
            Map<String, String> mStringRequestParams = new HashMap<String, String>();
            mStringRequestParams.put("FinYrId","20");
            mStringRequestParams.put("FishApplicationNo",mFishApplicationNo);
            mStringRequestParams.put("FishApplicationID", mFishApplicationID);
            mStringRequestParams.put("MBWaterArea", mCompletewaterareEdittext.getText().toString());
            // IsFinalSubmit is the fixed "1" in every step 5 request. No control on screen changes
            // it.
            mStringRequestParams.put("IsFinalSubmit","1");
            mStringRequestParams.put("FJEComments", mCommentsstep5Edittext.getText().toString());
            mStringRequestParams.put("FJECommentstDt", mDatesubmitText.getText().toString());
            mStringRequestParams.put("MBPath", base64uploadpdfstep4);
            mStringRequestParams.put("FSitePhotoPath", encodeImageuploadphotostep5);
            mStringRequestParams.put("FCreatedBy",mUserName);
            mStringRequestParams.put("FCreatedIP",ipaddress);

            Map<String, String> mStringRequestHeaders = new HashMap<String, String>();
            volleypostsavestep5API(this, url, mStringRequestParams, mStringRequestHeaders, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the step 6 form from the disbursement comments, the subsidy text and the disbursement
     * date label. This step sends no file.
     */
    private void consumesave1step6API() {

        try {
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/SaveStep6";
            Map<String, String> mStringRequestParams = new HashMap<String, String>();
            mStringRequestParams.put("FinYrId","20");
            mStringRequestParams.put("FishApplicationNo",mFishApplicationNo);
            mStringRequestParams.put("FishApplicationID", mFishApplicationID);
            mStringRequestParams.put("DisbursComments", mCommentsstep6Edittext.getText().toString());
            mStringRequestParams.put("DtOfDisburs", mDisbstartdateText.getText().toString());
            mStringRequestParams.put("DCreatedBy", mUserName);
            mStringRequestParams.put("DCreatedIP",ipaddress);
            // DisbSubsid is the subsidy text exactly as typed.
            mStringRequestParams.put("DisbSubsid", mDisbursementsubsidyEdittext.getText().toString());


            Map<String, String> mStringRequestHeaders = new HashMap<String, String>();
            volleypostsavestep6API(this, url, mStringRequestParams, mStringRequestHeaders, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Step 1 PDF. For a content URI, the provider's display name goes to the label, and the
        // whole file is read and Base64-encoded into base64uploadpdfstep1.
        if (requestCode == PDF_REQ_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String uriString = uri.toString();
                    File myFile = new File(uriString);
                    myFile.getAbsolutePath();
                    String displayName = null;

                    if (uriString.startsWith("content://")) {
                        Cursor cursor = null;
                        try {
                            // A null projection returns every column the provider offers.
                            // OpenableColumns.DISPLAY_NAME is the file name the user sees.
                            cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                                mUploaddocumentstep1textfile.setText(displayName);
                                // readPdfBytes loads the whole file, and Base64 grows it by about
                                // a third, so a 300 KB PDF becomes roughly 400 KB of text. With
                                // Base64.DEFAULT that text also carries a line break every 76
                                // characters, and it stays in memory until the step is sent.
                                byte[] pdfBytes = readPdfBytes(uri);
                                base64uploadpdfstep1 = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
                                System.out.println("get name" + base64uploadpdfstep1);

                            }
                        } finally {
                            cursor.close();
                        }
                    } else if (uriString.startsWith("file://")) {
                        displayName = myFile.getName();
                    }
                }
            }
        }


        // The step 2 photo (request code 100, started as RESULT_LOAD_IMAGE_JE). The MediaStore
        // DATA column gives the file path shown in mNofileJEText, and the image itself is decoded
        // from the URI.
        if(requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data){
            Uri selectedImage = data.getData();
            // A projection with only the DATA column, whose value is the image's file path text
            // and is shown in the label.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            try {
                // getBitmap decodes the full-size image into memory. compress then re-encodes it
                // as JPEG at quality 100, so the upload is a new JPEG rather than the original
                // file's bytes.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] byteArrayImage = baos.toByteArray();
                encodeImageuploadsitephoto = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                System.out.println("get image "+encodeImageuploadsitephoto);
                // The path label is set only after encoding succeeds. A failed decode therefore
                // leaves both the label and encodeImageuploadsitephoto unchanged.
                mNofileJEText.setText(imgDecodableString);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /*  Images from the gallery*/
        if (requestCode == RESULT_LOAD_IMAGE_submission && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            mChoosesubmitText.setText(imgDecodableString);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] byteArrayImage = baos.toByteArray();
                encodeImageuploadphotostep5 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                System.out.println("get image " + encodeImageuploadphotostep5);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cursor is closed once the path and the image have been read.
            cursor.close();


        }

        /*  Images from the gallery*/
        if (requestCode == RESULT_LOAD_IMAGE_WORKCOMP && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            mNofileworkcompText.setText(imgDecodableString);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                 byte[] byteArrayImageworkcmp = baos.toByteArray();
                encodeImageuploadelandphotostep4 = Base64.encodeToString(byteArrayImageworkcmp, Base64.DEFAULT);
                System.out.println("get image " + encodeImageuploadelandphotostep4);

            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();

        }


        // The step 2 estimate PDF. It uses the same display-name-and-encode sequence as the step 1
        // branch, writing into base64uploadpdfstep2 and mSelectestimatedatepdfText.
        if (requestCode == PDF_REQ_CODE_Estimate) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String uriString = uri.toString();
                    File myFile = new File(uriString);
                    myFile.getAbsolutePath();
                    String displayName = null;
                    if (uriString.startsWith("content://")) {
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                                mSelectestimatedatepdfText.setText(displayName);
                                byte[] pdfBytes = readPdfBytes(uri);
                                base64uploadpdfstep2 = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
                                System.out.println("get name" + base64uploadpdfstep2);
                            }
                        } finally {
                            cursor.close();
                        }
                    } else if (uriString.startsWith("file://")) {
                        displayName = myFile.getName();
                    }
                }
            }
        }

        // The step 3 work order PDF. It is encoded into base64uploadpdfstep3, and its name is
        // shown in mDfochooseText.
        if (requestCode == PDF_REQ_CODE_DFO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String uriString = uri.toString();
                    File myFile = new File(uriString);
                    myFile.getAbsolutePath();
                    String displayName = null;
                    if (uriString.startsWith("content://")) {
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));


                                mDfochooseText.setText(displayName);
                                byte[] pdfBytes = readPdfBytes(uri);
                                base64uploadpdfstep3 = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
                                System.out.println("get name" + base64uploadpdfstep3);

                            }
                        } finally {
                            cursor.close();
                        }
                    } else if (uriString.startsWith("file://")) {
                        displayName = myFile.getName();
                    }
                }
            }
        }
        // The step 5 PDF. It is encoded into base64uploadpdfstep4, which step 5 sends as MBPath,
        // and its name is shown in mChoosepdfsubmitText.
        if (requestCode == PDF_REQ_CODE_SUBMIT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String uriString = uri.toString();
                    File myFile = new File(uriString);
                    myFile.getAbsolutePath();
                    String displayName = null;
                    if (uriString.startsWith("content://")) {
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));


                                mChoosepdfsubmitText.setText(displayName);
                                byte[] pdfBytes = readPdfBytes(uri);
                                base64uploadpdfstep4 = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
                                System.out.println("get submit name" + base64uploadpdfstep4);

                            }
                        } finally {
                            cursor.close();
                        }
                    } else if (uriString.startsWith("file://")) {
                        displayName = myFile.getName();
                    }
                }
            }
        }
    }

    /**
     * Copies the whole stream behind the URI into memory in chunks of up to 8 KB. Any exception,
     * including a failure to open the stream, returns an empty array, which Base64 encodes as "",
     * so the step then sends an empty value for that file.
     */
    private byte[] readPdfBytes(Uri uri) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // try-with-resources closes the stream whether the reading finishes or fails.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, and each pass writes only the n bytes
            // actually read. A 20000-byte file usually arrives as chunks of 8192, 8192 and 3616
            // bytes.
            for (int n = in.read(buf); n != -1; n = in.read(buf)) bos.write(buf, 0, n);
        } catch (Exception e) {
            return new byte[0];
        }
        return bos.toByteArray();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


    }

    @Override
    public void onDateSet(DatePicker view, int mYear, int monthOfYear, int dayOfMonth) {

        // Setting year, month and day on a fresh Calendar keeps the current time of day, which the
        // date string below ignores.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, mYear);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Calendar.MONTH is 0-based, hence the + 1. The parts are not zero-padded, so 7 November
        // gives "7-11-<year>".
        mDate = c.get(Calendar.DAY_OF_MONTH)
                + "-" + (c.get(Calendar.MONTH) + 1)
                + "-" + c.get(Calendar.YEAR);

        // Worked example: dayOfMonth 5 and monthOfYear 2 give mDate "5-3-<year>". The lenient
        // dd-MM-yyyy parse accepts the single digits, and the output is "05-Mar-<year>", with the
        // English month name whatever the default locale, the same form setLayoutRef gives.
        date_after = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", mDate);

        // The flags set in onClick decide which label shows the date, and all flags false means
        // the site visit date. Each SaveStep request sends its own step's label.
        if (isDateestimateClicked) {
            mEstimatedatejeText.setText(date_after);
        } else if (isDateClicked) {
            mDfoDateText.setText(date_after);
        } else if (iscompleteDateClicked) {
            mDateworkcompText.setText(date_after);
        } else if (issubmitDateClicked) {
            mDatesubmitText.setText(date_after);
        } else if (isdisturDateClicked) {
            mDisbstartdateText.setText(date_after);
        } else {
            mSiteVisitDateText.setText(date_after);
        }


    }



    /**
     * Every branch builds the same dialog from the fields year, month and day, so the flags matter
     * only later, in onDateSet. The dialog shows the spinner form of the picker with the calendar
     * view hidden.
     */
    private void showPickerDialog(){
        if (isDateestimateClicked) {
        // Passing this as the listener routes the confirmed date to onDateSet in this activity.
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);
        mDatePickerDialog.getDatePicker().setSpinnersShown(true);
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.show();
    } else if (isDateClicked) {
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);
        mDatePickerDialog.getDatePicker().setSpinnersShown(true);
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.show();
    } else if (iscompleteDateClicked) {
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);
        mDatePickerDialog.getDatePicker().setSpinnersShown(true);
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.show();
    } else if (issubmitDateClicked) {
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);
        mDatePickerDialog.getDatePicker().setSpinnersShown(true);
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.show();
    } else if (isdisturDateClicked) {
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);
        mDatePickerDialog.getDatePicker().setSpinnersShown(true);
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.show();
    } else {
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);
        mDatePickerDialog.getDatePicker().setSpinnersShown(true);
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.show();
    }
}

    /**
     * Function to change the format of date
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        // Parses inputDate with inputFormat in the default locale and prints it with outputFormat
        // in English. A ParseException returns "" instead of throwing. Parsing is lenient, so
        // "31-12-<year>" gives "31-Dec-<year>", and an out-of-range day such as 31-02 rolls over
        // into March.
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());

        // Locale.ENGLISH fixes the MMM month names, for example Mar or Dec, whatever the device
        // language is.
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.ENGLISH);

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {

        }

        // Holds "" when parsing failed. A label set from it is then blank, and the step sends that
        // blank date.
        return outputDate;

    }


    /*Consume Webservice*/

    public void volleypostsavestep1API(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, int methodType) {
        // Posts the step 1 form and handles the reply. The step 2 to 6 methods below repeat this
        // structure with their own controls. mHeaderMapValue is an empty map, so the request adds
        // no headers of its own.
        final Map mHeaderMapValue = new HashMap<>();
        // Volley delivers the response body as a String to onResponse on the main thread, which is
        // why the handlers can change views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog from consumesave1stepAPI is dismissed first, so it
                        // closes whatever the body contains.
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login" + response);
                        try {
                            // The body must be a JSON array of objects that each carry StatusCode
                            // and Message. A non-array body or a missing key throws JSONException,
                            // which is printed and leaves the step unlocked.
                            JSONArray jsonArray = new JSONArray(response);
                            // Every element is handled in turn, so an array with several elements
                            // repeats the screen updates for each one.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj_save = jsonArray.getJSONObject(i);
                                String statusCode = jobj_save.getString("StatusCode");
                                message = jobj_save.getString("Message");
                                // 200 shows the success dialog and locks step 1: its spinner,
                                // calendar icon, choose button and comment box are disabled, its
                                // submit button is removed from the layout with GONE, and step 2's
                                // button is enabled and turned blue. Any code other than 200 or
                                // 240 changes nothing on screen.
                                if (statusCode.equals("200")) {
                                    showDialogsubmitsavestep1(context);
                                    mRecommendedSpinner.setEnabled(false);
                                    mSiteVisitDateImage.setEnabled(false);
                                    mUploaddocumentsstep1Chosse.setEnabled(false);
                                    mBtnstep1Submit.setVisibility(View.GONE);
                                    mCommentsstep1Edittext.setEnabled(false);
                                    mStatusstep1Text.setVisibility(View.VISIBLE);
                                    mStatusstep1Text.setText("Completed");
                                    mBtnstep2Submit.setEnabled(true);
                                    mBtnstep2Submit.setBackgroundColor(Color.BLUE);
                                }
                                else if(statusCode.equals("240"))
                                {
                                    // 240 applies the same lock and unlock with an "Already Saved"
                                    // toast instead of the dialog. Here the status label is made
                                    // visible without a new text.
                                    mRecommendedSpinner.setEnabled(false);
                                    mSiteVisitDateImage.setEnabled(false);
                                    mUploaddocumentsstep1Chosse.setEnabled(false);
                                    mBtnstep1Submit.setVisibility(View.GONE);
                                    mCommentsstep1Edittext.setEnabled(false);
                                    mStatusstep1Text.setVisibility(View.VISIBLE);
                                    mBtnstep2Submit.setEnabled(true);
                                    mBtnstep2Submit.setBackgroundColor(Color.BLUE);
                                    Toast.makeText(context,"Already Saved",Toast.LENGTH_SHORT).show();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure or a timeout the dialog is dismissed and the VolleyError's
                // text is shown in a toast. The step stays unlocked, so it can be sent again.
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code " + " " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body. It is the map built in the
                // matching consume method, so every file field in it is still empty if nothing was
                // picked for it.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        // 60000 ms initial timeout, one retry and backoff multiplier 1. The retry's timeout
        // becomes 60000 + 60000 × 1 = 120000 ms, so a request can run about three minutes before
        // the error listener runs, and the retry resends the whole form, Base64 files included.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);

        stringRequest.setRetryPolicy(policy);
        // A new RequestQueue is created for every send and is not kept in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);


    }
    /**
     * Shows the "Saved Sucessfully" message in a centred dialog from the dialog_login layout,
     * stretched to full screen width. Back also closes it, since it is cancelable. An exception
     * while building it is printed, and the caller still locks the step.
     */
    private void showDialogsubmitsavestep1(Context context) {
        try {

            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView mMessageText = (TextView) customDialog.findViewById(R.id.messageText);
            mMessageText.setText("Saved Sucessfully");
            customDialog.show();
            // Click action of button
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


/*save step2*/

    public void volleypostsavestep2API(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, int methodType) {
        // Same request, retry and parsing flow as step 1. On 200 or 240 the JE spinner, the
        // estimate date icon, the photo and estimate PDF buttons, the three estimate fields and
        // the comment box are disabled, and step 3's button is enabled.
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login" + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj_save = jsonArray.getJSONObject(i);
                                String statusCode = jobj_save.getString("StatusCode");
                                message = jobj_save.getString("Message");
                                // Both codes set the status label to Completed and unlock step 3.
                                // Only 200 shows the dialog, and 240 shows the toast instead.
                                if (statusCode.equals("200")) {
                                    showDialogsubmitsavestep2(context);
                                    mJeafeocceptSpinner.setEnabled(false);
                                    mEstimatedatejeImage.setEnabled(false);
                                    mChoosefilejeBtn.setEnabled(false);
                                    mChoosefile_estimatepdf.setEnabled(false);
                                    mPhysicalEdittext.setEnabled(false);
                                    mFinancialEdittext.setEnabled(false);
                                    mSubsidyEdittext.setEnabled(false);
                                    mBtnstep2Submit.setVisibility(View.GONE);
                                    mCommentsstep2Edittext.setEnabled(false);
                                    mStatusstep2Text.setVisibility(View.VISIBLE);
                                    mStatusstep2Text.setText("Completed");
                                    mBtnstep3Submit.setEnabled(true);
                                    mBtnstep3Submit.setBackgroundColor(Color.BLUE);
                                }
                                else if(statusCode.equals("240"))
                                {
                                    mJeafeocceptSpinner.setEnabled(false);
                                    mEstimatedatejeImage.setEnabled(false);
                                    mChoosefilejeBtn.setEnabled(false);
                                    mChoosefile_estimatepdf.setEnabled(false);
                                    mPhysicalEdittext.setEnabled(false);
                                    mFinancialEdittext.setEnabled(false);
                                    mSubsidyEdittext.setEnabled(false);
                                    mBtnstep2Submit.setVisibility(View.GONE);
                                    mCommentsstep2Edittext.setEnabled(false);
                                    mStatusstep2Text.setVisibility(View.VISIBLE);
                                    mStatusstep2Text.setText("Completed");
                                    mBtnstep3Submit.setEnabled(true);
                                    mBtnstep3Submit.setBackgroundColor(Color.BLUE);
                                    Toast.makeText(context,"Already Saved",Toast.LENGTH_SHORT).show();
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
                Toast.makeText(context, "Status Code " + " " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);

        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);


    }
    /**
     * Same dialog as step 1's. It replaces the dialog held in customDialog.
     */
    private void showDialogsubmitsavestep2(Context context) {
        try {

            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView mMessageText = (TextView) customDialog.findViewById(R.id.messageText);
            mMessageText.setText("Saved Sucessfully");
            customDialog.show();
            // Click action of button
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*save step3*/

    public void volleypostsavestep3API(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, int methodType) {
        // Same flow as step 1. On 200 or 240 both verification spinners, the work order button,
        // the DFO date icon and the DFO comments are locked, and step 4's button is enabled.
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login" + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj_save = jsonArray.getJSONObject(i);
                                String statusCode = jobj_save.getString("StatusCode");
                                message = jobj_save.getString("Message");
                                // Locking both spinners here also freezes the work order button
                                // state, because the DFO spinner's listener can no longer run.
                                if (statusCode.equals("200")) {
                                    showDialogsubmitsavestep3(context);
                                    mDfoverfySpinner.setEnabled(false);
                                    mLpcVerifySpinner.setEnabled(false);
                                    mDfochooseworkOrderBtn.setEnabled(false);
                                    mBtnstep3Submit.setVisibility(View.GONE);
                                    mDfoDateimage.setEnabled(false);
                                    mDfocommentsEditText.setEnabled(false);
                                    mStatusstep3Text.setVisibility(View.VISIBLE);
                                    mStatusstep3Text.setText("Completed");
                                    mBtnstep4Submit.setEnabled(true);
                                    mBtnstep4Submit.setBackgroundColor(Color.BLUE);
                                }
                                else if(statusCode.equals("240"))
                                {
                                    mDfoverfySpinner.setEnabled(false);
                                    mLpcVerifySpinner.setEnabled(false);
                                    mDfochooseworkOrderBtn.setEnabled(false);
                                    mBtnstep3Submit.setVisibility(View.GONE);
                                    mDfoDateimage.setEnabled(false);
                                    mDfocommentsEditText.setEnabled(false);
                                    mStatusstep3Text.setVisibility(View.VISIBLE);
                                    mStatusstep3Text.setText("Completed");
                                    mBtnstep4Submit.setEnabled(true);
                                    mBtnstep4Submit.setBackgroundColor(Color.BLUE);
                                    Toast.makeText(context,"Already Saved",Toast.LENGTH_SHORT).show();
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
                Toast.makeText(context, "Status Code " + " " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);

        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);


    }
    /**
     * Same dialog as the earlier steps, stored in the shared customDialog field.
     */
    private void showDialogsubmitsavestep3(Context context) {
        try {

            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView mMessageText = (TextView) customDialog.findViewById(R.id.messageText);
            mMessageText.setText("Saved Sucessfully");
            customDialog.show();
            // Click action of button
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*save step4*/

    public void volleypostsavestep4API(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, int methodType) {
        // Same flow as step 1. On 200 or 240 the work completed spinner, the photo button, the
        // completion date icon and the comments are locked, and step 5's button is enabled.
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login" + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj_save = jsonArray.getJSONObject(i);
                                String statusCode = jobj_save.getString("StatusCode");
                                message = jobj_save.getString("Message");
                                if (statusCode.equals("200")) {
                                    showDialogsubmitsavestep4(context);
                                    mWorkcompletedSpinner.setEnabled(false);
                                    mChoosefileworkcompBtn.setEnabled(false);
                                    mDateworkcompImage.setEnabled(false);
                                    mCommentsstep4Edittext.setEnabled(false);
                                    mBtnstep4Submit.setVisibility(View.GONE);
                                    mStatusstep4Text.setVisibility(View.VISIBLE);
                                    mStatusstep4Text.setText("Completed");
                                    mBtnstep5Submit.setEnabled(true);
                                    mBtnstep5Submit.setBackgroundColor(Color.BLUE);
                                }
                                else if(statusCode.equals("240"))
                                {
                                    mWorkcompletedSpinner.setEnabled(false);
                                    mChoosefileworkcompBtn.setEnabled(false);
                                    mDateworkcompImage.setEnabled(false);
                                    mCommentsstep4Edittext.setEnabled(false);
                                    mBtnstep4Submit.setVisibility(View.GONE);
                                    mStatusstep4Text.setVisibility(View.VISIBLE);
                                    mStatusstep4Text.setText("Completed");
                                    mBtnstep5Submit.setEnabled(true);
                                    mBtnstep5Submit.setBackgroundColor(Color.BLUE);
                                    Toast.makeText(context,"Already Saved",Toast.LENGTH_SHORT).show();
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
                Toast.makeText(context, "Status Code " + " " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);

        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);


    }
    /**
     * Same dialog as the earlier steps, shown only for StatusCode 200.
     */
    private void showDialogsubmitsavestep4(Context context) {
        try {

            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView mMessageText = (TextView) customDialog.findViewById(R.id.messageText);
            mMessageText.setText("Saved Sucessfully");
            customDialog.show();
            // Click action of button
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*save step5*/

    public void volleypostsavestep5API(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, int methodType) {
        // Same flow as step 1. On 200 or 240 the water area, the submission date icon, both choose
        // buttons (PDF and photo) and the comments are locked, and step 6's button is enabled.
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login" + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj_save = jsonArray.getJSONObject(i);
                                String statusCode = jobj_save.getString("StatusCode");
                                message = jobj_save.getString("Message");
                                if (statusCode.equals("200")) {
                                    showDialogsubmitsavestep5(context);
                                    mCompletewaterareEdittext.setEnabled(false);
                                    mDatesubmitImage.setEnabled(false);
                                    mChoosepdfsumitBtn.setEnabled(false);
                                    mChoosesubmitBtn.setEnabled(false);
                                    mCommentsstep5Edittext.setEnabled(false);
                                    mBtnstep5Submit.setVisibility(View.GONE);
                                    mStatusstep5Text.setVisibility(View.VISIBLE);
                                    mStatusstep5Text.setText("Completed");
                                    mBtnstep6Submit.setEnabled(true);
                                    mBtnstep6Submit.setBackgroundColor(Color.BLUE);
                                }
                                else if(statusCode.equals("240"))
                                {
                                    mCompletewaterareEdittext.setEnabled(false);
                                    mDatesubmitImage.setEnabled(false);
                                    mChoosepdfsumitBtn.setEnabled(false);
                                    mChoosesubmitBtn.setEnabled(false);
                                    mCommentsstep5Edittext.setEnabled(false);
                                    mBtnstep5Submit.setVisibility(View.GONE);
                                    mStatusstep5Text.setVisibility(View.VISIBLE);
                                    mStatusstep5Text.setText("Completed");
                                    mBtnstep6Submit.setEnabled(true);
                                    mBtnstep6Submit.setBackgroundColor(Color.BLUE);
                                    Toast.makeText(context,"Already Saved",Toast.LENGTH_SHORT).show();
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
                Toast.makeText(context, "Status Code " + " " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);

        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);


    }
    /**
     * Same dialog as the earlier steps, stored in customDialog.
     */
    private void showDialogsubmitsavestep5(Context context) {
        try {

            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView mMessageText = (TextView) customDialog.findViewById(R.id.messageText);
            mMessageText.setText("Saved Sucessfully");
            customDialog.show();
            // Click action of button
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/*save step6*/

    public void volleypostsavestep6API(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, int methodType) {
        // Same flow as step 1 for the last step. On 200 or 240 only step 6's own controls are
        // locked and no further button is enabled.
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login" + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj_save = jsonArray.getJSONObject(i);
                                String statusCode = jobj_save.getString("StatusCode");
                                message = jobj_save.getString("Message");
                                // The 200 and 240 branches differ only in the dialog and the
                                // toast, and both mark step 6 Completed.
                                if (statusCode.equals("200")) {
                                    showDialogsubmitsavestep6(context);
                                    mDisbCelenderImage.setEnabled(false);
                                    mDisbursementsubsidyEdittext.setEnabled(false);
                                    mCommentsstep6Edittext.setEnabled(false);
                                    mBtnstep6Submit.setVisibility(View.GONE);
                                    mStatusstep6Text.setVisibility(View.VISIBLE);
                                    mStatusstep6Text.setText("Completed");

                                }
                                else if(statusCode.equals("240"))
                                {
                                    mDisbCelenderImage.setEnabled(false);
                                    mDisbursementsubsidyEdittext.setEnabled(false);
                                    mCommentsstep6Edittext.setEnabled(false);
                                    mBtnstep6Submit.setVisibility(View.GONE);
                                    mStatusstep6Text.setVisibility(View.VISIBLE);
                                    mStatusstep6Text.setText("Completed");
                                    Toast.makeText(context,"Already Saved",Toast.LENGTH_SHORT).show();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in the other steps, a failure leaves step 6's controls and submit button as
                // they were, ready for another try.
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code " + " " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);

        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);


    }
    /**
     * Same dialog as the earlier steps, assigned to the shared customDialog field.
     */
    private void showDialogsubmitsavestep6(Context context) {
        try {

            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView mMessageText = (TextView) customDialog.findViewById(R.id.messageText);
            mMessageText.setText("Saved Sucessfully");
            customDialog.show();
            // Click action of button
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
