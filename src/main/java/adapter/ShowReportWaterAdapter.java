/*
 * Lists report rows in a RecyclerView. Each row fills fourteen text fields from a
 * ShowReportWaterModel and loads the row's image with Picasso. The adapter reads the list it was
 * given and does not change it.
 */
package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.ShowReportWaterModel;

public class ShowReportWaterAdapter extends RecyclerView.Adapter<ShowReportWaterAdapter.ViewHolder> {


    private ArrayList<ShowReportWaterModel> list;
    private Context context;

        /**
         * Keeps the passed list by reference, so the caller must notify the adapter after changing
         * it.
         */
        public ShowReportWaterAdapter(Context context, ArrayList<ShowReportWaterModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, and with attachToRoot
        // false, as RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.show_report__list_rowdesign, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each field is set on every bind, so a reused row never keeps values from its previous
        // position.
        final ShowReportWaterModel mItem = list.get(position);
        holder.mSerialnoText.setText(mItem.getSrNo());
        holder.mDivisionText.setText(mItem.getDivHin());
        holder.mDistrictText.setText(mItem.getDistrictHin());
        holder.mBlockText.setText(mItem.getBlock());
        holder.mPanchayatText.setText(mItem.getPanchyat());
        holder.mWaternameText.setText(mItem.getJalkarName());
        holder.mWaterplacenameText.setText(mItem.getJalkarAddress());
        holder.mGovtypeText.setText(mItem.getIsGovt());
        holder.mWaterownernameText.setText(mItem.getJalkarOwnerName());
        holder.mKahatText.setText(mItem.getKhata());
        holder.mKhasraText.setText(mItem.getKhasra());
        holder.mRakwaText.setText(mItem.getRakwa());
        holder.mWaterareaText.setText(mItem.getWaterArea());
        holder.mRemarksText.setText(mItem.getRemarks());
        // The image path is appended directly to a fixed prefix with no separator added, so
        // getImagePath must supply any leading slash. A path like "/a.jpg" yields the prefix
        // followed by "/a.jpg".
        String url = "http://reports.example"+mItem.getImagePath();

        // Picasso loads asynchronously and scales the image to 120 by 60 pixels. A new load into
        // the same ImageView replaces any earlier request for it when the row is reused.
        Picasso.with(context).load(url).resize(120, 60).into(holder.mUploadImage);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the fourteen TextViews and the ImageView, each looked up once per created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSerialnoText, mDivisionText, mDistrictText, mBlockText, mPanchayatText, mWaternameText, mWaterplacenameText, mGovtypeText, mWaterownernameText, mKahatText, mKhasraText, mRakwaText, mWaterareaText, mRemarksText;
        public Button mBtnNextProcess;
        private ImageView mUploadImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mSerialnoText = itemView.findViewById(R.id.serialnoText);
            mDivisionText = itemView.findViewById(R.id.divisionText);
            mDistrictText = itemView.findViewById(R.id.districtText);
            mBlockText = itemView.findViewById(R.id.blockText);
            mPanchayatText = itemView.findViewById(R.id.panchayatText);
            mWaternameText = itemView.findViewById(R.id.waternameText);
            mWaterplacenameText = itemView.findViewById(R.id.waterplacenameText);
            mGovtypeText = itemView.findViewById(R.id.govtypeText);
            mWaterownernameText = itemView.findViewById(R.id.waterownernameText);
            mKahatText = itemView.findViewById(R.id.kahatText);
            mKhasraText = itemView.findViewById(R.id.khasraText);
            mRakwaText = itemView.findViewById(R.id.rakwaText);
            mWaterareaText = itemView.findViewById(R.id.waterareaText);
            mRemarksText = itemView.findViewById(R.id.remarksText);
            mUploadImage=itemView.findViewById(R.id.uploadImage);

        }
    }

}
