/*
 * Lists application records for the status id passed in the launching intent, loading them by HTTP
 * POST and letting the user narrow the shown rows by typed text. setLayoutRef reads the district
 * id and role from shared preferences, always requests the district list, and then picks the list
 * endpoint by role: DFO uses DBClickByDFO with the stored district, while APPLICANT and six office
 * roles use DBClickByOther, the office roles also getting year and district spinners and a button
 * that reruns that request. Each consume method builds a parameter map and hands it to a volley
 * method, which posts it through one shared RequestQueue, parses the JSON array reply into models
 * and rebuilds an adapter. The spinner listeners only store the chosen ids in fields, and the
 * filtered request reads them each time it is built.
 */
package telnonor.com.dtpl;

import adapter.DashBoardDetailListAdapter;
import adapter.DistrictSpinnerAdapter;
import adapter.FinYrSpinnerListAdapter;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import models.DashboardDetailListModel;
import models.DistrictSpinnerModel;
import models.FinYrSpinnerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

public class DashBoardDetailScreen extends AppCompatActivity {

    private RecyclerView mDashboardDetail_recycler_view;
    /**
     * mAppStatusId comes from the intent extra, and mDistId and mUserRoles come from shared
     * preferences; mDistrictidSpinnerType is written only by the district spinner listener and
     * stays null until that listener fires.
     */
    private String mAppStatusId, mDistId, mUserRoles,mDistrictidSpinnerType;
    /**
     * Replaced by a fresh list on each application-list reply, so the adapter built in that reply
     * holds only the newest rows.
     */
    private ArrayList<DashboardDetailListModel> dashboardDetailListModels = new ArrayList<>();
    /**
     * Scratch reference reused while parsing; after a reply it holds the last row parsed.
     */
    private DashboardDetailListModel dashboardDetailListModel;
    private DashBoardDetailListAdapter dashBoardDetailListAdapter;
    private EditText mSerchEdit;
    private Spinner  mDistrictSpinnerValue;
    private ImageView mEmptyElement;
    private  LinearLayout mFinyrLinearlayout,mDistLinear,mAppnoLinear,mButtonLinear;
    private  Spinner mFinyrSpinner;
    private  Button mFinYrButton;
    /**
     * FinYrID of the chosen year; choosing spinner position 0 leaves the earlier value in place.
     */
    private String mFinYear;
    private  FinYrSpinnerListAdapter finYrSpinnerListAdapter;
    private  FinYrSpinnerModel  finYrSpinnerModel;
    /**
     * Replaced on each year reply; the spinner listener reads this field at selection time, so it
     * indexes the newest list.
     */
    private  ArrayList<FinYrSpinnerModel> finYrSpinnerModels = new ArrayList<>();
    private DistrictSpinnerAdapter mDistrictSpinnerAdapter;
    private DistrictSpinnerModel districtSpinnerModel;
    /**
     * Replaced on each district reply and read by the district listener at selection time, like
     * the year list.
     */
    private ArrayList<DistrictSpinnerModel> districtSpinnerModels = new ArrayList<>();
    /**
     * Created by the first volley method that runs and shared by all later requests, so one stop
     * call in onDestroy covers them all.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dashboard_detail);
        setLayoutRef();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent once
        // the screen is gone; the null check covers a queue that was never created.
        if (mRequestQueue != null) mRequestQueue.stop();
        super.onDestroy();
    }

    private void setLayoutRef() {


        final  Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" मत्स्य निदेशालय, बिहार");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // District id sent by the district-list and DFO requests; only consumeDistrictNameAPI maps
        // the value "Not Assigned" to "0".
        mDistId = Utility.getValueFromSharedPreferences(this,getString(R.string.disid));
        mDashboardDetail_recycler_view = (RecyclerView)findViewById(R.id.my_recycler_view);
        mEmptyElement=(ImageView)findViewById(R.id.emptyElement);
        mSerchEdit=(EditText)findViewById(R.id.serchEdit);
        mDistLinear=(LinearLayout)findViewById(R.id.distLinear);
        mAppnoLinear=(LinearLayout)findViewById(R.id.appnoLinear);
        mButtonLinear=(LinearLayout)findViewById(R.id.buttonLinear);
        // This role string picks the branch below; matching ignores case, and a role matching no
        // branch gets the district list but no application list.
        mUserRoles = Utility.getValueFromSharedPreferences(this,getString(R.string.userRoles));
        mDistrictSpinnerValue=(Spinner)findViewById(R.id.districtSpinnerValue);
        mDashboardDetail_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mDashboardDetail_recycler_view.setHasFixedSize(true);

        mFinyrLinearlayout= (LinearLayout)findViewById(R.id.finyrLinearlayout);
        mFinyrSpinner=(Spinner)findViewById(R.id.finyrSpinner);
        mFinYrButton=(Button)findViewById(R.id.finYrButton);

        // Extras may be null when the screen is started without them; mAppStatusId then stays null
        // and is still put into the request maps.
        Bundle bundle = getIntent().getExtras();
        // The district list is requested for every role and before the role branch, though only
        // the office-role branches make the district row visible here.
        consumeDistrictNameAPI();
        mFinYrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the DBClickByOther request, which sends the chosen district and year ("0"/""
                // until chosen).
                consumeDashboardotherDetailAPI();
            }
        });

        if (bundle != null) {

            mAppStatusId = bundle.getString("modalAllDataSerializable");
            System.out.println("get name"+mAppStatusId);
        }

        // DFO gets the list for its stored district through DBClickByDFO and no filter rows are
        // made visible.
        if (mUserRoles.equalsIgnoreCase("DFO")) {
            consumeDashboardDetailAPI();
        }else if(mUserRoles.equalsIgnoreCase("APPLICANT")) {

            // APPLICANT gets the DBClickByOther list without the filter rows being made visible
            // here.
            consumeDashboardotherDetailAPI();

        } else if (mUserRoles.equalsIgnoreCase("PMU")) {
            // Each office-role branch repeats these steps. The first DBClickByOther request is
            // built in onCreate, before any year or district reply can arrive and set a listener,
            // so it always carries DistId "0" and FinYrId "".
            mFinyrLinearlayout.setVisibility(View.VISIBLE);
            mDistLinear.setVisibility(View.VISIBLE);
            mAppnoLinear.setVisibility(View.VISIBLE);
            mButtonLinear.setVisibility(View.VISIBLE);
            consumeDashboardDetailFinYrAPI();
            consumeDashboardotherDetailAPI();
        } else if (mUserRoles.equalsIgnoreCase("Secretary")) {
            mFinyrLinearlayout.setVisibility(View.VISIBLE);
            mDistLinear.setVisibility(View.VISIBLE);
            mAppnoLinear.setVisibility(View.VISIBLE);
            mButtonLinear.setVisibility(View.VISIBLE);
            consumeDashboardDetailFinYrAPI();
            consumeDashboardotherDetailAPI();
        } else if (mUserRoles.equalsIgnoreCase("JointDirector")) {
            mFinyrLinearlayout.setVisibility(View.VISIBLE);
            mDistLinear.setVisibility(View.VISIBLE);
            mAppnoLinear.setVisibility(View.VISIBLE);
            mButtonLinear.setVisibility(View.VISIBLE);
            consumeDashboardDetailFinYrAPI();
            consumeDashboardotherDetailAPI();
        } else if (mUserRoles.equalsIgnoreCase("Director")) {
            mFinyrLinearlayout.setVisibility(View.VISIBLE);
            mDistLinear.setVisibility(View.VISIBLE);
            mAppnoLinear.setVisibility(View.VISIBLE);
            mButtonLinear.setVisibility(View.VISIBLE);
            consumeDashboardDetailFinYrAPI();
            consumeDashboardotherDetailAPI();
        } else if (mUserRoles.equalsIgnoreCase("DDFStats")) {
            mFinyrLinearlayout.setVisibility(View.VISIBLE);
            mDistLinear.setVisibility(View.VISIBLE);
            mAppnoLinear.setVisibility(View.VISIBLE);
            mButtonLinear.setVisibility(View.VISIBLE);
            consumeDashboardDetailFinYrAPI();
            consumeDashboardotherDetailAPI();
        }  else if (mUserRoles.equalsIgnoreCase("ADFPlan")) {
            mFinyrLinearlayout.setVisibility(View.VISIBLE);
            mDistLinear.setVisibility(View.VISIBLE);
            mAppnoLinear.setVisibility(View.VISIBLE);
            mButtonLinear.setVisibility(View.VISIBLE);
            consumeDashboardDetailFinYrAPI();
            consumeDashboardotherDetailAPI();
        } else if (mUserRoles.equalsIgnoreCase("DDFPlan")) {
            mFinyrLinearlayout.setVisibility(View.VISIBLE);
            mDistLinear.setVisibility(View.VISIBLE);
            mAppnoLinear.setVisibility(View.VISIBLE);
            mButtonLinear.setVisibility(View.VISIBLE);
            consumeDashboardDetailFinYrAPI();
            consumeDashboardotherDetailAPI();
        }
        // Filtering acts on whichever adapter is current when the text changes; the text is
        // lower-cased with the device locale before it is passed on.
        mSerchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mSerchEdit.getText().toString().toLowerCase(Locale.getDefault());
                // The list may not be loaded yet
                if (dashBoardDetailListAdapter != null) {
                    dashBoardDetailListAdapter.filter(text);
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; super is still called and its result is
        // returned for every item.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests districts for the stored district id, or with "0" when the stored value is "Not
     * Assigned"; DivisionId is "0" in both cases.
     */
    private void consumeDistrictNameAPI() {
        try {
            // Each consume method opens a progress dialog that the response or error listener
            // dismisses.
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/BindDistrict";

            Map<String, String> mParams = new HashMap<>();

            if (mDistId.equalsIgnoreCase("Not Assigned")) {
                mParams.put("DistId", "0");
                mParams.put("DivisionId", "0");
            } else {
                mParams.put("DistId", mDistId);
                mParams.put("DivisionId", "0");
            }

            volleygetDistrictNameList(this, url, mParams, new HashMap<String, String>(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * DFO list: the status id from the intent plus the stored district id, which is sent unchanged
     * here with no "Not Assigned" mapping.
     */
    private void consumeDashboardDetailAPI() {
        try {
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/DBClickByDFO";

            Map<String, String> mParams = new HashMap<>();
            mParams.put("AppStatusID", mAppStatusId);
            mParams.put("DistId", mDistId);
            volleyDashboardDetailList(this, url, mParams, new HashMap<String, String>(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The year list takes no parameters; with an empty map Volley's getBody returns null, so the
     * POST goes out with no body.
     */
    private void consumeDashboardDetailFinYrAPI() {
        try {
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/bindFinYear";

            Map<String, String> mParams = new HashMap<>();

            volleyDashboardDetailfinyrList(this, url, mParams, new HashMap<String, String>(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void consumeDashboardotherDetailAPI() {
        try {
            Utility.showProgressdialog(this);
            String url = AppConstants.BASE_URL + "/DBClickByOther";

            Map<String, String> mParams = new HashMap<>();
            mParams.put("AppStatusID", mAppStatusId);
            // Sends the chosen district and year ("0"/"" until chosen).
            mParams.put("DistId", mDistrictidSpinnerType != null ? mDistrictidSpinnerType : "0");
            mParams.put("FinYrId", mFinYear != null ? mFinYear : "");
            volleyDashboardOtherDetailList(this, url, mParams, new HashMap<String, String>(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the given form parameters and fills the district spinner from a JSON array reply whose
     * elements carry DistrictID and DistrictHin strings; the request sends the empty header map
     * built below.
     */
    public void volleygetDistrictNameList(final Context context, final String url, final Map<String, String> mInputParamMap, Map<String, String> mHeaderMap, final int mFlagaValue) {


        final Map mHeaderMapValue = new HashMap();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // Volley decodes the body with the Content-Type charset and falls back to
                // ISO-8859-1, so the Hindi names are re-read as UTF-8 before parsing.
                String mResponse = fixEncoding(response);
                // Dismissed before parsing, so the dialog also closes when the reply fails to
                // parse.
                Utility.dismissProgressdialogUtility(context);
                try {
                    // If the reply is not a JSON array, the field keeps its earlier list; if an
                    // element lacks a key, getString throws and only the rows before it are kept.
                    // Either way the adapter below is still built.
                    JSONArray mJsonDataList = new JSONArray(mResponse);
                    districtSpinnerModels = new ArrayList<>();

                    for (int i = 0; i < mJsonDataList.length(); i++) {
                        JSONObject jsonObject = mJsonDataList.getJSONObject(i);
                        districtSpinnerModel = new DistrictSpinnerModel();

                        districtSpinnerModel.setDistrictID(jsonObject.getString("DistrictID"));
                        districtSpinnerModel.setDistrictHin(jsonObject.getString("DistrictHin"));
                        districtSpinnerModels.add(districtSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter and listener are set on every reply, replacing any earlier ones.
                mDistrictSpinnerAdapter = new DistrictSpinnerAdapter(DashBoardDetailScreen.this,districtSpinnerModels);
                mDistrictSpinnerValue.setAdapter(mDistrictSpinnerAdapter);
                mDistrictSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {


                        try {
                            // Positions map one to one to districtSpinnerModels, with no offset
                            // unlike the year spinner: position 0 is the first district. Choosing
                            // only stores the id; the list is fetched again when the button is
                            // pressed. If the lookup throws, the earlier id is kept.
                            mDistrictidSpinnerType = districtSpinnerModels.get(pos).getDistrictID();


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
                // Shows the error's string form, its class name and message, and not a numeric
                // status.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {

                // Volley form-encodes this map into the POST body.
                return mInputParamMap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };

        // 60000 ms first timeout and one retry; with multiplier 1.0 Volley adds 60000 × 1.0 to the
        // timeout, so the retry waits up to 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // One RequestQueue serves all calls of the screen; onDestroy stops it.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(context);

        mRequestQueue.add(stringRequest);
    }

    // Re-reads a response decoded as ISO-8859-1 as UTF-8
    public static String fixEncoding(String response) {
        try {
            // Both charsets must exist on every Java platform, so the null return below is not
            // expected to be reached. Example: a Devanagari letter that is three bytes in UTF-8
            // arrives as three ISO-8859-1 characters; getBytes turns each back into its byte and
            // the UTF-8 decode joins them into one letter. This only holds when the body was first
            // decoded as ISO-8859-1.
            byte[] bytes = response.getBytes("ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

    /**
     * Posts the parameters and shows the application rows; each JSON element must carry the nine
     * string keys read below.
     */
    public void volleyDashboardDetailList(final Context context, final String url, final Map<String, String> mInputParamMap, Map<String, String> mHeaderMap, final int mFlagaValue) {


        final Map mHeaderMapValue = new HashMap();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // fixEncodingDashboard does the same ISO-8859-1 to UTF-8 re-read as fixEncoding.
                String mResponse = fixEncodingDashboard(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray mJsonDataList = new JSONArray(mResponse);
                    dashboardDetailListModels = new ArrayList<>();

                    for (int i = 0; i < mJsonDataList.length(); i++) {
                        JSONObject jsonObject = mJsonDataList.getJSONObject(i);
                        dashboardDetailListModel = new DashboardDetailListModel();

                        dashboardDetailListModel.setSNo(jsonObject.getString("SNo"));
                        dashboardDetailListModel.setFishAppNo(jsonObject.getString("FishAppNo"));
                        dashboardDetailListModel.setScheme(jsonObject.getString("Scheme"));
                        dashboardDetailListModel.setFullName(jsonObject.getString("FullName"));
                        dashboardDetailListModel.setFatherHusbName(jsonObject.getString("FatherHusbName"));
                        dashboardDetailListModel.setDistrictHin(jsonObject.getString("DistrictHin"));
                        dashboardDetailListModel.setCastHin(jsonObject.getString("CastHin"));
                        dashboardDetailListModel.setCreatedDt(jsonObject.getString("CreatedDt"));
                        dashboardDetailListModel.setAppStatus(jsonObject.getString("AppStatus"));


                        dashboardDetailListModels.add(dashboardDetailListModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each reply builds a new adapter, so a filter applied to the old adapter is not
                // carried over until the search text changes again.
                dashBoardDetailListAdapter = new DashBoardDetailListAdapter(DashBoardDetailScreen.this, dashboardDetailListModels);
                mDashboardDetail_recycler_view.setAdapter(dashBoardDetailListAdapter);
                 // A reply with zero rows, or whose first element lacks a key, leaves the list
                 // empty and shows the placeholder image in place of the list.
                 if(dashboardDetailListModels.size()>0){
                    mEmptyElement.setVisibility(View.GONE);
                    mDashboardDetail_recycler_view.setVisibility(View.VISIBLE);
                    dashBoardDetailListAdapter.notifyDataSetChanged();
                } else {
                    mEmptyElement.setVisibility(View.VISIBLE);
                    mDashboardDetail_recycler_view.setVisibility(View.GONE);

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

                return mInputParamMap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(context);

        mRequestQueue.add(stringRequest);
    }
    /**
     * Same steps as volleyDashboardDetailList. Both write the same list field and adapter, so when
     * requests overlap, such as after repeated button presses, the reply that arrives last is the
     * one shown.
     */
    public void volleyDashboardOtherDetailList(final Context context, final String url, final Map<String, String> mInputParamMap, Map<String, String> mHeaderMap, final int mFlagaValue) {


        final Map mHeaderMapValue = new HashMap();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                String mResponse = fixEncodingDashboard(response);
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray mJsonDataList = new JSONArray(mResponse);
                    dashboardDetailListModels = new ArrayList<>();

                    for (int i = 0; i < mJsonDataList.length(); i++) {
                        JSONObject jsonObject = mJsonDataList.getJSONObject(i);
                        dashboardDetailListModel = new DashboardDetailListModel();

                        dashboardDetailListModel.setSNo(jsonObject.getString("SNo"));
                        dashboardDetailListModel.setFishAppNo(jsonObject.getString("FishAppNo"));
                        dashboardDetailListModel.setScheme(jsonObject.getString("Scheme"));
                        dashboardDetailListModel.setFullName(jsonObject.getString("FullName"));
                        dashboardDetailListModel.setFatherHusbName(jsonObject.getString("FatherHusbName"));
                        dashboardDetailListModel.setDistrictHin(jsonObject.getString("DistrictHin"));
                        dashboardDetailListModel.setCastHin(jsonObject.getString("CastHin"));
                        dashboardDetailListModel.setCreatedDt(jsonObject.getString("CreatedDt"));
                        dashboardDetailListModel.setAppStatus(jsonObject.getString("AppStatus"));

                        dashboardDetailListModels.add(dashboardDetailListModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dashBoardDetailListAdapter = new DashBoardDetailListAdapter(DashBoardDetailScreen.this, dashboardDetailListModels);
                mDashboardDetail_recycler_view.setAdapter(dashBoardDetailListAdapter);
                if(dashboardDetailListModels.size()>0){
                    mEmptyElement.setVisibility(View.GONE);
                    mDashboardDetail_recycler_view.setVisibility(View.VISIBLE);
                    dashBoardDetailListAdapter.notifyDataSetChanged();
                } else {
                    mEmptyElement.setVisibility(View.VISIBLE);
                    mDashboardDetail_recycler_view.setVisibility(View.GONE);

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

                return mInputParamMap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };

        // Same timeout and retry as the other requests: 60000 ms, then up to 120000 ms for the
        // single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(context);

        mRequestQueue.add(stringRequest);
    }

    // Re-reads a response decoded as ISO-8859-1 as UTF-8
    public static String fixEncodingDashboard(String response) {
        try {
            // Same conversion as fixEncoding; used by both application-list replies.
            byte[] bytes = response.getBytes("ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }
    /**
     * Loads the year list into mFinyrSpinner. Unlike the other replies, this one is parsed as
     * received, without the UTF-8 re-read.
     */
    public void volleyDashboardDetailfinyrList(final Context context, final String url, final Map<String, String> mInputParamMap, Map<String, String> mHeaderMap, final int mFlagaValue) {


        final Map mHeaderMapValue = new HashMap();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray mJsonDataList = new JSONArray(response);
                    // Set only after the reply parses as an array, so a reply that is not an array
                    // leaves the earlier year list in place.
                    finYrSpinnerModels = new ArrayList<>();

                    for (int i = 0; i < mJsonDataList.length(); i++) {
                        JSONObject jsonObject = mJsonDataList.getJSONObject(i);
                        finYrSpinnerModel = new FinYrSpinnerModel();

                        finYrSpinnerModel.setFinYrID(jsonObject.getString("FinYrID"));
                        finYrSpinnerModel.setFinYr(jsonObject.getString("FinYr"));
                        finYrSpinnerModels.add(finYrSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finYrSpinnerListAdapter = new FinYrSpinnerListAdapter(DashBoardDetailScreen.this, finYrSpinnerModels);
                mFinyrSpinner.setAdapter(finYrSpinnerListAdapter);
                mFinyrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Position 0 is skipped and position n reads model n - 1; for example,
                        // position 2 picks finYrSpinnerModels index 1. Choosing position 0 keeps
                        // the last chosen year, and the request is sent again only when the button
                        // is pressed.
                        if (pos > 0) {

                            try {
                                mFinYear = finYrSpinnerModels.get(pos - 1).getFinYrID();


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

                return mInputParamMap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(context);

        mRequestQueue.add(stringRequest);
    }

}
