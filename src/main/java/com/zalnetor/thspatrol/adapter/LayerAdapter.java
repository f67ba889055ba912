/*
 * Supplies the two fixed layer toggles of a map layer grid, each row showing a label and a
 * checkbox styled by its own selector drawable. getView tags each checkbox with "checkbox" plus
 * its position, so a click on the row can find that checkbox through the grid passed to the
 * constructor. The click flips the checkbox and gives the listener the state it had before the
 * flip.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;

public class LayerAdapter extends BaseAdapter {

    private Context context;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Labels and drawables pair up by index; both arrays hold two entries, which getCount returns.
     */
    private String[] mData = {"功能区划", "在线人员"};

    private int[] layer = {R.drawable.selector_radio_button_layer1,
            R.drawable.selector_radio_button_layer8};

    private MultiGridView multiGridView;

    public LayerAdapter(Context mContext, MultiGridView multiGridView) {
        this.context = mContext;
        this.multiGridView = multiGridView;
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_layer, null);
            viewHolder.tvText =  convertView.findViewById(R.id.tv_text);
            viewHolder.layout =  convertView.findViewById(R.id.layout);
            viewHolder.checkBox = convertView.findViewById(R.id.checkbox);

            // Background and tag are applied only when a row is inflated, not when a view is
            // reused.
            viewHolder.checkBox.setBackgroundResource(layer[position]);
            viewHolder.checkBox.setTag("checkbox"+position);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String text = mData[position];
        viewHolder.tvText.setText(text);

        ViewHolder finalViewHolder = viewHolder;
        // A new click listener is set on every getView call so that it captures the current
        // position.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no view in multiGridView carries the tag, checkBox is null and isChecked
                // throws.
                CheckBox checkBox = multiGridView.findViewWithTag("checkbox" + position);
                boolean checked = checkBox.isChecked();
                if (mOnItemClickListener != null) {
                    // Example: an unchecked box gives checked = false, is then checked, and the
                    // listener receives false; a checked box is cleared and the listener receives
                    // true. With no listener set, the box is not flipped.
                    if (checked) {
                        finalViewHolder.checkBox.setChecked(false);
                    } else {
                        finalViewHolder.checkBox.setChecked(true);
                    }
                    mOnItemClickListener.onItemClick(v,position, checked);
                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listenter) {
        mOnItemClickListener = listenter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean visible);
    }

    class ViewHolder {
        public LinearLayout layout;
        public CheckBox checkBox;
        public TextView tvText;
    }

}
