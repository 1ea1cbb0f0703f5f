/*
 * Shows a seller's booking orders in a RecyclerView and lets the seller cancel an order or confirm
 * it with a PIN. Binding fills each row from its BuyerBookingOrderModel and hides the cancel and
 * verify controls once the status reads Cancelled or Delivered. A click stores the row's position
 * and order id (and, for cancel, its user name) in adapter fields, then opens an input dialog.
 * Submitting that dialog builds form parameters from those fields and the dialog's EditText and
 * posts them with Volley. When the JSON reply has iResult 1, the handler rewrites the stored row's
 * status and redraws the list, and a message dialog shows the server's strResult.
 */
package adapter;

import telnonor.com.dtpl.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.BuyerBookingOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethod;
import utils.Utility;

/**
 * Keeps per-click state in instance fields rather than per row, so only one cancel or verify
 * action can be tracked at a time. A second click before a reply arrives overwrites the order id
 * and position that the reply handler will use.
 */
public class SellerBookingOrder_Status_Adapter extends RecyclerView.Adapter<SellerBookingOrder_Status_Adapter.ViewHolder> {

    /**
     * Stored as given, not copied, so the status changes made after a successful request are
     * visible to whoever owns this list.
     */
    private List<BuyerBookingOrderModel> buyerBookingOrderModels;
    /**
     * Overwritten on every bind, so after a scroll it holds whichever row was bound last. Click
     * handlers read their own row from the list instead.
     */
    private BuyerBookingOrderModel buyerBookingOrderModel;
    /**
     * Set by the cancel and verify clicks, and read later when the request parameters are built.
     */
    private String mOrderId;
    /**
     * Used to read shared preferences, build dialogs, create the Volley queue and show toasts. The
     * callbacks also receive it as a parameter.
     */
    private Activity context;
    /**
     * Sent as CanceledBy in the cancel request.
     */
    private String mUsername;
    /**
     * Kept as a field so the OK button's listener can close the dialog that showDialogsubmit
     * created.
     */
    private Dialog customDialog;

    /**
     * Of these, only ChkSellerUser is assigned here, freshly on each bind from shared preferences.
     */
    private String name, mobile, address, lat, longitude, registrationID,ChkSellerUser;


    /**
     * Index into the list that the reply handlers update. It starts at -1, and each cancel or
     * verify click sets it before a request can be sent.
     */
    private int lastSelectedPosition = -1;


    /**
     * The list must stay non-null; getItemCount calls size() on it.
     */
    public SellerBookingOrder_Status_Adapter(List<BuyerBookingOrderModel> buyerBookingOrderModels, Activity context) {

        this.buyerBookingOrderModels = buyerBookingOrderModels;
        this.context = context;
    }


