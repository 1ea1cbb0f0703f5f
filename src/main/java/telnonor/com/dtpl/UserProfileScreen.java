/*
 * Lets the signed-in user unlock and then edit their profile on a server after an OTP check on
 * their registered mobile number. On start, setLayoutRef binds the views, reads the user name from
 * shared preferences, fires the gender and designation list requests that fill the two spinners,
 * and records the device's Wi-Fi IP. Generate OTP posts the registered number to /GenOTp_Send; its
 * response sets the otp field and reveals the OTP entry layout. Verify requests the stored profile
 * and compares the typed code with otp to show the profile form. Submit validates the email and
 * mobile and posts the profile with otp, the spinner-selected ids and the IP. The Volley callbacks
 * share state with the click handlers through the otp, mGenderId and mDesignationId fields, so
 * Generate OTP has to complete before Verify or Submit can use a code.
 */
package telnonor.com.dtpl;

import adapter.DesignationSpinnerAdapter;
import adapter.GenderSpinnerAdapter;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.DesignationSpinnerModel;
import models.GenderSpinnerModel;
import models.UserProfileModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

/**
 * Implementing View.OnClickListener lets the single onClick method dispatch all five buttons by
 * view id.
 */
public class UserProfileScreen extends AppCompatActivity implements View.OnClickListener {

