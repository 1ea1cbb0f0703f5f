package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.DashboardDetailListModel;

/**
 * Read-only list of the applications behind one dashboard status. filter narrows the rows to
 * those whose application number or applicant name contains the search text. Rows have no click
 * handling.
 */
public class DashBoardDetailListAdapter extends RecyclerView.Adapter<DashBoardDetailListAdapter.ViewHolder> {
    private Context context;
    // The rows shown now.
    private List<DashboardDetailListModel> list;
    // Every row given to the constructor, so a filter can be widened again.
    private List<DashboardDetailListModel> allList = new ArrayList<DashboardDetailListModel>();

    /**
     * The list may be null, which shows no rows. A copy of it is kept for filter, and the caller's
     * list is never changed.
     */
    public DashBoardDetailListAdapter(Context context, List<DashboardDetailListModel> list) {
        this.context = context;
        this.list = list;
        if (list != null) {
            allList.addAll(list);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_dashboard_detail, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        DashboardDetailListModel dashboardDetailListModel = list.get(i);
        holder.mSnoText.setText(dashboardDetailListModel.getSNo());
        holder.mApplicationnoText.setText(dashboardDetailListModel.getFishAppNo());
        holder.mSchemenameText.setText(dashboardDetailListModel.getScheme());
        holder.mApplicantnameText.setText(dashboardDetailListModel.getFullName());
        holder.mHusbandfathternameText.setText(dashboardDetailListModel.getFatherHusbName());
        holder.mDistrictnameText.setText(dashboardDetailListModel.getDistrictHin());
        holder.mCastnameText.setText(dashboardDetailListModel.getCastHin());
        // The creation date is shown as received.
        holder.mApplicantdateText.setText(dashboardDetailListModel.getCreatedDt());
        holder.mAppstatusText.setText(dashboardDetailListModel.getAppStatus());
    }

    @Override
    public int getItemCount() {
        // The detail screen passes a null list when its response could not be parsed.
        return list == null ? 0 : list.size();
    }

    /**
     * Shows the rows whose FishAppNo or FullName, lower-cased with the default locale, contains
     * text. The caller lower-cases text itself. An empty text shows every row again.
     */
    public void filter(String text) {
        List<DashboardDetailListModel> filtered = new ArrayList<DashboardDetailListModel>();
        if (text == null || text.length() == 0) {
            filtered.addAll(allList);
        } else {
            for (DashboardDetailListModel model : allList) {
                if (contains(model.getFishAppNo(), text) || contains(model.getFullName(), text)) {
                    filtered.add(model);
                }
            }
        }
        list = filtered;
        notifyDataSetChanged();
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(text);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSnoText, mApplicationnoText, mSchemenameText, mApplicantnameText, mHusbandfathternameText, mDistrictnameText, mCastnameText, mApplicantdateText, mAppstatusText;

        public ViewHolder(View itemView) {
            super(itemView);
            mSnoText = (TextView) itemView.findViewById(R.id.snoText);
            mApplicationnoText = (TextView) itemView.findViewById(R.id.applicationnoText);
            mSchemenameText = (TextView) itemView.findViewById(R.id.schemenameText);
            mApplicantnameText = (TextView) itemView.findViewById(R.id.applicantnameText);
            mHusbandfathternameText = (TextView) itemView.findViewById(R.id.husbandfathternameText);
            mDistrictnameText = (TextView) itemView.findViewById(R.id.districtnameText);
            mCastnameText = (TextView) itemView.findViewById(R.id.castnameText);
            mApplicantdateText = (TextView) itemView.findViewById(R.id.applicantdateText);
            mAppstatusText = (TextView) itemView.findViewById(R.id.appstatusText);
        }
    }
}
