/*
 * Shows a report of scheme applications for the district whose id and name are read from shared
 * preferences. On creation it sends two POST requests through one lazily created Volley queue: one
 * fills the scheme spinner, and the other loads the report with no filters. Choosing a spinner row
 * stores a scheme id, and the two date pickers store their chosen dates as dd-MMM-yyyy strings.
 * The search button re-sends the report request with whichever of these filters are set. Each
 * response is re-decoded as UTF-8 and parsed from a JSON array into model rows for a new adapter;
 * an empty-state image replaces the list when no rows come back.
 */
package telnonor.com.dtpl;

import adapter.ApplicationverifyList_Adapter;
import adapter.SchemeNameSpinnerAdapter;
import adapter.YojnaApplicationListAdapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

import models.ApplicationverifyListModel;
import models.SchemeNameSpinnerModel;
import models.YojnaApplicationListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

public class YojnaApplicantScreen extends AppCompatActivity implements View.OnClickListener {


    private TextView mStartdateText;
    private TextView mEnddateText;
    private ImageView mStartdateCelenderImage;
    private ImageView mEnddateCelenderImage;
    private Button mSearchothersBtn;
    private TextView mDistrictName;
    private RecyclerView my_recycler_view;
    private ApplicationverifyListModel applicationverifyListModel;
    private ArrayList<ApplicationverifyListModel> applicationverifyListModels = new ArrayList<>();
    private YojnaApplicationListModel yojnaApplicationListModel;
    private ArrayList<YojnaApplicationListModel> yojnaApplicationListModels = new ArrayList<>();
    private YojnaApplicationListAdapter yojnaApplicationListAdapter;
    private ApplicationverifyList_Adapter mApplicationverifyList_Adapter;
    private String mDistId;
    private String mDistName;
    private String mUserRoles;

    private String mSerachValueAppno;

    private ImageView mEmptyElement;
    private Spinner mYojnaSpinnerValue;
    private SchemeNameSpinnerAdapter mSchemeNameSpinnerAdapter;
    private String mSchemeNameSpinnerType;

    /**
     * The dialogs are built once in setLayoutRef, so onClick depends on that method having run
     * first.
     */
    private DatePickerDialog fromDatePicker;
    private Calendar fromDateCalendar;
    private DatePickerDialog.OnDateSetListener fromDatePickerListener;
    private DatePickerDialog toDatePicker;
    private Calendar toDateCalendar;
    /**
     * These two fields are written only by the date listeners and read by consumeSearchDetailAPI;
     * null means no date has been picked yet.
     */
    private String date_after_fromdate;
    private String date_after_todate;
    private DatePickerDialog.OnDateSetListener toDatePickerListener;
    private String mDate;
    private String date_after;
    private String toDate;
    private SchemeNameSpinnerModel schemeNameSpinnerModel;
    private ArrayList<SchemeNameSpinnerModel> schemeNameSpinnerModels = new ArrayList<>();
    private String mDatenew;
    private String mFishApplicationNo;
    /**
     * Created by whichever request is sent first, then shared by both requests, and stopped in
     * onDestroy.
     */
    private RequestQueue mRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yojnaapplicant_screen);
        setLayoutRef();

    }

    @Override
    protected void onDestroy() {
        // The check covers an activity destroyed before any request created the queue. Stopping it
        // halts the dispatchers, so queued requests are not processed after the screen is gone.
        if (mRequestQueue != null) mRequestQueue.stop();
        super.onDestroy();
    }

    private void setLayoutRef() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);



        mStartdateText = (TextView) findViewById(R.id.startdateText);
        mEnddateText = (TextView) findViewById(R.id.enddateText);

        mStartdateCelenderImage = (ImageView) findViewById(R.id.startdateCelenderImage);
        mEnddateCelenderImage = (ImageView) findViewById(R.id.enddateCelenderImage);

        mStartdateCelenderImage.setOnClickListener(this);
        mEnddateCelenderImage.setOnClickListener(this);


        mSearchothersBtn = (Button) findViewById(R.id.searchothersBtn);
        mSearchothersBtn.setOnClickListener(this);


        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        mEmptyElement = (ImageView) findViewById(R.id.emptyElement);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setHasFixedSize(true);



        mYojnaSpinnerValue = (Spinner) findViewById(R.id.yojnaSpinnerValue);
