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

import models.RegistrationJalkarmodel;

/**
 * One checkbox per registration category (getAppCategory). Ticking a box calls setSelected on the
 * same model, so getCategoryList returns the caller's list with the choices written into it.
 */
public class RegistrationJalkarAdapter extends RecyclerView.Adapter<RegistrationJalkarAdapter.ViewHolder> {
    private Context context;
    private List<RegistrationJalkarmodel> list;

    public RegistrationJalkarAdapter(Context context, List<RegistrationJalkarmodel> list) {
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
        final RegistrationJalkarmodel registrationJalkarmodel = list.get(i);
        holder.mCheckBox.setText(registrationJalkarmodel.getAppCategory());
        // The old listener is removed first, so setting a recycled row's state does not write it
        // into the model that row showed before.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(registrationJalkarmodel.isSelected());
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                registrationJalkarmodel.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the list given to the constructor, with each model's selected state.
     */
    public List<RegistrationJalkarmodel> getCategoryList() {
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
