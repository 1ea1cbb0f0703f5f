/*
 * Backs the profile's designation spinner: getCount takes the size of the caller's list, and
 * getView turns each position into a single-TextView row showing getDesgName of the entry at that
 * index. A row is inflated only when the spinner offers no view to reuse, and its TextView is
 * cached in a ViewHolder tag. BaseAdapter's drop-down view defaults to getView, so the same row
 * layout serves both the closed spinner and its list.
 */
package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import models.DesignationSpinnerModel;

/**
 * Designation spinner for the user profile. One row per designation name and no placeholder row,
 * so a spinner position is the same as the list index.
 */
public class DesignationSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<DesignationSpinnerModel> apiObjectList;
    private LayoutInflater mLayoutInflater = null;


    public DesignationSpinnerAdapter(Context c, List<DesignationSpinnerModel> mData) {
        try {
            this.apiObjectList = mData;
            this.context = c;
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return apiObjectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, which is also the index into apiObjectList.
        return position;
    }

    /**
     * Stored as the row view's tag, so a reused convertView skips findViewById.
     */
    public class ViewHolder {
        TextView textView_Comment;
        View view_bottom;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.spinner_textviewscheme, parent, false);

            holder.textView_Comment = (TextView) convertView
                    .findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position 0 shows the first designation in the list.
        String desgName = apiObjectList.get(position).getDesgName();
        holder.textView_Comment.setText(desgName);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Same value as the position and as getItem.
        return position;
    }
}
