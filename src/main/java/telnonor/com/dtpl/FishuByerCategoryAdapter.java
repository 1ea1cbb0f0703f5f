/*
 * Backs a dropdown list whose row 0 is a fixed "--Select--" placeholder and whose other rows each
 * show one model's product type. Rows are inflated from spinner_textviewscheme and reused through
 * a ViewHolder kept in each row's tag.
 */
package telnonor.com.dtpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import models.FishuByerCategoryModel;

public class FishuByerCategoryAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater = null;
    private Context context;

    private List<FishuByerCategoryModel> apiObjectList;

    public FishuByerCategoryAdapter(Context context, List<FishuByerCategoryModel> apiObjectList) {

        try {
            this.apiObjectList = apiObjectList;
            this.context = context;
            mLayoutInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Adds one row for the placeholder. For example, 3 models give 4 rows, and positions 1 to
        // 3 map to list indices 0 to 2.
        return apiObjectList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a model, so a caller must subtract one to reach the
        // matching list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            viewHolder = new ViewHolder();

            view = mLayoutInflater.inflate(R.layout.spinner_textviewscheme, parent, false);

            viewHolder.textView_Comment = (TextView) view.findViewById(R.id.tv);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // the first row is the "--Select--" placeholder, so list items are shifted by one
        if (position == 0) {
            viewHolder.textView_Comment.setText("--Select--");
        } else {
            String productType = apiObjectList.get(position - 1).getProductType();

            viewHolder.textView_Comment.setText(productType);
        }


        return view;
    }


    public class ViewHolder {
        TextView textView_Comment;
        View view_bottom;

    }
}
