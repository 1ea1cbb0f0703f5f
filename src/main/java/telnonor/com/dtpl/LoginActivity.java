/*
 * Login screen for departmental users. onCreate makes the window fullscreen, binds the views and
 * calls nextActivity, which jumps to a role-specific screen when a session token is already
 * stored. The sign-in button first checks that both fields are non-empty, then checks
 * connectivity. It then shows a progress dialog and posts the trimmed credentials as uname and
 * pass to BASE_URL + "/Login" through Utility.volleyPostLogin. Exiting with Back takes two presses
 * within two seconds.
 */
package telnonor.com.dtpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import location.LocationClass;

import utils.AppConstants;
import utils.Utility;

public class LoginActivity extends Activity implements View.OnClickListener {

    LocationClass locationClass = new LocationClass();

    Button mLoginButton;
    Intent intent;
    private EditText mEmailEdit, mPasswordEdit;
    private TextView mForgotpasswordText;
    private TextView mLoginlinkText;
    private TextView mTollfreenoText;
    private String application_id;
    private String password;
    private TextView tv_sellerbuyer_login;
    private TextView tv_logintype;
    private TextView mFisheriessellersupplier, mFisheriebuyersupplier;
    private String mEmail, mPassword;
    private CheckBox saveLoginCheckBox;
    private Boolean saveLogin;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private String username;
    private boolean isDate;
    private Dialog customDialog;
    private int finalDate;
    private String trialDays;
    private TextView mWebsiteclick;
    private TextView mRegisterText;
    private TextView mFisheriessupplier;
    private String types;
    private int passwordNotVisible = 1;
    /**
     * Set by the first Back press and reset by a delayed runnable 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    public void onFishRegistration(View view) {
        Intent intent = new Intent(this, RegistrationScreen.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is added, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        setLayoutRef();
        // Runs after setLayoutRef, so the login views are built even when the screen is skipped.
        nextActivity();

    }

    // skips the login screen when a session token is already stored
    private void nextActivity() {
        String token = Utility.getValueFromSharedPreferences(getApplicationContext(), "token");
        // A null or empty token keeps the user on the login screen.
        if (token == null || token.equalsIgnoreCase("")) {

        } else {
            // The role is read from preferences under the key in the userRoles string resource.
            // The match ignores case, so "seller" or "SELLER" both lead to SellerActivity.
            String userRoles = Utility.getValueFromSharedPreferences(this, getString(R.string.userRoles));

            if (userRoles.equalsIgnoreCase("Seller")) {
                Intent intent = new Intent(this, SellerActivity.class);
                startActivity(intent);
            } else if (userRoles.equalsIgnoreCase("Buyer")) {
                Intent intent = new Intent(this, RegistrationBuyerScreen.class);
                startActivity(intent);

            } else {
                // Any role other than Seller or Buyer, including an empty one, goes to
                // DashBoardActivity. Only this branch finishes LoginActivity, so Back from the
                // seller or buyer screens returns here.
                Intent intent = new Intent(this, DashBoardActivity.class);
                startActivity(intent);
                this.finish();
            }
        }

    }


    private void setLayoutRef() {

        mLoginButton = (Button) findViewById(R.id.btnSignIn);
        mEmailEdit = (EditText) findViewById(R.id.emailEditText);
        mPasswordEdit = (EditText) findViewById(R.id.passwordEditText);

        mForgotpasswordText = (TextView) findViewById(R.id.forgotpasswordText);

        mLoginlinkText = (TextView) findViewById(R.id.loginlinkText);
        mTollfreenoText = (TextView) findViewById(R.id.tollfreenoText);
        tv_sellerbuyer_login = (TextView) findViewById(R.id.tv_sellerbuyer_login);
        mFisheriessellersupplier = (TextView) findViewById(R.id.fisheriessellersupplier);
        mFisheriebuyersupplier = (TextView) findViewById(R.id.fisheriebuyersupplier);

        mFisheriessellersupplier.setPaintFlags(mFisheriessellersupplier.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mFisheriebuyersupplier.setPaintFlags(mFisheriebuyersupplier.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mFisheriessellersupplier.setOnClickListener(this);
        mFisheriebuyersupplier.setOnClickListener(this);

        mLoginlinkText.setOnClickListener(this);
        mLoginlinkText.setPaintFlags(mLoginlinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mTollfreenoText.setPaintFlags(mTollfreenoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The network call runs only after isValidate passes, so empty fields never reach
        // loginButtonClicked.
        mLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isValidate()) {
                    loginButtonClicked();

                }
            }
        });

        application_id = Utility.getValueFromSharedPreferences(this, getString(R.string.applicationId));
    }

    @Override
    public void onClick(View v) {
        // The sign-in button has its own anonymous listener, so it is not handled in this switch.
        switch (v.getId()) {

            case R.id.fisheriessellersupplier:
                intent = new Intent(getBaseContext(), RegistrationSellerScreen.class);
                intent.putExtra("type", "seller");
                startActivity(intent);
                break;
            case R.id.fisheriebuyersupplier:
                intent = new Intent(getBaseContext(), RegistrationSellerScreen.class);
                intent.putExtra("type", "buyer");
                startActivity(intent);
                break;

            // Opens another LoginActivity on top of this one with a "type" extra of "office", and
            // the next case does the same with "seller".
            case R.id.loginlinkText:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type", "office");
                startActivity(intent);
                break;

            case R.id.tv_sellerbuyer_login:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type", "seller");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * An alternative dispatcher keyed by view id, which applies only to views passed to
     * setCustomClickListener.
     */
    private class CustomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case R.id.btnSignIn:
                    if (isValidate()) {
                        loginButtonClicked();

                    }
                    break;

