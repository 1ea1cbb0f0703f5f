/*
 * Runs a registration form. On creation it fetches districts, jalkar entries and casts from three
 * POST endpoints under AppConstants.BASE_URL, and binds them to a spinner, a RecyclerView and a
 * second spinner. Generating an OTP validates the form, collects the selected jalkar IDs and posts
 * the applicant details to /getRegistration; the OTP in that response is kept in mOtp. Verifying
 * compares the typed code with mOtp and, on a match, posts the whole form plus cast ID and OTP to
 * /saveRegistration, then shows the server's result in a dialog. The chosen district ID, the
 * captured names and the selected items live in fields shared by these callbacks, so the OTP
 * response must arrive before verification can succeed.
 */
package telnonor.com.dtpl;

import adapter.RegistrationDistrictSpinnerAdapter;
import adapter.RegistrationJalkarAdapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import models.RegistrationDistrictSpinnerModel;
import models.RegistrationJalkarmodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.ItemGetSet;
import utils.Utility;

/**
 * Handles its own button clicks in onClick, which dispatches on the view ID; each button registers
 * this activity as its listener in setLayoutRef.
 */
public class RegistrationScreen extends AppCompatActivity implements View.OnClickListener {

    private TextView mApplicantdateText,mAdharvoterText,mOldpanjikaranText;
    private Spinner mDistrictSpinnerValue;
    private EditText mPasswordEdit,mConfirmpasswordEdit,mNewpasswordEdit,mMobileEdittext,mApplicantfatthernameText,mAdharnoEdittext,mApplicantnameEdittext,mOtpEdittext;
    private RecyclerView my_recycler_view;
    private RegistrationDistrictSpinnerAdapter mRegistrationDistrictSpinnerAdapter;
    /**
     * Replaced by a new list on every district response; spinner position p maps to entry p-1 of
     * this list.
     */
    private ArrayList<RegistrationDistrictSpinnerModel> registrationDistrictSpinnerModels = new ArrayList<>();
    private RegistrationDistrictSpinnerModel registrationDistrictSpinnerModel;
    /**
     * Replaced on every /getRegType response and handed to RegistrationJalkarAdapter, whose
     * getCategoryList later supplies the per-item selection state.
     */
    private ArrayList<RegistrationJalkarmodel> registrationJalkarmodels = new ArrayList<>();
    private RegistrationJalkarmodel registrationJalkarmodel;
    private RegistrationJalkarAdapter mRegistrationJalkarAdapter;
    private Calendar fromDateCalendar;
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog.OnDateSetListener fromDatePickerListener;
    /**
     * mOtp holds the code returned by /getRegistration. date_after_fromdate holds the picked date
     * in dd-MMM-yyyy form and is sent as strDOB.
     */
    private String mUserName, mDate,date_after,date_after_fromdate,mOldpanjikaranTextstr,mOtp;
    private ImageView mApplicantdateImage;
    private Button mHomeText,mResetText,mBtnveryfy,mBtnSubmit,mGenerateOtpBtn;
    private LinearLayout mEnterotpLinearlayout;
    private boolean isChecked = false,isCheckedadhar = false,isCheckedvoter = false;
    private CheckBox mCheckpanjikrit;
    private LinearLayout mPanjikarannoLinear;
    private RadioButton mAdharradiobutton,mVoterradiobutton;
    private RadioGroup radioGroup;
    /**
     * mRegistrationDistrictID is sent as strDist. It is first set while districts are parsed and
     * then replaced by spinner selection. textselected is the selected spinner item's text and
     * gates validation.
     */
    private String mSelectedDistrict,checkboxselectionData,mApplicantNameStr,mApplicantfatherNameStr,mAppCategoryID,textselected,mRegistrationDistrictID;
    private Dialog customDialog;
    private int flag;
    private Spinner castnameText;
    /**
     * CastList and castMaster are filled in the same order from one response: names for the
     * spinner, and ID/name pairs that getCastid searches.
     */
    ArrayList<String> CastList;
    ArrayList<ItemGetSet> castMaster;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_screen);
        // Must come after setContentView, because every lookup below resolves views from that
        // layout.
        setLayoutRef();
    }
    private void setLayoutRef(){
        Toolbar mToolbar=(Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle("यदि कोई मछली पालन के लिए इच्छुक है तो कृपया यहां पंजीकरण करें!");
        mToolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        castnameText = (Spinner) findViewById(R.id.castnameText);
        mDistrictSpinnerValue = (Spinner) findViewById(R.id.districtSpinnerValue);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setHasFixedSize(true);
        mEnterotpLinearlayout=(LinearLayout)findViewById(R.id.enterotpLinearlayout);
        mBtnveryfy=(Button)findViewById(R.id.btnveryfy);
        mBtnveryfy.setOnClickListener(this);
        mOtpEdittext=(EditText)findViewById(R.id.otpEdittext);
        mCheckpanjikrit=(CheckBox)findViewById(R.id.checkpanjikrit);
        mPanjikarannoLinear=(LinearLayout) findViewById(R.id.panjikarannoLinear);
        radioGroup=(RadioGroup) findViewById(R.id.voteradharradiogroup);
        mAdharradiobutton=(RadioButton)findViewById(R.id.adharradiobutton);
        mVoterradiobutton=(RadioButton)findViewById(R.id.voterradiobutton);
        mAdharvoterText=(TextView)findViewById(R.id.adharvoterText);
        mMobileEdittext=(EditText)findViewById(R.id.mobileEdittext);
        mApplicantfatthernameText=(EditText)findViewById(R.id.applicantfatthernameText);
        mAdharnoEdittext=(EditText)findViewById(R.id.adharnoEdittext);
        mApplicantnameEdittext=(EditText)findViewById(R.id.applicantnameEdittext);
        mApplicantdateText=(TextView)findViewById(R.id.applicantdateText);
        mOldpanjikaranText=(TextView)findViewById(R.id.oldpanjikaranText);
        mGenerateOtpBtn=(Button)findViewById(R.id.generateOtpBtn);
        mGenerateOtpBtn.setOnClickListener(this);
        mHomeText=(Button)findViewById(R.id.homeText);
        mHomeText.setOnClickListener(this);
        mResetText=(Button)findViewById(R.id.resetText);
        mApplicantdateImage=(ImageView)findViewById(R.id.applicantdateImage);
        mApplicantdateImage.setOnClickListener(this);
        mResetText.setOnClickListener(this);
        // Starts at the current time, so the picker opens on today and that same instant becomes
        // the latest date that can be chosen.
        fromDateCalendar = Calendar.getInstance();
        fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {

            // called when the user picks a date in the dialog
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                  int selectedDay) {

                // Written back into the shared calendar so the picker reopens on the last chosen
                // date.
                fromDateCalendar.set(Calendar.YEAR, selectedYear);
                fromDateCalendar.set(Calendar.MONTH, selectedMonth);
                fromDateCalendar.set(Calendar.DATE, selectedDay);
                // Calendar months are zero-based, hence the +1. For example, 5 March 2001 gives
                // "5-3-2001".
                mDate = (fromDateCalendar.get(Calendar.DAY_OF_MONTH)) + "-"
                        + (fromDateCalendar.get(Calendar.MONTH) + 1) + "-"
                        + (fromDateCalendar.get(Calendar.YEAR));
                // Reformats for display and upload: "5-3-2001" becomes "05-Mar-2001" in an English
                // default locale. Input that cannot be parsed yields an empty string.
                date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy",
                        mDate);
                mApplicantdateText.setText(date_after_fromdate);
            }
        };

        fromDatePicker = new DatePickerDialog(this, fromDatePickerListener,
                fromDateCalendar.get(Calendar.YEAR), fromDateCalendar.get(Calendar.MONTH),
                fromDateCalendar.get(Calendar.DAY_OF_MONTH));
        // Future dates can't be picked, because the maximum is the moment this dialog was built.
        fromDatePicker.getDatePicker().setMaxDate(fromDateCalendar.getTimeInMillis());
        // The three lookups run in parallel. Each one shows the progress dialog and each response
        // or error dismisses it, so the order in which they complete is not fixed.
        consumegetDistrictAPI();
        consumegetjalkarAPI();
        consumegetCastAPI();
        mCheckpanjikrit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverted: the old-registration-number row is shown while the box is unchecked
                // and hidden while it is checked. This parameter shadows the field of the same
                // name.
                if(!isChecked){
                    mPanjikarannoLinear.setVisibility(View.VISIBLE);
                }else {
                    mPanjikarannoLinear.setVisibility(View.GONE);
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both choices share one EditText and one label. The Adhar choice keeps any typed
                // text and limits input to digits; the voter choice clears the field and allows
                // free text.
                if(mAdharradiobutton.isChecked()){
                    mAdharvoterText.setText("आधार संख्या:");
                    mAdharnoEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else{
                    mAdharnoEdittext.setText("");
                    mAdharvoterText.setText("मतदाता पहचान:");
                    mAdharnoEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });

    }


    private void consumegetCastAPI() {
        try {
            Utility.showProgressdialog(RegistrationScreen.this);
            // Posts with an empty body and empty headers; the response is parsed as a JSON array
            // of objects carrying CastID and CastHin.
            String url = AppConstants.BASE_URL + "/bindCast";
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headerparams = new HashMap<String, String>();
            volleygetCastList(RegistrationScreen.this, url, params, headerparams, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setCastAdapter(ArrayList<String> castList) {
        // Spinner items are plain cast names, so getCastid has to map the selected name back to
        // its ID.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, castList);
        arrayAdapter.notifyDataSetChanged();
        castnameText.setAdapter(arrayAdapter);
    }
    private void consumegetDistrictAPI() {
        try {
            Utility.showProgressdialog(RegistrationScreen.this);
            String url = AppConstants.BASE_URL + "/getDistrict";
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headerparams = new HashMap<String, String>();
            volleygetDistrictList(RegistrationScreen.this, url, params, headerparams, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void consumegetjalkarAPI() {
        try {
            Utility.showProgressdialog(RegistrationScreen.this);
            // Its response fills the jalkar RecyclerView, whose selections become strItems.
            String url = AppConstants.BASE_URL + "/getRegType";
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headerparams = new HashMap<String, String>();
            volleygetJalkarList(RegistrationScreen.this, url, params, headerparams, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts params as the form body with an empty header map. On success it rebuilds the district
     * list and adapter and attaches a selection listener; on failure it toasts the error.
     */
    public void volleygetDistrictList(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, final int webLink) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        final StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Re-decoded before parsing so that non-Latin names in the response come through
                // intact.
                response = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    // A malformed response is only logged, which leaves a partial or empty list
                    // that is still bound below.
                    JSONArray jsonArray = new JSONArray(response);
                    registrationDistrictSpinnerModels = new ArrayList<RegistrationDistrictSpinnerModel>();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        registrationDistrictSpinnerModel = new RegistrationDistrictSpinnerModel();
                        registrationDistrictSpinnerModel.setDistrictID(jobj.getString("DistrictID"));
                        registrationDistrictSpinnerModel.setDistrictHin(jobj.getString("DistrictHin"));
                        registrationDistrictSpinnerModels.add(registrationDistrictSpinnerModel);
                        // Overwritten on every entry, so after parsing this holds the last
                        // district's ID until the user picks one.
                        mRegistrationDistrictID=jobj.getString("DistrictID");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mRegistrationDistrictSpinnerAdapter = new RegistrationDistrictSpinnerAdapter(RegistrationScreen.this, registrationDistrictSpinnerModels);
                mDistrictSpinnerValue.setAdapter(mRegistrationDistrictSpinnerAdapter);
                mDistrictSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        try {
                            // Spinners also report the initial selection when the adapter is set,
                            // so this runs once at position 0 without user action.
                            textselected = mDistrictSpinnerValue.getSelectedItem().toString();
                            System.out.println("get district name"+textselected);
                            int index = position;
                            // position 0 is not backed by a district entry
                            if (index > 0) {
                                // For example, position 3 maps to list entry 2.
                                mRegistrationDistrictID = registrationDistrictSpinnerModels.get(index - 1).getDistrictID();
                                System.out.println("get distid"+mRegistrationDistrictID);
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
                // The toast shows the VolleyError's string form, not a numeric status.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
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
        // 60-second timeout, one retry and the default backoff multiplier, so each request makes
        // at most two attempts.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A fresh request queue is created for every call.
        RequestQueue requestQ = Volley.newRequestQueue(context);
        requestQ.add(sr);
    }
    public void volleygetCastList(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, final int webLink) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        final StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Both lists are recreated, so a repeated response replaces the old entries
                    // rather than appending to them.
                    CastList = new ArrayList<String>();
                    castMaster = new ArrayList<ItemGetSet>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemGetSet cc = new ItemGetSet();
                        cc.Id=jsonObject.getString("CastID");
                        cc.fhname = jsonObject.getString("CastHin");
                        CastList.add(cc.fhname);
                        castMaster.add(cc);
                    }
                    // Bound only after the whole array parses. On a JSON error the spinner keeps
                    // whatever adapter it had, or none.
                    setCastAdapter(CastList);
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
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQ = Volley.newRequestQueue(context);
        requestQ.add(sr);
    }
    public void volleygetJalkarList(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, final int webLink) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        final StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    registrationJalkarmodels = new ArrayList<RegistrationJalkarmodel>();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        registrationJalkarmodel = new RegistrationJalkarmodel();
                        registrationJalkarmodel.setAppCategoryID(jobj.getString("AppCategoryID"));
                        registrationJalkarmodel.setAppCategory(jobj.getString("AppCategory"));
                        registrationJalkarmodels.add(registrationJalkarmodel);
                        // Overwritten on every entry, so it ends up holding the last entry's ID.
                        mAppCategoryID=jobj.getString("AppCategoryID");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter owns the selection state that selectionData reads through
                // getCategoryList.
                mRegistrationJalkarAdapter = new RegistrationJalkarAdapter(RegistrationScreen.this, registrationJalkarmodels);
                my_recycler_view.setAdapter(mRegistrationJalkarAdapter);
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
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQ = Volley.newRequestQueue(context);
        requestQ.add(sr);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clears only these five text fields. The spinners, jalkar selections, radio choice
            // and the stored date and OTP fields keep their values.
            case R.id.resetText:
                mApplicantnameEdittext.setText("");
                mApplicantfatthernameText.setText("");
                mMobileEdittext.setText("");
                mAdharnoEdittext.setText("");
                mApplicantdateText.setText("");
                break;
            case R.id.applicantdateImage:
                fromDatePicker.show();
                break;
            case R.id.generateOtpBtn:
                // Validation leads straight to the OTP request when every check passes.
                validateFields();
                break;
            case R.id.homeText:
                finish();
                break;
            case R.id.btnveryfy:
                // Case-insensitive comparison with the code from /getRegistration; a match sends
                // the save request.
                if(mOtp.equalsIgnoreCase(mOtpEdittext.getText().toString())){
                    consumeRegistrationUpdateAPI();

                }else {
                    Toast.makeText(this,"please enter valid otp",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;

        }

    }
    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The trimmed names
     * captured here are reused unchanged by the later save request.
     */
    private void validateFields() {
        // Runs first so that checkboxselectionData reflects the current selections before it is
        // tested below.
        selectionData();
        mApplicantNameStr=mApplicantnameEdittext.getText().toString().trim();
        mApplicantfatherNameStr=mApplicantfatthernameText.getText().toString().trim();
        // textselected stays null until the district spinner reports a selection.
        if(textselected == null || textselected.equalsIgnoreCase("0")){
            Toast.makeText(RegistrationScreen.this,"कृपया  जिला डाले", Toast.LENGTH_SHORT).show();
        }else if(mApplicantNameStr.equals("")){
            Toast.makeText(RegistrationScreen.this,"आवेदक का पूरा नाम", Toast.LENGTH_SHORT).show();
        }else if(mApplicantdateText.getText().toString().equals("")){
            Toast.makeText(RegistrationScreen.this,"कृपया आवेदक का जन्म दिनांक डाले", Toast.LENGTH_SHORT).show();
        }else if(mAdharnoEdittext.getText().toString().equals("")){
            Toast.makeText(RegistrationScreen.this,"कृपया  आधार संख्या डाले", Toast.LENGTH_SHORT).show();
        }else if(mApplicantfatherNameStr.equals("")){
            Toast.makeText(RegistrationScreen.this,"आवेदक का पिता/पति का नाम", Toast.LENGTH_SHORT).show();
        }else if(mMobileEdittext.getText().toString().equals("")){
            Toast.makeText(RegistrationScreen.this,"कृपया मोबाइल नंबर डाले", Toast.LENGTH_SHORT).show();
        }else if(checkboxselectionData.equals("")){
            Toast.makeText(RegistrationScreen.this,"पंजीकरण के लिए चयन करे", Toast.LENGTH_SHORT).show();
        }else if(!mApplicantNameStr.equals("") && !mApplicantfatherNameStr.equals("")){
            consumeRegisterOtpAPI();
        }
    }
    /**
     * Builds a comma-prefixed ID string from the selected items; selected IDs 2 and 5 give ",2,5".
     * It resets to empty first so repeated calls don't accumulate. If the adapter isn't set yet,
     * the exception is caught and the result stays empty.
     */
    private void selectionData() {
        checkboxselectionData="";
        try{
            List<RegistrationJalkarmodel> categories = mRegistrationJalkarAdapter.getCategoryList();
            for (int i = 0; i < categories.size(); i++) {
                RegistrationJalkarmodel category = categories.get(i);
                if (category.isSelected() == true) {
                    checkboxselectionData = checkboxselectionData + "," + category.getAppCategoryID().toString();
                    System.out.println("get fishtype list "+checkboxselectionData);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    private void consumeRegisterOtpAPI() {
        try {
            Utility.showProgressdialog(RegistrationScreen.this);
            // This request carries identity fields only. Selected items, cast and old registration
            // number are sent later, with the save.
            String url = AppConstants.BASE_URL + "/getRegistration";
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headerparams = new HashMap<String, String>();
            params.put("strApplicantName",mApplicantNameStr);
            params.put("strApplicantFName", mApplicantfatherNameStr);
            params.put("strDOB",date_after_fromdate);
            // Only the checked radio's key is sent, valued from the shared ID field; if neither
            // button is checked, neither key is present.
            if(mAdharradiobutton.isChecked()){
                params.put("strAdhaar", mAdharnoEdittext.getText().toString());
            }
            if(mVoterradiobutton.isChecked()){
                params.put("strVoterID", mAdharnoEdittext.getText().toString());
            }
            params.put("strMobile", mMobileEdittext.getText().toString());
            // Holds either the last parsed district ID or the one chosen on the spinner.
            params.put("strDist", mRegistrationDistrictID);
            volleyPostRegisterOtp(RegistrationScreen.this, url, params, headerparams, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the same identity fields as the OTP request, plus strItems, strOTP, castid and
     * strOldRegistrationNo. Names, items and date come from the values captured at validation,
     * while the mobile and ID numbers are read from the views again.
     */
    private void consumeRegistrationUpdateAPI() {
        try {
            Utility.showProgressdialog(RegistrationScreen.this);
            String url = AppConstants.BASE_URL + "/saveRegistration";
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headerparams = new HashMap<String, String>();
            params.put("strApplicantName",mApplicantNameStr);
            params.put("strApplicantFName", mApplicantfatherNameStr);
            params.put("strDOB",date_after_fromdate);
            // Resolved from the cast spinner's current text; it is the empty string when no name
            // matches.
            String castid = getCastid();
            if(mAdharradiobutton.isChecked()){
                params.put("strAdhaar", mAdharnoEdittext.getText().toString());
            }
            if(mVoterradiobutton.isChecked()){
                params.put("strVoterID", mAdharnoEdittext.getText().toString());
            }
            params.put("strMobile", mMobileEdittext.getText().toString());
            params.put("strDist", mRegistrationDistrictID);
            params.put("strItems", checkboxselectionData);
            params.put("strOTP", mOtp);
            params.put("castid", castid);
            // Read even while the old-registration row is hidden.
            params.put("strOldRegistrationNo", mOldpanjikaranText.getText().toString());
            volleyPostRegisterupdate(RegistrationScreen.this, url, params, headerparams, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans castMaster comparing names case-insensitively and keeps scanning after a hit, so if
     * two entries share a name the later one's ID wins.
     */
    private String getCastid() {
        String cast = castnameText.getSelectedItem().toString().trim();
        String castid="";
        for (ItemGetSet cuur : castMaster) {
            if (cuur.fhname.equalsIgnoreCase(cast)) {
                 castid = cuur.Id;
            }
        }
        return castid;
    }



    /**
     * On success it stores the response's OTP field in mOtp, reveals the OTP entry row and shows a
     * notice dialog. Unlike the lookups, the response is not passed through fixEncoding.
     */
    public void volleyPostRegisterOtp(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, final int webLink) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login");
                        try {
                            JSONObject jobj=new JSONObject(response);
                            // If the field is missing, a JSONException skips the lines below, so
                            // mOtp and the UI stay as they were.
                            mOtp=jobj.getString("OTP");
                            mEnterotpLinearlayout.setVisibility(View.VISIBLE);
                            showDialogsubmitotp(context);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();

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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(stringRequest);

    }

    /**
     * Builds a cancelable, centered dialog from dialog_login at full width and content height,
     * whose OK button cancels it. It replaces customDialog, which showDialogsubmitRegistration
     * also uses.
     */
    private void showDialogsubmitotp(Context context) {
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView queryText = (TextView) customDialog.findViewById(R.id.messageText);
            queryText.setText("OTP Sent to registered mobile no");
            customDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Posts the full registration and, on any parsable reply, shows the outcome in a dialog;
     * transport errors are toasted.
     */
    public void volleyPostRegisterupdate(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, final int webLink) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login" + response);
                        // Made visible before parsing, so the row shows even if the body isn't
                        // JSON.
                        mEnterotpLinearlayout.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jobj=new JSONObject(response);
                            // StatusCode is compared as a string: "200" shows the fixed success
                            // text, and any other value shows the server's Message.
                            showDialogsubmitRegistration(context, jobj.getString("StatusCode").equals("200")
                                    ? "Registration Saved Sucessfully" : jobj.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();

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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(stringRequest);

    }

    /**
     * Same dialog as showDialogsubmitotp, but showing the given message, and it likewise replaces
     * customDialog.
     */
    private void showDialogsubmitRegistration(Context context, String message) {
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView queryText = (TextView) customDialog.findViewById(R.id.messageText);
            queryText.setText(message);
            customDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Re-decodes a response read as ISO-8859-1 into UTF-8 text
    public static String fixEncoding(String response) {
        try {
            // ISO-8859-1 maps each character from 0 to 255 to exactly one byte, recovering the
            // bytes that are then decoded as UTF-8.
            byte[] bytes = response.getBytes("ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returns null only if a charset is unsupported; callers pass the result straight to
            // the JSON parser.
            return null;
        }

        return response;
    }


    /**
     * Parses inputDate with inputFormat and reformats it with outputFormat, both in the default
     * locale. On a ParseException it returns the empty string set below.
     */
    public static String formateDateFromstring(String inputFormat,
                                               String outputFormat, String inputDate) {

        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat,
                Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat,
                Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
        }
        return outputDate;

    }
    /**
     * Rejects strings made only of ASCII letters; anything else passes if its length is 6 to 10.
     * For example, "98765" fails at length 5, "987654" passes, and "12ab34" also passes because
     * digits aren't required.
     */
    private boolean isValidPhone(String phone) {
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            return phone.length() >= 6 && phone.length() <= 10;
        }
        return false;
    }
    /**
     * Same rule with a 6 to 12 length range: "123456789012" passes, while "1234567890123" fails at
     * length 13.
     */
    private boolean isValidadhar(String phone) {
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            return phone.length() >= 6 && phone.length() <= 12;
        }
        return false;
    }
}
