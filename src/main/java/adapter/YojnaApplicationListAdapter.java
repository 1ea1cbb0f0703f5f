/*
 * Shows a RecyclerView with one row_yojna_application row per model, each row holding nine
 * TextViews. onCreateViewHolder inflates a row, and its ViewHolder looks up the nine views once.
 * onBindViewHolder then copies nine getters of the model at that index into them. The list given
 * to the constructor is kept as given, and getItemCount treats null as empty.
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

import models.YojnaApplicationListModel;

/**
 * Read-only report list of scheme (yojna) applications: serial number, application number,
 * applicant, father/husband, scheme, district, caste, status and date. Rows have no click
 * handling.
 */
public class YojnaApplicationListAdapter extends RecyclerView.Adapter<YojnaApplicationListAdapter.ViewHolder> {
    private Context context;
    private List<YojnaApplicationListModel> list;

    /**
     * The same list object is read on every bind, so later changes to it show once the adapter is
     * notified.
     */
    public YojnaApplicationListAdapter(Context context, List<YojnaApplicationListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing viewGroup with attachToRoot false gives the row layout parameters from the
        // RecyclerView, which attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.row_yojna_application, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Every field is set on each bind, so a recycled holder never keeps values from the model
        // it showed before.
        YojnaApplicationListModel yojnaApplicationListModel = list.get(i);
        // The serial number comes from the model's getSNo, not from the position i.
        holder.mSnoText.setText(yojnaApplicationListModel.getSNo());
        holder.mApplicationnoText.setText(yojnaApplicationListModel.getFishAppNo());
        holder.mApplicantnameText.setText(yojnaApplicationListModel.getFullName());
        holder.mHusbandfathternameText.setText(yojnaApplicationListModel.getFatherHusbName());
        holder.mSchemenameText.setText(yojnaApplicationListModel.getScheme());
        holder.mDistrictnameText.setText(yojnaApplicationListModel.getDistrictHin());
        holder.mCastnameText.setText(yojnaApplicationListModel.getCastHin());
        holder.mStatusText.setText(yojnaApplicationListModel.getStatus());
        // The creation date is shown as received.
        holder.mApplicantdateText.setText(yojnaApplicationListModel.getCreatedDt());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSnoText, mApplicationnoText, mApplicantnameText, mHusbandfathternameText, mSchemenameText, mDistrictnameText, mCastnameText, mStatusText, mApplicantdateText;

        /**
         * The findViewById lookups run once per holder, not on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mSnoText = (TextView) itemView.findViewById(R.id.snoText);
            mApplicationnoText = (TextView) itemView.findViewById(R.id.applicationnoText);
            mApplicantnameText = (TextView) itemView.findViewById(R.id.applicantnameText);
            mHusbandfathternameText = (TextView) itemView.findViewById(R.id.husbandfathternameText);
            mSchemenameText = (TextView) itemView.findViewById(R.id.schemenameText);
            mDistrictnameText = (TextView) itemView.findViewById(R.id.districtnameText);
            mCastnameText = (TextView) itemView.findViewById(R.id.castnameText);
            mStatusText = (TextView) itemView.findViewById(R.id.statusText);
            mApplicantdateText = (TextView) itemView.findViewById(R.id.applicantdateText);
        }
    }
}
