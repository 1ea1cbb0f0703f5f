/*
 * Feeds beneficiary records to a spinner, with a "--Select--" placeholder row prepended. Row 0 is
 * the placeholder and row n shows the beneficiary name of list item n-1. getItem and getItemId
 * return the raw position, so a caller mapping a selection back to a record has to subtract one
 * and treat 0 as no choice.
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

import models.BenificerySpinnerModel;

public class BenificerySpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<BenificerySpinnerModel> apiObjectList;
    private LayoutInflater mLayoutInflater = null;


    public BenificerySpinnerAdapter(Context c, List<BenificerySpinnerModel> mData) {
        try {
            // The adapter keeps the caller's list reference; getCount and getView read it on every
            // call.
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
        // With an empty list the count is 1, so the placeholder is the only row.
        if (position == 0) {
            holder.textView_Comment.setText("--Select--");
        } else {
            // The position is shifted by one to skip the placeholder. For example, position 3
            // shows list item 2, and the last position, size, shows item size-1.
            String beneficiaryName = apiObjectList.get(position - 1).getBeneficiaryName();
            holder.textView_Comment.setText(beneficiaryName);

        }


        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
