/*
 * Lists verification records in a RecyclerView, one row per record, showing scheme, application
 * number, applicant name, accept or reject text, application status and creation date. The
 * ViewHolder resolves the row's text views once when the row is created. onBindViewHolder then
 * copies the record's fields into those views by position. Rows have no click handling, and the
 * creation date is shown exactly as the record holds it, with no reformatting.
 */
package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import models.ApplicationverifyListModel;

public class ApplicationverifyList_Adapter extends RecyclerView.Adapter<ApplicationverifyList_Adapter.ViewHolder> {
    private Context context;
    private ArrayList<ApplicationverifyListModel> list;

    public ApplicationverifyList_Adapter(Context context, ArrayList<ApplicationverifyListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.applicantverify_row_design, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The record is read fresh for each bind, so a recycled row always shows the record at its
        // new position.
        final ApplicationverifyListModel applicationverifyListModel = list.get(i);
        holder.mSchemenameText.setText(applicationverifyListModel.getScheme());
        holder.mApplicationnoText.setText(applicationverifyListModel.getFishAppNo());
        holder.mApplicantnameText.setText(applicationverifyListModel.getFullName());
        // The accept or reject text and the status text sit in two separate views, both taken
        // as-is from the record.
        holder.mAcceptTextview.setText(applicationverifyListModel.getAcceptReject());
        holder.mAcceptverifyTextview.setText(applicationverifyListModel.getAppStatus());
        // The date string is shown unformatted. The status list adapter, by contrast, passes its
        // date through Utility.parseDateToddMMyyyy.
        holder.mApplicantdateText.setText(applicationverifyListModel.getCreatedDt());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mApplicationnoText, mSchemenameText, mApplicantnameText, mAcceptTextview, mAcceptverifyTextview, mApplicantdateText, mCastnameText;
        public Button mBtnNextProcess;
        public ViewHolder(View itemView) {
            // Only six of the declared text views are looked up here; the layout has to contain
            // each of these IDs or the bind fails on a null view.
            super(itemView);

            mApplicationnoText = (TextView) itemView.findViewById(R.id.applicationnoText);
            mSchemenameText = (TextView) itemView.findViewById(R.id.schemenameText);
            mApplicantnameText = (TextView) itemView.findViewById(R.id.applicantnameText);
            mAcceptTextview = (TextView) itemView.findViewById(R.id.acceptTextview);
            mAcceptverifyTextview = (TextView) itemView.findViewById(R.id.acceptverifyTextview);
            mApplicantdateText = (TextView) itemView.findViewById(R.id.applicantdateText);


        }
    }
}
