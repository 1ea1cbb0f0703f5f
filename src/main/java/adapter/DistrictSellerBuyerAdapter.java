/*
 * Feeds the seller/buyer district spinner from a list the caller owns: the count is the list size,
 * and each row is a spinner_textviewscheme TextView holding getDistrictName of the entry at the
 * spinner position. Inflated rows carry a ViewHolder tag, so a reused row only has its text
 * replaced. getItem and getItemId both hand back the position, which callers map to the list
 * themselves.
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

import models.DistrictSellerBuyerModel;

/**
 * District spinner for seller/buyer registration, showing getDistrictName. No placeholder row is
 * added here: the e-commerce service sends its own "--Select--" row first, so position equals the
 * list index.
 */
public class DistrictSellerBuyerAdapter extends BaseAdapter {
    private Context context;
    private List<DistrictSellerBuyerModel> apiObjectList;
    private LayoutInflater mLayoutInflater = null;


    /**
     * The list is held by reference, so later changes the caller makes to it are read on the next
     * getCount or getView. An exception from the inflater lookup is printed and leaves
     * mLayoutInflater null.
     */
    public DistrictSellerBuyerAdapter(Context c, List<DistrictSellerBuyerModel> mData) {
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

        // Position 0 maps to apiObjectList.get(0), with no offset.
        String districtName = apiObjectList.get(position).getDistrictName();
        holder.textView_Comment.setText(districtName);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
