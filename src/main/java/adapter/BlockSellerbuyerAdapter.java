/*
 * Shows the block name of each block record in a spinner, one row per record. There is no
 * placeholder row, so a spinner position is the list index directly. Rows are recycled through a
 * holder stored in the view tag, and getItem and getItemId return the position rather than the
 * record. It uses the same row layout as the other scheme spinners.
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

import models.BlockSellerbuyerModel;

public class BlockSellerbuyerAdapter extends BaseAdapter {
    private Context context;
    private List<BlockSellerbuyerModel> apiObjectList;
    private LayoutInflater mLayoutInflater = null;

    public BlockSellerbuyerAdapter(Context c, List<BlockSellerbuyerModel> mData) {
        try {
            // The adapter keeps the caller's list reference, so getCount tracks that list's
            // current size.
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
        return position;
    }

    public class ViewHolder {
        TextView textView_Comment;
        View view_bottom;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view replaces this new holder with the one in its tag, so the text view
        // lookup runs only once per inflated row.
        BlockSellerbuyerAdapter.ViewHolder holder = new BlockSellerbuyerAdapter.ViewHolder();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.spinner_textviewscheme, parent, false);

            holder.textView_Comment = (TextView) convertView
                    .findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes the list with no offset. An empty list gives a count of 0, so this
        // line is never reached.
        String blockName = apiObjectList.get(position).getBlockName();
        holder.textView_Comment.setText(blockName);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