                case R.id.loginlinkText:
                    Intent registrationIntent = new Intent(LoginActivity.this, RegistrationScreen.class);
                    startActivity(registrationIntent);
                    break;
            }


        }

    }

    private void setCustomClickListener(View view) {
        view.setOnClickListener(new CustomClickListener());
    }


    private void loginButtonClicked() {

        // Connectivity is checked before the progress dialog is shown. When offline, an alert with
        // an Ok button appears and no request is built.
        if (Utility.isConnectedToInternet(LoginActivity.this)) {
            consumeLoginAPI();
        } else {
            Utility.openApiFailure(LoginActivity.this, "Alert", getString(R.string.internetconnection), "Ok");
        }
    }


    /**
     * The user ID is checked first, and the password is checked only when the user ID is present,
     * so at most one error is set per attempt. Trimming makes whitespace-only input count as
     * empty, for example "  " gives a length of 0.
     */
    public boolean isValidate() {
        boolean isValid = false;

        int emailLength = mEmailEdit.getText().toString().trim().length();
        if (emailLength == 0) {
            mEmailEdit.setError("Enter User-Id ");
        } else {
            int passwdLength = mPasswordEdit.getText().toString().trim().length();
            if (passwdLength == 0) {
                mPasswordEdit.setError("Enter Password ");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    private void consumeLoginAPI() {
        try {
            // Shown before the URL and parameters are built, and this method does not dismiss it.
            Utility.showProgressdialog(this);

            String url = AppConstants.BASE_URL + "/Login";
            Map<String, String> params = new HashMap<String, String>();
            // Trimmed the same way as in isValidate, so the values that were validated are the
            // values sent.
            params.put("uname", mEmailEdit.getText().toString().trim());
            params.put("pass", mPasswordEdit.getText().toString().trim());

            HashMap<String, String> headers = new HashMap<String, String>();
            Utility utility = new Utility();
            utility.volleyPostLogin(this, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a centered, full-width, cancelable dialog from dialog_login that shows the given
     * message. Its Ok button cancels it. The dialog is kept in a field so the Ok listener can
     * reach it.
     */
    private void showDialogsubmit(Context context, String message) {
        Button mOkButton;
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            mOkButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView msg = (TextView) customDialog.findViewById(R.id.messageText);
            msg.setText(message);

            // Showing the dialog before attaching the listener still works, because the listener
            // is set on the same UI-thread pass, before any tap can be handled.
            customDialog.show();
            mOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.cancel();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // A second press inside the window falls through to the default Back behaviour, which
        // finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread and clears the flag after 2000 ms. For
        // example, a press at 0 s shows the toast, a press at 1.5 s exits, and a press at 2.5 s
        // would show the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
