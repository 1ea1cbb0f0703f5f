/*
 * Looks up application records from a web service, either by application number or by status,
 * scheme and date range, and lists them in a RecyclerView. On creation it binds the views, shows
 * today's date in both date labels, reads the district ID and a stored application number from
 * shared preferences, and sends two POST requests that fill the status and scheme spinners.
 * Spinner selections, date picks and typing write into shared fields (mAppStatusID,
 * mAppStatusIDNew, mSchemeNameSpinnerType, date_after_fromdate, date_after_todate,
 * mSerachValueAppno), and the search methods read those fields when they build form parameters.
 * Each search response replaces the list model, rebinds the RecyclerView and switches between the
 * list and an empty-state image. Picking a status starts a status-only search right away.
 */
package telnonor.com.dtpl;

import adapter.ApplicantNoSpinnerAdapter;
import adapter.ApplicationStatusList_Adapter;
import adapter.SchemeNameSpinnerAdapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.util.Locale;
import java.util.Map;

import models.ApplicantNoSpinnerModel;
import models.ApplicationStatusListModel;
import models.SchemeNameSpinnerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

/**
 * Single screen that acts as its own click listener for the two calendar icons and the two search
 * buttons. It keeps all of its search state in instance fields, so a search always uses whatever
 * the pickers, spinners and text box last wrote.
 */
