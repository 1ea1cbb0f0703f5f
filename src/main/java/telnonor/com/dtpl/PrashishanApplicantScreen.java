/*
 * Lists the applications returned by the training report endpoint for the district kept in shared
 * preferences, optionally filtered by a start and an end date. setLayoutRef binds the views, loads
 * the district and fires a first search with no dates, then builds two date picker dialogs whose
 * listeners write the chosen dates into fields as dd-MMM-yyyy text. The search button, routed
 * through onClick, calls consumeSearchDetailAPI again, which reads those fields;
 * volleygetSearchDeatilList posts them and turns the JSON array reply into rows for the
 * RecyclerView. The progress dialog opened before each request is closed in both the success and
 * the error callback.
 */
package telnonor.com.dtpl;

import adapter.PrashishanApplicationListAdapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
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

import models.PrashishanApplicationListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

/**
 * The activity is its own click listener, and onClick tells the two calendar icons and the search
 * button apart by view id.
 */
public class PrashishanApplicantScreen extends AppCompatActivity implements View.OnClickListener {

    private ImageView mStartdateCelenderImage, mEnddateCelenderImage, mEmptyElement;
    private Button mSearchothersBtn;
    /**
     * date_after_fromdate and date_after_todate stay null until a date is picked;
     * consumeSearchDetailAPI sends a null one as an empty string, so FromDt and EndDt are present
     * in every request.
     */
    private String mDate, mDistId, mDistName, date_after, toDate, date_after_todate, date_after_fromdate;
    private ArrayList<PrashishanApplicationListModel> prashishanApplicationListModels;
    private PrashishanApplicationListModel prashishanApplicationListModel;
    private PrashishanApplicationListAdapter prashishanApplicationListAdapter;
    private TextView mStartdateText, mEnddateText, mDistrictName;
    private RecyclerView my_recycler_view;

