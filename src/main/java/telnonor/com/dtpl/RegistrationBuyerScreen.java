/*
 * setLayoutRef binds the views, reads the saved mobile number and fires two GET requests whose
 * callbacks build the product type and quantity spinners. Each spinner's selection listener is
 * installed only after its list has arrived, and it keeps mFishTypeId or mQty in step with the
 * chosen row. Until both lists load, those values stay null and validation blocks booking. The
 * book button runs validateFields, then consumeBookOrderAPI, which posts the form with the device
 * location through volleyPostBookOrderAPI. Its reply may clear the form and is shown in a dialog.
 */
package telnonor.com.dtpl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import location.LocationClass;

import models.FishuByerCategoryModel;
import models.QtySpinnerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethod;
import utils.GlobalConstant;
import utils.Utility;

/**
 * Buyer home after the OTP login. The buyer picks a product type and a quantity, types a name and
 * an address, and books an order with the seller service. It also opens the buyer's order list
 * and logs out.
 */
public class RegistrationBuyerScreen extends AppCompatActivity {

    /**
     * True only between a first Back press and the reset that onBackPressed posts.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private Spinner mFishtypeSpinner, mQtySpinner;
    private EditText mBuyerNameEdittext, mBuyerAddressEdittext;
    private TextView mMobileText;
    private Button mBtnBookOrder;
    /**
     * Holds the latest result dialog; the OK listener cancels whatever this field holds at the
     * moment of the click.
     */
    private Dialog customDialog;
    /**
     * The login mobile the OTP login saved under "buyermobile".
     */
    private String mStrMobile;
    /**
     * The chosen product type id and quantity; null while the spinner is on its "--Select--" row.
     */
    private String mFishTypeId, mQty;
    /**
     * Replaced by each product type response. The spinner listener reads this field rather than a
     * captured list, so it indexes the same list that filled the adapter.
     */
    private ArrayList<FishuByerCategoryModel> fishuByerCategoryModels = new ArrayList<FishuByerCategoryModel>();
    /**
     * Replaced by each quantity response and indexed by the quantity spinner listener with an
     * offset of one for the placeholder row.
     */
    private ArrayList<QtySpinnerModel> qtySpinnerModels = new ArrayList<QtySpinnerModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activityorderbooking);
        setLayoutRef();
    }

    private void setLayoutRef() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFishtypeSpinner = (Spinner) findViewById(R.id.fishtypeSpinner);
        mQtySpinner = (Spinner) findViewById(R.id.qtySpinner);
        mBuyerNameEdittext = (EditText) findViewById(R.id.buyerNameEdittext);
        mBuyerAddressEdittext = (EditText) findViewById(R.id.buyerAddressEdittext);
        mMobileText = (TextView) findViewById(R.id.mobileText);
        mBtnBookOrder = (Button) findViewById(R.id.btnBookOrder);

        // The buyer is identified by the mobile number the OTP login saved.
        mStrMobile = Utility.getValueFromSharedPreferences(RegistrationBuyerScreen.this, "buyermobile");
        mMobileText.setText(mStrMobile);

        mBtnBookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();
            }
        });

        // Both lists are requested together; the shared progress dialog is shown once and the
        // first response to arrive dismisses it.
        consumeProductTypeAPI();
        consumeQtyAPI();
    }

    private void consumeProductTypeAPI() {
        // The try only covers building and queuing the request; network failures arrive later in
        // the request's error listener instead.
        try {
            Utility.showProgressdialog(RegistrationBuyerScreen.this);
            String url = AppConstants.BASE_URL_seller + "/getDetails";
            Map<String, String> mapParams = new HashMap<String, String>();
            Map<String, String> mapHeader = new HashMap<String, String>();
            volleygetProductTypeList(RegistrationBuyerScreen.this, url, mapParams, mapHeader, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET /getDetails and fills the product type spinner from its "ProdType" array. The adapter
     * adds the "--Select--" row, so spinner position p shows list item p-1.
     */
    public void volleygetProductTypeList(final Context context, String url, final Map<String, String> mapParmas, Map<String, String> mapHeader, int methodType) {
        // Stays empty, so getHeaders adds no extra headers to the request.
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed before parsing, so it closes even when the body
                // is not valid JSON.
                response = CommonMethod.fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                // A fresh list is built for each response. If parsing throws partway through, the
                // items read so far are kept and the spinner is still set up with them. A body
                // without a ProdType key leaves the list empty.
                fishuByerCategoryModels = new ArrayList<FishuByerCategoryModel>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("ProdType");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjects = jsonArray.getJSONObject(i);

                        FishuByerCategoryModel fishuByerCategoryModel = new FishuByerCategoryModel();
                        fishuByerCategoryModel.setProductTypeID(jsonObjects.getString("ProductTypeID"));
                        fishuByerCategoryModel.setProductType(jsonObjects.getString("ProductType"));
                        fishuByerCategoryModels.add(fishuByerCategoryModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mFishtypeSpinner.setAdapter(new FishuByerCategoryAdapter(RegistrationBuyerScreen.this, fishuByerCategoryModels));
                mFishtypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Row 0 is the placeholder and clears the choice.
                        if (position > 0) {
                            mFishTypeId = fishuByerCategoryModels.get(position - 1).getProductTypeID();
                        } else {
                            mFishTypeId = null;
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
                // The toast shows the VolleyError's string form. No adapter or listener is set, so
                // mFishTypeId stays null and booking stays blocked.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mapParmas;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // Allows one retry after a 60000 ms timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // A new RequestQueue, with its own dispatcher threads, is built for every call.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    private void consumeQtyAPI() {
        try {
            Utility.showProgressdialog(RegistrationBuyerScreen.this);
            // Fired right after the product type request, without waiting for it; the two
            // responses may arrive in either order.
            String url = AppConstants.BASE_URL_seller + "/GetQty";
            Map<String, String> mapParams = new HashMap<String, String>();
            Map<String, String> mapHeader = new HashMap<String, String>();
            volleygetQtyList(RegistrationBuyerScreen.this, url, mapParams, mapHeader, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET /GetQty, a [{"Qty"}] array. The spinner shows "--Select--" first, so spinner position p
     * is list item p-1.
     */
    public void volleygetQtyList(final Context context, String url, final Map<String, String> mapParmas, Map<String, String> mapHeader, int methodType) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response = CommonMethod.fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                qtySpinnerModels = new ArrayList<QtySpinnerModel>();
                try {
                    // This body must be a bare JSON array, unlike /getDetails, which wraps its
                    // list in an object.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QtySpinnerModel qtySpinnerModel = new QtySpinnerModel();
                        qtySpinnerModel.setQty(jsonArray.getJSONObject(i).getString("Qty"));
                        qtySpinnerModels.add(qtySpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: a reply of [{"Qty":"10"},{"Qty":"20"}] gives the rows --Select--, 10,
                // 20. Picking position 2 then stores qtySpinnerModels.get(1), which is "20".
                List<String> qtyNames = new ArrayList<String>();
                qtyNames.add("--Select--");
                for (QtySpinnerModel model : qtySpinnerModels) {
                    qtyNames.add(model.getQty());
                }
                // If parsing failed before the first item, only the --Select-- row is shown, so
                // mQty cannot be set.
                mQtySpinner.setAdapter(new ArrayAdapter<String>(RegistrationBuyerScreen.this,
                        android.R.layout.simple_spinner_dropdown_item, qtyNames));
                mQtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Row 0 is the placeholder and clears the choice.
                        if (position > 0) {
                            mQty = qtySpinnerModels.get(position - 1).getQty();
                        } else {
                            mQty = null;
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
                // As with the product types, no listener is installed, so mQty stays null.
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return mapParmas;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Reports only the first missing field: name, address, product type, then quantity.
     */
    private void validateFields() {
        // Both values are trimmed, so a name or address of spaces only counts as empty and raises
        // the alert.
        String name = mBuyerNameEdittext.getText().toString().trim();
        String address = mBuyerAddressEdittext.getText().toString().trim();

        if (name.equals("")) {
            CommonMethod.showAlert("कृपया खरीदार का नाम डालें", RegistrationBuyerScreen.this);
        } else if (address.equals("")) {
            CommonMethod.showAlert("कृपया पता डालें", RegistrationBuyerScreen.this);
        } else if (mFishTypeId == null) {
            CommonMethod.showAlert("कृपया उत्पाद का प्रकार चुनें", RegistrationBuyerScreen.this);
        } else if (mQty == null) {
            CommonMethod.showAlert("कृपया मात्रा चुनें", RegistrationBuyerScreen.this);
        } else {
            // Only the trimmed text is sent; the type and quantity come from the fields the
            // spinner listeners set.
            consumeBookOrderAPI(name, address);
        }
    }

    private void consumeBookOrderAPI(String name, String address) {
        try {
            // With no fix, LocationClass returns 0.0, 0.0, which is sent as it is.
            Location location = new LocationClass().getLocation(RegistrationBuyerScreen.this);

            // Shown here and dismissed by whichever listener of the POST request runs.
            Utility.showProgressdialog(RegistrationBuyerScreen.this);
            String url = AppConstants.BASE_URL_seller + "/bookOrderNew";
            Map<String, String> params = new HashMap<String, String>();
            params.put(GlobalConstant.BuyerName, name);
            params.put(GlobalConstant.BuyerAddress, address);
            // mStrMobile is sent exactly as setLayoutRef read it; validateFields does not check
            // it.
            params.put(GlobalConstant.BuyerMobile, mStrMobile);
            // GlobalConstant.fishtype holds the key "FishTypeID".
            params.put(GlobalConstant.fishtype, mFishTypeId);
            params.put(GlobalConstant.FishQty, mQty);
            params.put(GlobalConstant.Lat, String.valueOf(location.getLatitude()));
            params.put(GlobalConstant.Long, String.valueOf(location.getLongitude()));
            Map<String, String> headers = new HashMap<String, String>();

            // The empty headers map built here is not passed on; the request sends its own empty
            // map.
            volleyPostBookOrderAPI(RegistrationBuyerScreen.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POST form /bookOrderNew. The reply {"strResult","iResult"} is shown whatever it says; an
     * iResult of 1 also clears the form.
     */
    public void volleyPostBookOrderAPI(final Context context, final String url, final Map<String, String> params, final Map<String, String> headers, final int time_out) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing. A body without strResult or iResult closes the
                // progress dialog but shows no message and keeps the form as typed.
                Utility.dismissProgressdialogUtility(context);
                String responseStr = CommonMethod.fixEncoding(response);
                try {
                    JSONObject jsonResponse = new JSONObject(responseStr);
                    String message = jsonResponse.getString("strResult");
                    int status = jsonResponse.getInt("iResult");
                    // Any other iResult keeps the typed values, so the buyer can correct them and
                    // book again.
                    if (status == 1) {
                        clearForm();
                    }
                    showDialogsubmit(context, message);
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
            // Because the request is a POST, Volley sends these params as a form-encoded body.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // 60 s per attempt with one retry, so a slow POST can reach the server twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Empties the typed fields and puts both spinners back on "--Select--", which also clears the
     * chosen type and quantity.
     */
    private void clearForm() {
        mBuyerNameEdittext.setText("");
        mBuyerAddressEdittext.setText("");
        mFishtypeSpinner.setSelection(0);
        mQtySpinner.setSelection(0);
        // Set here directly instead of relying on the listeners. A spinner already on row 0 gets
        // no new selection event from setSelection(0), so its listener would not run.
        mFishTypeId = null;
        mQty = null;
    }

    /**
     * Shows the server's message in dialog_login; OK cancels it.
     */
    private void showDialogsubmit(Context context, String msg) {
        try {
            // Each call builds a new dialog and replaces the field; setCancelable(true) also lets
            // Back close it.
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Back and OK both cancel the dialog; no other outcome is reported to the caller.
            customDialog.setCancelable(true);
            Button btncancel = (Button) customDialog.findViewById(R.id.okButton);
            TextView textView = (TextView) customDialog.findViewById(R.id.messageText);

            textView.setText(msg);

            customDialog.show();

            // The listener is attached after show, but both run on the main thread, so no tap can
            // reach the button before it is set.
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the buyer's order list. This screen stays below it, so Back returns here.
     */
    public void onMyOrders(View v) {
        startActivity(new Intent(RegistrationBuyerScreen.this, BuyerBookingOrderStatusActivity.class));
    }

    /**
     * Logout stores an empty token, then opens HomeScreenActivity. finish() removes this screen so
     * Back does not return to it.
     */
    public void onlogout(View v) {
        // Only the token is blanked here; the saved buyermobile value is left as it is.
        Utility.saveOrUpdateValueInSharedPreferences(RegistrationBuyerScreen.this, "token", "");
        startActivity(new Intent(RegistrationBuyerScreen.this, HomeScreenActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // A second Back press within 2000 ms of the first leaves the screen; the first only shows
        // the hint.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // Cleared by the Runnable below, so only a press within the window reaches
        // super.onBackPressed.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // new Handler() binds to the looper of the calling main thread, so the reset runs on the
        // UI thread. If the screen has already closed, the Runnable only clears the flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
