/*
 * Logs a user in with a mobile number and a one-time code. The generate button validates the
 * number and posts it to the LoginOTP endpoint through Volley. The response fills strMobile,
 * strOTP and the two role flags, saves names and flags to shared preferences, and reveals the code
 * field and verify button, plus the role radio group only for accounts that are both buyer and
 * seller. Verify compares the typed code and number with those response values on the device,
 * stores a role and token, then opens the seller order status screen or buyer registration. Verify
 * can only pass after a response has arrived, since strOTP stays null until then.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethod;
import utils.Utility;

/**
 * One onClick serves every view that setLayoutRef registers with this listener.
 */
public class LoginActivityBuyerSeller  extends Activity implements View.OnClickListener{

    private TextView mFisheriessellersupplier,mFisheriebuyersupplier;
    private RadioGroup mRadGroup;
    private RadioButton mRadbuyer, mRadseller;
    private TextView mTollfreenoText;
    private EditText mMobileEditText,mOtpEditText;
    private Button mGenerateBtn,mVerifyBtn;
    /**
     * Filled from the LoginOTP response; strOTP is null until the first successful parse, which
     * makes verify fail before then.
     */
    private String strMobile,strOTP;
    /**
     * Server role flags; they pick the destination screen only when the radio group is hidden.
     */
    private boolean ChkSellerUser,ChkBuyerUser;
    private RelativeLayout mRelativeLayoutOtp;
    private String checkbuervalue, checksellervalue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, so these window calls run before
        // the layout is inflated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_seller_login);
        // Runs after setContentView because findViewById needs the inflated layout.
        setLayoutRef();
    }

    private void  setLayoutRef(){
        mMobileEditText=(EditText)findViewById(R.id.mobileEditText);
        mOtpEditText=(EditText)findViewById(R.id.otpEditText);
        mRelativeLayoutOtp=(RelativeLayout)findViewById(R.id.relative_layout_otp);
        mRadGroup = (RadioGroup) findViewById(R.id.radGroup);
        mRadbuyer = (RadioButton) findViewById(R.id.radbuyer);
        mRadseller = (RadioButton) findViewById(R.id.radseller);
        mTollfreenoText=findViewById(R.id.tollfreenoText);
        mTollfreenoText.setOnClickListener(this);
        mFisheriessellersupplier =findViewById(R.id.fisheriessellersupplier);
        mFisheriebuyersupplier =findViewById(R.id.fisheriebuyersupplier);
        // OR-ing UNDERLINE_TEXT_FLAG into the current flags adds an underline and keeps any
        // existing paint flags.
        mFisheriessellersupplier.setPaintFlags(mFisheriessellersupplier.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        mFisheriebuyersupplier.setPaintFlags(mFisheriebuyersupplier.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        mFisheriessellersupplier.setOnClickListener(this);
        mFisheriebuyersupplier.setOnClickListener(this);
        mGenerateBtn=(Button)findViewById(R.id.generateBtn);
        mVerifyBtn=(Button)findViewById(R.id.verifyBtn);
        mVerifyBtn.setOnClickListener(this);
        mGenerateBtn.setOnClickListener(this);

        mRadGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {


                        // Any check change other than buyer counts as seller; the lowercase value
                        // saved here is overwritten with a capitalized one on a successful verify.
                        if (mRadbuyer.isChecked()) {
                            checkbuervalue = "buyer";
                            Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, "checkbuervalue", checkbuervalue);
                        } else {
                            checkbuervalue = "seller";
                            Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, "checkbuervalue", checkbuervalue);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.generateBtn:
                if(isValidate()){
                    loginButtonClicked();
                }
                break;
            case R.id.verifyBtn:
                // strMobile is assigned just before strOTP in the same parse, so a non-null strOTP
                // means strMobile is set too; changing the number after requesting a code makes
                // this fail.
                if (strOTP != null && strOTP.equalsIgnoreCase(mOtpEditText.getText().toString())  && strMobile.equalsIgnoreCase(mMobileEditText.getText().toString())) {
                    Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, "buyermobile", mMobileEditText.getText().toString().trim());
                    // The group is visible only when the response marked the account as both buyer
                    // and seller, so the user's radio choice decides the role.
                    if (mRadGroup.getVisibility() == View.VISIBLE) {
                        if (mRadseller.isChecked()) {
                            // The same capitalized role goes to both the userRoles key and
                            // checkbuervalue, alongside token "true".
                            checkbuervalue = "Seller";
                            Utility.saveOrUpdateValueInSharedPreferences(getApplicationContext(), "token", "true");
                            Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, getString(R.string.userRoles), checkbuervalue);
                            Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, "checkbuervalue", checkbuervalue);
                            Intent intent = new Intent(LoginActivityBuyerSeller.this, SellerBookingOrderStatusActivity.class);
                            startActivity(intent);
                        }
                        else if (mRadbuyer.isChecked()) {
                            checkbuervalue = "Buyer";
                            Utility.saveOrUpdateValueInSharedPreferences(getApplicationContext(), "token", "true");
                            Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, getString(R.string.userRoles), checkbuervalue);
                            Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, "checkbuervalue", checkbuervalue);
                            Intent intent = new Intent(LoginActivityBuyerSeller.this, RegistrationBuyerScreen.class);
                            startActivity(intent);
                        }else{
                            // With neither radio checked, only buyermobile has been saved and no
                            // screen opens.
                            CommonMethod.showAlert("Please Select Buyer either seller", LoginActivityBuyerSeller.this);
                        }

                    } else {
                        // Seller is tested first, so it wins if both flags are true; unlike the
                        // radio branch, this path does not write the checkbuervalue preference.
                        if (ChkSellerUser) {
                            checkbuervalue = "Seller";
                            Utility.saveOrUpdateValueInSharedPreferences(getApplicationContext(), "token", "true");
                            Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, getString(R.string.userRoles), checkbuervalue);
                            Intent intent = new Intent(LoginActivityBuyerSeller.this, SellerBookingOrderStatusActivity.class);
                            startActivity(intent);
                        } else if (ChkBuyerUser) {
                            checkbuervalue = "Buyer";
                            Utility.saveOrUpdateValueInSharedPreferences(getApplicationContext(), "token", "true");
                            Utility.saveOrUpdateValueInSharedPreferences(LoginActivityBuyerSeller.this, getString(R.string.userRoles), checkbuervalue);
                            Intent intent = new Intent(LoginActivityBuyerSeller.this, RegistrationBuyerScreen.class);
                            startActivity(intent);
                        }else{
                            CommonMethod.showAlert("unble to get your type", LoginActivityBuyerSeller.this);
                        }
                    }
                }else {
                    // Also shown when no response has arrived yet, because strOTP is still null.
                    CommonMethod.showAlert("कृपया सही OTP या सही मोबाइल नंबर डालें", LoginActivityBuyerSeller.this);
                }
                break;
            case R.id.fisheriebuyersupplier:
                // Both registration links open the same screen and differ only in the "type"
                // extra.
                Intent intent = new Intent(getBaseContext(), RegistrationSellerScreen.class);
                intent.putExtra("type","buyer");
                startActivity(intent);
                break;
            case R.id.fisheriessellersupplier:
                Intent intent1 = new Intent(getBaseContext(), RegistrationSellerScreen.class);
                intent1.putExtra("type","seller");
                startActivity(intent1);
                break;
            case R.id.tollfreenoText:
                // ACTION_CALL places the call directly rather than opening the dialer, which is
                // why CALL_PHONE is checked.
                Intent intent2 = new Intent(Intent.ACTION_CALL);
                intent2.setData(Uri.parse("tel:" + "18005550100"));
                // Without the call permission the tap does nothing
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                } else {
                    startActivity(intent2);
                }

                // The toll-free case reaches here by fall-through; default only breaks, so nothing
                // further runs.
                default:
                break;
        }

    }
    /**
     * The request is asynchronous, so the OTP area is shown at once, before any response; the
     * response handler then sets visibility again.
     */
    private void loginButtonClicked() {
        consumeOTPAPI();
        mRelativeLayoutOtp.setVisibility(View.VISIBLE);
        mVerifyBtn.setVisibility(View.VISIBLE);
        mGenerateBtn.setVisibility(View.GONE);
    }

    /**
     * Returns true only for a non-empty number that passes isValidMobile; otherwise it puts an
     * error message on the field.
     */
    private boolean isValidate() {
        boolean valid = false;
        // Get values from EditText fields
        String Mobile = mMobileEditText.getText().toString().trim();

        // Handling validation for Mobile field
        if (Mobile.length() == 0) {
            valid = false;
            mMobileEditText.setError("Enter Mobile No ");
        } else if (!isValidMobile(mMobileEditText.getText().toString().trim())) {
            valid = false;
            mMobileEditText.setError("Enter valid Mobile Number ");
        }
        else {
            valid = true;
        }
        return valid;
    }
    /**
     * Accepts lengths 7 to 13 unless the whole string is letters; "abcdefg" is rejected, "12345"
     * fails on length 5, "+919876543210" passes at 13, and "98765abc" passes because it is not
     * letters only.
     */
    private boolean isValidMobile(String mobile) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", mobile)) {
            if (mobile.length() > 6 && mobile.length() <= 13) {
                check = true;
            } else {
                check = false;
            }
        } else {
            check = false;
        }
        return check;
    }

    private void consumeOTPAPI() {
        try {
            // The progress dialog is dismissed in both the success and error listeners.
            Utility.showProgressdialog(this);
            String newurl = AppConstants.BASE_URL_seller + "/LoginOTP";
            Map<String, String> params = new HashMap<>();
            // The only form field sent is strMobileNo, taken from the trimmed text.
            params.put("strMobileNo",mMobileEditText.getText().toString().trim());
            volleyPostOtpAPI(this, newurl, params, new HashMap<>(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void volleyPostOtpAPI(final Context context, String url,
                                 final Map<String, String> params,
                                 final Map<String, String> header, final int requestCode) {

        // getHeaders returns this empty map, so the request carries no extra headers.
        Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utility.dismissProgressdialogUtility(context);

                Log.e("token", "Login");
                // Each field is read after the text is re-decoded as UTF-8.
                String responsereadable = fixEncoding(response);
                try{
                    JSONObject jsonObject = new JSONObject(responsereadable);
                    // getString and getBoolean throw JSONException for a missing key, ending the
                    // parse; fields assigned before that point keep their new values.
                    strMobile = jsonObject.getString("strMobile");
                    strOTP = jsonObject.getString("strOTP");
                    ChkSellerUser=jsonObject.getBoolean("ChkSellerUser");
                    ChkBuyerUser=jsonObject.getBoolean("ChkBuyerUser");
                    String getbuyerUserName = jsonObject.getString("buyerUserName");
                    String getseLLerUserName = jsonObject.getString("sellerUserName");
                    System.out.println("get buyer username"+getbuyerUserName);
                    Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.usrNamebuyer), getbuyerUserName);
                    Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.usrNameseller), getseLLerUserName);
                    System.out.println("get login seller"+ChkSellerUser);
                    System.out.println("get login buyer"+ChkBuyerUser);
                    // Only an account that is both buyer and seller gets the role radio group.
                    if(ChkBuyerUser && ChkSellerUser){
                        mRadGroup.setVisibility(View.VISIBLE);
                        mRadbuyer.setText("खरीदने के लिए");
                        mRadseller.setText("बेचने के लिए");
                        mOtpEditText.setVisibility(View.VISIBLE);
                        mVerifyBtn.setVisibility(View.VISIBLE);
                        mGenerateBtn.setVisibility(View.GONE);
                        mRelativeLayoutOtp.setVisibility(View.VISIBLE);
                    }else{
                        mOtpEditText.setVisibility(View.VISIBLE);
                        mVerifyBtn.setVisibility(View.VISIBLE);
                        mRadGroup.setVisibility(View.GONE);
                        mGenerateBtn.setVisibility(View.GONE);
                        mRelativeLayoutOtp.setVisibility(View.VISIBLE);
                    }
                    JSONObject jsonObject1 = new JSONObject(responsereadable);
                    // Parses the same text again; every usrName in the array overwrites the
                    // usrNameseller key, so with entries A then B, B is stored, replacing the
                    // value saved from sellerUserName.
                    JSONArray jsonArray = jsonObject1.getJSONArray("strSellerDetails");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject secondObject = jsonArray.getJSONObject(i);
                        String seLLerUserName=secondObject.getString("usrName");
                        System.out.println("get seller username"+seLLerUserName);
                        Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.usrNameseller),seLLerUserName);
                    }
                    // These saves come after the array loop, so a missing strSellerDetails array
                    // skips them.
                    Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.strMobile), strMobile);
                    Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.ChkBuyerUser), String.valueOf(ChkBuyerUser));
                    Utility.saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.ChkSellerUser), String.valueOf(ChkSellerUser));


                }catch (JSONException e) {
                    e.printStackTrace();
                    Utility.dismissProgressdialogUtility(context);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                // The toast text is the VolleyError's string form.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                return params; //Pass the parameter
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is built on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    // Re-reads a response decoded as ISO-8859-1 as UTF-8
    public static String fixEncoding(String text) {
        byte[] bytes;
        try {
            // ISO-8859-1 maps each char 0–255 to one byte, so the raw bytes come back; for example
            // UTF-8 bytes C3 A9 misread as the two chars "Ã©" become C3 A9 again and decode to
            // "é". Chars above 255 do not survive this step.
            bytes = text.getBytes("ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
