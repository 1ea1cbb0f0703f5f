/*
 * Shows the logged-in seller's booking orders in a vertical list. onCreate reads the mobile number
 * saved under "buyermobile" in shared preferences and POSTs it as a form field to the seller
 * "/UserDetails" endpoint. The "strSellerDetails" array in the response becomes
 * BuyerBookingOrderModel rows, which are handed to SellerBookingOrder_Status_Adapter. A Utility
 * progress dialog opens before the request and closes on both success and error. Back must be
 * pressed twice within two seconds to leave, and two view handlers log out or open the profile
 * screen.
 */
package telnonor.com.dtpl;

import adapter.SellerBookingOrder_Status_Adapter;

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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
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

public class SellerBookingOrderStatusActivity extends AppCompatActivity {


    /**
     * The first back press sets this flag and a delayed runnable clears it after 2000 ms. Only a
     * press made while it is true reaches super.onBackPressed.
     */
    private boolean doubleBackToExitPressedOnce=false;
    private SellerBookingOrder_Status_Adapter sellerBookingOrder_status_adapter;
    private RecyclerView my_recycler_view;
    private AlertDialog progressDialog;
    private String mStrMobile;
    private BuyerBookingOrderModel buyerBookingOrderModel;
    public static TextView tv_header;
    public static int uploaded;
    public static int pending;
    public static int totalCount;
    /**
     * Each response replaces this list with a new one rather than clearing it. If the first
     * response never parses, the list stays empty.
     */
    private ArrayList<BuyerBookingOrderModel> buyerBookingOrderModels=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buyer_order_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setHasFixedSize(true);
        // The number must be read before consumegetDetailsAPI, because it is the only request
        // parameter.
        mStrMobile= Utility.getValueFromSharedPreferences(this,"buyermobile");
        consumegetDetailsAPI();
    }



    private void consumegetDetailsAPI()
    {
        try
        {
            Utility.showProgressdialog(this);
            String tokenURL=AppConstants.BASE_URL_seller+"/UserDetails";
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("strMobileNo",mStrMobile);
            // The params map reaches Volley through the getParams override, so it is sent as a
            // form-encoded POST body.
            volleyBookorderList(SellerBookingOrderStatusActivity.this, tokenURL, stringMap, new HashMap<String, String>(), 0);
        }catch (Exception e){
            e.printStackTrace();
            // Closes the dialog so that a failure while building the request does not leave it on
            // screen.
            Utility.dismissProgressdialogUtility(this);
        }

    }


    /**
     * Builds a POST StringRequest with an empty header map, adds it to a fresh RequestQueue and,
     * on success, rebuilds the row list and installs a new adapter.
     */
    public void volleyBookorderList(final Context context, String url, final Map<String, String> params, final Map<String, String> secondaryParam, final int requestType) {
        final Map<String, String> headers = new HashMap<>();
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String serverData = CommonMethod.fixEncoding(response);
                // The dialog is closed before parsing, so it goes away even when the JSON is
                // malformed.
                Utility.dismissProgressdialogUtility(context);
                try {
                    JSONObject jsonObject = new JSONObject(serverData);
                    JSONArray jsonArray= jsonObject.getJSONArray("strSellerDetails");
                        // Rows keep the array's order. Each field is read with getString, so a
                        // missing key throws JSONException and stops the loop after the rows
                        // already added.
                        buyerBookingOrderModels=new ArrayList<>();
                    for (int x=0;x<jsonArray.length();x++)
                    {
                        JSONObject setobjofjason=jsonArray.getJSONObject(x);
                        buyerBookingOrderModel=new BuyerBookingOrderModel();
                        buyerBookingOrderModel.setStrBuyerName(setobjofjason.getString("strBuyerName"));
                        buyerBookingOrderModel.setOrderStatus(setobjofjason.getString("OrderStatus"));
                        buyerBookingOrderModel.setFishType(setobjofjason.getString("fishType"));
                        buyerBookingOrderModel.setUsrName(setobjofjason.getString("usrName"));
                        buyerBookingOrderModel.setQty(setobjofjason.getString("Qty"));
                        buyerBookingOrderModel.setOrderID(setobjofjason.getString("orderID"));
                        buyerBookingOrderModel.setOrderDate(setobjofjason.getString("orderDate"));
                        buyerBookingOrderModels.add(buyerBookingOrderModel);

                    }

                } catch (JSONException e) {
                    // Parsing stops here. For example, if the third entry lacks "Qty", the first
                    // two rows are still shown because the adapter is set below.
                    e.printStackTrace();
                }

                // The adapter is built outside the try, so the list is refreshed with whatever
                // rows were parsed, possibly none.
                sellerBookingOrder_status_adapter = new SellerBookingOrder_Status_Adapter(buyerBookingOrderModels,SellerBookingOrderStatusActivity.this);
                my_recycler_view.setAdapter(sellerBookingOrder_status_adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error or timeout only the dialog is closed, and the list keeps its
                // previous adapter.
                Utility.dismissProgressdialogUtility(context);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        // Uses a 60000 ms timeout, one retry and backoff multiplier 1. Volley adds timeout times
        // multiplier on retry, so the second attempt waits 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }

    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Example: a press at 0 s shows the toast, and a press at 1.5 s exits. A press at 2.5 s
        // instead shows the toast again, because the runnable has already reset the flag.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
    public void onlogout(View v){
        // Overwrites the saved "token" value, opens HomeScreenActivity and finishes this screen so
        // that back cannot return here.
        Utility.saveOrUpdateValueInSharedPreferences(this,"token","");

        startActivity(new Intent(this,HomeScreenActivity.class));
        finish();
    }

    public void onProfile(View v){

        Intent intent=new Intent(this,SellerProfileActivity.class);
        startActivity(intent);
        // Finishing here relies on SellerProfileActivity.onBackPressed, which starts this activity
        // again.
        finish();
    }

}
