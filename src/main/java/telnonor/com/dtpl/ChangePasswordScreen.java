/*
 * Lets a signed-in user change their password. The user name is read from shared preferences when
 * the screen is created. On submit, the old, new and confirm fields are posted as form parameters
 * to the ChangePassword endpoint through Volley. A JSON array reply is walked element by element:
 * a "200" status opens a success dialog whose OK button returns to the dashboard, and any other
 * status shows the server's message. A progress dialog is shown before the request and dismissed
 * first thing in both the success and error listeners.
 */
package telnonor.com.dtpl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

/**
 * Serves as the click listener for both buttons, so onClick routes by view id.
 */
public class ChangePasswordScreen extends AppCompatActivity implements View.OnClickListener {
    private String mUserName;
    /**
     * Written from the Volley response callback, not from user input.
     */
    private String message;
    private EditText mPasswordEdit;
    private EditText mNewpasswordEdit;
    private EditText mConfirmpasswordEdit;
    private Button mBtnCancel;
    private Button mBtnSubmit;
    /**
     * Replaced on each success response.
     */
    private Dialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_screen);
        // Must run after setContentView, because findViewById only finds views from the inflated
        // layout.
        setLayoutRef();
    }
    private void setLayoutRef() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Change Password Screen");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mConfirmpasswordEdit = (EditText) findViewById(R.id.confirmpasswordEdit);
        mNewpasswordEdit = (EditText) findViewById(R.id.newpasswordEdit);
        mPasswordEdit = (EditText) findViewById(R.id.passwordEdit);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
        mBtnCancel.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Read once at creation, so every submit on this screen sends the same user name.
        mUserName= Utility.getValueFromSharedPreferences(this, getString(R.string.user));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in setLayoutRef closes the screen; the event is still passed to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSubmit:
                // The fields are sent exactly as typed, and any check that new and confirm match
                // is left to the server's reply.
                consumepostcreatePasswordAPI();
                break;

        }
    }

    private void consumepostcreatePasswordAPI() {
        try {
            // Shown before the request is queued; the success and error listeners each dismiss it.
            Utility.showProgressdialog(this);
            String uRLString = AppConstants.BASE_URL+"/ChangePassword";
            // These keys are the form field names the endpoint receives.
            final Map<String, String> params = new HashMap<>();
            params.put("uname", mUserName);
            params.put("Pass", mPasswordEdit.getText().toString());
            params.put("NewPass", mNewpasswordEdit.getText().toString());
            params.put("ConPass", mConfirmpasswordEdit.getText().toString());
            final Map<String, String> mHeaderValue = new HashMap<>();
            volleyPostcreatePasswordProfile(this, uRLString, params, mHeaderValue, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void volleyPostcreatePasswordProfile(final Context context, String mURLKey, final Map<String, String> params,
                                                Map<String, String> mHeaderMap, int eventId) {
        // getHeaders returns this empty map, so the request adds no headers of its own.
        final Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest postRequest = new StringRequest(Request.Method.POST, mURLKey,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        Log.e("token", "Login" + response);
                        String mStatusCode;
                        try {
                            // The reply must be a JSON array. A bare object or non-JSON text
                            // throws JSONException, which is only printed, so no dialog appears
                            // and the screen stays open with the progress dialog already gone.
                            JSONArray jsonArray = new JSONArray(response);
                            int i = 0;
                            while (i < jsonArray.length()) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                mStatusCode = jsonObject.getString("StatusCode");
                                // message keeps the Message of the last element read. The success
                                // dialog shows fixed text instead.
                                message = jsonObject.getString("Message");
                                // Only the exact string "200" counts as success. Any other code
                                // shows the Message, and the screen stays open for another try.
                                // Every element opens its own dialog.
                                if (mStatusCode.equals("200")) {
                                    showDialogsubmitchanfePawword(context);
                                } else {
                                    Utility.showMessageDialog(context, message);
                                }
                                i++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                // The text comes from the VolleyError's toString, covering timeouts and non-2xx
                // replies alike.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // For a POST, Volley encodes this map as the form-urlencoded request body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
        // multiplier, so a slow server can receive the same POST more than once.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created on every submit.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(postRequest);


    }
    private void showDialogsubmitchanfePawword(final Context mContext) {
        try {
            customDialog = new Dialog(mContext, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Cancelable, so Back or an outside tap closes the dialog and leaves the user on this
            // screen.
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView msgText = (TextView) customDialog.findViewById(R.id.messageText);
            msgText.setText("Password Changed Sucessfully");
            customDialog.show();

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(ChangePasswordScreen.this, DashBoardActivity.class);
                    // If DashBoardActivity is already in the task, CLEAR_TOP removes the
                    // activities above it, this screen included, instead of stacking a new copy on
                    // top.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
