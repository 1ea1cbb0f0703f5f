/*
 * Lists a buyer's booking orders in a RecyclerView and lets the buyer cancel an open order through
 * a server call. Binding fills each row from its order and shows the cancel button only when the
 * status is neither "Cancelled" nor "Delivered". A cancel click stores the order ID, username and
 * position in adapter fields, then opens a feedback dialog. Submitting non-empty feedback posts
 * the cancel request with Volley. When the server reports success, the stored order at the saved
 * position is marked "Cancelled" and every row is rebound, and the server's message is then shown
 * in a second dialog. The shared fields hold one pending cancel at a time, and a later click
 * overwrites them.
 */
package adapter;

import telnonor.com.dtpl.R;
import telnonor.com.dtpl.RegistrationBuyerScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.android.volley.RetryPolicy;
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

public class BuyerBookingOrder_Status_Adapter extends RecyclerView.Adapter<BuyerBookingOrder_Status_Adapter.ViewHolder> {

    private int lastSelectedPosition = -1;
    /**
     * mOrderId and mUsername are set by a cancel click and read when the request parameters are
     * built.
     */
    private String mOrderId,name, mobile, registrationID, mUsername,address, lat, _long;
    private List<BuyerBookingOrderModel> buyerBookingOrderModels;
    private Activity context;
    /**
     * Holds whichever order was bound most recently, not the one a user later clicks; click
     * handlers therefore re-read the list by position.
     */
    BuyerBookingOrderModel buyerBookingOrderModel;
    /**
     * Points at the feedback field of the most recently opened cancel dialog, and is read again
     * when the request parameters are built.
     */
    private EditText et_feedbackt, mOrderIdEdi;
    /**
     * Kept in a field so the OK button's listener can cancel the result dialog it belongs to.
     */
    private Dialog customDialog;
    /**
     * Position of the order being cancelled; the success handler uses it to update that order's
     * status in the list.
     */
    private int pos = 0;

    public BuyerBookingOrder_Status_Adapter(List<BuyerBookingOrderModel> buyerBookingOrderModels, Activity context) {
        this.buyerBookingOrderModels = buyerBookingOrderModels;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.buyerbooking_order_status_row, parent, false);
        return new BuyerBookingOrder_Status_Adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        buyerBookingOrderModel = buyerBookingOrderModels.get(position);

        holder.mOrderIdText.setText(buyerBookingOrderModel.getOrderID());
        holder.mSellernameText.setText(buyerBookingOrderModel.getStrSellerName());
        holder.mFishtypeText.setText(buyerBookingOrderModel.getFishType());
        holder.mQtyText.setText(buyerBookingOrderModel.getQty());
        holder.mOrderdateText.setText(buyerBookingOrderModel.getOrderDate());
        holder.mOrderstatusText.setText(buyerBookingOrderModel.getOrderStatus());

        // Every bind overwrites this with the username of the row being bound. A cancel click sets
        // the clicked row's, which is sent as CanceledBy.
        mUsername = buyerBookingOrderModel.getUsrName();

