/*
 * Fills a ListView with one row_seller_order row per ItemGetSet in the given list, copying five
 * string fields into five TextViews. getCount treats a null list as empty. getView looks up the
 * row's views only when it inflates a new row, and reuses them afterwards through the ViewHolder
 * kept in the view tag.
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

import utils.ItemGetSet;

/**
 * ListView adapter for the seller's received orders. Each ItemGetSet carries buyer name, quantity,
 * fish type, order date and order id in its fields one to five.
 */
public class UploadedHistoryShowListAdapter extends BaseAdapter {
    private Context context;
    private List<ItemGetSet> mList;
    private LayoutInflater mLayoutInflater = null;

    /**
     * If looking up the inflater throws, the exception is only printed and mLayoutInflater stays
     * null.
     */
    public UploadedHistoryShowListAdapter(Context c, List<ItemGetSet> mData) {
        try {
            this.mList = mData;
            this.context = c;
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, which is also the index into mList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView mBuyerNameText, mQtyText, mFishTypeText, mOrderDateText, mOrderIdText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created only for a newly inflated row; a recycled row brings its own holder
        // in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_seller_order, parent, false);
            holder = new ViewHolder();
            holder.mBuyerNameText = (TextView) convertView.findViewById(R.id.buyerNameText);
            holder.mQtyText = (TextView) convertView.findViewById(R.id.qtyText);
            holder.mFishTypeText = (TextView) convertView.findViewById(R.id.fishTypeText);
            holder.mOrderDateText = (TextView) convertView.findViewById(R.id.orderDateText);
            holder.mOrderIdText = (TextView) convertView.findViewById(R.id.orderIdText);
            // Storing the holder lets later calls skip the five findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes mList directly, e.g. position 0 is the first order.
        ItemGetSet item = mList.get(position);
        // one..five are buyerName, Qty, fishType, orderDate and orderID, as SellerActivity fills them.
        holder.mBuyerNameText.setText(item.one);
        // Every field is set on each call, so a recycled row never keeps text from the order it
        // showed before.
        holder.mQtyText.setText(item.two);
        holder.mFishTypeText.setText(item.three);
        holder.mOrderDateText.setText(item.four);
        holder.mOrderIdText.setText(item.five);
        return convertView;
    }
}
