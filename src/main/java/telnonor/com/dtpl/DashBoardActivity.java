/*
 * Shows the signed-in officer's dashboard. It reads the user id, district id, role and name from
 * shared preferences, picks a dashboard endpoint by role, and posts to it with Volley. The JSON
 * array reply is turned into DashboardScreenModel rows shown in a RecyclerView, and tapping a row
 * opens DashBoardDetailScreen with that row's AppStatusID. The same role string decides which
 * options-menu items are visible, and for Seller or Buyer it opens another screen while the menu
 * is prepared. The menu also offers a call-centre dialog and a logout that blanks the stored
 * token.
 */
package telnonor.com.dtpl;

import adapter.DashboardScreenAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import models.DashboardScreenModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

/**
 * Acts as its own click listener, reacting only to the view with id applicationsubmit. Setup,
 * network requests, menu handling and response parsing all run on the main thread, because Volley
 * delivers its callbacks there.
 */
public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {

    private DashboardScreenAdapter dashboardScreenAdapter;
    private RecyclerView mDashboard_recycler_view;
    private LinearLayout mApplicationsubmit;
    /**
     * Loaded once in setLayoutRef. mUserRoles then drives both the endpoint choice and the menu
     * visibility, so it must be set before the menu is prepared, which onCreate ensures.
     */
    private String mUserRoles,mDistId, mUserId;
    /**
     * Holds the row currently being built inside a response loop and is overwritten on each
     * iteration, so after parsing it refers to the last row.
     */
    DashboardScreenModel dashboardScreenModel;
    /**
     * Kept in a field so the OK button's listener can cancel the same dialog instance that
     * showCallcenterNo created.
     */
    private Dialog customDialog;
    private String mUserName;
    private TextView mUsernameText;
    private  ImageView mEmptyElement;
    /**
     * Replaced by each successful response. The row click listeners read this field at tap time,
     * so a position maps to whichever list was loaded most recently.
     */
    private ArrayList<DashboardScreenModel> dashboardScreenModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setLayoutRef, because every findViewById call there
        // depends on it.
        setContentView(R.layout.dashboard_screen);
        setLayoutRef();
    }

    private void setLayoutRef() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar title is fixed text rather than taken from resources, so it does not follow
        // the device language.
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);

        // Each value comes from shared preferences under a key held in string resources; these are
        // presumably stored at login by other screens.
        mUserId = Utility.getValueFromSharedPreferences(DashBoardActivity.this,getString(R.string.userId));
        mDistId = Utility.getValueFromSharedPreferences(DashBoardActivity.this,getString(R.string.disid));
        mUserRoles = Utility.getValueFromSharedPreferences(DashBoardActivity.this,getString(R.string.userRoles));
        mUserName = Utility.getValueFromSharedPreferences(DashBoardActivity.this,getString(R.string.user));
         mDashboard_recycler_view= (RecyclerView)findViewById(R.id.dashboard_recycler_view);
        mEmptyElement = (ImageView)findViewById(R.id.emptyElement);
        mUsernameText =(TextView)findViewById(R.id.usernameText);

        // The stored name is appended directly, so a missing name shows as whatever string Utility
        // returns for an absent key.
        mUsernameText.setText("Welcome:"+mUserName);
        mDashboard_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The row size never depends on adapter content, so RecyclerView can skip re-measuring
        // itself when the data changes.
        mDashboard_recycler_view.setHasFixedSize(true);
        // Role matching ignores case, so "dfo" and "DFO" both pick the district endpoint. DFO is
        // the only role that sends a district id.
        if (mUserRoles.equalsIgnoreCase("DFO")){
            consumeDashboardAPI();
        }else  if (mUserRoles.equalsIgnoreCase("PMU")){
            // PMU, Secretary, JointDirector, Director, DDFStats, ADFPlan and DDFPlan all share one
            // endpoint that takes no parameters.
            consumeDashboardOthersAPI();
        } else  if (mUserRoles.equalsIgnoreCase("Secretary")){
            consumeDashboardOthersAPI();
        }else  if (mUserRoles.equalsIgnoreCase("JointDirector")){
            consumeDashboardOthersAPI();
        }else  if (mUserRoles.equalsIgnoreCase("Director")){
            consumeDashboardOthersAPI();
        }else  if (mUserRoles.equalsIgnoreCase("DDFStats")){
            consumeDashboardOthersAPI();
        }
        else  if (mUserRoles.equalsIgnoreCase("ADFPlan")){
            consumeDashboardOthersAPI();
        } else  if (mUserRoles.equalsIgnoreCase("DDFPlan")){
            consumeDashboardOthersAPI();
        }else {
            // Any other role, including Applicant, Seller and Buyer, gets no request; the
            // empty-state image replaces the list.
            mEmptyElement.setVisibility(View.VISIBLE);
            mDashboard_recycler_view.setVisibility(View.GONE);
        }
    }
    private  void  consumeDashboardAPI(){
        try {

            // The progress dialog is shown before the request is queued. Both the success and
            // error listeners dismiss it, so it stays up until Volley answers or gives up.
            Utility.showProgressdialog(DashBoardActivity.this);
            String url=AppConstants.BASE_URL + "/DashBordDataForDFO";
            final Map<String, String> params = new HashMap();
            // DistId is the only form field, and it is sent form-encoded in the POST body through
            // getParams.
            params.put("DistId",mDistId);

            // The last two arguments pass an empty request map and 0 and play no part in the
            // request below.
            volleyDashboardList(DashBoardActivity.this, url ,params ,new HashMap<String, String>(),0);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    private  void  consumeDashboardOthersAPI(){
        try {
            Utility.showProgressdialog(DashBoardActivity.this);
            String url=AppConstants.BASE_URL + "/DashBordDataForOther";
            // An empty params map makes Volley send a POST with no body, so this endpoint receives
            // no user or district context.
            volleyDashboardoherList(DashBoardActivity.this, url ,new HashMap<String, String>(),new HashMap<String, String>(),0);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    @Override
    protected void onResume() {
        super.onResume();



    }

    //----------------------   menu block start-----------------------------------
    @Override
    public boolean onPrepareOptionsMenu(Menu mMenu) {
        // Android calls this before the menu is shown. Items that none of the role blocks below
        // touch keep the visibility they have in the menu XML.
        MenuItem  mMenuItemProfile = mMenu.findItem(R.id.mangeProfile);
        MenuItem  mMenuItemApplicationStatus = mMenu.findItem(R.id.vivran);
        MenuItem mChangetItemPassword = mMenu.findItem(R.id.passwordItem);
        MenuItem mMenuItemJalkarVivran = mMenu.findItem(R.id.jalkarvivran);
        MenuItem mMenuItemYojnaReport = mMenu.findItem(R.id.yojnasam);
        MenuItem mFishriesletter = mMenu.findItem(R.id.applicantfisheriesletter);
        MenuItem mMenuItemPrashishanReport = mMenu.findItem(R.id.prashian);
        MenuItem mMenuItemApplicantVerification = mMenu.findItem(R.id.applicantcheckItem);
        MenuItem mMenuItemRegApplicant = mMenu.findItem(R.id.applicant);
        MenuItem mMenuItemObeservation = mMenu.findItem(R.id.observation);
        // The first two checks form an if/else-if chain, while the later blocks are separate ifs.
        // Because the role names differ, at most one block's settings apply to a given role.
        if (mUserRoles.equalsIgnoreCase("DFO")){
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(true);
            mChangetItemPassword.setVisible(true);
            mFishriesletter.setVisible(false);
        }else  if (mUserRoles.equalsIgnoreCase("Applicant")){
            mMenuItemProfile.setVisible(false);
            mMenuItemApplicationStatus.setVisible(false);
            mChangetItemPassword.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);
            // Applicant ends with the password item visible, since this later call overrides the
            // false set a few lines above.
            mChangetItemPassword.setVisible(true);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemApplicantVerification.setVisible(true);
            mFishriesletter.setVisible(true);

        }
        if (mUserRoles.equalsIgnoreCase("PMU")) {
            mChangetItemPassword.setVisible(true);
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(false);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);
            mFishriesletter.setVisible(false);

        }
        if (mUserRoles.equalsIgnoreCase("Secretary")) {
            mChangetItemPassword.setVisible(true);
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(false);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);

        }
        if (mUserRoles.equalsIgnoreCase("Director")) {
            mChangetItemPassword.setVisible(true);
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(false);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);
            mFishriesletter.setVisible(false);

        }if (mUserRoles.equalsIgnoreCase("JointDirector")) {

            mChangetItemPassword.setVisible(true);
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(false);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);
            mFishriesletter.setVisible(false);

        }
        if (mUserRoles.equalsIgnoreCase("Director")) {
            mChangetItemPassword.setVisible(true);
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(false);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);
            mFishriesletter.setVisible(false);

        }
        if (mUserRoles.equalsIgnoreCase("ADFPlan")) {

            mChangetItemPassword.setVisible(true);
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(false);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);

        }
        if (mUserRoles.equalsIgnoreCase("DDFPlan")) {
            mChangetItemPassword.setVisible(true);
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(false);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);
            mFishriesletter.setVisible(false);

        }
        if (mUserRoles.equalsIgnoreCase("DDFStats")) {
            mChangetItemPassword.setVisible(true);
            mMenuItemProfile.setVisible(true);
            mMenuItemApplicationStatus.setVisible(false);
            mMenuItemJalkarVivran.setVisible(false);
            mMenuItemRegApplicant.setVisible(false);
            mFishriesletter.setVisible(false);

        }
        // Seller and Buyer are sent straight to their own screens while the menu is being
        // prepared, which happens each time the system prepares this menu for them.
        if (mUserRoles.equalsIgnoreCase("Seller")) {
            Intent mIntentRegistration = new Intent(DashBoardActivity.this, SellerActivity.class);
            startActivity(mIntentRegistration);
        }
        if (mUserRoles.equalsIgnoreCase("Buyer")) {
            Intent mIntentRegistration = new Intent(DashBoardActivity.this, RegistrationBuyerScreen.class);
            startActivity(mIntentRegistration);
        }

        // Returning true keeps the menu displayable for every role.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Each item id is checked in its own if statement rather than an else-if chain. Since an
        // item has one id, only one branch runs for a given tap.
        if (item.getItemId() == R.id.vivran) {

            Intent mIntentManage = new Intent(DashBoardActivity.this, ApplicationStatusActivity.class);
            startActivity(mIntentManage);

        }

        if (item.getItemId() == R.id.observation) {

            Intent mIntentManage = new Intent(DashBoardActivity.this, ObservationNewActivity.class);
            startActivity(mIntentManage);
            // Calling finish() here removes the dashboard from the back stack, so Back on the
            // observation screen does not return to it.
            finish();

        }
        if (item.getItemId() == R.id.observationOffices) {

            Intent mIntentManage = new Intent(DashBoardActivity.this, OfficeTaggingActivity.class);
            startActivity(mIntentManage);
            finish();

        }
        if (item.getItemId() == R.id.callcenter) {


            showCallcenterNo(DashBoardActivity.this);
        }
        if (item.getItemId() == R.id.applicantfisheriesletter) {
            Intent mIntentManage = new Intent(DashBoardActivity.this, FarmerApplicantForm.class);
            startActivity(mIntentManage);
        }


        if (item.getItemId() == R.id.passwordItem) {

            Intent mIntentManage = new Intent(DashBoardActivity.this, ChangePasswordScreen.class);
            startActivity(mIntentManage);

        }
        if (item.getItemId() == R.id.applicantcheckItem) {

            Intent mIntentManage = new Intent(DashBoardActivity.this, ApplicantVerifyScreen.class);
            startActivity(mIntentManage);

        }
        if (item.getItemId() == R.id.mangeProfile) {

            Intent mIntentProfile = new Intent(DashBoardActivity.this, UserProfileScreen.class);
            startActivity(mIntentProfile);

        } if (item.getItemId() == R.id.jalkarvivran) {

            Intent mIntentJalkarVerivan = new Intent(DashBoardActivity.this, PondVerifyActivity.class);
            startActivity(mIntentJalkarVerivan);

        }if (item.getItemId() == R.id.yojnasam) {

            Intent mIntentYojna = new Intent(DashBoardActivity.this, YojnaApplicantScreen.class);
            startActivity(mIntentYojna);

        }
        if (item.getItemId() == R.id.prashian) {

            Intent mIntentPrashishan = new Intent(DashBoardActivity.this, PrashishanApplicantScreen.class);
            startActivity(mIntentPrashishan);

        }
        if (item.getItemId() == R.id.logout) {
            // Logout writes an empty value under the "token" key rather than deleting the entry,
            // so later reads see an empty token.
            String token = "token";
            String tokenValue = "";
            Utility.saveOrUpdateValueInSharedPreferences(DashBoardActivity.this, token, tokenValue);

            Intent mIntentLogin = new Intent(DashBoardActivity.this, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK makes the login screen the only activity in a fresh task,
            // so this dashboard is destroyed without an explicit finish().
            mIntentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntentLogin);
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the call-centre dialog each time it is opened, using the slide-animation style and
     * full screen width. Any exception while building it is only printed, and no dialog appears.
     */
    private  void  showCallcenterNo(final Context mContext){
        try{
            customDialog = new Dialog(mContext,R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_callcenter);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);

            Button mOkButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView mMessageText = (TextView) customDialog.findViewById(R.id.messageText);
            final TextView mTollFreeNoText = (TextView) customDialog.findViewById(R.id.tollfreeno);
            final TextView mFishriesNoText = (TextView) customDialog.findViewById(R.id.fisheriesno);
            final TextView mLandlieNoText = (TextView) customDialog.findViewById(R.id.landlieno);
            // The numbers are read from the layout's text once, when the dialog is built. Each tap
            // handler compares that text with its own hard-coded number and places a call only if
            // they match, so editing only the layout text disables that call.
            final String mTollfree=mTollFreeNoText.getText().toString();
            final String mFishries=mFishriesNoText.getText().toString();
            final String mLandline=mLandlieNoText.getText().toString();
             mTollFreeNoText.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (mTollfree.equalsIgnoreCase("18005550100")){
                         // ACTION_CALL dials without user confirmation. This requires the
                         // CALL_PHONE permission, which is checked just before the call is
                         // started.
                         Intent callIntent = new Intent(Intent.ACTION_CALL);
                         callIntent.setData(Uri.parse("tel:18005550100"));
                         // When the permission is missing, the tap does nothing at all. This
                         // dialog neither requests the permission nor tells the user anything.
                         if (ActivityCompat.checkSelfPermission(DashBoardActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                             // No call permission granted: do nothing
                             return;
                         }
                         startActivity(callIntent);
                     }

                 }
             });
            mFishriesNoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFishries.equalsIgnoreCase("0100-55501000")){

                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:0100-55501000"));
                        if (ActivityCompat.checkSelfPermission(DashBoardActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // No call permission granted: do nothing
                            return;
                        }
                        startActivity(callIntent);
                    }
                }
            });
            mLandlieNoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLandline.equalsIgnoreCase("0100-5550100")){

                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:0100-5550100"));
                        if (ActivityCompat.checkSelfPermission(DashBoardActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // No call permission granted: do nothing
                            return;
                        }
                        startActivity(callIntent);
                    }
                }
            });

            // The dialog is shown before the OK listener is attached. This still works, because
            // the listener is in place long before the user can tap.
            customDialog.show();

            //------- Close Dailog------
            mOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------   menu block end-----------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menudashboard) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dahsbboardnew, menudashboard);
        // Draws dividers between menu groups as they are defined in the dahsbboardnew menu
        // resource.
        MenuCompat.setGroupDividerEnabled(menudashboard, true);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the applicationsubmit id opens the detail screen; taps on any other view are
        // ignored.
        if (v.getId() == R.id.applicationsubmit) {

            Intent mIntentDetailScreen = new Intent(DashBoardActivity.this, DashBoardDetailScreen.class);
            startActivity(mIntentDetailScreen);

        }
    }

    /**
     * Posts params form-encoded to mainurl with no extra headers and expects a JSON array of
     * objects with Name, CNT and AppStatusID. The requestMap and methodType arguments are not read
     * here.
     */
    public void volleyDashboardList(final Context context,  String mainurl, final Map<String, String> params, final Map<String, String> requestMap, int methodType) {
            final Map mHeaderMapValue = new HashMap();
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, mainurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The progress dialog is dismissed before parsing, so it closes even if the
                    // body is not a JSON array.
                    Utility.dismissProgressdialogUtility(context);
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                     // A fresh list is created only after the body parses as an array. If the body
                     // is not an array, the exception is printed and the adapter below is built
                     // from whatever list the field already held.
                     dashboardScreenModels = new ArrayList<>();
                        for (int i=0; i<jsonArray.length() ; i++){
                            JSONObject jsonArrayObject = jsonArray.getJSONObject(i);

                            dashboardScreenModel = new DashboardScreenModel();
                            // getString throws if a key is missing. The rows added before that
                            // point stay in the list, and later rows are dropped.
                            dashboardScreenModel.setName(jsonArrayObject.getString("Name"));
                            dashboardScreenModel.setCNT(jsonArrayObject.getString("CNT"));
                            dashboardScreenModel.setAppStatusID(jsonArrayObject.getString("AppStatusID"));

                            dashboardScreenModels.add(dashboardScreenModel);
                            String mStatusID =jsonArrayObject.getString("AppStatusID");



                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The adapter and click listener are set up whether or not parsing succeeded,
                    // and every response adds another touch listener to the same RecyclerView.
                    dashboardScreenAdapter = new DashboardScreenAdapter(DashBoardActivity.this, dashboardScreenModels);
                    mDashboard_recycler_view.setAdapter(dashboardScreenAdapter);

                    mDashboard_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(DashBoardActivity.this, mDashboard_recycler_view , new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {
                            Intent mIntent = new Intent(DashBoardActivity.this,DashBoardDetailScreen.class);
                            Bundle newBundle = new Bundle();
                            // Only the row's AppStatusID string travels to the detail screen,
                            // under the extra key "modalAllDataSerializable". The empty bundle
                            // added next contributes no further extras.
                            mIntent.putExtra("modalAllDataSerializable",dashboardScreenModels.get(position).AppStatusID);
                            mIntent.putExtras(newBundle);
                            startActivity(mIntent);

                        }

                        @Override public void onLongItemClick(View view, int position) {

                        }
                    }));

                }
            }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    // On a timeout or HTTP error, the dialog is closed and the list is left
                    // unchanged, with no message to the user.
                    Utility.dismissProgressdialogUtility(context);
                }
            }){

                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams to build the POST body, which is why params is final
                    // and captured here.
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return mHeaderMapValue;
                }
            };
            // DefaultRetryPolicy(60000, 1, 1.0f) allows one retry and grows the timeout by the
            // multiplier. The first attempt therefore waits 60 s, and the retry waits 60000 +
            // 60000 × 1.0 = 120 s.
            int mRequestTimeOut = 60000;
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy( mRequestTimeOut , 1, 1.0f));
            // A new RequestQueue is created for every call, so each dashboard load starts its own
            // Volley worker threads.
            RequestQueue requestQueue =  Volley.newRequestQueue(context);
            requestQueue.add(jsonObjectRequest);
    }
    /**
     * Handles the shared-endpoint roles, with the same reply format and list handling as
     * volleyDashboardList. It additionally stores each row's AppStatusID in shared preferences.
     */
    public void volleyDashboardoherList(final Context context, String mainurl, final Map<String, String> params, final Map<String, String> requestMap, int methodType) {
            final Map mHeaderMapValue = new HashMap();
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, mainurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Utility.dismissProgressdialogUtility(context);
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                     dashboardScreenModels = new ArrayList<>();
                        for (int i=0; i<jsonArray.length() ; i++){
                            JSONObject jsonArrayObject = jsonArray.getJSONObject(i);

                            dashboardScreenModel = new DashboardScreenModel();
                            dashboardScreenModel.setName(jsonArrayObject.getString("Name"));
                            dashboardScreenModel.setCNT(jsonArrayObject.getString("CNT"));
                            dashboardScreenModel.setAppStatusID(jsonArrayObject.getString("AppStatusID"));

                            dashboardScreenModels.add(dashboardScreenModel);
                            String mStatusID =jsonArrayObject.getString("AppStatusID");
                            System.out.println("get id"+mStatusID);
                            // Every row writes to the same preference key, so the last row wins.
                            // For example, rows with ids 1, 2 and 3 leave 3 stored, and an empty
                            // array leaves the previous value untouched.
                            Utility.saveOrUpdateValueInSharedPreferences(context,context.getString(R.string.appStatusID),mStatusID);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dashboardScreenAdapter = new DashboardScreenAdapter(DashBoardActivity.this, dashboardScreenModels);
                    mDashboard_recycler_view.setAdapter(dashboardScreenAdapter);

                    mDashboard_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(DashBoardActivity.this, mDashboard_recycler_view , new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {

                            Intent mIntent = new Intent(DashBoardActivity.this,DashBoardDetailScreen.class);
                            Bundle newBundle = new Bundle();
                            // As in the DFO handler, the tapped row's status id is the only data
                            // passed to DashBoardDetailScreen.
                            mIntent.putExtra("modalAllDataSerializable",dashboardScreenModels.get(position).AppStatusID);


                            mIntent.putExtras(newBundle);
                            startActivity(mIntent);

                        }

                        @Override public void onLongItemClick(View view, int position) {

                        }
                    }));


                }
            }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    Utility.dismissProgressdialogUtility(context);
                }
            }){

                @Override
                protected Map<String, String> getParams() {
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return mHeaderMapValue;
                }
            };
            int mRequestTimeOut = 60000;
            // Same retry policy as the DFO request: a 60 s first attempt, then one retry with a
            // 120 s timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy( mRequestTimeOut , 1, 1.0f));
            RequestQueue requestQueue =  Volley.newRequestQueue(context);
            requestQueue.add(jsonObjectRequest);
    }

    /**
     * Because super is not called, the Back key does nothing on this screen; leaving it takes a
     * menu action such as logout.
     */
    @Override
    public void onBackPressed() {

    }

}
