/*
 * Feeds a list of application-status records into a spinner or list widget, one text row per
 * record. The constructor stores the caller's list and looks up the layout inflater. getView
 * reuses recycled rows through a holder kept in the view tag, and picks each row's label from the
 * record's status ID, falling back to the record's own status text. getItem and getItemId both
 * return the position rather than the record, so callers map a selection back through the list
 * they passed in.
 */
package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import models.ApplicantNoSpinnerModel;

public class ApplicantNoSpinnerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced in the constructor by the caller's list reference, so later changes the caller
     * makes to that list show up here once the widget redraws.
     */
    private ArrayList<ApplicantNoSpinnerModel> mList = new ArrayList<ApplicantNoSpinnerModel>();
    private LayoutInflater mLayoutInflater = null;



    public ApplicantNoSpinnerAdapter(Context c, ArrayList<ApplicantNoSpinnerModel> mData) {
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
        return mList.size();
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
        // This fresh holder is used only for a newly inflated row; a recycled row swaps it for the
        // holder already stored in its tag, so the text view lookup runs once per inflated view.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.spinner_textview, parent, false);

            holder.textView_Comment = (TextView) convertView
                    .findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Status IDs 5 and 14 get a descriptive label instead of the raw status text
        if (mList.get(position).getAppStatusID().equals("5")){
            holder.textView_Comment.setText("Application Accepted and Sent for Site Visit");
        }
        else if (mList.get(position).getAppStatusID().equals("14")){
            holder.textView_Comment.setText("Recommended and Sent to JE");
        }
        else {
            // Any status ID other than "5" or "14" shows the record's status text unchanged.
            String strAppStatus = mList.get(position).getAppStatus();
            holder.textView_Comment.setText(strAppStatus);
        }




        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