        holder.mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing RegistrationBuyerScreen forward and
                // closes any activities above it in the back stack.
                Intent i = new Intent(context, RegistrationBuyerScreen.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        });

        // Cancelled or delivered orders can no longer be cancelled
        if (buyerBookingOrderModel.getOrderStatus().equalsIgnoreCase("Cancelled") || buyerBookingOrderModel.getOrderStatus().equalsIgnoreCase("Delivered"))  {
                holder.mBtnCancel.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are recycled. Without this line, a
            // row that once held a cancelled order would keep its button hidden when it is reused
            // for an open order.
            holder.mBtnCancel.setVisibility(View.VISIBLE);
            holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads from the list at the captured position rather than from
                    // buyerBookingOrderModel, which by click time holds whichever row was bound
                    // last.
                    mOrderId = buyerBookingOrderModels.get(position).getOrderID();
                    mUsername = buyerBookingOrderModels.get(position).getUsrName();
                    pos = position;
                    showCancelOrderDialog(context);
                }
            });

        }

    }

    /**
     * The dialog is not cancelable, so it closes only through its submit button.
     */
    public void showCancelOrderDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_cancel_order);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        et_feedbackt = dialog.findViewById(R.id.et_feedback);
        final Button btnyes = (Button) dialog.findViewById(R.id.btn_submit);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The input is trimmed before the check, so whitespace-only feedback counts as
                // empty and sends no request.
                if (et_feedbackt.getText().toString().trim().length() == 0) {
                    et_feedbackt.setError("Enter Feedback...!");
                } else {
                    cancelOrderFromServerAPI();
                }
            }
        });

        dialog.show();

    }

    /**
     * Opens the progress dialog, then builds form parameters from the fields set by the last
     * cancel click and the feedback text, which is sent untrimmed.
     */
    private void cancelOrderFromServerAPI() {
        try {
            Utility.showProgressdialog(context);
            // The endpoint path is appended to the seller base URL.
            final String url = AppConstants.BASE_URL_seller + "/CancleOrder";
            final Map<String, String> params = new HashMap<>();
            params.put("OrderId", mOrderId);
            params.put("strRemarks", et_feedbackt.getText().toString());
            params.put("CanceledBy", mUsername);
            Map<String, String> headers = new HashMap<>();

            volleyPostCancelOrderAPI(context, url, params, headers, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs params as form fields and handles the JSON reply. A success updates the adapter's list
     * and rows; any reply or error closes the progress dialog.
     */
    public void volleyPostCancelOrderAPI(final Context context, final String url, final Map<String, String> params, final Map<String, String> headers, final int time_out) {
        final Map mHeaderMapValue = new HashMap<String, String>();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed first, so it closes whatever the response body
                // contains.
                Utility.dismissProgressdialogUtility(context);

                // The response passes through CommonMethod.fixEncoding before it is parsed as
                // JSON.
                String responseStr = CommonMethod.fixEncoding(response);
                Log.e("token", "Login" + responseStr);

                try {

                    JSONObject jsonResponse = new JSONObject(responseStr);
                    String message = jsonResponse.getString("strResult");
                    // The status changes only when iResult is 1, but the strResult message is
                    // shown for any parsed reply. For example, {"iResult":1,"strResult":"..."}
                    // marks the order at pos "Cancelled" and then shows the message.
                    int status = jsonResponse.getInt("iResult");
                    if (status == 1) {
                        buyerBookingOrderModels.get(pos).setOrderStatus("Cancelled");
                        // Rebinding all rows reruns the status check in onBindViewHolder, which
                        // hides the cancel button for the cancelled order.
                        notifyDataSetChanged();
                    }
                    showDialogsubmit(context,message);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On malformed JSON the progress dialog is dismissed and no message is shown
                    // to the user.
                    Utility.dismissProgressdialogUtility(context);
                }
            }


        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.dismissProgressdialogUtility(context);
                        // The toast shows the VolleyError's string form.
                        Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the form-encoded request body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Returns the empty map created above, so the request carries only Volley's
                // default headers.
                return mHeaderMapValue;
            }

        };

        int socketTimeout = 60000;//60 seconds
        // The timeout is 60 s with one retry and a backoff multiplier of 1.0. DefaultRetryPolicy
        // adds timeout × multiplier on each retry, so the first attempt waits 60 s and the retry
        // waits 120 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        // Adding request to request queue
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Shows the server's message in a centred, full-width, cancelable dialog; its OK button
     * cancels it. Any exception while building the dialog is printed and no dialog appears.
     */
    private void showDialogsubmit(Context context, String msg) {
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            customDialog.getWindow().setLayout(width, height);
            customDialog.setCancelable(true);
            Button btncancel = (Button) customDialog.findViewById(R.id.okButton);
            final TextView textView = (TextView) customDialog.findViewById(R.id.messageText);

            textView.setText(msg);

            customDialog.show();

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

    @Override
    public int getItemCount() {
        return buyerBookingOrderModels.size();
    }

    /**
     * Holds each row's views. The outer adapter can reach the private buttons because this is an
     * inner class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mOrderIdText, mSellernameText, mFishtypeText, mQtyText, mOrderdateText, mOrderstatusText;
        private Button mBtnCancel, mBackBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            mOrderIdText = itemView.findViewById(R.id.orderIdText);
            mSellernameText = itemView.findViewById(R.id.sellernameText);
            mFishtypeText = itemView.findViewById(R.id.fishtypeText);
            mQtyText = itemView.findViewById(R.id.qtyText);
            mOrderdateText = itemView.findViewById(R.id.orderdateText);
            mOrderstatusText = itemView.findViewById(R.id.orderstatusText);

            mBtnCancel = itemView.findViewById(R.id.cancelorderText);
            mBackBtn = itemView.findViewById(R.id.btnBack);

        }
    }
}
