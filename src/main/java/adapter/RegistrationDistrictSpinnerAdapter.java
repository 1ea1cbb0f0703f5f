package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import models.RegistrationDistrictSpinnerModel;

/**
 * District spinner for farmer registration with a "--Select--" row at position 0. District rows
 * are shifted by one. getItem returns the Integer position, so a selected item whose text is "0"
 * means no district was chosen.
 */
public class RegistrationDistrictSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<RegistrationDistrictSpinnerModel> apiObjectList;
    private LayoutInflater mLayoutInflater = null;


    public RegistrationDistrictSpinnerAdapter(Context c, List<RegistrationDistrictSpinnerModel> mData) {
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
        // One extra row for the "--Select--" placeholder at position 0
        return apiObjectList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position. Position 0 means nothing was chosen, and position n is
        // apiObjectList.get(n - 1).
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
        // The placeholder is checked first so that position - 1 is never negative.
        if (position == 0) {
            holder.textView_Comment.setText("--Select--");
        } else {
            String districtHin = apiObjectList.get(position - 1).getDistrictHin();
            holder.textView_Comment.setText(districtHin);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
