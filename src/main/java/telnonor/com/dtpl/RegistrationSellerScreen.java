/*
 * Runs a registration form: on creation it binds the views and starts GET requests for the
 * category list, the district list and the fish type list, and each response fills its own spinner
 * or list when it arrives. Choosing a district starts one more GET for that district's blocks. The
 * district, block and category choices are kept in fields that the submit path reads later. Submit
 * first passes location checks and stores the coordinates as strings, then checks the name and
 * mobile fields, joins the checked fish type ids and posts one nested JSON object. Permission and
 * settings results come back through the activity callbacks and share a denial flag on the
 * location helper.
 */
package telnonor.com.dtpl;

import adapter.BlockSellerbuyerAdapter;
import adapter.DistrictSellerBuyerAdapter;
import adapter.FishTypeListAdapter;
import adapter.SellerCategorySpinnerAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import location.FusedLocation;
import location.LocationClass;
import location.LocationGPSTracker;

import models.BlockSellerbuyerModel;
import models.DistrictSellerBuyerModel;
import models.FishtypeModel;
import models.SellerCategoryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethod;
import utils.Utility;

/**
 * Screen for registering a fish seller, or a buyer when the "type" extra is "buyer". It loads the
 * category, district, block and fish type lists from the server, gets a device location, and posts
 * the registration as JSON.
 */
public class RegistrationSellerScreen extends AppCompatActivity implements View.OnClickListener{

    /**
     * Form fields read at submit time. Only the name and mobile values must be non-empty before
     * posting; the others are sent as typed, including empty text.
     */
    private EditText mSellernameEditText, mShopnameEdittext, mAddressEdittext, mApplicantnameEdittext, mAlternetmobileEdittext, mEmaileEdittext, mMobileEdittext;
    private Button mBtnSubmit;
    private LinearLayout mShopnameLinear;
    /**
     * mDistrictID and mBlockId stay null until the user picks a row past the first in the matching
     * spinner. A null value leaves its key out of the posted JSON, because org.json removes a
     * mapping when put is given null.
     */
    private String  mUserTypetypeselectedString, mBlockId, mDistrictID;
    private Spinner mDistrictSpinnerValue, mFishsellerCategorySpinner, mBlockSpinnerValue, mBuyersellerSpinnerValue;
    private int mUserTypetypeselected;
    private  String mUserType, mSellernameEditTextValue,mMobileEdittextValue;
    private static final String TAG =RegistrationSellerScreen.class.getSimpleName();
    private DistrictSellerBuyerAdapter districtSellerBuyerAdapter;
    private DistrictSellerBuyerModel districtSellerBuyerModel;
    private BlockSellerbuyerAdapter blockSellerbuyerAdapter;
    private BlockSellerbuyerModel blockSellerbuyerModel;
    private SellerCategoryModel sellerCategoryModel;
    private SellerCategorySpinnerAdapter sellerCategorySpinnerAdapter;
    /**
     * Each list is replaced by a new instance when its response is parsed. The spinner listener
     * set up in the same callback reads the field, so it indexes the list that its adapter was
     * built from until another response replaces it.
     */
    private ArrayList<DistrictSellerBuyerModel>districtSellerBuyerModels=new ArrayList<DistrictSellerBuyerModel>();
    private ArrayList<BlockSellerbuyerModel>blockSellerbuyerModels=new ArrayList<BlockSellerbuyerModel>();
    private ArrayList<SellerCategoryModel>SellerCategoryModels=new ArrayList<SellerCategoryModel>();
    private ArrayList<FishtypeModel>fishtypeModels=new ArrayList<FishtypeModel>();
    private FishTypeListAdapter fishTypeListAdapter;
    private FishtypeModel fishtypeModel;
    private Dialog customDialog;
    /**
     * checkboxselectionData is rebuilt by selectionData on every submit press. mSellerCategoryId
     * is set only by the category spinner's listener.
     */
    private String checkboxselectionData,mSellerCategoryId;
    private RecyclerView mRecyclerView;
    private TextView mCategoryvalidationText;
    private GoogleApiClient googleApiClient;
    /**
     * Coordinates as decimal strings. onClick writes them just before validation, and they are
     * posted as "Lat" and "Long".
     */
    private String lattitude, longitude;

