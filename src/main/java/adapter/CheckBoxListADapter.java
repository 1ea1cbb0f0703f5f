package adapter;

import telnonor.com.dtpl.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

import utils.ItemGetSet;

/**
 * Spinner adapter that shows each product type (ItemGetSet.Type) as a checkbox, ticked when
 * ItemGetSet.isSelected is set. Ticking or clearing a box writes isSelected on the same object,
 * so the caller reads the choices back from its own list.
 */
public class CheckBoxListADapter extends ArrayAdapter<ItemGetSet> {
    private Context context;
    private List<ItemGetSet> listState;
    private LayoutInflater mLayoutInflater = null;

    /**
     * The resource is not used (callers pass 0): both the spinner row and the drop-down rows are
     * inflated from row_checkbox_item.
     */
    public CheckBoxListADapter(Context context, int resource, List<ItemGetSet> objects) {
        super(context, resource, objects);
        this.context = context;
        this.listState = objects;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_checkbox_item, parent, false);
            holder = new ViewHolder();
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ItemGetSet item = listState.get(position);
        holder.mCheckBox.setText(item.Type);
        // The old listener is removed first, so setting a reused row's state does not write it
        // into the item that row showed before.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(item.isSelected);
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelected = isChecked;
            }
        });
        return convertView;
    }

    private class ViewHolder {
        CheckBox mCheckBox;
    }
}
