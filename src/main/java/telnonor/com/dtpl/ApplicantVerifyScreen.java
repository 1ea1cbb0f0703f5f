/*
 * Lets a user look up fish applications by number and shows the matches in a scrolling list, or an
 * empty-state image when nothing matches. setLayoutRef wires the views and reads the district id
 * and the stored application number from shared preferences. The search button posts the typed
 * number with that district id through Volley; the JSON array that comes back is parsed into list
 * models and shown through a new adapter. Each response also writes the last parsed FishAppNo back
 * into preferences. A second request path posts the stored number without a district id to another
 * endpoint and treats the response in the same way.
 */
package telnonor.com.dtpl;

import adapter.ApplicationverifyList_Adapter;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import models.ApplicationverifyListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

/**
 * Unchecked warnings come from the raw HashMap values returned as Map<String, String> by the
 * getHeaders overrides.
 */
@SuppressWarnings("unchecked")
public class ApplicantVerifyScreen extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView my_recycler_view;
    private Button mApplicantsearchBtn;
    private EditText mSerchEdit;
    /**
     * mDistId is sent as DistId in the search request. mFishApplicationNo and mSerachValueAppno
     * are both read from the same preference key during setup, so they start equal, and
     * mSerachValueAppno is what the second request path posts. mSerachValueAppnovalue is rewritten
     * by the text watcher on every edit.
     */
    private String mDistId, mFishApplicationNo, mUserRoles, mSerachValueAppno, mSerachValueAppnovalue;
    /**
     * Replaced by a new list on each parsed response rather than cleared, and handed to a new
     * adapter each time, so no adapter shares its list with an earlier search.
     */
    private ArrayList<ApplicationverifyListModel> applicationverifyListModels = new ArrayList<>();
    private ApplicationverifyListModel applicationverifyListModel;
    private ApplicationverifyList_Adapter mApplicationverifyList_Adapter;
    private ImageView mEmptyElement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applicantverify_screen);
        setLayoutRef();
    }

    /**
     * Must run after setContentView, since every findViewById here looks in that layout. It reads
     * the stored district id, roles and application number only once, so values saved later by a
     * response are not seen until the screen is created again.
     */
    private void setLayoutRef() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        // Safe to call only after setSupportActionBar above; the up arrow it shows is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mEmptyElement = (ImageView) findViewById(R.id.emptyElement);

        mApplicantsearchBtn = (Button) findViewById(R.id.applicantsearchBtn);
        mApplicantsearchBtn.setOnClickListener(this);

        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        mSerchEdit = (EditText) findViewById(R.id.serchEdit);

        my_recycler_view.setLayoutManager(new LinearLayoutManager(ApplicantVerifyScreen.this));
        my_recycler_view.setHasFixedSize(true);

        mDistId = Utility.getValueFromSharedPreferences(ApplicantVerifyScreen.this, getString(R.string.disid));
        mFishApplicationNo = Utility.getValueFromSharedPreferences(ApplicantVerifyScreen.this, getString(R.string.FishApplicationNo));
        mUserRoles = Utility.getValueFromSharedPreferences(ApplicantVerifyScreen.this, getString(R.string.userRoles));
        mSerachValueAppno = Utility.getValueFromSharedPreferences(ApplicantVerifyScreen.this, getString(R.string.FishApplicationNo));
        System.out.println("get ppni" + mSerachValueAppno);

        mSerchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps a lowercase copy of the box in the device's default locale, e.g. typing
                // "ABC12" leaves "abc12" in mSerachValueAppnovalue; the search request itself
                // reads the edit box directly.
                String text = mSerchEdit.getText().toString().toLowerCase(Locale.getDefault());
                System.out.println("get name app" + text);
                mSerachValueAppnovalue = text;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen; the item is still passed to the
            // superclass afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applicantsearchBtn:

                // The empty check runs on the untrimmed text, so input made only of spaces passes
                // it and is then sent as an empty application number after the trim in
                // consumeSearchAppnoAPI.
                if (mSerchEdit.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ApplicantVerifyScreen.this, "Please enter application no", Toast.LENGTH_SHORT).show();
                } else {
                    consumeSearchAppnoAPI();
                }
                break;
        }

    }

    private void consumeSearchAppnoAPI() {
        try {
            // The dialog opened here is closed only by the request's response or error listener;
            // if anything below throws before the request is queued, the catch only logs it.
            Utility.showProgressdialog(ApplicantVerifyScreen.this);
            // Sends the district id together with the typed application number. The result list
            // is rebuilt from the response.
            String url = AppConstants.BASE_URL + "/FindStatusByAppNoByDFOClick";
            Map<String, String> params = new HashMap<>();
            params.put("DistId", mDistId);
            params.put("FishApplicationNo", mSerchEdit.getText().toString().trim());
            HashMap<String, String> headerMapValue = new HashMap<>();
            volleygetSearchAppNoList(ApplicantVerifyScreen.this,
                    url, params, headerMapValue, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts only the application number read from preferences at setup, with no district id, to a
     * different endpoint, and shows the result through the same steps in
     * volleygetSearchotherAppNoList.
     */
    private void consumeSearchotherAppnoAPI() {
        try {
            Utility.showProgressdialog(ApplicantVerifyScreen.this);
            String url = AppConstants.BASE_URL + "/FindStatusByAppNoByOthClick";
            Map<String, String> params = new HashMap<>();
            params.put("FishApplicationNo", mSerachValueAppno);
            HashMap<String, String> headerMapValue = new HashMap<>();
            volleygetSearchotherAppNoList(ApplicantVerifyScreen.this,
                    url, params, headerMapValue, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //1.Volley consume method for search Appno List;
    public void volleygetSearchAppNoList(final Context context, String url, final Map<String, String> params,
                                         Map<String, String> headerMap, final int currentView) {
        // Returned by getHeaders below as the request's extra headers; nothing is put into it.
        Map mHeaderMapValue = new HashMap<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String fixedResponse = fixEncoding(response);

                // Dismissed before parsing so that a malformed body still closes the dialog.
                Utility.dismissProgressdialogUtility(context);
                try {
                    // A body that is not a JSON array throws here, before the list is reset. The
                    // catch then leaves the previous results in place, and they are shown again
                    // below. A missing key partway through keeps the rows parsed so far.
                    JSONArray jsonArray = new JSONArray(fixedResponse);
                    applicationverifyListModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        applicationverifyListModel = new ApplicationverifyListModel();

                        applicationverifyListModel.setFishApplicationID(jsonObject.getString("FishApplicationID"));
                        applicationverifyListModel.setFishAppNo(jsonObject.getString("FishAppNo"));
                        applicationverifyListModel.setScheme(jsonObject.getString("Scheme"));
                        String appno = jsonObject.getString("FishAppNo");
                        // Overwritten on every row, so after the loop the preference holds the
                        // last row's FishAppNo: for a three-row response, the third row's number.
                        Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.FishApplicationNo), appno);

                        applicationverifyListModel.setFullName(jsonObject.getString("FullName"));
                        applicationverifyListModel.setAcceptReject(jsonObject.getString("AcceptReject"));
                        applicationverifyListModel.setAppStatus(jsonObject.getString("AppStatus"));
                        applicationverifyListModel.setCreatedDt(jsonObject.getString("CreatedDt"));                      
                        applicationverifyListModels.add(applicationverifyListModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new adapter is built even for an empty list, so an earlier search's rows leave
                // the view.
                mApplicationverifyList_Adapter = new ApplicationverifyList_Adapter(ApplicantVerifyScreen.this,
                        applicationverifyListModels);
                my_recycler_view.setAdapter(mApplicationverifyList_Adapter);

                // The visibility switch chooses between the list and the empty-state image;
                // notifyDataSetChanged on the just-attached adapter only refreshes it.
                if (applicationverifyListModels.size() > 0) {
                    mEmptyElement.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.VISIBLE);
                    mApplicationverifyList_Adapter.notifyDataSetChanged();
                } else {
                    mEmptyElement.setVisibility(View.VISIBLE);
                    my_recycler_view.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley form-encodes these pairs into the POST body, so DistId and FishApplicationNo
            // travel as form fields.
            protected Map<String, String> getParams() {
                return params;
            }

            // Returns mHeaderMapValue from the enclosing method; the local map holding the
            // Content-Type entry is not the one returned.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map mHeaderValue = new HashMap<>();
                mHeaderValue.put("Content-Type", "application/json; charset=utf-8");
                return mHeaderMapValue;
            }
        };
        // The first attempt times out after 60000 ms and one retry follows. Volley adds the
        // timeout times the 1.0 multiplier, so the retry waits 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // A new request queue is created for every search rather than shared.
        Volley.newRequestQueue(context).add(stringRequest);
    }


    /**
     * Treats the response's characters as ISO-8859-1 bytes and decodes those bytes as UTF-8,
     * undoing a UTF-8 body that was read as ISO-8859-1. For example, the bytes C3 A9 read as the
     * two chars Ã and © turn back into those two bytes and decode to é. Characters above U+00FF
     * cannot map back and become '?'. Both charsets are required on every Java platform, so the
     * null return is not reached.
     */
    public static String fixEncoding(String response) {
        try {
            byte[] bytes = response.getBytes(
                    "ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    //1.Volley consume method for search other Appno List;
    public void volleygetSearchotherAppNoList(final Context context, String url, final Map<String, String> params,
                                              Map<String, String> headerMap, final int currentView) {
        Map mHeaderMapValue = new HashMap<>();

        // Same parsing, preference update and display steps as volleygetSearchAppNoList, so both
        // methods must change together if the response format changes.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String fixedResponse = fixEncodingother(response);

                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(fixedResponse);
                    applicationverifyListModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        applicationverifyListModel = new ApplicationverifyListModel();

                        applicationverifyListModel.setFishApplicationID(jsonObject.getString("FishApplicationID"));
                        applicationverifyListModel.setFishAppNo(jsonObject.getString("FishAppNo"));
                        applicationverifyListModel.setScheme(jsonObject.getString("Scheme"));
                        String appno = jsonObject.getString("FishAppNo");
                        // This overwrite does not reach mSerachValueAppno, which is read only
                        // during setup, until the screen is created again.
                        Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.FishApplicationNo), appno);

                        applicationverifyListModel.setFullName(jsonObject.getString("FullName"));
                        applicationverifyListModel.setAcceptReject(jsonObject.getString("AcceptReject"));
                        applicationverifyListModel.setAppStatus(jsonObject.getString("AppStatus"));
                        applicationverifyListModel.setCreatedDt(jsonObject.getString("CreatedDt"));                      
                        applicationverifyListModels.add(applicationverifyListModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mApplicationverifyList_Adapter = new ApplicationverifyList_Adapter(ApplicantVerifyScreen.this,
                        applicationverifyListModels);
                my_recycler_view.setAdapter(mApplicationverifyList_Adapter);

                if (applicationverifyListModels.size() > 0) {
                    mEmptyElement.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.VISIBLE);
                    mApplicationverifyList_Adapter.notifyDataSetChanged();
                } else {
                    mEmptyElement.setVisibility(View.VISIBLE);
                    my_recycler_view.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            protected Map<String, String> getParams() {
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map mHeaderValue = new HashMap<>();
                mHeaderValue.put("Content-Type", "application/json; charset=utf-8");
                return mHeaderMapValue;
            }
        };
        // Same timing as the first search: 60000 ms, then one retry at 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Same conversion as fixEncoding, with the same '?' replacement for characters above U+00FF.
     */
    public static String fixEncodingother(String response) {
        try {
            byte[] bytes = response.getBytes(
                    "ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
