package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import models.DashboardScreenModel;

/**
 * Dashboard list of application statuses, one row per status with its name and count. Taps are
 * not handled here; the dashboard adds a RecyclerItemClickListener to the RecyclerView.
 */
public class DashboardScreenAdapter extends RecyclerView.Adapter<DashboardScreenAdapter.ViewHolder> {
    private Context context;
    private List<DashboardScreenModel> list;

    /**
     * The list is kept by reference and may be null, which shows no rows.
     */
    public DashboardScreenAdapter(Context context, List<DashboardScreenModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_dashboard_status, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        DashboardScreenModel dashboardScreenModel = list.get(i);
        holder.mNameText.setText(dashboardScreenModel.getName());
        holder.mCntText.setText(dashboardScreenModel.getCNT());
    }

    @Override
    public int getItemCount() {
        // The dashboard passes a null list when its response could not be parsed.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mNameText, mCntText;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameText = (TextView) itemView.findViewById(R.id.nameText);
            mCntText = (TextView) itemView.findViewById(R.id.cntText);
        }
    }
}
