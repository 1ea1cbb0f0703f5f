/*
 * Shows training applications in a RecyclerView: onCreateViewHolder inflates a
 * row_prashishan_application view and its ViewHolder looks up six TextViews once, then
 * onBindViewHolder copies six fields of the model at the bound position into them. getItemCount
 * gives the row count from the caller's list, and the list is never changed or copied here.
 */
package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import models.PrashishanApplicationListModel;

/**
 * Read-only report list of training (prashishan) applications: serial number, application
 * number, applicant, father/husband, district and date. Rows have no click handling.
 */
public class PrashishanApplicationListAdapter extends RecyclerView.Adapter<PrashishanApplicationListAdapter.ViewHolder> {
    private Context context;
    private List<PrashishanApplicationListModel> list;

    /**
     * The list may be null, which yields no rows. It is read by reference, so a caller that
     * changes it must notify the adapter itself.
     */
    public PrashishanApplicationListAdapter(Context context, List<PrashishanApplicationListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout params are resolved.
        View v = LayoutInflater.from(context).inflate(R.layout.row_prashishan_application, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        PrashishanApplicationListModel prashishanApplicationListModel = list.get(i);
        holder.mSnoText.setText(prashishanApplicationListModel.getSNo());
        holder.mApplicationnoText.setText(prashishanApplicationListModel.getFishTrainAppNo());
        holder.mApplicantnameText.setText(prashishanApplicationListModel.getFullName());
        holder.mHusbandfathternameText.setText(prashishanApplicationListModel.getFatherHusbName());
        holder.mDistrictnameText.setText(prashishanApplicationListModel.getDistrictHin());
        // The creation date is shown as received.
        holder.mApplicantdateText.setText(prashishanApplicationListModel.getCreatedDt());
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never called, so list.get is only
        // reached when the list exists. For example, three models give positions 0 to 2.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSnoText, mApplicationnoText, mApplicantnameText, mHusbandfathternameText, mDistrictnameText, mApplicantdateText;

        public ViewHolder(View itemView) {
            super(itemView);
            mSnoText = (TextView) itemView.findViewById(R.id.snoText);
            mApplicationnoText = (TextView) itemView.findViewById(R.id.applicationnoText);
            mApplicantnameText = (TextView) itemView.findViewById(R.id.applicantnameText);
            mHusbandfathternameText = (TextView) itemView.findViewById(R.id.husbandfathternameText);
            mDistrictnameText = (TextView) itemView.findViewById(R.id.districtnameText);
            mApplicantdateText = (TextView) itemView.findViewById(R.id.applicantdateText);
        }
    }
}