    /**
     * The calendars are updated only by the picker callbacks; each dialog reads its starting day
     * from its calendar once, when it is built at the end of setLayoutRef.
     */
    private Calendar fromDateCalendar, toDateCalendar;
    private DatePickerDialog fromDatePicker, toDatePicker;
    private DatePickerDialog.OnDateSetListener fromDatePickerListener, toDatePickerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prashishanapplicant_screen);
        setLayoutRef();
    }

    private void setLayoutRef() {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);

        mStartdateCelenderImage = (ImageView) findViewById(R.id.startdateCelenderImage);
        mEnddateCelenderImage = (ImageView) findViewById(R.id.enddateCelenderImage);
        mStartdateCelenderImage.setOnClickListener(this);
        mEnddateCelenderImage.setOnClickListener(this);

        mSearchothersBtn = (Button) findViewById(R.id.searchothersBtn);
        mSearchothersBtn.setOnClickListener(this);

        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        mEmptyElement = (ImageView) findViewById(R.id.emptyElement);
        mStartdateText = (TextView) findViewById(R.id.startdateText);
        mEnddateText = (TextView) findViewById(R.id.enddateText);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setHasFixedSize(true);

        mDistrictName = (TextView) findViewById(R.id.districtNametext);
        // The district id becomes the DistId parameter of every search, and the name is only
        // displayed.
        mDistId = Utility.getValueFromSharedPreferences(this, getString(R.string.disid));
        mDistName = Utility.getValueFromSharedPreferences(this, getString(R.string.ditname));
        mDistrictName.setText(mDistName);

        // This first search runs before any date can be picked, so both date parameters go out as
        // empty strings.
        consumeSearchDetailAPI();

        //////Calendar From Date
        fromDateCalendar = Calendar.getInstance();

        fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                fromDateCalendar.set(Calendar.YEAR, selectedYear);
                fromDateCalendar.set(Calendar.MONTH, selectedMonth);
                fromDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                // Calendar months count from zero, hence the +1: picking the 5th of March gives
                // MONTH 2 and mDate 5-3-<year>, which becomes 05-Mar-<year> below.
                mDate = fromDateCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (fromDateCalendar.get(Calendar.MONTH) + 1) + "-" + fromDateCalendar.get(Calendar.YEAR);
                date_after = mDate;
                // The stored start date uses the English abbreviated month name, which the text
                // sent as FromDt needs whatever the phone's language settings.
                date_after_fromdate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", date_after);
                mStartdateText.setText(date_after_fromdate);
                // From now on the end date dialog refuses days before the chosen start;
                // toDatePicker already exists here because both dialogs are built in setLayoutRef
                // before any click can open one.
                toDatePicker.getDatePicker().setMinDate(fromDateCalendar.getTimeInMillis());
            }
        };

        //////Calendar To Date
        toDateCalendar = Calendar.getInstance();

        toDatePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                toDateCalendar.set(Calendar.YEAR, selectedYear);
                toDateCalendar.set(Calendar.MONTH, selectedMonth);
                toDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                // Built like the start date, so the 20th of March gives 20-3-<year> and then
                // 20-Mar-<year>; the end date puts no bound on the start picker.
                toDate = toDateCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (toDateCalendar.get(Calendar.MONTH) + 1) + "-" + toDateCalendar.get(Calendar.YEAR);
                date_after_todate = formateDateFromstring("dd-MM-yyyy", "dd-MMM-yyyy", toDate);
                mEnddateText.setText(date_after_todate);
            }
        };

        // Each dialog is created after its listener so it receives a non-null callback.
        toDatePicker = new DatePickerDialog(this,
                toDatePickerListener,
                toDateCalendar.get(Calendar.YEAR),
                toDateCalendar.get(Calendar.MONTH),
                toDateCalendar.get(Calendar.DAY_OF_MONTH));

        fromDatePicker = new DatePickerDialog(this,
                fromDatePickerListener,
                fromDateCalendar.get(Calendar.YEAR),
                fromDateCalendar.get(Calendar.MONTH),
                fromDateCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Converts a date string from one SimpleDateFormat pattern to another, parsing in the default
     * locale and writing English month names. Input that does not match inputFormat returns "".
     * Only ParseException is caught, so a null inputDate is not handled here.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.ENGLISH);

        try {
            // Parsing with dd and MM also accepts single digits, so 5-3-<year> parses and formats
            // with two-digit day and English month as 05-Mar-<year>.
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (ParseException e) {}

        return outputDate;
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch with no action.
        switch (view.getId()) {
            case R.id.startdateCelenderImage:
                fromDatePicker.show();
                break;
            case R.id.enddateCelenderImage:
                toDatePicker.show();
                break;
            case R.id.searchothersBtn:
                consumeSearchDetailAPI();
                break;
        }
    }

    private void consumeSearchDetailAPI() {
        try {
            Utility.showProgressdialog(PrashishanApplicantScreen.this);
            String strUrl = AppConstants.BASE_URL+"/AppSattus_TrainingReport";
            // Volley sends these entries form-encoded in the POST body, through the getParams
            // override of the request built below.
            Map<String, String> mParam = new HashMap<>();
            mParam.put("DistId", mDistId);
            if(date_after_fromdate != null){
                mParam.put("FromDt", date_after_fromdate);}else{
                mParam.put("FromDt", "");
            }
            if(date_after_todate != null){
                mParam.put("EndDt", date_after_todate);
            }else{
                mParam.put("EndDt", "");
            }
            // The headers map is empty, so getHeaders adds no extra headers to the request.
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            volleygetSearchDeatilList(PrashishanApplicantScreen.this, strUrl, mParam, mHeaders, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void volleygetSearchDeatilList(final Context mContext, String mRequestURL, Map<String, String> mapParam,
                                       final Map<String, String> mHeaderMapValue, int mMethod) {
        final Map<String, String> mParamMapValue = mapParam;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mRequestURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley's StringRequest decodes with the charset named in the response headers
                // and falls back to ISO-8859-1, so the body is re-decoded as UTF-8 to recover
                // Hindi text before parsing.
                String res = fixEncodingDashboard(response);
                Utility.dismissProgressdialogUtility(mContext);
                // A fresh list replaces the previous search's rows on every response.
                prashishanApplicationListModels = new ArrayList<>();
                try {
                    // If the body is not a JSON array or an element lacks one of the six keys, the
                    // JSONException stops the loop; rows added before it are still shown, and an
                    // empty list shows the empty image.
                    JSONArray mJsonArray = new JSONArray(res);
                    for(int i=0; i<mJsonArray.length(); i++){
                        JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                        prashishanApplicationListModel = new PrashishanApplicationListModel();
                        prashishanApplicationListModel.setSNo(mJsonObject.getString("SrNo"));
                        prashishanApplicationListModel.setFishTrainAppNo(mJsonObject.getString("FishTrainAppNo"));
                        prashishanApplicationListModel.setFullName(mJsonObject.getString("FullName"));
                        prashishanApplicationListModel.setFatherHusbName(mJsonObject.getString("FatherHusbName"));
                        prashishanApplicationListModel.setDistrictHin(mJsonObject.getString("DistrictHin"));
                        prashishanApplicationListModel.setCreatedDt(mJsonObject.getString("CreatedDt"));
                        prashishanApplicationListModels.add(prashishanApplicationListModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is attached for each response instead of refilling the old one.
                prashishanApplicationListAdapter = new PrashishanApplicationListAdapter(PrashishanApplicantScreen.this, prashishanApplicationListModels);
                my_recycler_view.setAdapter(prashishanApplicationListAdapter);

                // After each response exactly one of the empty image and the list is visible.
                if(prashishanApplicationListModels.size() > 0){
                    mEmptyElement.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.VISIBLE);
                    prashishanApplicationListAdapter.notifyDataSetChanged();
                }else {
                    mEmptyElement.setVisibility(View.VISIBLE);
                    my_recycler_view.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(mContext);
                // The toast shows the VolleyError's string form, its class name and message, not a
                // numeric HTTP status.
                Toast.makeText(mContext, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this map as the form body of the POST, so it carries the parameters
                // built by the caller.
                return mParamMapValue;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // Each attempt waits up to 60 seconds, while the retry count and backoff multiplier are
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each search.
        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }

    /**
     * The string is turned back into ISO-8859-1 bytes, one byte per char, and those bytes are
     * decoded as UTF-8, so UTF-8 bytes that were read as Latin-1 come back as the original text;
     * chars above U+00FF have no Latin-1 byte and are replaced by '?', so only text decoded that
     * way survives intact.
     */
    public static String fixEncodingDashboard(String response) {
        try {
            byte[] bytes = response.getBytes("ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Java requires every platform to support both ISO-8859-1 and UTF-8, so this null
            // return is not reached in practice.
            return null;
        }
        return response;
    }
}