    @Override
    public SellerBookingOrder_Status_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sellerbooking_order_status_row, parent, false);

        return new SellerBookingOrder_Status_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SellerBookingOrder_Status_Adapter.ViewHolder holder, int position) {


        // Assigns the shared field, not a local, so its value depends on bind order.
        buyerBookingOrderModel = buyerBookingOrderModels.get(position);

        holder.mOrderIdText.setText(buyerBookingOrderModel.getOrderID());
        holder.mSellernameText.setText(buyerBookingOrderModel.getStrBuyerName());
        holder.mFishtypeText.setText(buyerBookingOrderModel.getFishType());
        holder.mQtyText.setText(buyerBookingOrderModel.getQty());
        holder.mOrderdateText.setText(buyerBookingOrderModel.getOrderDate());
        holder.mOrderstatusText.setText(buyerBookingOrderModel.getOrderStatus());

        // The preference key comes from a string resource, so renaming that resource changes which
        // stored value is read.
        ChkSellerUser = Utility.getValueFromSharedPreferences(context, context.getString(R.string.ChkSellerUser));

        // Holds the user name of the most recently bound row until a cancel click sets the
        // clicked row's, which the cancel request sends as CanceledBy.
        mUsername=buyerBookingOrderModel.getUsrName();


        // Finished orders can no longer be cancelled or verified
        if (buyerBookingOrderModel.getOrderStatus().equalsIgnoreCase("Cancelled")||buyerBookingOrderModel.getOrderStatus().equalsIgnoreCase("Delivered")) {

            holder.mCancelorderText.setVisibility(View.GONE);
            holder.mVeryfypinBtn.setVisibility(View.GONE);

        } else {

            holder.mCancelorderText.setVisibility(View.VISIBLE);
            holder.mVeryfypinBtn.setVisibility(View.VISIBLE);

            // This listener applies only to rows still open. It is replaced a few steps later by
            // the unconditional listener below.
            holder.mCancelorderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Captures the bind-time position, so the click acts on the row as it was when
                    // last bound.
                    lastSelectedPosition = position;
                    BuyerBookingOrderModel buyerBookingOrderModel = buyerBookingOrderModels.get(position);
                    mOrderId = buyerBookingOrderModel.getOrderID();
                    mUsername = buyerBookingOrderModel.getUsrName();

                    showCancelOrderDialog(context);

                }
            });
        }


        // Set for every row and overrides the listener assigned above. Clicking always stores the
        // row's order id and user name and opens the cancel dialog. For finished rows the button
        // is GONE and so cannot be clicked.
        holder.mCancelorderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lastSelectedPosition = position;
                BuyerBookingOrderModel buyerBookingOrderModel = buyerBookingOrderModels.get(position);
                mOrderId = buyerBookingOrderModel.getOrderID();
                mUsername = buyerBookingOrderModel.getUsrName();

                showCancelOrderDialog(context);

            }
        });


        // Unlike cancel, this does not update mUsername, which the verify request does not send.
        holder.mVeryfypinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lastSelectedPosition = position;
                BuyerBookingOrderModel buyerBookingOrderModel = buyerBookingOrderModels.get(position);
                mOrderId = buyerBookingOrderModel.getOrderID();

                showVerifyPinDialog(context);

            }
        });


    }


    /**
     * Opens a PIN entry dialog. Because it is not cancellable, the submit button is its only way
     * to close.
     */
    public void showVerifyPinDialog(Context context) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_seller_veryfy);
        // The window background is made transparent so that only the inflated layout's own drawing
        // shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Stored in a field because verifyOtpFromServerAPI reads the PIN from it after this method
        // has returned.
        pinedit = (EditText) dialog.findViewById(R.id.et_pin);

        Button mButton = (Button) dialog.findViewById(R.id.btn_submit);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the dialog on every submit, whatever was typed.
                dialog.dismiss();

                // Only a PIN that is exactly three characters after trimming sends a request. For
                // example, "12" or "1234" gets the error, while "123" or " 123 " proceeds.
                if (pinedit.getText().toString().trim().length() == 0) {
                    pinedit.setError("Enter PIN...!");

                } else if (pinedit.getText().toString().trim().length() != 0) {

                    if (pinedit.getText().toString().trim().length() == 3) {

                        // The request sends the untrimmed text, so spaces that passed the trimmed
                        // length check are sent as typed.
                        verifyOtpFromServerAPI();

                    } else {
                        pinedit.setError("Enter PIN...!");
                    }
                }

            }
        });
        dialog.show();
    }


    /**
     * Shows the progress dialog first; it is dismissed in the reply or error listener. If building
     * the request throws, the catch dismisses it instead.
     */
    private void verifyOtpFromServerAPI() {
        try {
            Utility.showProgressdialog(context);
            // Posts the order id and PIN as form fields to the seller base URL plus the
            // VerifyOrder path.
            String url = AppConstants.BASE_URL_seller + "/VerifyOrder";

            Map<String, String> params = new HashMap<String, String>();
            params.put("OrderId", mOrderId );
            params.put("PIN", pinedit.getText().toString());
            Map<String, String> headerParams = new HashMap<String, String>();
            volleyPostVerifyOPAPI(context, url, params, headerParams, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.dismissProgressdialogUtility(context);
        }
    }

    /**
     * POSTs params as a form body through a new request queue. The reply is parsed as JSON with
     * iResult and strResult fields.
     */
    public void volleyPostVerifyOPAPI(final Context context, String url, final Map<String, String> params,
                                      final Map<String, String> headerParams, final int methodResponseword) {
        final Map mHeaderMapValue = new HashMap();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Utility.dismissProgressdialogUtility(context);

                        Log.e("token", "Login" + response);
                        JSONObject jsonObj = null;

                        try {
                            jsonObj = new JSONObject(response);
                            String successMessage = jsonObj.getString("strResult");


                            // Only iResult 1 changes local state; any other value just shows the
                            // server's message.
                            if (jsonObj.getInt("iResult") == 1) {
                                // Setting Delivered makes the next bind of that row hide both
                                // action controls, since bind compares the status
                                // case-insensitively.
                                buyerBookingOrderModels.get(lastSelectedPosition).setOrderStatus("Delivered");
                                SellerBookingOrder_Status_Adapter.this.notifyDataSetChanged();

                            }
                            // Shown for both success and failure replies, with the text taken from
                            // strResult.
                            showDialogsubmit(context, successMessage);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the reply is not JSON or lacks strResult or iResult. No
                            // dialog is shown in that case.
                            Utility.dismissProgressdialogUtility(context);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(context);
                // Covers timeouts, network errors and non-2xx replies, showing the VolleyError's
                // string form.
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
        // Allows 60 seconds per attempt before Volley's default retry count and backoff apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Creates a fresh request queue on each call rather than sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }


    //------------------------------- Cancel order api ----------------------------------//

    private EditText et_feedback,pinedit;

    /**
     * Opens the remark dialog for cancelling. Like the PIN dialog, it is not cancellable and
     * closes on submit.
     */
    public void showCancelOrderDialog(Context context) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_cancel_order);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        et_feedback = (EditText) dialog.findViewById(R.id.et_feedback);

        Button mButton = (Button) dialog.findViewById(R.id.btn_submit);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();


                // An empty or whitespace-only remark sets the error and sends nothing. Any other
                // text triggers the cancel request.
                if (et_feedback.getText().toString().trim().length() == 0) {
                    et_feedback.setError("Enter feedback...!");
                } else {

                    cancelOrderFromServerAPI();

                }

            }
        });
        dialog.show();
    }


    /**
     * Sends the stored order id, the remark as strRemarks, and mUsername as CanceledBy to the
     * CancleOrder path of the seller base URL.
     */
    private void cancelOrderFromServerAPI() {
        try {
            Utility.showProgressdialog(context);

            String url = AppConstants.BASE_URL_seller + "/CancleOrder";

            Map<String, String> params = new HashMap<String, String>();
            params.put("OrderId", mOrderId);
            params.put("strRemarks", et_feedback.getText().toString());
            params.put("CanceledBy", mUsername);

            Map<String, String> headerParams = new HashMap<String, String>();
            volleyPostCancelOrderAPI(context, url, params, headerParams, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same request shape as the verify call. The difference is that the reply text passes through
     * CommonMethod.fixEncoding before JSON parsing.
     */
    public void volleyPostCancelOrderAPI(final Context context, String url, final Map<String, String> params,
                                            final Map<String, String> headerParams, final int methodResponseword) {
        final Map mHeaderMapValue = new HashMap();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Utility.dismissProgressdialogUtility(context);

                        String responseValue= CommonMethod.fixEncoding(response);

                        Log.e("token", "Login" + responseValue);

                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(responseValue);
                            String successMessage = jsonObj.getString("strResult");

                            if (jsonObj.getInt("iResult") == 1) {
                                // Marking the row Cancelled hides its controls on the redraw that
                                // follows.
                                buyerBookingOrderModels.get(lastSelectedPosition).setOrderStatus("Cancelled");
                                SellerBookingOrder_Status_Adapter.this.notifyDataSetChanged();

                            }

                            // The same strResult text appears both in the message dialog and in a
                            // short toast.
                            showDialogsubmit(context,successMessage);

                            Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utility.dismissProgressdialogUtility(context);
                        }

                    }

                }, new com.android.volley.Response.ErrorListener() {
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

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }


    /**
     * Builds a centred, full-width message dialog with an OK button. It is cancellable, so back or
     * an outside touch also closes it. Any exception while building it is only printed.
     */
    private void showDialogsubmit(Context context, String message) {
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button okButton = (Button) customDialog.findViewById(R.id.okButton);
            TextView messageText = (TextView) customDialog.findViewById(R.id.messageText);

            messageText.setText(message);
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
     * Row count follows the shared list directly, so list changes must be followed by a notify
     * call to keep the view in step.
     */
    @Override
    public int getItemCount() {
        return buyerBookingOrderModels.size();
    }

    /**
     * Holds the row's views. mVeryfypinBtn is a TextView and mCancelorderText is a Button,
     * matching how the layout ids are cast.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mOrderIdText, mSellernameText, mFishtypeText, mQtyText, mOrderdateText, mOrderstatusText,mVeryfypinBtn;
        private Button mCancelorderText;

        public ViewHolder(View itemView) {
            super(itemView);

            mOrderIdText = itemView.findViewById(R.id.orderIdText);
            mSellernameText = itemView.findViewById(R.id.sellernameText);
            mFishtypeText = itemView.findViewById(R.id.fishtypeText);
            mQtyText = itemView.findViewById(R.id.qtyText);
            mOrderdateText = itemView.findViewById(R.id.orderdateText);
            mOrderstatusText = itemView.findViewById(R.id.orderstatusText);
            mCancelorderText = itemView.findViewById(R.id.cancelorderText);
            mVeryfypinBtn = itemView.findViewById(R.id.veryfypinBtn);

        }
    }

}
