/*
 * Supplies a spinner with one text row per SellerCategoryModel, showing its getUserType value. Row
 * views are reused: a new view stores its holder as a tag, and a recycled view gets its holder
 * back from that tag. BaseAdapter's default drop-down view also goes through getView.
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

import models.SellerCategoryModel;

public class SellerCategorySpinnerAdapter extends BaseAdapter {


    private Context context;

    private List<SellerCategoryModel> apiObjectList;
    private LayoutInflater mLayoutInflater = null;

    /**
     * If getting the inflater throws, the exception is printed and mLayoutInflater stays null.
     */
    public SellerCategorySpinnerAdapter(Context context, List<SellerCategoryModel> apiObjectList) {

        try {
            this.apiObjectList = apiObjectList;
            this.context = context;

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

    /**
     * Returns the position itself as an Integer, not the model. Callers needing the model must
     * index their own list.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {


        // This new holder is discarded when convertView is reused; the tagged one takes its place.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {

            convertView = mLayoutInflater.inflate(R.layout.spinner_textviewscheme, viewGroup, false);
            holder.textView_Comment = (TextView) convertView.findViewById(R.id.tv);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The text is set on every call, so a reused view always shows its current position's user
        // type.
        String text = apiObjectList.get(i).getUserType();
        holder.textView_Comment.setText(text);

        return convertView;
    }

    public class ViewHolder {
        TextView textView_Comment;
        View view_bottom;
    }

}
