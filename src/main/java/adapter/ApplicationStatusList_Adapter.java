/*
 * Shows each application-status record as a RecyclerView card with scheme, application number,
 * applicant, father or husband name, district, caste and a reformatted creation date.
 * onCreateViewHolder inflates a row and the ViewHolder resolves its views once. onBindViewHolder
 * then fills those views from the record at the bound position. Each row's button opens
 * ApplicationAcceptDetailActivity and passes that record's application number and application ID
 * as extras, so the detail screen receives only those two values. The list is held by reference,
 * so a caller that changes it has to notify the adapter before the rows reflect the change.
 */
package adapter;

import telnonor.com.dtpl.ApplicationAcceptDetailActivity;
import telnonor.com.dtpl.R;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import models.ApplicationStatusListModel;

import utils.Utility;

public class ApplicationStatusList_Adapter extends RecyclerView.Adapter<ApplicationStatusList_Adapter.ViewHolder> {
    private Context context;

    private ArrayList<ApplicationStatusListModel> list;

    /**
     * The context inflates rows and also starts the detail activity. Starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which the click handler does not add.
     */
    public ApplicationStatusList_Adapter(Context context, ArrayList<ApplicationStatusListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.application_status_rowdesign, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Declared final so the click listener below captures this row's record. If a later bind
        // reuses the holder, it installs a new listener with its own record.
        final ApplicationStatusListModel applicationStatusListModel = list.get(i);

        holder.mSchemenameText.setText(applicationStatusListModel.getScheme());
        holder.mApplicationnoText.setText(applicationStatusListModel.getFishAppNo());
        holder.mApplicantnameText.setText(applicationStatusListModel.getFullName());
        holder.mHusbandfathternameText.setText(applicationStatusListModel.getFatherHusbName());
        holder.mDistrictnameText.setText(applicationStatusListModel.getDistrictHin());
        holder.mCastnameText.setText(applicationStatusListModel.getCastHin());
        // The raw creation date goes through Utility.parseDateToddMMyyyy, so the row shows a
        // day-month-year form rather than the stored string.
        holder.mApplicantdateText.setText(Utility.parseDateToddMMyyyy(applicationStatusListModel.getCreatedDt()));

        // Opens the accept detail screen for this application
        holder.mBtnNextProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplicationAcceptDetailActivity.class);
                // The receiving activity has to read these exact extra keys. Renaming either key
                // here without changing that screen would lose the value.
                intent.putExtra("FishApplicationNo",applicationStatusListModel.getFishAppNo());
                intent.putExtra("FishApplicationID", applicationStatusListModel.getFishApplicationID());
                context.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mApplicationnoText, mSchemenameText, mApplicantnameText, mHusbandfathternameText, mDistrictnameText, mCastnameText, mApplicantdateText,mAcceptstatusTextview;
        public Button mBtnNextProcess;
        /**
         * All view lookups happen here, once per inflated row, so binding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mApplicationnoText = (TextView) itemView.findViewById(R.id.applicationnoText);
            mSchemenameText = (TextView) itemView.findViewById(R.id.schemenameText);
            mApplicantnameText = (TextView) itemView.findViewById(R.id.applicantnameText);
            mHusbandfathternameText = (TextView) itemView.findViewById(R.id.husbandfathternameText);
            mDistrictnameText = (TextView) itemView.findViewById(R.id.districtnameText);
            mCastnameText = (TextView) itemView.findViewById(R.id.castnameText);
            mApplicantdateText = (TextView) itemView.findViewById(R.id.applicantdateText);
            mBtnNextProcess = (Button) itemView.findViewById(R.id.btnNextProcess);
            mAcceptstatusTextview = (TextView)itemView.findViewById(R.id.acceptstatusTextview);


        }
    }
}
