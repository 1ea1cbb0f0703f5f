/*
 * Shows the orders placed with the logged-in seller, fetched once when the screen opens, and
 * offers logout, profile and a double-press back exit. onCreate installs the toolbar, binds the
 * ListView and calls consumegetDetailsAPI, which posts the user name kept in shared preferences
 * through volleyPostgetDetailsAPI. The reply, a JSON array, becomes ItemGetSet rows handed to the
 * list adapter. A progress dialog is shown before the request and dismissed in each callback.
 */
package telnonor.com.dtpl;

import adapter.UploadedHistoryShowListAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethod;
import utils.ItemGetSet;
import utils.Utility;

public class SellerActivity extends AppCompatActivity {

    /**
     * Set by the first back press and cleared by a delayed task two seconds later; a second press
     * inside that window runs the normal back action.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private AlertDialog progressDialog;
    private JSONObject jsonObject;
    public static TextView tv_header;
    private ItemGetSet tpm;
    private ArrayList<ItemGetSet> arrayListOfItem;
    private ArrayList<ItemGetSet> arrayListOfHistory;
    public static int totalCount, pending, uploaded;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller);

        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listView);
        consumegetDetailsAPI();
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the reset runs there as well and needs no
        // locking.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    public void onlogout(View v){
        // The token is overwritten with an empty string rather than removed, then the home screen
        // opens and this activity finishes so back cannot return here.
        Utility.saveOrUpdateValueInSharedPreferences(SellerActivity.this,"token","");
        startActivity(new Intent(this,HomeScreenActivity.class));
        finish();

    }

    public void onProfile(View v){

        startActivity(new Intent(this,SellerProfileActivity.class));
        // This activity finishes after starting the profile screen, so it is not left on the back
        // stack under it.
        finish();
    }



    private void consumegetDetailsAPI() {
        try {
            Utility.showProgressdialog(this);
            String stringURL = AppConstants.BASE_URL_seller + "/getOrderBySeller";
            Map<String, String> mapParam = new HashMap<String, String>();
            // The seller is identified only by the user name stored under the R.string.user key;
            // no token is sent.
            mapParam.put("UsrName", Utility.getValueFromSharedPreferences(SellerActivity.this, getString(R.string.user)));
            HashMap<String, String> mapHeaders = new HashMap<String, String>();
            volleyPostgetDetailsAPI(this, stringURL, mapParam, mapHeaders, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void volleyPostgetDetailsAPI(final Context mContext, final String mRequestURL,
                                        final Map<String, String> mapParam, final Map<String, String> mHeaderMapValue,
                                        int flag) {

        final Map<String, String> mParamMapValue = mapParam;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                mRequestURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String res = CommonMethod.fixEncoding(response);
                    Utility.dismissProgressdialogUtility(mContext);
                    // A null result from fixEncoding shows the failure toast instead of being
                    // parsed.
                    if (res != null) {
                        arrayListOfItem = new ArrayList<ItemGetSet>();
                        JSONArray array = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            array = new JSONArray(res);
                        }
                        // Each element must carry all five keys, which fill slots one to five as
                        // buyer name, quantity, fish type, order date and order id; a missing key
                        // throws a JSONException caught below, and no adapter is set from this
                        // reply.
                        for (int i = 0; i < array.length(); i++) {
                            ItemGetSet tpm = new ItemGetSet();
                            JSONObject jsonObject1 = array.getJSONObject(i);
                            tpm.one = jsonObject1.getString("buyerName");
                            tpm.two = jsonObject1.getString("Qty");
                            tpm.three = jsonObject1.getString("fishType");
                            tpm.four = jsonObject1.getString("orderDate");
                            tpm.five = jsonObject1.getString("orderID");
                            arrayListOfItem.add(tpm);
                        }

                        // A new adapter built over the full list replaces any earlier one on the
                        // ListView.
                        UploadedHistoryShowListAdapter adapter = new UploadedHistoryShowListAdapter(SellerActivity.this, arrayListOfItem);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                    } else {
                        Toast.makeText(mContext, " failed to connect ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Any parsing or binding failure ends here: the progress dialog is closed and
                    // the list gets no new adapter.
                    Utility.dismissProgressdialogUtility(mContext);
                    String err = ex.getMessage();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts only close the progress dialog; nothing is shown to
                // the user.
                Utility.dismissProgressdialogUtility(mContext);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mParamMapValue;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };

        // Each attempt waits up to 30 seconds, while the retry count and backoff multiplier are
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }


}
