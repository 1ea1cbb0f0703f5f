package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

import models.FishtypeModel;

/**
 * One checkbox per fish type (getFishName) for seller registration. Ticking a box calls
 * setSelected on the same model, so getfishtype returns the caller's list with the choices written
 * into it.
 */
public class FishTypeListAdapter extends RecyclerView.Adapter<FishTypeListAdapter.ViewHolder> {
    private Context context;
    private List<FishtypeModel> list;

    public FishTypeListAdapter(Context context, List<FishtypeModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_checkbox_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final FishtypeModel fishtypeModel = list.get(i);
        holder.mCheckBox.setText(fishtypeModel.getFishName());
        // The old listener is removed first, so setting a recycled row's state does not write it
        // into the model that row showed before.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(fishtypeModel.isSelected());
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fishtypeModel.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the list given to the constructor, with each fish type's selected state.
     */
    public List<FishtypeModel> getfishtype() {
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }
}