    private EditText mEmailEdittext, mMobilenoEdittext, mOtpEdittext;
    private DesignationSpinnerAdapter designationSpinnerAdapter;
    private DesignationSpinnerModel designationSpinnerModel;
    /**
     * The list is replaced wholesale by each designation response, and the spinner listener
     * indexes into whichever list is current.
     */
    private ArrayList<DesignationSpinnerModel> designationSpinnerModels = new ArrayList<>();
    private GenderSpinnerModel genderSpinnerModel;
    /**
     * Rebuilt by every gender response; position i in the spinner maps to element i here.
     */
    private ArrayList<GenderSpinnerModel> genderSpinnerModels = new ArrayList<>();
    private ArrayList<UserProfileModel> userProfileModels = new ArrayList<>();
    /**
     * After parsing, this holds the last array entry of the most recent profile response, and that
     * entry is the one copied into the form.
     */
    private UserProfileModel userProfileModel;
    private GenderSpinnerAdapter genderSpinnerAdapter;
    private Spinner mGenderSpinner, mDesignationSpinner;
    private TextView mUserprofileheaderText;
    /**
     * otp is set only by the OTP response and is read by Verify and Submit. mDesignationId and
     * mGenderId are set only by the spinner listeners. ipaddress is set once in setLayoutRef.
     */
    private String mDesignationId, mGenderId, mEmail, mMobileNo, otp, mMobilenoregistered, message, ipaddress, mUser;
    /**
     * Shared by both dialog methods; each call replaces it, so the OK listener cancels the most
     * recently built dialog.
     */
    private Dialog customDialog;
    private Button mBackBtn, mBtnSubmit, mBtnCancel, mGenerateOtpBtn, mBtnveryfy;
    private String mUserName;
    private EditText mNameEdittext, mMobilenoregisteredEditText;
    private LinearLayout mEnterotpLinearlayout, mUserprofileLinearlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setLayoutRef, because every findViewById there searches
        // this content view.
        setContentView(R.layout.userprofile_screen);
        setLayoutRef();
    }

    /**
     * Binds views and listeners, then starts the network work that needs the user name. The name
     * must be read before the requests that send it are built.
     */
    private void setLayoutRef() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("User Profile:");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        // Turns on the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUserprofileheaderText = (TextView) findViewById(R.id.userprofileheaderText);
        mGenderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        mDesignationSpinner = (Spinner) findViewById(R.id.designationSpinner);
        mBackBtn = (Button) findViewById(R.id.backBtn);
        mEmailEdittext = (EditText) findViewById(R.id.emailEdittext);
        mNameEdittext = (EditText) findViewById(R.id.nameEdittext);
        mGenerateOtpBtn = (Button) findViewById(R.id.generateOtpBtn);
        mMobilenoregisteredEditText = (EditText) findViewById(R.id.mobilenoregisteredEditText);
        mBackBtn.setOnClickListener(this);
        mMobilenoEdittext = (EditText) findViewById(R.id.mobilenoEdittext);
        mOtpEdittext = (EditText) findViewById(R.id.otpEdittext);
        mBtnveryfy = (Button) findViewById(R.id.btnveryfy);
        mBtnveryfy.setOnClickListener(this);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
        mEnterotpLinearlayout = (LinearLayout) findViewById(R.id.enterotpLinearlayout);
        mBtnSubmit.setOnClickListener(this);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(this);
        mGenerateOtpBtn.setOnClickListener(this);
        mUserprofileLinearlayout = (LinearLayout) findViewById(R.id.userprofileLinearlayout);
        // This value is sent as "User" on the profile, OTP and submit requests, and as CreatedBy
        // on submit.
        mUserName = Utility.getValueFromSharedPreferences(UserProfileScreen.this, getString(R.string.user));
        // The gender and designation requests run concurrently, each on its own queue, so their
        // responses can arrive in either order. Each call to Utility.showProgressdialog is paired
        // with a dismissProgressdialogUtility call in that request's listeners.
        consumegenderAPI();
        consumedesignationAPI();
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ipaddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        System.out.println("get ip address anem " + ipaddress);
    }


    /**
     * Posts the user name to /UserProfile. The response fills the name, email and mobile fields
     * later, asynchronously, through volleygetUserProfileList.
     */
    private void consumeuserprofileAPI() {
        try {
            Utility.showProgressdialog(UserProfileScreen.this);
            String url;
            url = AppConstants.BASE_URL + "/UserProfile";
            Map<String, String> params = new HashMap<String, String>();
            params.put("User", mUserName);
            HashMap<String, String> headers = new HashMap<String, String>();
            volleygetUserProfileList(UserProfileScreen.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in setLayoutRef. The activity finishes,
            // and super still returns its own default result.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Cancel and Back both finish the activity. The other three buttons start the OTP, submit
        // and verify flows.
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.generateOtpBtn:
                validatemobCLicked();
                break;
            case R.id.btnSubmit:
                validateCLicked();
                break;
            case R.id.btnveryfy:
                // The profile request is asynchronous, so the comparison below does not wait for
                // it. It checks the typed code against otp as set by the last OTP response.
                consumeuserprofileAPI();
                // The comparison ignores letter case. For example, a typed "ab12" matches a stored
                // "AB12". On a match, the header and profile form are shown.
                if (otp.equalsIgnoreCase(mOtpEdittext.getText().toString())) {
                    mUserprofileheaderText.setVisibility(View.VISIBLE);
                    mUserprofileLinearlayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(UserProfileScreen.this, "please enter valid otp", Toast.LENGTH_SHORT).show();
                    // On a mismatch only the form layout is hidden, and the header text keeps
                    // whatever visibility it already had.
                    mUserprofileLinearlayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Trims the registered number first, so an input of only spaces counts as empty and shows the
     * error toast instead of requesting an OTP.
     */
    private void validatemobCLicked() {
        mMobilenoregistered = mMobilenoregisteredEditText.getText().toString().trim();
        if (mMobilenoregistered.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.mobileregisterederror), Toast.LENGTH_SHORT).show();
        } else if (!mMobilenoregistered.equals("")) {
            consumegenerateOTPAPI();
        }
    }

    /**
     * The checks run in order: empty email, email format via Utility.isValidEmail, then empty
     * mobile. Only the first failing check shows its toast. For example, an email of "   " trims
     * to "" and gives emailError without the mobile ever being checked.
     */
    private void validateCLicked() {
        mEmail = mEmailEdittext.getText().toString().trim();
        mMobileNo = mMobilenoEdittext.getText().toString().trim();
        if (mEmail.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.emailError), Toast.LENGTH_SHORT).show();
        } else if (!Utility.isValidEmail(mEmail)) {
            Toast.makeText(getApplicationContext(), getString(R.string.validEmail), Toast.LENGTH_SHORT).show();
        } else if (mMobileNo.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.mobileerror), Toast.LENGTH_SHORT).show();
        } else if (!mEmail.equals("") && !mMobileNo.equals("")) {
            consumepostuserAPI();
        }
    }

    /**
     * Sends the user name and the trimmed registered number. The response is handled in
     * volleyPostGenerateOTPAPI, which sets otp.
     */
    private void consumegenerateOTPAPI() {
        try {
            Utility.showProgressdialog(UserProfileScreen.this);
            String url;
            url = AppConstants.BASE_URL + "/GenOTp_Send";
            Map<String, String> params = new HashMap<String, String>();
            params.put("User", mUserName);
            params.put("MobileNo", mMobilenoregistered);
            volleyPostGenerateOTPAPI(UserProfileScreen.this, url, params, new HashMap<String, String>(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to /BindGender with no form parameters; the reply feeds the gender spinner.
     */
    private void consumegenderAPI() {
        try {
            Utility.showProgressdialog(UserProfileScreen.this);
            String url;
            url = AppConstants.BASE_URL + "/BindGender";
            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> headers = new HashMap<String, String>();
            volleygetGenderNameList(UserProfileScreen.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to /bindDesig with no form parameters; the reply feeds the designation spinner.
     */
    private void consumedesignationAPI() {
        try {
            Utility.showProgressdialog(UserProfileScreen.this);
            String url;
            url = AppConstants.BASE_URL + "/bindDesig";
            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> headers = new HashMap<String, String>();
            volleygetDesignationNameList(UserProfileScreen.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void consumepostuserAPI() {
        try {
            Utility.showProgressdialog(UserProfileScreen.this);
            String url;
            url = AppConstants.BASE_URL + "/Insert_UpdateUserProfile";
            Map<String, String> params = new HashMap<String, String>();
            params.put("OTP", otp);
            params.put("User", mUserName);
            params.put("Name", mNameEdittext.getText().toString());
            // These ids are whatever the spinner listeners last stored. They stay null if no
            // selection event has fired.
            params.put("DesigId", mDesignationId);
            params.put("GenderId", mGenderId);
            params.put("Mobile", mMobilenoEdittext.getText().toString());
            params.put("Email", mEmailEdittext.getText().toString());
            params.put("CreatedBy", mUserName);
            params.put("CreatedIP", ipaddress);
            HashMap<String, String> headers = new HashMap<String, String>();
            Utility utility = new Utility();
            // The insert/update post goes through Utility's instance method, not the request
            // helpers in this class.
            utility.volleyPostuserProfile(UserProfileScreen.this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the gender endpoint and expects a JSON array of objects with GenderID and Gender
     * strings. For example, [{"GenderID":"1","Gender":"Male"}] yields one spinner entry, and
     * choosing position 0 sets mGenderId to "1".
     */
    public void volleygetGenderNameList(final Context context, String url,
                                                              final Map<String, String> params, Map<String, String> headers, int from) {
        Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                // The progress dialog is dismissed before parsing, so a parse error still leaves
                // the screen usable.
                Utility.dismissProgressdialogUtility(context);
                try {

                    JSONArray jsonArray = new JSONArray(arg0);
                    // A fresh list is created before parsing, so earlier entries never mix with
                    // this response.
                    genderSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        genderSpinnerModel=new GenderSpinnerModel();
                        genderSpinnerModel.setGenderID(jsonObject.getString("GenderID"));
                        genderSpinnerModel.setGender(jsonObject.getString("Gender"));
                        genderSpinnerModels.add(genderSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                genderSpinnerAdapter = new GenderSpinnerAdapter(UserProfileScreen.this, genderSpinnerModels);
                mGenderSpinner.setAdapter(genderSpinnerAdapter);
                // A Spinner reports its initial selection through onItemSelected, so the first
                // entry's id is normally stored without a tap.
                mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        try {
                            // If the position has no matching element, get throws and mGenderId
                            // keeps its previous value.
                            GenderSpinnerModel genderModel = genderSpinnerModels.get(position);
                            mGenderId=genderModel.getGenderID();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                // The toast text is the VolleyError's toString, which names the error class and
                // cause.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            // Supplies this request's headers as the local map, which is always empty.
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        // Sets a 60 000 ms timeout with one retry and a backoff multiplier of 1.0, so the retry
        // keeps the same 60 s timeout. In the worst case about 120 s pass before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));
        // A new RequestQueue is created for every call rather than reusing a shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as the gender loader, but it reads DesgID and DesgName and stores the selected id
     * in mDesignationId.
     */
    public void volleygetDesignationNameList(final Context context, String url,
                                          final Map<String, String> params, Map<String, String> headers, int from) {
        Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                Utility.dismissProgressdialogUtility(context);
                try {

                    JSONArray jsonArray = new JSONArray(arg0);
                    // Replaced before parsing so the spinner listener indexes only into this
                    // response's list.
                    designationSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        designationSpinnerModel=new DesignationSpinnerModel();
                        designationSpinnerModel.setDesgID(jsonObject.getString("DesgID"));
                        designationSpinnerModel.setDesgName(jsonObject.getString("DesgName"));
                        designationSpinnerModels.add(designationSpinnerModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is built even after a parse failure, from the entries parsed before
                // the failure.
                designationSpinnerAdapter = new DesignationSpinnerAdapter(UserProfileScreen.this, designationSpinnerModels);
                mDesignationSpinner.setAdapter(designationSpinnerAdapter);
                mDesignationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        try {
                            DesignationSpinnerModel designationModel = designationSpinnerModels.get(position);
                            mDesignationId=designationModel.getDesgID();
                            System.out.println("get design id"+mDesignationId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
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
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses an array of FullName, MobileNo and EmailID objects and copies one entry into the
     * editable fields.
     */
    public void volleygetUserProfileList(final Context context, String url,
                                              final Map<String, String> params, Map<String, String> headers, int from) {
        Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                Utility.dismissProgressdialogUtility(context);
                try {

                    JSONArray jsonArray = new JSONArray(arg0);
                    userProfileModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        userProfileModel=new UserProfileModel();
                        userProfileModel.setFullName(jsonObject.getString("FullName"));
                        userProfileModel.setMobileNo(jsonObject.getString("MobileNo"));
                        userProfileModel.setEmailID(jsonObject.getString("EmailID"));
                        userProfileModels.add(userProfileModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // userProfileModel is the last element parsed. With two entries, the second
                // entry's values are shown. An empty array leaves the previous model in place, or
                // null on the first call, and null skips the fill.
                if (userProfileModel != null) {
                    mNameEdittext.setText(userProfileModel.getFullName());
                    mEmailEdittext.setText(userProfileModel.getEmailID());
                    mMobilenoEdittext.setText(userProfileModel.getMobileNo());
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
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Handles the OTP reply, a JSON array whose elements carry StatusCode and OTP strings.
     */
    public void volleyPostGenerateOTPAPI(final Context context, String url,
                                                           final Map<String, String> params, final Map<String, String> headers, int from) {
        Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                Utility.dismissProgressdialogUtility(context);
                // The response carries the OTP, so its body is not logged
                Log.e("token", "Login");
                try {

                    JSONArray jsonArray = new JSONArray(arg0);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String statusCode = jsonObject.getString("StatusCode");
                        // otp and the shared-preference copy are written before the status is
                        // checked, so a non-200 element also replaces the stored code. With
                        // several elements, the last one's code wins and each element opens its
                        // own dialog.
                        otp = jsonObject.getString("OTP");
                        Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.otp), otp);
                        // The status is compared as the string "200". A numeric JSON value of 200
                        // would also read as "200" through getString.
                        if (statusCode.equals("200")) {
                            // Shows the OTP entry row, where the user types the code that
                            // btnveryfy compares against otp.
                            mEnterotpLinearlayout.setVisibility(View.VISIBLE);
                            showDialogsubmitotp(context);
                        } else {
                            showDialogsubmitoterror(context);
                        }
                    }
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
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a centred, full-width dialog from dialog_login with the success text. Back can
     * dismiss it because it is cancelable, and OK dismisses it through customDialog.
     */
    private void showDialogsubmitotp(Context context) {
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView messageText = (TextView) customDialog.findViewById(R.id.messageText);
            messageText.setText("OTP Sent to registered mobile no");
            // The dialog is shown before the OK listener is attached. A click cannot be handled
            // until this method returns on the UI thread, so it is never missed.
            customDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same layout and setup as showDialogsubmitotp, differing only in the message. It is
     * shown for any OTP element whose StatusCode is not "200".
     */
    private void showDialogsubmitoterror(Context context) {
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView messageText = (TextView) customDialog.findViewById(R.id.messageText);
            messageText.setText("Please enter valid registered mob no");
            customDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