//  Reading district id and name from shared preferences

        mDistrictName = (TextView) findViewById(R.id.districtName);
        // Both values come back as Strings; mDistId is later sent as the DistId parameter of every
        // report request.
        mDistId = Utility.getValueFromSharedPreferences(YojnaApplicantScreen.this, getResources().getString(R.string.disid));
        mDistName = Utility.getValueFromSharedPreferences(YojnaApplicantScreen.this, getResources().getString(R.string.ditname));


        // Both requests go out at once and each shows the progress dialog. The report runs before
        // any scheme or date is chosen, so its SchemeId, FromDt and EndDt go out as empty strings.
        consumeSchemeNameAPI();
        consumeSearchDetailAPI();


        mDistrictName.setText(mDistName);

        //======Date From Calender ========================
        fromDateCalendar = Calendar.getInstance();
        // Runs only when the user confirms a date. Until then date_after_fromdate stays null and
        // the search sends an empty FromDt.
        fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                fromDateCalendar.set(Calendar.YEAR, year);
                fromDateCalendar.set(Calendar.MONTH, month);
                fromDateCalendar.set(Calendar.DAY_OF_MONTH, day);
                // Calendar months are zero-based, hence the +1. Day 5 with month index 2 gives
                // "5-3-<year>", which the reformat turns into "05-Mar-<year>", with the English
                // month name whatever the device locale.
                mDate = fromDateCalendar.get(Calendar.DAY_OF_MONTH) + "-"
                        + (fromDateCalendar.get(Calendar.MONTH) + 1) + "-"
                        + fromDateCalendar.get(Calendar.YEAR);
                date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", mDate);
                mStartdateText.setText(date_after_fromdate);
            }
        };

        //======Date To Calender ========================
        toDateCalendar = Calendar.getInstance();
        toDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                toDateCalendar.set(Calendar.YEAR, year);
                toDateCalendar.set(Calendar.MONTH, monthOfYear);
                toDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Same conversion as the start date, for example day 31 with month index 11 gives
                // "31-12-<year>" and then "31-Dec-<year>".
                toDate = toDateCalendar.get(Calendar.DAY_OF_MONTH)
                        + "-" + (toDateCalendar.get(Calendar.MONTH) + 1) + "-" + toDateCalendar.get(Calendar.YEAR);

                date_after_todate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", toDate);

                mEnddateText.setText(date_after_todate);
            }
        };

        // Both dialogs open on today's date, because their calendars come from
        // Calendar.getInstance() and nothing changes them before this point.
        toDatePicker = new DatePickerDialog(YojnaApplicantScreen.this, toDatePickerListener,
                toDateCalendar.get(Calendar.YEAR),
                toDateCalendar.get(Calendar.MONTH),
                toDateCalendar.get(Calendar.DAY_OF_MONTH));

        fromDatePicker = new DatePickerDialog(YojnaApplicantScreen.this, fromDatePickerListener,
                fromDateCalendar.get(Calendar.YEAR),
                fromDateCalendar.get(Calendar.MONTH),
                fromDateCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Converts a date string between two SimpleDateFormat patterns, parsing in the device locale
     * and writing English month names. Returns "" when inputDate does not match inputFormat.
     * Parsing accepts single-digit day and month, so "5-3-..." matches "dd-MM-yyyy".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
        // This value is returned unchanged when parsing fails, so callers get "" rather than an
        // exception.
        String formattedDate = "";
        try {
            Date parsedDate = inputFormatter.parse(inputDate);
            formattedDate = outputFormatter.format(parsedDate);

        } catch (ParseException e) {
        }
        return formattedDate;
    }

    /**
     * The bindScheme call is sent with an empty parameter map, so the request body carries no form
     * fields.
     */
    private void consumeSchemeNameAPI() {
        try {
            Utility.showProgressdialog(YojnaApplicantScreen.this);
            String url = AppConstants.BASE_URL + "/bindScheme";
            HashMap<String, String> params = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();

            volleygetSchemeNameList(YojnaApplicantScreen.this, url, params, header, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs to url and fills the scheme spinner from a JSON array of objects with Scheme and
     * SchemeID fields.
     */
    public void volleygetSchemeNameList(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, final int methodType) {
        Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Decoding comes first because the Scheme names are read from the decoded
                        // text, not the raw response.
                        String mValue = fixEncoding(response);
                        Utility.dismissProgressdialogUtility(context);

                        try {
                            JSONArray mJsonArray = new JSONArray(mValue);
                            // A fresh list replaces the previous one, so the spinner listener
                            // below always indexes the list behind the current adapter.
                            schemeNameSpinnerModels = new ArrayList<>();

                            for (int j = 0; j < mJsonArray.length(); j++) {
                                JSONObject object = mJsonArray.getJSONObject(j);


                                schemeNameSpinnerModel = new SchemeNameSpinnerModel();

                                schemeNameSpinnerModel.setScheme(object.getString("Scheme"));
                                // getString throws JSONException on a missing key, which ends the
                                // loop. The entries parsed before that point are still shown,
                                // because the adapter is built after the catch.
                                schemeNameSpinnerModel.setSchemeID(object.getString("SchemeID"));

                                schemeNameSpinnerModels.add(schemeNameSpinnerModel);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is installed even when parsing failed or the array was
                        // empty, leaving the spinner with whatever rows were collected.
                        mSchemeNameSpinnerAdapter = new SchemeNameSpinnerAdapter(YojnaApplicantScreen.this, schemeNameSpinnerModels);
                        mYojnaSpinnerValue.setAdapter(mSchemeNameSpinnerAdapter);

                        mYojnaSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Row 0 is ignored, and that includes the selection Android
                                // reports when the adapter is first laid out. Row p maps to model
                                // p-1, so picking row 3 stores the SchemeID of the list's third
                                // entry at index 2. Going back to row 0 keeps the previously
                                // stored id.
                                if (position > 0) {
                                    try {


                                        mSchemeNameSpinnerType = schemeNameSpinnerModels.get(position - 1).getSchemeID();


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the dialog is closed, and the spinner keeps whatever
                        // adapter it had, or none.
                        Utility.dismissProgressdialogUtility(context);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Because the method is POST, Volley form-encodes this map into the request body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request sends this empty local map, not the headers argument.
                return mHeaderMapValue;
            }
        };
        // 60 second timeout, one retry
        int socketTimeout = 60000;
        // One retry is allowed. With the default backoff multiplier of 1, the retry's timeout
        // grows from 60000 ms to 60000 + 60000 × 1 = 120000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(stringRequest);
    }

    // Re-decodes a response read as ISO-8859-1 into UTF-8
    public static String fixEncoding(String response) {
        try {
            // If the server's UTF-8 bytes were decoded as ISO-8859-1, each byte became one
            // character. Encoding back to ISO-8859-1 restores those bytes exactly, so a 3-byte
            // Devanagari letter read as 3 Latin-1 characters becomes one letter again.
            byte[] bytes = response.getBytes("ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A null return makes the JSONArray constructor in the caller fail, which that
            // caller's catch handles.
            return null;
        }
        return response;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startdateCelenderImage:
                fromDatePicker.show();
                break;
            case R.id.enddateCelenderImage:
                toDatePicker.show();
                break;
            // Re-sends the report with the current spinner and date selections; earlier results
            // stay on screen until the new response arrives.
            case R.id.searchothersBtn:
                consumeSearchDetailAPI();
                break;
        }
    }

    private void consumeSearchDetailAPI() {
        try {
            Utility.showProgressdialog(YojnaApplicantScreen.this);
            String url = AppConstants.BASE_URL + "/AppSattus_Report";
            Map<String, String> params = new HashMap<String, String>();
            params.put("DistId", mDistId);


            // Each filter that has not been set is sent as an empty string. Dates go out as the
            // dd-MMM-yyyy text shown on screen, for example "05-Mar-<year>".
            if (mSchemeNameSpinnerType != null) {
                params.put("SchemeId", mSchemeNameSpinnerType);
            } else {
                params.put("SchemeId", "");
            }

            if (date_after_fromdate != null) {
                params.put("FromDt", date_after_fromdate);
            } else {
                params.put("FromDt", "");
            }


            if (date_after_todate != null) {
                params.put("EndDt", date_after_todate);
            } else {
                params.put("EndDt", "");
            }

            HashMap<String, String> header = new HashMap<>();
            volleygetSearchDeatilList(YojnaApplicantScreen.this, url, params, header, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void volleygetSearchDeatilList(final Context context, String url, final Map<String, String> params, final Map<String, String> headers, final int methodType) {
        Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same ISO-8859-1 to UTF-8 repair as fixEncoding, applied before the Hindi
                        // fields such as DistrictHin and CastHin are read.
                        String mValue = fixEncodingDashboard(response);
                        Utility.dismissProgressdialogUtility(context);

                        try {
                            JSONArray mJsonArray = new JSONArray(mValue);
                            // The list is replaced rather than appended to, so each search shows
                            // only its own results.
                            yojnaApplicationListModels = new ArrayList<>();

                            for (int j = 0; j < mJsonArray.length(); j++) {
                                JSONObject object = mJsonArray.getJSONObject(j);


                                yojnaApplicationListModel = new YojnaApplicationListModel();

                                // Nine keys are required for each row. A missing key throws
                                // JSONException, which stops the loop, and the rows already parsed
                                // are still displayed.
                                yojnaApplicationListModel.setSNo(object.getString("SrNo"));
                                yojnaApplicationListModel.setFishAppNo(object.getString("FishAppNo"));
                                yojnaApplicationListModel.setFullName(object.getString("FullName"));
                                yojnaApplicationListModel.setFatherHusbName(object.getString("FatherHusbName"));
                                yojnaApplicationListModel.setScheme(object.getString("Scheme"));
                                yojnaApplicationListModel.setDistrictHin(object.getString("DistrictHin"));
                                yojnaApplicationListModel.setCastHin(object.getString("CastHin"));
                                yojnaApplicationListModel.setStatus(object.getString("Status"));
                                yojnaApplicationListModel.setCreatedDt(object.getString("CreatedDt"));

                                yojnaApplicationListModels.add(yojnaApplicationListModel);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A new adapter is built for every response, so the old rows are dropped
                        // even when the new list is empty.
                        yojnaApplicationListAdapter = new YojnaApplicationListAdapter(YojnaApplicantScreen.this, yojnaApplicationListModels);
                        my_recycler_view.setAdapter(yojnaApplicationListAdapter);

                        // The empty image and the list are toggled together, so exactly one of
                        // them is visible after each successful response.
                        if (yojnaApplicationListModels.size() > 0) {
                            mEmptyElement.setVisibility(View.GONE);
                            my_recycler_view.setVisibility(View.VISIBLE);
                            yojnaApplicationListAdapter.notifyDataSetChanged();
                        } else {
                            mEmptyElement.setVisibility(View.VISIBLE);
                            my_recycler_view.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error only the dialog is closed, and the previous results and
                        // visibility remain as they were.
                        Utility.dismissProgressdialogUtility(context);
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
        // 60 second timeout, one retry
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(stringRequest);
    }

    // Re-decodes a response read as ISO-8859-1 into UTF-8
    public static String fixEncodingDashboard(String response) {
        try {
            byte[] bytes = response.getBytes("ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }
}