public class ApplicationStatusActivity extends AppCompatActivity implements View.OnClickListener {
    private RadioButton mAdharradiobutton, mVoterradiobutton;
    private RadioGroup radioGroup;
    private Spinner mApplicantnoSpinnerValue, mSchemeNameSpinnerValue;
    private ApplicantNoSpinnerAdapter mApplicantNoSpinnerAdapter;
    private SchemeNameSpinnerAdapter mSchemeNameSpinnerAdapter;
    private TextView mStartdateText;
    private TextView mEnddateText;
    private Button mApplicantsearchBtn;
    private ImageView mStartdateCelenderImage;
    private ImageView mEnddateCelenderImage;
    private Calendar calendar;
    private int year, month, day;
    private Calendar fromDateCalendar;
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog.OnDateSetListener fromDatePickerListener;
    private ImageView mEmptyElement;
    private EditText mSearchView;
    private Button mSearchothersBtn;
    private LinearLayout mLinearsearchbyapp, mSerachbyotherLinearlayout, mSerachbyotherallLinearlayout;
    boolean flag = false;
    private Calendar toDateCalendar;
    private DatePickerDialog toDatePicker;
    private DatePickerDialog.OnDateSetListener toDatePickerListener;
    /**
     * mDate and toDate hold the picked dates as d-M-yyyy, without zero padding.
     * date_after_fromdate and date_after_todate hold the same dates as dd-MMM-yyyy, and those are
     * the values sent as FstDt and EndDt.
     */
    private String mDate, date_after, date_after_fromdate, date_after_todate;
    private String toDate, dateString;
    private RecyclerView my_recycler_view;
    private ApplicationStatusList_Adapter applicationStatusList_adapter;
    private ApplicantNoSpinnerModel applicantNoSpinnerModel;
    private SchemeNameSpinnerModel schemeNameSpinnerModel;
    private ApplicationStatusListModel applicationStatusListModel;
    private ArrayList<ApplicantNoSpinnerModel> applicantNoSpinnerModels = new ArrayList<>();
    private ArrayList<SchemeNameSpinnerModel> schemeNameSpinnerModels = new ArrayList<>();
    private ArrayList<ApplicationStatusListModel> applicationStatusListModels = new ArrayList<>();
    /**
     * Only mAppStatusIDNew starts with a value ("0"). mAppStatusID stays null until the status
     * list loads, and mDistId is set from preferences in setLayoutRef.
     */
    private String mAppStatusID, mDistId, mDatenew, mAppStatusIDNew = "0";
    private String AppStatusValue;
    /**
     * Holds the application number for the search by number. It starts from the stored
     * FishApplicationNo preference and is replaced by the lowercased text of the search box on
     * every edit.
     */
    private String mSerachValueAppno;
    private String mApplicantnoType;
    /**
     * Scheme ID sent as SchemeId. It stays null until a scheme at a spinner position above 0 is
     * chosen, and the other-details search then sends "".
     */
    private String mSchemeNameSpinnerType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_status_screen_new);

        // Must run after setContentView, because every findViewById call inside it needs the
        // inflated layout.
        setLayoutRef();
    }

    /**
     * Binds views and registers listeners, sets up the initial dates, starts the two spinner
     * requests, and builds both date pickers and their listeners. The pickers are created here,
     * before any click can show them.
     */
    private void setLayoutRef() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        // The toolbar was made the action bar just above, so getSupportActionBar returns it here.
        // This shows the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        radioGroup = (RadioGroup) findViewById(R.id.voteradharradiogroup);
        mAdharradiobutton = (RadioButton) findViewById(R.id.adharradiobutton);
        mVoterradiobutton = (RadioButton) findViewById(R.id.voterradiobutton);
        mApplicantnoSpinnerValue = (Spinner) findViewById(R.id.applicantnoSpinnerValue);
        mSchemeNameSpinnerValue = (Spinner) findViewById(R.id.schemeNameSpinnerValue);
        mStartdateText = (TextView) findViewById(R.id.startdateText);
        mEnddateText = (TextView) findViewById(R.id.enddateText);
        mApplicantsearchBtn = (Button) findViewById(R.id.applicantsearchBtn);
        mEmptyElement = (ImageView) findViewById(R.id.emptyElement);
        mSearchothersBtn = (Button) findViewById(R.id.searchothersBtn);
        mLinearsearchbyapp = (LinearLayout) findViewById(R.id.linearsearchbyapp);
        mSerachbyotherallLinearlayout = (LinearLayout) findViewById(R.id.serachbyotherallLinearlayout);
        mSearchView = (EditText) findViewById(R.id.serchEdit);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        mSerachbyotherLinearlayout = (LinearLayout) findViewById(R.id.serachbyotherLinearlayout);
        mSerachbyotherallLinearlayout = (LinearLayout) findViewById(R.id.serachbyotherallLinearlayout);
        // A RecyclerView lays out no rows until it has a layout manager, so this must be set
        // before any search adapter is attached.
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setHasFixedSize(true);
        mStartdateCelenderImage = (ImageView) findViewById(R.id.startdateCelenderImage);
        mEnddateCelenderImage = (ImageView) findViewById(R.id.enddateCelenderImage);
        mStartdateCelenderImage.setOnClickListener(this);
        mEnddateCelenderImage.setOnClickListener(this);
        mApplicantsearchBtn.setOnClickListener(this);
        mSearchothersBtn.setOnClickListener(this);
        calendar = Calendar.getInstance();
        // to set current date on start DT of textview
        long date = System.currentTimeMillis();

        // Today's date formatted with digits only. For the fifth day of the third month this gives
        // "05-03-" followed by the four-digit year.
        dateString = new SimpleDateFormat("dd-MM-yyyy").format(date);

        // Both labels start at today. A search made without opening a picker therefore sends today
        // as both FstDt and EndDt, for example "05-Mar-" plus the year.
        date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", dateString);
        date_after_todate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", dateString);

        mDistId = Utility.getValueFromSharedPreferences(this, getString(R.string.disid));

        // volleygetSearchOthersList saves each row's FishAppNo under this same key. A later visit
        // can therefore start with the last number from an other-details search until the user
        // types.
        mSerachValueAppno = Utility.getValueFromSharedPreferences(this, getString(R.string.FishApplicationNo));
        mStartdateText.setText(date_after_fromdate);
        mEnddateText.setText(date_after_todate);
        // API Call
        consumeApplicantNoAPI();
        consumeSchemeNameAPI();
        System.out.println("get date" + mStartdateText);

        // set listener for the from date
        fromDateCalendar = Calendar.getInstance();
        // Rebuilds the start date from the picked values. Calendar months are zero-based, so the +
        // 1 turns index 2 into 3 and the text reads "5-3-" plus the year. formateDateFromstring
        // then gives "05-Mar-" plus the year.
        fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                  int selectedDay) {
                fromDateCalendar.set(Calendar.YEAR, selectedYear);
                fromDateCalendar.set(Calendar.MONTH, selectedMonth);
                fromDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                mDate = (fromDateCalendar.get(Calendar.DAY_OF_MONTH) + "-"
                        + (fromDateCalendar.get(Calendar.MONTH) + 1) + "-"
                        + fromDateCalendar.get(Calendar.YEAR));
                date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", mDate);
                mStartdateText.setText(date_after_fromdate);
                // Prevents an end date earlier than the chosen start date from being picked.
                // toDatePicker is created further down in this method, so it exists before this
                // listener can run.
                toDatePicker.getDatePicker().setMinDate(fromDateCalendar.getTimeInMillis());
            }
        };

        // set listener for the to date
        toDateCalendar = Calendar.getInstance();

        // Same steps as the start-date listener, but for the end date. It puts no limit on the
        // start picker.
        toDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                  int selectedDay) {
                toDateCalendar.set(Calendar.YEAR, selectedYear);
                toDateCalendar.set(Calendar.MONTH, selectedMonth);
                toDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                toDate = (toDateCalendar.get(Calendar.DAY_OF_MONTH) + "-"
                        + (toDateCalendar.get(Calendar.MONTH) + 1) + "-"
                        + toDateCalendar.get(Calendar.YEAR));
                date_after_todate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", toDate);
                mEnddateText.setText(date_after_todate);
            }
        };

        // Create the to date picker
        toDatePicker = new DatePickerDialog(ApplicationStatusActivity.this,
                toDatePickerListener, toDateCalendar
                .get(Calendar.YEAR), toDateCalendar.get(Calendar.MONTH),
                toDateCalendar.get(Calendar.DAY_OF_MONTH));

        // Create the from date picker
        fromDatePicker = new DatePickerDialog(ApplicationStatusActivity.this,
                fromDatePickerListener, fromDateCalendar
                .get(Calendar.YEAR), fromDateCalendar.get(Calendar.MONTH),
                fromDateCalendar.get(Calendar.DAY_OF_MONTH));

        // Only afterTextChanged acts. Each edit, including setText(""), overwrites
        // mSerachValueAppno, so clearing the box makes the next search by number send an empty
        // AppNo.
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased with the device locale before it is stored, so the server receives
                // the number in lowercase.
                String textSearch = mSearchView.getText().toString().toLowerCase(Locale.getDefault());
                mSerachValueAppno = textSearch;
            }
        });

        // Toggles between the two search panels. Whenever mAdharradiobutton is not checked, the
        // else branch shows the other-details panel.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (mAdharradiobutton.isChecked()) {
                    mLinearsearchbyapp.setVisibility(View.VISIBLE);
                    mSerachbyotherallLinearlayout.setVisibility(View.GONE);
                    mSearchothersBtn.setVisibility(View.GONE);
                    // Clearing the box also clears mSerachValueAppno through the TextWatcher
                    // above, so switching back drops the stored or typed number.
                    mSearchView.setText("");
                } else {
                    mSerachbyotherallLinearlayout.setVisibility(View.VISIBLE);
                    mLinearsearchbyapp.setVisibility(View.GONE);
                    mSearchothersBtn.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /* To finish the activity
      * On clicking back button in header
      */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow enabled in setLayoutRef. Finishing here closes
        // the screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Dispatches by view ID for the four views registered in setLayoutRef. Each search reads the
     * current field values at click time, not the values from when the screen opened.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startdateCelenderImage:
                fromDatePicker.show();
                break;
            case R.id.enddateCelenderImage:
                toDatePicker.show();
                break;
            case R.id.applicantsearchBtn:
                consumeSearchAppnoAPI();
                break;
            case R.id.searchothersBtn:
                consumeSearchothersAPI();
                break;
        }

    }


    /* This method is used to format the Date String
 *
 * @parameter fromPattern, toPattern, dateInputString
 * @return the formatted date, or an empty string if parsing fails
 */
    public static String formateDateFromstring(String fromPattern, String toPattern,
                                               String dateInputString) {
        // The output is in English, so "MMM" gives the month abbreviation the server expects
        // ("Mar") in the FstDt/EndDt values whatever the device language.
        SimpleDateFormat fromFormat = new SimpleDateFormat(fromPattern, Locale.getDefault());
        SimpleDateFormat toFormat = new SimpleDateFormat(toPattern, Locale.ENGLISH);
        String formatedDate = "";

        try {
            Date date = fromFormat.parse(dateInputString);
            formatedDate = toFormat.format(date);

        } catch (ParseException e) {
        }
        return formatedDate;
    }

    //API to call to get the Applicant No list
    private void consumeApplicantNoAPI() {
        try {
            Utility.showProgressdialog(ApplicationStatusActivity.this);
            String SubUrl = "/bindAppStatus";
            String url = AppConstants.BASE_URL + SubUrl;

            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headers = new HashMap<String, String>();

            volleygetApplicantNoList(ApplicationStatusActivity.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //API to call to get the Scheme Name List
    private void consumeSchemeNameAPI() {
        try {
            Utility.showProgressdialog(ApplicationStatusActivity.this);
            String SubUrl = "/bindScheme";
            String url = AppConstants.BASE_URL + SubUrl;

            Map<String, String> params = new HashMap<String, String>();

            Map<String, String> headers = new HashMap<String, String>();

            volleygetSchemeNameList(ApplicationStatusActivity.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //API to call to get the Search Application By AppNo List
    private void consumeSearchAppnoAPI() {
        try {
            Utility.showProgressdialog(ApplicationStatusActivity.this);
            String SubUrl = "/SearchByAppNO";
            String url = AppConstants.BASE_URL + SubUrl;

            Map<String, String> params = new HashMap<String, String>();
            params.put("DistId", mDistId);
            params.put("AppNo", mSerachValueAppno);


            Map<String, String> headers = new HashMap<String, String>();

            volleygetSearchAppNoList(ApplicationStatusActivity.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //API to call to get the Search Application By others List
    private void consumeSearchothersAPI() {
        try {
            Utility.showProgressdialog(ApplicationStatusActivity.this);
            String SubUrl = "/SearchByOthDtl";
            String url = AppConstants.BASE_URL + SubUrl;

            Map<String, String> params = new HashMap<String, String>();
            params.put("DistId", mDistId);
            // mAppStatusIDNew is the status spinner's selected position, "0" until the status list
            // has loaded. At "0", status "14" is sent. Otherwise mAppStatusID is sent, which the
            // status spinner's selection sets to the chosen row's ID.
            if (mAppStatusIDNew.equals("0")) {
                params.put("AppStatus", "14");
            } else {
                params.put("AppStatus", mAppStatusID);
            }
            // Picking spinner position 0 after a scheme was chosen leaves the earlier ID here,
            // because the scheme listener only writes for positions above 0.
            if (mSchemeNameSpinnerType != null) {

                params.put("SchemeId", mSchemeNameSpinnerType);
            } else {
                params.put("SchemeId", "");
            }
            // Both date strings are set in setLayoutRef, so this sends today, or the picked date,
            // or "" if formatting failed.
            if (date_after_fromdate != null) {
                params.put("FstDt", date_after_fromdate);
            } else {
                params.put("FstDt", "");
            }
            if (date_after_todate != null) {
                params.put("EndDt", date_after_todate);
            } else {
                params.put("EndDt", "");
            }

            Map<String, String> headers = new HashMap<String, String>();

            volleygetSearchOthersList(ApplicationStatusActivity.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //API to call to get the Search Application By app status List
    private void consumeSearchothersappstatusAPI() {
        try {
            Utility.showProgressdialog(ApplicationStatusActivity.this);
            String SubUrl = "/SearchByOthDtl";
            String url = AppConstants.BASE_URL + SubUrl;

            Map<String, String> params = new HashMap<String, String>();
            params.put("DistId", mDistId);

            if (mAppStatusIDNew.equals("0")) {
                params.put("AppStatus", "14");
            } else {
                params.put("AppStatus", mAppStatusID);
            }

            params.put("SchemeId", "");
            params.put("FstDt", "");
            params.put("EndDt", "");

            Map<String, String> headers = new HashMap<String, String>();

            volleygetSearchOthersList(ApplicationStatusActivity.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Volley API to get ApplicantNo List
    public void volleygetApplicantNoList(final Context context, final String mUtilityURL, final Map<String, String> params, final Map<String, String> headers, final int mCallFrom) {
        Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        StringRequest mStrRequest = new StringRequest(Request.Method.POST, mUtilityURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String mResponseValue) {
                // The dialog is dismissed before parsing, so it closes even if the JSON is
                // invalid.
                Utility.dismissProgressdialogUtility(context);
                JSONArray mJsonArray;
                try {
                    mJsonArray = new JSONArray(mResponseValue);
                    // A fresh list replaces the field. The selection listener reads the field when
                    // a row is selected, so it always indexes the latest list.
                    applicantNoSpinnerModels = new ArrayList<ApplicantNoSpinnerModel>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                        applicantNoSpinnerModel = new ApplicantNoSpinnerModel();
                        applicantNoSpinnerModel.setAppStatus(mJsonObject.getString("AppStatus"));
                        applicantNoSpinnerModel.setAppStatusID(mJsonObject.getString("AppStatusID"));
                        applicantNoSpinnerModels.add(applicantNoSpinnerModel);
                        // Overwritten on every row: the last row's ID until a status is chosen;
                        // the selection sets the chosen row's. Both status searches send it as
                        // AppStatus whenever the selection is not "0".
                        mAppStatusID = mJsonObject.getString("AppStatusID");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is built even if parsing failed. It then holds the rows read before
                // the failure, or none.
                mApplicantNoSpinnerAdapter = new ApplicantNoSpinnerAdapter(ApplicationStatusActivity.this, applicantNoSpinnerModels);
                mApplicantnoSpinnerValue.setAdapter(mApplicantNoSpinnerAdapter);
                // A Spinner normally reports its first selection once it is laid out, so loading
                // the list usually triggers a status search for row 0 without any user action.
                mApplicantnoSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        try {
                            // Position indexes the list directly with no offset, unlike the scheme
                            // spinner. Position 2, for example, reads
                            // applicantNoSpinnerModels.get(2).
                            mAppStatusID = applicantNoSpinnerModels.get(position).getAppStatusID();
                            // Stores the selected item's toString() text. The search methods send
                            // mAppStatusID only when this text is not "0", and send "14"
                            // otherwise.
                            mAppStatusIDNew = mApplicantnoSpinnerValue.getSelectedItem().toString();
                            System.out.println("get appid" + mAppStatusIDNew);
                            // The search starts before mApplicantnoType and AppStatusValue are
                            // set. It reads neither of them, so the order does not change what is
                            // sent.
                            consumeSearchothersappstatusAPI();

                            mApplicantnoType = applicantNoSpinnerModels.get(position).getAppStatusID();
                            AppStatusValue = applicantNoSpinnerModels.get(position).getAppStatus();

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
                // Shows the VolleyError's toString() text, whatever the cause: timeout, network or
                // HTTP status.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body. It is the same map the consume
                // method filled.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // 60-second timeout, one retry, and a multiplier of 1.0, so the retry also waits 60
        // seconds.
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Each call builds its own request queue for the given context.
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStrRequest);
    }

    // Volley API to get SchemeName List
    public void volleygetSchemeNameList(final Context context, final String mUtilityURL, final Map<String, String> params, final Map<String, String> headers, final int mCallFrom) {
        Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        StringRequest mStrRequest = new StringRequest(Request.Method.POST, mUtilityURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String mResponseValue) {
                // Re-decodes the body so non-ASCII scheme names parse into readable text.
                String response = fixEncoding(mResponseValue);
                Utility.dismissProgressdialogUtility(context);
                JSONArray mJsonArray;
                try {
                    mJsonArray = new JSONArray(response);
                    schemeNameSpinnerModels = new ArrayList<SchemeNameSpinnerModel>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                        schemeNameSpinnerModel = new SchemeNameSpinnerModel();
                        schemeNameSpinnerModel.setScheme(mJsonObject.getString("Scheme"));
                        schemeNameSpinnerModel.setSchemeID(mJsonObject.getString("SchemeID"));
                        schemeNameSpinnerModels.add(schemeNameSpinnerModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSchemeNameSpinnerAdapter = new SchemeNameSpinnerAdapter(ApplicationStatusActivity.this, schemeNameSpinnerModels);
                mSchemeNameSpinnerValue.setAdapter(mSchemeNameSpinnerAdapter);
                mSchemeNameSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The code takes position p to mean list row p - 1 and ignores position 0.
                        // Position 3, for example, reads schemeNameSpinnerModels.get(2).
                        if (position > 0) {
                            try {
                                mSchemeNameSpinnerType = schemeNameSpinnerModels.get(position - 1).getSchemeID();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStrRequest);
    }

    // Volley API to get SearchAppByAppNo List
    public void volleygetSearchAppNoList(final Context context, final String mUtilityURL, final Map<String, String> params, final Map<String, String> headers, final int mCallFrom) {
        Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        StringRequest mStrRequest = new StringRequest(Request.Method.POST, mUtilityURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String mResponseValue) {
                String response = fixEncoding(mResponseValue);
                Utility.dismissProgressdialogUtility(context);
                JSONArray mJsonArray;
                try {
                    mJsonArray = new JSONArray(response);
                    applicationStatusListModels = new ArrayList<ApplicationStatusListModel>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                        applicationStatusListModel = new ApplicationStatusListModel();
                        applicationStatusListModel.setAppStatus(mJsonObject.getString("AppStatus"));
                        applicationStatusListModel.setFishApplicationID(mJsonObject.getString("FishApplicationID"));
                        applicationStatusListModel.setFishAppNo(mJsonObject.getString("FishAppNo"));
                        applicationStatusListModel.setScheme(mJsonObject.getString("Scheme"));
                        String FishApplicationIDGet = mJsonObject.getString("FishApplicationID");
                        // Written once per row, so after the loop the preference holds the last
                        // row's FishApplicationID.
                        Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.FishApplicationID), FishApplicationIDGet);
                        applicationStatusListModel.setFullName(mJsonObject.getString("FullName"));
                        applicationStatusListModel.setFatherHusbName(mJsonObject.getString("FatherHusbName"));
                        applicationStatusListModel.setDistrictHin(mJsonObject.getString("DistrictHin"));
                        applicationStatusListModel.setCastHin(mJsonObject.getString("CastHin"));
                        applicationStatusListModel.setCreatedDt(mJsonObject.getString("CreatedDt"));
                        applicationStatusListModels.add(applicationStatusListModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new adapter is attached for each response, so the old results are replaced,
                // not merged.
                applicationStatusList_adapter = new ApplicationStatusList_Adapter(ApplicationStatusActivity.this, applicationStatusListModels);
                my_recycler_view.setAdapter(applicationStatusList_adapter);

                // An empty array, or a parse that failed before adding any row, shows the empty
                // image and hides the list.
                if (applicationStatusListModels.size() > 0) {
                    mEmptyElement.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.VISIBLE);
                    applicationStatusList_adapter.notifyDataSetChanged();
                } else {
                    mEmptyElement.setVisibility(View.VISIBLE);
                    my_recycler_view.setVisibility(View.GONE);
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
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return mHeaderMapValue;
            }
        };
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStrRequest);
    }

    //Re-decodes a response that was read as ISO-8859-1 into UTF-8 text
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

    // Volley API to get SearchAppByOtherDetails List
    public void volleygetSearchOthersList(final Context context, final String mUtilityURL, final Map<String, String> params, final Map<String, String> headers, final int mCallFrom) {
        Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        StringRequest mStrRequest = new StringRequest(Request.Method.POST, mUtilityURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String mResponseValue) {
                // The body is re-decoded by DashBoardDetailScreen.fixEncodingDashboard rather than
                // by fixEncoding from this class.
                String response = DashBoardDetailScreen.fixEncodingDashboard(mResponseValue);
                Utility.dismissProgressdialogUtility(context);
                JSONArray mJsonArray;
                try {
                    mJsonArray = new JSONArray(response);
                    applicationStatusListModels = new ArrayList<ApplicationStatusListModel>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                        applicationStatusListModel = new ApplicationStatusListModel();
                        applicationStatusListModel.setFishApplicationID(mJsonObject.getString("FishApplicationID"));
                        applicationStatusListModel.setFishAppNo(mJsonObject.getString("FishAppNo"));
                        applicationStatusListModel.setScheme(mJsonObject.getString("Scheme"));
                        applicationStatusListModel.setFullName(mJsonObject.getString("FullName"));
                        applicationStatusListModel.setFatherHusbName(mJsonObject.getString("FatherHusbName"));
                        applicationStatusListModel.setDistrictHin(mJsonObject.getString("DistrictHin"));
                        applicationStatusListModel.setCastHin(mJsonObject.getString("CastHin"));
                        applicationStatusListModel.setCreatedDt(mJsonObject.getString("CreatedDt"));
                        applicationStatusListModels.add(applicationStatusListModel);
                        String fishAppNo = mJsonObject.getString("FishAppNo");
                        // Overwritten on each row, so the last row's FishAppNo remains.
                        // setLayoutRef reads it back as the starting search number on the next
                        // visit.
                        Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.FishApplicationNo), fishAppNo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                applicationStatusList_adapter = new ApplicationStatusList_Adapter(ApplicationStatusActivity.this, applicationStatusListModels);
                my_recycler_view.setAdapter(applicationStatusList_adapter);
                // Same empty-state switch as the search by number: list when there are rows, empty
                // image otherwise.
                if (applicationStatusListModels.size() > 0) {
                    mEmptyElement.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.VISIBLE);
                    applicationStatusList_adapter.notifyDataSetChanged();
                } else {
                    mEmptyElement.setVisibility(View.VISIBLE);
                    my_recycler_view.setVisibility(View.GONE);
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
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // Same 60-second timeout and single retry as the other requests, on a new queue per call.
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStrRequest);
    }
}
