/*
 * Shows a buyer's booked fish orders as a list. On creation it reads the buyer's mobile number
 * from shared preferences and posts it through Volley to a user-details endpoint. The
 * strBuyerDetails array in the response becomes order models shown by a new adapter, or the
 * empty-state image when there are none or the request fails. Back must be pressed twice within
 * two seconds to leave. Logout clears the stored token and opens the home screen, and profile
 * opens the seller profile screen; both finish this screen.
 */
package telnonor.com.dtpl;

import adapter.BuyerBookingOrder_Status_Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.BuyerBookingOrderModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethod;
import utils.Utility;

/**
 * Unchecked warnings come from the raw HashMap mHeaderMapValue returned as Map<String, String> in
 * getHeaders.
 */
@SuppressWarnings("unchecked")
public class BuyerBookingOrderStatusActivity extends AppCompatActivity {

    private ArrayList<BuyerBookingOrderModel> buyerBookingOrderModels = new ArrayList<>();
    private BuyerBookingOrderModel buyerBookingOrderModel;
    private RecyclerView my_recycler_view;
    private BuyerBookingOrder_Status_Adapter buyerBookingOrder_status_adapter;
    public static int pending, uploaded, totalCount;
    private AlertDialog progressDialog;
    /**
     * Set by the first back press and cleared 2000 ms later; while it is true, a back press leaves
     * the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private ImageView mEmptyElement;
    private String mStrMobile;
    public static TextView tv_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_order_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        my_recycler_view = findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setHasFixedSize(true);
        mEmptyElement = (ImageView) findViewById(R.id.emptyElement);
        ImageView iv_profile = (ImageView) findViewById(R.id.iv_profile);
        iv_profile.setVisibility(View.GONE);

        // Read once at creation; it is the only parameter of the details request.
        mStrMobile = Utility.getValueFromSharedPreferences(BuyerBookingOrderStatusActivity.this, "buyermobile");

        // The list is fetched once per creation; nothing on this screen requests it again.
        consumegetDetailsAPI();
    }

    private void consumegetDetailsAPI() {
        try {
            Utility.showProgressdialog(BuyerBookingOrderStatusActivity.this);
            String url = AppConstants.BASE_URL_seller + "/UserDetails";
            Map<String, String> params = new HashMap<>();
            params.put("strMobileNo", mStrMobile);

            HashMap<String, String> headerMapValue = new HashMap<>();
            volleyBookorderList(BuyerBookingOrderStatusActivity.this, url, params, headerMapValue, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //1.Volley consume method for booking order list;
    public void volleyBookorderList(final Context context, String url, final Map<String, String> params,
                                    Map<String, String> headerMap, final int currentView) {
        // Returned unchanged by getHeaders, so no extra headers are added.
        Map mHeaderMapValue = new HashMap<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Cleaned by the shared CommonMethod helper before parsing. The dialog is closed
                // next, so a parse failure still dismisses it.
                String serverData = CommonMethod.fixEncoding(response);

                Utility.dismissProgressdialogUtility(context);
                try {
                    // Expects an object holding a strBuyerDetails array. If the body is not an
                    // object or lacks that key, JSONException is thrown before the list is reset,
                    // and the previous orders are shown again below.
                    JSONObject jsonObject1 = new JSONObject(serverData);
                    JSONArray jsonArray = jsonObject1.getJSONArray("strBuyerDetails");
                    buyerBookingOrderModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        buyerBookingOrderModel = new BuyerBookingOrderModel();

                        buyerBookingOrderModel.setOrderStatus(jsonObject.getString("OrderStatus"));
                        buyerBookingOrderModel.setFishType(jsonObject.getString("fishType"));
                        buyerBookingOrderModel.setUsrName(jsonObject.getString("usrName"));
                        buyerBookingOrderModel.setQty(jsonObject.getString("Qty"));
                        buyerBookingOrderModel.setStrSellerName(jsonObject.getString("strSellerName"));
                        buyerBookingOrderModel.setOrderID(jsonObject.getString("orderID"));
                        buyerBookingOrderModel.setOrderDate(jsonObject.getString("orderDate"));
                        buyerBookingOrderModels.add(buyerBookingOrderModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new adapter is built each time, so an empty response clears earlier rows and
                // shows the empty-state image.
                buyerBookingOrder_status_adapter = new BuyerBookingOrder_Status_Adapter(buyerBookingOrderModels, BuyerBookingOrderStatusActivity.this);
                my_recycler_view.setAdapter(buyerBookingOrder_status_adapter);

                if (buyerBookingOrderModels.size() > 0) {
                    mEmptyElement.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.VISIBLE);
                    buyerBookingOrder_status_adapter.notifyDataSetChanged();
                } else {
                    mEmptyElement.setVisibility(View.VISIBLE);
                    my_recycler_view.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + volleyError, Toast.LENGTH_SHORT).show();
                // Any network or server error hides the list and shows the empty-state image, even
                // when earlier results were on screen.
                mEmptyElement.setVisibility(View.VISIBLE);
                my_recycler_view.setVisibility(View.GONE);
            }
        }) {
            // Sent as form fields in the POST body; strMobileNo is the only one.
            protected Map<String, String> getParams() {
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // The first attempt waits 60000 ms and the single retry 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Volley.newRequestQueue(context).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // The first press sets the flag and shows a toast. A second press within 2000 ms reaches
        // super.onBackPressed. Otherwise the delayed runnable clears the flag, and the next press
        // starts over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Overwrites the stored token with an empty string, opens the home screen and finishes this
     * one, so back does not return here.
     */
    public void onlogout(View v) {
        Utility.saveOrUpdateValueInSharedPreferences(BuyerBookingOrderStatusActivity.this, "token", "");
        Intent i = new Intent(BuyerBookingOrderStatusActivity.this, HomeScreenActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Finishes this screen after opening the profile, so back from the profile does not return to
     * this list.
     */
    public void onProfile(View v) {
        Intent i = new Intent(BuyerBookingOrderStatusActivity.this, SellerProfileActivity.class);
        startActivity(i);
        finish();
    }
}
