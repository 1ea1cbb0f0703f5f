/*
 * Renders district names for a spinner: getView inflates spinner_textviewscheme once per new row,
 * keeps its TextView in a ViewHolder tag, and on every call writes getDistrictHin of the list
 * entry at the given position. getCount returns the list size, and getItem and getItemId return
 * the position itself, so a caller reads the selected district back by indexing its own list.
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

import models.DistrictSpinnerModel;

/**
 * District spinner showing each district's Hindi name. There is no placeholder row, so a spinner
 * position is the same as the index in apiObjectList.
 */
public class DistrictSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<DistrictSpinnerModel> apiObjectList;
    private LayoutInflater mLayoutInflater = null;


    /**
     * mData is kept, not copied, and must be non-null because getCount calls size() on it. A
     * failure while getting the inflater is only printed.
     */
    public DistrictSpinnerAdapter(Context c, List<DistrictSpinnerModel> mData) {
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

        // A spinner with five districts uses positions 0 to 4, matching indices 0 to 4.
        String districtHin = apiObjectList.get(position).getDistrictHin();
        holder.textView_Comment.setText(districtHin);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
