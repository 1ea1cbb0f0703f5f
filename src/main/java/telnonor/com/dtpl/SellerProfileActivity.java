/*
 * Lets a seller view their profile and choose which of the product types Fish, Fish Seed and Fish
 * Feed they sell. Loading is a chain. setLayoutRef binds views and calls getSellerDetails, which
 * POSTs the stored mobile number to "/GetSellerProfile". On StatusCode "200" the reply fills the
 * string fields and header views, then consumeGetAllDetailApi calls "/getDetails". Its "ProdType"
 * array becomes ProdTypeList, pre-checked from the stored flags and shown in a checkbox spinner.
 * onsubmit reads the checked states back from ProdTypeList and POSTs them to
 * "/UpdateSellerProfile". One progress dialog spans both loading requests.
 */
package telnonor.com.dtpl;

import adapter.CheckBoxListADapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.ItemGetSet;
import utils.Utility;

public class SellerProfileActivity extends AppCompatActivity {

    private boolean doubleBackToExitPressedOnce=false;

    ArrayList<ItemGetSet> FishFeedTypeList;
    ArrayList<ItemGetSet> FeedSizeList;
    ArrayList<ItemGetSet> FishSeedList;
    ArrayList<ItemGetSet> FeedProtineList;
    ArrayList<ItemGetSet> FisTypeList;
    ArrayList<ItemGetSet> SellerTypeList;
    /**
     * ProdTypeList is shared by the getDetails response that builds it, the spinner adapter and
     * onsubmit. It is null until getDetails succeeds, so an earlier submit throws before sending
     * and the catch just closes the dialog.
     */
    ArrayList<ItemGetSet> ProdTypeList;
    private Spinner feeshfeedtypeSpinner,feeshfeedsizeSpinner,feeshseedSpinner,feeshfeedprotineSpinner,fishtypeSpinner;
    private TextView tv_regid,tv_seller_name,tv_shop_name,tv_type,tv_mobile_number;
    private Spinner buyerfishtypespinner,buyerfishspinner;
    /**
     * These are filled from the "/GetSellerProfile" reply. isfish, isfishseed and isfishfeed are
     * later read with Boolean.parseBoolean, so only "true" in any letter case counts as selected.
     * For example, "True" gives true, while "1" or "" gives false.
     */
    String registrationid="",registrationno="",name="",mobile="",address="",shopname="",districthin="",blockhin="",isfish="",isfishseed="",isfishfeed="",usrtyphi="";
    /**
     * These flags persist between submits. A type missing from ProdTypeList leaves its flag at its
     * earlier value, initially false.
     */
    boolean isFish = false;
    boolean isFishSeed = false;
    boolean isFishFeed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seller_profile);
        setLayoutRef();
    }

    public void onsubmit(View view){

        try {
            Utility.showProgressdialog(this);
            String tokenURL=AppConstants.BASE_URL_seller+"/UpdateSellerProfile";
            Map<String, String> stringMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            Gson gson = new GsonBuilder().create();
            JsonArray myCustomArray = gson.toJsonTree(ProdTypeList).getAsJsonArray();
            // Types are matched ignoring case, and other product types are skipped. If a type
            // appears twice, the later item's checkbox decides the flag.
            for(ItemGetSet list : ProdTypeList){
                if(list.Type.equalsIgnoreCase("Fish")){
                    if(list.isSelected){
                        isFish = true;
                    }else {
                        isFish = false;
                    }
                }else if(list.Type.equalsIgnoreCase("Fish Seed")){
                    if(list.isSelected){
                        isFishSeed = true;
                    }else {
                        isFishSeed = false;
                    }
                }else if(list.Type.equalsIgnoreCase("Fish Feed")){
                    if(list.isSelected){
                        isFishFeed = true;
                    }else {
                        isFishFeed = false;
                    }
                }
            }
            // JsonObjectRequest sends this object as the JSON request body, holding the version
            // "1.0", the saved seller mobile, an empty userName and the three flags.
            jsonObject.put("version","1.0");
            jsonObject.put("sellerMob", Utility.getValueFromSharedPreferences(this,"buyermobile"));
            jsonObject.put("userName","");
            jsonObject.put("isFish",isFish);
            jsonObject.put("isFishSeed",isFishSeed);
            jsonObject.put("isFishFeed",isFishFeed);

            volleyPostProfileDetailsAPI(SellerProfileActivity.this, tokenURL, jsonObject, new HashMap<String, String>(), 0);
        }catch (Exception e){
            Utility.dismissProgressdialogUtility(this);
            e.getMessage();
        }

    }

    /**
     * POSTs jsonObject as a JSON body. A reply whose StatusCode equals "200" (ignoring case) shows
     * its "Message" in a non-cancelable OK dialog. Any other code shows the "massage" value.
     */
    public void volleyPostProfileDetailsAPI(final Context context, String url, JSONObject jsonObject, final Map<String, String> params, final int requestType) {

        final Map<String, String> headers = new HashMap<>();
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Dismissed first, so the dialog closes before any key lookup below can throw.
                    Utility.dismissProgressdialogUtility(context);
                // Android's JSONObject.getString converts non-string values, so a numeric 200 also
                // compares equal to "200".
                if(jsonObject.getString("StatusCode").equalsIgnoreCase("200"))
                {
                    String Message=jsonObject.getString("Message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(SellerProfileActivity.this);
                    builder.setMessage(jsonObject.getString("Message"))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SellerProfileActivity.this);
                    // The non-200 branch reads the key "massage". If the reply lacks it, getString
                    // throws, the catch runs and no dialog appears.
                    builder.setMessage(jsonObject.getString("massage"))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();
                }

                }catch (Exception e){
                    Utility.dismissProgressdialogUtility(context);
                    e.getMessage();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utility.dismissProgressdialogUtility(context);
                // Network errors and timeouts end with a short "error" toast and no retry beyond
                // the policy below.
                Toast.makeText(context,"error",Toast.LENGTH_SHORT).show();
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
        // Same policy as the other requests: a 60000 ms first timeout and one retry that waits
        // 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }

    private void setLayoutRef()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_regid=(TextView)findViewById(R.id.tv_regid);
        tv_seller_name=(TextView)findViewById(R.id.tv_seller_name);
        tv_shop_name=(TextView)findViewById(R.id.tv_shop_name);
        tv_type=(TextView)findViewById(R.id.tv_type);
        tv_mobile_number=(TextView)findViewById(R.id.tv_mobile_number);
        buyerfishtypespinner = (Spinner)findViewById(R.id.buyerfishtypespinner);
        buyerfishspinner = (Spinner)findViewById(R.id.buyerfishspinner);
        fishtypeSpinner = (Spinner)findViewById(R.id.fishtypeSpinner);
        // Called last so that every view is bound before the responses write to them.
        getSellerDetails();

    }

    private void getSellerDetails()
    {
        try {
            Utility.showProgressdialog(this);
            String tokenURL=AppConstants.BASE_URL_seller+"/GetSellerProfile";
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("version","1.0");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version","");
            jsonObject.put("sellerMob", Utility.getValueFromSharedPreferences(this,"buyermobile"));
            volleyPostGetSellerDetailsAPI(SellerProfileActivity.this, tokenURL, jsonObject, new HashMap<String, String>(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On StatusCode "200", copies the seller fields, fills the header views and then starts the
     * getDetails request. Any other code shows the "massage" value.
     */
    public void volleyPostGetSellerDetailsAPI(final Context context, String url, JSONObject jsonObject, final Map<String, String> params, final int requestType) {

        final Map<String, String> headers = new HashMap<>();
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                        if(jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {

                            JSONArray jsonArray= jsonObject.getJSONArray("seller");
                            // Each array element overwrites the same fields, so with several
                            // entries the last one wins. With an empty array the fields keep "",
                            // and the header reads "Registration Number: ".
                            for (int x=0;x<jsonArray.length();x++)
                            {
                                JSONObject sellerobjofjasn=jsonArray.getJSONObject(x);
                                registrationid=sellerobjofjasn.getString("registrationid");
                                 registrationno=sellerobjofjasn.getString("registrationno");
                                 name=sellerobjofjasn.getString("name");
                                 mobile=sellerobjofjasn.getString("mobile");
                                 address=sellerobjofjasn.getString("address");
                                 shopname=sellerobjofjasn.getString("shopname");
                                 districthin=sellerobjofjasn.getString("districthin");
                                 blockhin=sellerobjofjasn.getString("blockhin");
                                usrtyphi=sellerobjofjasn.getString("usrtyphi");
                                isfish=sellerobjofjasn.getString("isfish");
                                isfishfeed=sellerobjofjasn.getString("isfishfeed");
                                isfishseed=sellerobjofjasn.getString("isfishseed");

                            }
                            tv_regid.setText("Registration Number: "+registrationno);
                            tv_seller_name.setText(name);
                            tv_mobile_number.setText(mobile);
                            tv_shop_name.setText(shopname);
                            tv_type.setText(usrtyphi);
                            // Started only after the three is* strings are stored, because
                            // building ProdTypeList reads them. The progress dialog stays open for
                            // this second request.
                            consumeGetAllDetailApi();


                        } else {
                            Utility.dismissProgressdialogUtility(context);
                            new AlertDialog.Builder(SellerProfileActivity.this).setMessage(jsonObject.getString("massage"))
                                    .setCancelable(false).setPositiveButton("OK", null).show();
                        }

                }catch (Exception e){
                    // Any failure, such as a missing key, closes the dialog and skips the
                    // getDetails request, so the spinner stays empty.
                    Utility.dismissProgressdialogUtility(context);
                    e.getMessage();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context,"error",Toast.LENGTH_SHORT).show();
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
        request.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }


    /**
     * Sends the "/getDetails" request with no form parameters. Its response handler builds
     * ProdTypeList and fills the spinner.
     */
    private void consumeGetAllDetailApi() {

        try {
            String tokenURL=AppConstants.BASE_URL_seller+"/getDetails";
            Map<String, String> stringMap = new HashMap<>();
            volleygetFishBuyerCategoryList(this, tokenURL, stringMap, new HashMap<String, String>(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-encodes the text as ISO-8859-1 bytes and decodes those bytes as UTF-8. This undoes a
     * UTF-8 body read as Latin-1: "é" is bytes C3 A9, read as "Ã©", and turned back into "é". Java
     * requires both charsets on every platform, so the null return is not expected.
     */
    public static String fixEncoding(String response){

        try {
            byte[] bytes = response.getBytes(
                    "ISO-8859-1");
            response = new String(bytes, "UTF-8");
            return response;

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            return null;


        }

    }

    /**
     * All seven arrays are looked up first. A reply missing any of them throws JSONException, and
     * no list is built, even though only "ProdType" becomes spinner items.
     */
    public void volleygetFishBuyerCategoryList(final Context context, String url, final Map<String, String> params, final Map<String, String> secondaryParam, final int requestType) {
        final Map<String, String> headers = new HashMap<>();
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String serverData = fixEncoding(response);

                try {
                    JSONObject jsonObject = new JSONObject(serverData);
                    JSONArray jsonArrayFishFeedType = jsonObject.getJSONArray("FishFeedType");
                    JSONArray jsonArrayFeedSize = jsonObject.getJSONArray("FeedSize");
                    JSONArray jsonArrayFishSeed = jsonObject.getJSONArray("FishSeed");
                    JSONArray jsonArrayFeedProtine = jsonObject.getJSONArray("FeedProtine");
                    JSONArray jsonArrayFisType = jsonObject.getJSONArray("FisType");
                    JSONArray jsonArraySellerType = jsonObject.getJSONArray("SellerType");
                    JSONArray jsonArrayProdType = jsonObject.getJSONArray("ProdType");

                    // Each successful reply builds a fresh list, so items from an earlier reply
                    // never carry over.
                    ProdTypeList = new ArrayList<>();
                    ItemGetSet itemGetSet;

                    // fetching prod type details
                    for (int x = 0; x < jsonArrayProdType.length(); x++) {
                        JSONObject setobjofjason = jsonArrayProdType.getJSONObject(x);
                        itemGetSet = new ItemGetSet();
                        itemGetSet.Id = setobjofjason.getString("ProductTypeID");
                        itemGetSet.Type = setobjofjason.getString("ProductType");
                        // Only these three types are pre-checked from the profile, matched
                        // ignoring case. Other types keep ItemGetSet's own isSelected value.
                        if(itemGetSet.Type.equalsIgnoreCase("Fish")){
                            itemGetSet.isSelected= Boolean.parseBoolean(isfish);
                        }else if(itemGetSet.Type.equalsIgnoreCase("Fish Seed")){
                            itemGetSet.isSelected= Boolean.parseBoolean(isfishseed);
                        }else if(itemGetSet.Type.equalsIgnoreCase("Fish Feed")){
                            itemGetSet.isSelected= Boolean.parseBoolean(isfishfeed);
                        }
                        ProdTypeList.add(itemGetSet);
                    }

                    // Closes the dialog opened in getSellerDetails, ending the two-request chain.
                    Utility.dismissProgressdialogUtility(context);
                    setDataToSpinner();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.dismissProgressdialogUtility(context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes, but no adapter is set and ProdTypeList stays as it
                // was.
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
        request.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }
    private void setDataToSpinner() {
        // Runs only after ProdTypeList is built, so the spinner shows the current product types
        // with their checkboxes.
        CheckBoxListADapter checkBoxListADapter = new CheckBoxListADapter(this, 0,ProdTypeList);
        buyerfishspinner.setAdapter(checkBoxListADapter);
    }
    @Override
    public void onBackPressed() {

        // super finishes this screen, then the booking list is started again.
        // SellerBookingOrderStatusActivity finished itself when it opened this profile.
        super.onBackPressed();
        Intent intent = new Intent(SellerProfileActivity.this,SellerBookingOrderStatusActivity.class);
        startActivity(intent);
        finish();

    }

    public void onlogout(View v){
        // Logout matches the booking list screen: it overwrites the saved "token", opens
        // HomeScreenActivity and finishes.
        Utility.saveOrUpdateValueInSharedPreferences(this,"token","");

        startActivity(new Intent(this,HomeScreenActivity.class));
        finish();
    }
}