    private final int UPDATE_INTERVAL =  1000;
    private final int FASTEST_INTERVAL =  900;
    private final int REQ_PERMISSION =  999;
    private LocationRequest locationRequest;

    /**
     * Shared location helper. onClick asks it about permission, GPS and fetching, and the
     * permission callbacks below read and toggle its isPermissionDenied flag.
     */
    LocationClass locationClass = new LocationClass();
    private Location lastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setLayoutRef has to run after setContentView, because findViewById can only find views
        // once the layout has been inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_seller_screen);
        setLayoutRef();
    }

    private void setLayoutRef()
    {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // equals is called on the literal, so a missing "type" extra gives false and the seller
        // title instead of throwing.
        toolbar.setTitle("buyer".equals(getIntent().getStringExtra("type")) ? "मछली खरीदने के लिए" : "मछली बेचने के लिए");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCategoryvalidationText = (TextView)findViewById(R.id.categoryvalidationText);
        mShopnameLinear = (LinearLayout)findViewById(R.id.shopnameLinear);
        mDistrictSpinnerValue = (Spinner)findViewById(R.id.districtSpinnerValue);
        mFishsellerCategorySpinner = (Spinner)findViewById(R.id.fishsellerCategorySpinner);
        mBlockSpinnerValue = (Spinner)findViewById(R.id.blockSpinnerValue);
        mBtnSubmit          =   (Button)findViewById(R.id.btnSubmit);
        mSellernameEditText = (EditText)findViewById(R.id.sellernameEditText);
        mShopnameEdittext = (EditText)findViewById(R.id.shopnameEdittext);
        mAddressEdittext =(EditText)findViewById(R.id.addressEdittext);
        mApplicantnameEdittext =(EditText) findViewById(R.id.applicantnameEdittext);
        mAlternetmobileEdittext =(EditText) findViewById(R.id.alternetmobileEdittext);
        mEmaileEdittext=(EditText) findViewById(R.id.emaileEdittext);
        mMobileEdittext=(EditText)findViewById(R.id.mobileEdittext);
        // The delivery note stays hidden until the category listener picks a row that has a note.
        mCategoryvalidationText.setVisibility(View.GONE);

        mBtnSubmit.setOnClickListener(this);
        mRecyclerView=(RecyclerView)findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Three requests start here without waiting for each other: categories, districts and fish
        // types. Their responses may arrive in any order, and each one builds only its own
        // adapter. The block list is not loaded here; it waits for a district choice.
        consumeSellerCategoryAPI();
        mSellernameEditText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });

        consumeDistrictAPI();
        consumeFishTypeAPI();
    }

    private void consumeSellerCategoryAPI() {

        try {
            Utility.showProgressdialog(RegistrationSellerScreen.this);
            // Same type test as the toolbar title: the buyer path when the extra is "buyer",
            // otherwise the seller path, including when the extra is absent.
            String url = AppConstants.BASE_URL_seller + ("buyer".equals(getIntent().getStringExtra("type")) ? "/GetBuyer" : "/GetSeller");
            Map<String, String> mapParams = new HashMap<String, String>();
            Map<String, String> mapHeader = new HashMap<String, String>();
            int method = 0;
            // The request built from this always uses GET, whatever method number is passed in.
            volleygetsellerCategoryList(RegistrationSellerScreen.this, url, mapParams, mapHeader, method);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a GET StringRequest whose callback parses a top-level JSON array of objects with
     * "UserType" and "usrTypID" fields into models. It then installs them in the category spinner
     * and attaches the listener that sets the category id and the delivery note.
     */
    public void volleygetsellerCategoryList(final Context context, String url, final Map<String, String> mapParmas, Map<String, String> mapHeader, int methodType) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();


        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Re-decode the body before parsing so that non-Latin text in the names comes out
                // correctly.
                response=fixEncoding(response);
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON.
                Utility.dismissProgressdialogUtility(context);
                try {


                    JSONArray jsonArray = new JSONArray(response);

                    // Fresh list for each response. If parsing throws partway, the items added so
                    // far still reach the adapter below, and a body that cannot be parsed at all
                    // leaves an empty spinner.
                    SellerCategoryModels = new ArrayList<SellerCategoryModel>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        sellerCategoryModel = new SellerCategoryModel();
                        sellerCategoryModel.setUserType(jsonObject.getString("UserType"));
                        sellerCategoryModel.setUsrTypID(jsonObject.getString("usrTypID"));

                        SellerCategoryModels.add(sellerCategoryModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sellerCategorySpinnerAdapter = new SellerCategorySpinnerAdapter(RegistrationSellerScreen.this, SellerCategoryModels);
                mFishsellerCategorySpinner.setAdapter(sellerCategorySpinnerAdapter);
                mFishsellerCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try
                        {
                            // Row 0 yields no id. Android spinners report their initial selection
                            // through onItemSelected when the adapter is set, so this guard also
                            // skips that automatic call. A later return to row 0 leaves the
                            // earlier id in place.
                            if (position > 0) {
                                mSellerCategoryId = SellerCategoryModels.get(position).getUsrTypID();

                            }
                            // Rows 1 and 2 share one delivery note, row 3 gets another, and row 0
                            // hides the note. Any row past 3 leaves whatever note was shown
                            // before.
                            if(position == 1 || position == 2)
                            {
                                mCategoryvalidationText.setVisibility(View.VISIBLE);
                                mCategoryvalidationText.setText("कृपया थोक विक्रेता 25 KG या उससे अधिक मछली 15 KM के घेरा मे पहुचाई जाएगी ");
                            }
                            else  if(position == 3)
                            {
                                mCategoryvalidationText.setVisibility(View.VISIBLE);
                                mCategoryvalidationText.setText("कृपया न्यूनतम आदेश  5 KG मछली 5 KM के घेरा मे पहुचाई जाएगी ");
                            }
                            else if(position == 0)
                            {
                                mCategoryvalidationText.setVisibility(View.GONE);
                            }

                        }catch (Exception e)
                        {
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
                // Closes the progress dialog, then shows the VolleyError's text in a short toast.
                // The spinner keeps whatever adapter it had.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Both maps are empty. For a GET StringRequest, Volley does not send params in a
                // body.
                return mapParmas;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // 60000 ms timeout with one retry, so up to two attempts. On each retry Volley adds the
        // current timeout times the multiplier, so with 1.0 the retry waits up to 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1,
                1.0f));
        // A new request queue is created for every call instead of one shared queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }

    // Re-decodes a response that was read as ISO-8859-1 into UTF-8
    public static String fixEncoding(String response) {
        try {
            // ISO-8859-1 maps each char from U+0000 to U+00FF to the same single byte, so this
            // recovers the raw bytes of a body that was decoded as Latin-1. For example, the bytes
            // E0 A4 95 arrive as three chars; getBytes gives those bytes back, and UTF-8 decoding
            // turns them into the single char U+0915.
            byte[] bytes = response.getBytes(
                    "ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // ISO-8859-1 and UTF-8 are charsets that every Java platform must support, so this
            // branch is not expected to run.
            return null;
        }
        return response;
    }

    public void onClick(View view)
    {

        switch (view.getId())
        {

            case R.id.btnSubmit:

                // Each of the three checks returns silently from here when it fails. Any prompt,
                // permission request or settings dialog is up to LocationClass, and the user has
                // to press submit again afterwards.
                if (!locationClass.hasLocationPermission(RegistrationSellerScreen.this))
                {
                    return;
                }

                if (!locationClass.isGPSON(RegistrationSellerScreen.this))
                {
                    return;
                }

                if (!locationClass.isLocationFetching(RegistrationSellerScreen.this))
                {
                    return;
                }

                // Reached only after isLocationFetching has reported true.
                Location latlng = locationClass.getLocation(RegistrationSellerScreen.this);

                double lat = latlng.getLatitude();
                double lng = latlng.getLongitude();

                // String.valueOf of a double gives its decimal text; for example, 25.6 becomes
                // "25.6".
                lattitude=String.valueOf(lat);
                longitude=String.valueOf(lng);

                // Validation runs after the coordinates are stored, so a post always carries the
                // coordinates from this press.
                validateFields();
                break;
        }

    }

    private void validateFields() {

        // Trimmed, so a value of only spaces counts as empty.
        mSellernameEditTextValue=mSellernameEditText.getText().toString().trim();
        mMobileEdittextValue=mMobileEdittext.getText().toString().trim();
        // The fish ids are joined before the checks, although they are only used when posting.
        selectionData();

        // Name is checked first, then mobile, so a press shows at most one alert.
        if (mSellernameEditTextValue.equals(""))
        {
            CommonMethod.showAlert(getString(R.string.sellername),RegistrationSellerScreen.this);
        }
        else if (mMobileEdittextValue.equals(""))
        {
            CommonMethod.showAlert(getString(R.string.mobno),RegistrationSellerScreen.this);
        }
        else if (!mSellernameEditTextValue.equals("") && !mMobileEdittextValue.equals(""))
        {
            consumeSaveDataAPI();
        }
    }

    private void selectionData() {

        // Reset on every call, so ids from an earlier press do not pile up.
        checkboxselectionData="";
        try {

            // If the fish type response has not arrived yet, fishTypeListAdapter is still null.
            // The exception is caught below, and the string stays empty and is posted as "".
            List<FishtypeModel> fishTypes = fishTypeListAdapter.getfishtype();

            for (int i = 0; i < fishTypes.size(); i++) {
                FishtypeModel fishType = fishTypes.get(i);
                if (fishType.isSelected() == true) {
                    // This != compares references. The field holds the literal it was reset to
                    // only until the first id is stored. For example, checked ids 3 and 7, in that
                    // order, give "3" and then "3,7".
                    if(checkboxselectionData!= "")
                    {
                        checkboxselectionData += ","+fishType.getFishID();
                        System.out.println("get data"+checkboxselectionData);


                    }
                    else
                    {
                        checkboxselectionData=fishType.getFishID();
                        System.out.println("get data 1"+checkboxselectionData);


                    }

                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    private void consumeSaveDataAPI() {

        try {
            Utility.showProgressdialog(RegistrationSellerScreen.this);
            String url = AppConstants.BASE_URL_seller + "/insertUser";
            Map<String, String> mapParams = new HashMap<String, String>();
            int method = 0;

            JSONObject jsons=new JSONObject();

            JSONObject jsonsmain=new JSONObject();
            // The inner object is placed under "objRegistration" before it is filled. put keeps
            // the reference, so the later puts appear in the posted body, which takes the shape
            // {"objRegistration":{...}}.
            jsonsmain.put("objRegistration",jsons);




            jsons.put("Name",mSellernameEditTextValue);
            jsons.put("mobile",mMobileEdittextValue);
            // Optional fields are sent as typed, without trimming, and as empty strings when
            // blank.
            jsons.put("AlternateMobile",mAlternetmobileEdittext.getText().toString());
            jsons.put("emailID",mEmaileEdittext.getText().toString());
            // Null district or block ids are dropped from the object rather than sent as JSON
            // null.
            jsons.put("DistrictID",mDistrictID);
            jsons.put("BlockID",mBlockId);
            jsons.put("UserType",mSellerCategoryId);
            // Comma-joined ids from selectionData, or "" when none are checked.
            jsons.put("FishTypeID",checkboxselectionData);
            // Fixed values sent with every registration. All are strings, including "true" for
            // isActive, not JSON booleans.
            jsons.put("RegistrationID","0");
            jsons.put("UserName","13258");
            jsons.put("ShopName",mShopnameEdittext.getText().toString());
            jsons.put("Address",mAddressEdittext.getText().toString());
            // The value sent as AadhaarNo is read from the field bound to applicantnameEdittext.
            jsons.put("AadhaarNo",mApplicantnameEdittext.getText().toString());
            jsons.put("isActive","true");
            jsons.put("Lat",lattitude);

            jsons.put("Long",longitude);



            // mapParams is empty, and the method number is not used by VolleySaveData's request.
            VolleySaveData(RegistrationSellerScreen.this, url, jsonsmain, mapParams,method);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the JSON body, then branches on the "strResult" string in the reply: the success
     * dialog for one exact text, the already-registered alert for any other text.
     */
    public void VolleySaveData(final Context context, String url, JSONObject jsonObject, final Map<String, String> mapParmas, int methodType)
    {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // Dismissed first, so the progress dialog closes whichever branch follows.
                    Utility.dismissProgressdialogUtility(context);
                    Log.e("token","Login"+response.toString());
                    // Success is recognised only by an exact, case-insensitive match with this
                    // text. Any other strResult, including a changed wording of success, takes the
                    // already-registered branch.
                    if (response.getString("strResult").equalsIgnoreCase("विक्रेता को सफलतापूर्वक पंजीकृत कर लिया गया है।"))
                    {
                        showDialogsubmitRegistration(context);
                    }

                    else
                    {
                        AlertMessage("विक्रेता पहले से पंजीकृत हैं!!");
                    }



                } catch (Exception e) {

                    // Reached when the reply has no "strResult" key, for example. The dialog
                    // closes and the user sees no message.
                    Utility.dismissProgressdialogUtility(context);
                    String error = e.getMessage();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Runs on network failures, timeouts after the retry, and non-2xx replies. The
                // progress dialog is closed before the toast.
                error.printStackTrace();
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // JsonObjectRequest sends jsonObject as the body, so this empty map does not shape
                // what is posted.
                return mapParmas;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // Same timeout and retry settings as the GET requests above.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Not cancelable, so only OK closes it.
     */
    protected void AlertMessage(String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationSellerScreen.this);
        builder.setMessage(Message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showDialogsubmitRegistration(final Context context) {
        try
        {
            // Kept in a field so the OK listener can dismiss it. Each success builds a new dialog
            // and replaces the reference.
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            // Full width, with the height wrapping the content. It is set after setContentView so
            // the window size applies to the inflated layout.
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);

            Button oKButton     =   (Button)customDialog. findViewById(R.id.okButton);
            TextView messageText=    (TextView)customDialog.findViewById(R.id.messageText);

            // Shows the same text the success check matched, rather than the server's own
            // strResult.
            messageText.setText("विक्रेता को सफलतापूर्वक पंजीकृत कर लिया गया है।");

            customDialog.show();

            oKButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    customDialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void consumeDistrictAPI() {

        try
        {
            Utility.showProgressdialog(RegistrationSellerScreen.this);
            // District and fish type both request this same URL. Each callback reads a different
            // array from its own copy of the reply.
            String url = AppConstants.BASE_URL_seller + "/getDetails";
            Map<String, String> mapParams = new HashMap<String, String>();
            Map<String, String> mapHeader = new HashMap<String, String>();
            int method = 0;
            volleygetDistrictNameList(RegistrationSellerScreen.this, url, mapParams, mapHeader, method);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void consumeBlockNameAPI() {

        try
        {
            Utility.showProgressdialog(RegistrationSellerScreen.this);
            // mDistrictID is appended as the id query value as it is. This method is only called
            // from the district listener right after the id is set, so it is never null here.
            String url = AppConstants.BASE_URL_seller + "/getBlock?id="+mDistrictID;
            Map<String, String> mapParams = new HashMap<String, String>();
            Map<String, String> mapHeader = new HashMap<String, String>();
            int method = 0;

            volleygetBlockNameList(RegistrationSellerScreen.this, url, mapParams, mapHeader, method);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void consumeFishTypeAPI() {

        try {
            Utility.showProgressdialog(RegistrationSellerScreen.this);
            String url = AppConstants.BASE_URL_seller + "/getDetails";
            Map<String, String> mapParams = new HashMap<String, String>();
            Map<String, String> mapHeader = new HashMap<String, String>();
            int method = 0;
            volleygetFishTypeNameList(RegistrationSellerScreen.this, url, mapParams, mapHeader, method);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a GET StringRequest whose callback reads the "District" array from a JSON object,
     * fills the district spinner, and attaches the listener that loads blocks for the chosen
     * district.
     */
    public void volleygetDistrictNameList(final Context context, String url, final Map<String, String> mapParmas, Map<String, String> mapHeader, int methodType) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();


        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                response=fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try
                {


                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("District");

                    districtSellerBuyerModels = new ArrayList<DistrictSellerBuyerModel>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjects = jsonArray.getJSONObject(i);

                        districtSellerBuyerModel = new DistrictSellerBuyerModel();
                        districtSellerBuyerModel.setDistrictName(jsonObjects.getString("DistrictName"));
                        districtSellerBuyerModel.setDistrictID(jsonObjects.getString("DistrictID"));

                        districtSellerBuyerModels.add(districtSellerBuyerModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Built even after a partial or failed parse, as with the category list.
                districtSellerBuyerAdapter = new DistrictSellerBuyerAdapter(RegistrationSellerScreen.this, districtSellerBuyerModels);
                mDistrictSpinnerValue.setAdapter(districtSellerBuyerAdapter);
                mDistrictSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try
                        {
                            // Row 0 is skipped, so the automatic initial selection does not fetch
                            // blocks. Each later choice starts a new block request whose response
                            // replaces the block adapter. mBlockId keeps its previous value until
                            // a block row is chosen.
                            if (position > 0) {
                                mDistrictID = districtSellerBuyerModels.get(position).getDistrictID();
                                consumeBlockNameAPI();

                            }


                        }catch (Exception e)
                        {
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
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1,
                1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }

    /**
     * Builds a GET StringRequest whose callback reads the "FisType" array from a JSON object and
     * shows the fish types in the recycler view. The checked state is read back later through the
     * adapter.
     */
    public void volleygetFishTypeNameList(final Context context, String url, final Map<String, String> mapParmas, Map<String, String> mapHeader, int methodType) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();


        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                response=fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try
                {


                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("FisType");

                    fishtypeModels = new ArrayList<FishtypeModel>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjects = jsonArray.getJSONObject(i);

                        fishtypeModel = new FishtypeModel();
                        fishtypeModel.setFishName(jsonObjects.getString("FishName"));
                        fishtypeModel.setFishID(jsonObjects.getString("FishID"));

                        fishtypeModels.add(fishtypeModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // selectionData reads the checked items from this adapter. Until this line runs,
                // the adapter field is null.
                fishTypeListAdapter=new FishTypeListAdapter(RegistrationSellerScreen.this, fishtypeModels);
                mRecyclerView.setAdapter(fishTypeListAdapter);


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
                return mapParmas;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1,
                1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }
    /**
     * Builds a GET StringRequest whose callback parses a top-level array of "BlockID" and
     * "BlockName" objects into the block spinner and attaches the listener that sets mBlockId.
     */
    public void volleygetBlockNameList(final Context context, String url, final Map<String, String> mapParmas, Map<String, String> mapHeader, int methodType) {
        final Map<String, String> mHeaderMapValue = new HashMap<String, String>();


        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                response=fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);
                try {


                    // Like the category endpoint and unlike getDetails, the block reply is parsed
                    // as a bare JSON array.
                    JSONArray jsonArray = new JSONArray(response);

                    blockSellerbuyerModels = new ArrayList<BlockSellerbuyerModel>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        blockSellerbuyerModel = new BlockSellerbuyerModel();
                        blockSellerbuyerModel.setBlockID(jsonObject.getString("BlockID"));
                        blockSellerbuyerModel.setBlockName(jsonObject.getString("BlockName"));

                        blockSellerbuyerModels.add(blockSellerbuyerModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                blockSellerbuyerAdapter = new BlockSellerbuyerAdapter(RegistrationSellerScreen.this, blockSellerbuyerModels);
                mBlockSpinnerValue.setAdapter(blockSellerbuyerAdapter);
                mBlockSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        try {
                            // Row 0 yields no block id, which also skips the automatic initial
                            // selection.
                            if (position > 0) {
                                mBlockId = blockSellerbuyerModels.get(position).getBlockID();


                            }


                        }catch (Exception e)
                        {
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
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1,
                1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Request code 171: on RESULT_OK it starts the GPS tracker and fused updates, then checks
        // whether a usable location is already there.
        if (requestCode == 171) {
            if (resultCode == RESULT_OK) {
                LocationGPSTracker gpsTracker = new LocationGPSTracker(RegistrationSellerScreen.this);
                gpsTracker.startUsingGPS();
                FusedLocation fLocation = new FusedLocation(RegistrationSellerScreen.this);
                fLocation.startLocationUpdates();
                Location location = locationClass.getLocation(RegistrationSellerScreen.this);
                // A null location or a zero latitude or longitude counts as no fix, and the
                // progress dialog is shown while waiting.
                if (location == null || location.getLongitude() == 0.0 || location.getLatitude() == 0.0) {
                    Utility.showProgressdialog(RegistrationSellerScreen.this);

                }
                // A background thread sleeps 3000 ms so that the updates started above have time
                // to deliver a fix. It then switches to the UI thread, because dialogs and toasts
                // must be touched on the main thread.
                Thread locationFetchingThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) {
                            String errorString = e.getMessage();
                        }
                        RegistrationSellerScreen.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed whether or not the progress dialog was shown above.
                                Utility.dismissProgressdialogUtility(RegistrationSellerScreen.this);
                                Location location = locationClass.getLocation(RegistrationSellerScreen.this);
                                // A toast appears only for a usable fix. Otherwise nothing is
                                // shown, and the next submit press runs the location checks again.
                                if (location != null && location.getLongitude() != 0.0 && location.getLatitude() != 0.0) {
                                    Toast.makeText(RegistrationSellerScreen.this, "Location fetched successfully!, please continue...", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    }
                };
                locationFetchingThread.start();
            }
            if (resultCode == RESULT_CANCELED)
            {
                // A cancelled result only drops the googleApiClient reference.
                googleApiClient = null;
            }
        }
        // Returned from the app details settings screen
        if (requestCode == 1075) {
            // Request code 1075 comes from the settings screen opened by showPermissionAlert. A
            // cancelled result sets the flag, so a later denial can show the alert again.
            if (resultCode == RESULT_CANCELED) {
                locationClass.isPermissionDenied = true;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        if (requestCode == locationClass.PERMISSION_ALL) {
            // permissions and grantResults are parallel arrays, so the same index pairs each
            // permission with its result.
            for (int permissionIndex = 0; permissionIndex < permissions.length; permissionIndex++) {
                String permission = permissions[permissionIndex];
                if (grantResults[permissionIndex] == PackageManager.PERMISSION_DENIED) {
                    // A false rationale for a denied permission means the system will not show its
                    // request dialog again, for example after "don't ask again", so the settings
                    // screen is the only way left to grant it.
                    boolean _shouldShow = shouldShowRequestPermissionRationale(permission);
                    if (!_shouldShow) {
                        // The flag is used up here. With several denied permissions in one result,
                        // only the first shows the alert, because the flag is already false for
                        // the rest.
                        if (locationClass.isPermissionDenied) {
                            locationClass.isPermissionDenied = false;
                            showPermissionAlert();
                        }

                    } else {
                        if (android.Manifest.permission.WRITE_CONTACTS.equals(permission)) {

                        }
                    }
                }
            }
        }
    }


    /**
     * Not cancelable, with two buttons. Settings opens this app's details screen through a
     * "package" URI under request code 1075, which onActivityResult handles. Cancel sets the flag
     * again so a later denial can show this alert.
     */
    public void showPermissionAlert() {
        new android.support.v7.app.AlertDialog.Builder(RegistrationSellerScreen.this)
                .setTitle(R.string.permission_required_title)
                .setMessage(R.string.permisssion_required_message)
                .setPositiveButton(R.string.setting_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 1075);
                    }
                }).setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting the flag again lets the next permanent denial in
                // onRequestPermissionsResult show this alert once more.
                locationClass.isPermissionDenied = true;
            }
        })
                .setCancelable(false)
                .create()
                .show();
    }
}
