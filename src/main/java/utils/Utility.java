package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import telnonor.com.dtpl.DashBoardActivity;
import telnonor.com.dtpl.R;
import telnonor.com.dtpl.RegistrationBuyerScreen;
import telnonor.com.dtpl.SellerActivity;

/**
 * App-wide helpers: the one progress dialog every screen shares, the session values kept in
 * SharedPreferences (file GlobalConstant.SHARED_PREF_NAME), a few checks and formatters, and the
 * /Login and /Insert_UpdateUserProfile requests. Instances hold no state.
 */
public class Utility {

    /**
     * The single progress dialog of the app. Screens start several requests at once and every
     * reply dismisses once, so a second show while it is up does nothing.
     */
    private static ProgressDialog progressDialog;

    public Utility() {
    }

    /**
     * Shows "Please wait..." unless the shared dialog is already showing. A dialog left over from a
     * finished Activity is dropped first. Back cancels it; a touch outside does not. Nothing is
     * shown for an Activity that is finishing.
     */
    public static void showProgressdialog(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            Activity owner = findActivity(progressDialog.getContext());
            if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window of the finished Activity is already gone
                }
                progressDialog = null;
            } else if (progressDialog.isShowing()) {
                return;
            }
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Dismisses the shared dialog if it is showing, whichever screen passes its Context. When
     * nothing is showing, nothing happens.
     */
    public static void dismissProgressdialogUtility(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone
            }
            progressDialog = null;
        }
    }

    // The Activity a dialog's themed context wraps, or null.
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A key that was never written reads as null.
     */
    public static String getValueFromSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(GlobalConstant.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    public static void saveOrUpdateValueInSharedPreferences(Context context, String key, String value) {
        context.getSharedPreferences(GlobalConstant.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Alert with a title, a message and one button that closes it.
     */
    public static void openApiFailure(Context context, String title, String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Shows message on the layout while the field is blank and clears the error once something is
     * typed. The last argument is not used.
     */
    public static void inputValidation(EditText editText, final TextInputLayout textInputLayout,
                                       final String message, View unused) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    textInputLayout.setErrorEnabled(true);
                    textInputLayout.setError(message);
                } else {
                    textInputLayout.setErrorEnabled(false);
                }
            }
        });
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" becomes "dd-MM-yyyy". null gives "", and any other
     * text comes back unchanged.
     */
    public static String parseDateToddMMyyyy(String time) {
        if (time == null) {
            return "";
        }
        String[] inputPatterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : inputPatterns) {
            SimpleDateFormat inputFormat = new SimpleDateFormat(pattern, Locale.US);
            inputFormat.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = inputFormat.parse(time, position);
            if (date != null && position.getIndex() == time.length()) {
                return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
            }
        }
        return time;
    }

    /**
     * POSTs uname and pass to /Login. The reply is [{StatusCode, Message, UserID, UserName, Role,
     * DistID, DistName, Mobile}]. On "200" the session is saved, Mobile under "buyermobile" as the
     * OTP login does, and the screen for the role opens, as LoginActivity.nextActivity does for a
     * stored session; any other code shows Message.
     */
    public void volleyPostLogin(final Context context, String url, final Map<String, String> params,
                                Map<String, String> headers, int requestCode) {
        final Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(CommonMethod.fixEncoding(response));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String mStatusCode = jsonObject.getString("StatusCode");
                    if (mStatusCode.equals("200")) {
                        String role = jsonObject.getString("Role");
                        saveOrUpdateValueInSharedPreferences(context, "token", "true");
                        saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.userRoles), role);
                        saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.user), jsonObject.getString("UserName"));
                        saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.userId), jsonObject.getString("UserID"));
                        saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.disid), jsonObject.getString("DistID"));
                        saveOrUpdateValueInSharedPreferences(context, context.getString(R.string.ditname), jsonObject.getString("DistName"));
                        saveOrUpdateValueInSharedPreferences(context, "buyermobile", jsonObject.getString("Mobile"));

                        // Seller and Buyer keep the login screen on the back stack; every other
                        // role opens the dashboard and closes it.
                        if (role.equalsIgnoreCase("Seller")) {
                            Intent intent = new Intent(context, SellerActivity.class);
                            context.startActivity(intent);
                        } else if (role.equalsIgnoreCase("Buyer")) {
                            Intent intent = new Intent(context, RegistrationBuyerScreen.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, DashBoardActivity.class);
                            context.startActivity(intent);
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    } else {
                        showMessageDialog(context, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * POSTs the profile form to /Insert_UpdateUserProfile and shows the Message of the reply
     * [{StatusCode, Message}], whatever the code. Nothing is stored and the screen stays.
     */
    public void volleyPostuserProfile(final Context context, String url, final Map<String, String> params,
                                      Map<String, String> headers, int requestCode) {
        final Map<String, String> mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressdialogUtility(context);
                try {
                    JSONArray jsonArray = new JSONArray(CommonMethod.fixEncoding(response));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    showMessageDialog(context, jsonObject.getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    // Full-width, centred dialog_login with the message; OK, back or an outside touch closes it.
    public static void showMessageDialog(Context context, String message) {
        try {
            final Dialog customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView msgText = (TextView) customDialog.findViewById(R.id.messageText);
            msgText.setText(message);
            customDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.cancel();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
