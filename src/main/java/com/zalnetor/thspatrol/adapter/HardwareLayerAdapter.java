/*
 * Fills a grid with a fixed set of seven hardware layer toggles. Each toggle is a checkbox drawn
 * with its own selector drawable, shown above a text label. Tapping a cell's layout flips the
 * checkbox and the label's selected state, then reports the new state to the registered listener.
 * The click handler finds the checkbox through the grid by a tag built from its position. Apart
 * from these views, the adapter keeps no record of which layers are on.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;

public class HardwareLayerAdapter extends BaseAdapter {

    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Labels and drawables are parallel arrays indexed by position; both hold seven entries, and
     * getCount takes its value from this one.
     */
    private String[] mData = {"红外相机", "卡口相机", "森林防火", "制高点", "科研监测", "气象", "水文"};
    private MultiGridView multiGridView;
    private int[] layer = {R.drawable.selector_checkbox_layer_hardware1,
            R.drawable.selector_checkbox_layer_hardware2,
            R.drawable.selector_checkbox_layer_hardware3,
            R.drawable.selector_checkbox_layer_hardware4,
            R.drawable.selector_checkbox_layer_hardware5,
            R.drawable.selector_checkbox_layer_hardware6,
            R.drawable.selector_checkbox_layer_hardware7};

    public HardwareLayerAdapter(Context context, MultiGridView multiGridView) {
        this.context = context;
        this.multiGridView = multiGridView;

    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int i) {
        // Items have no backing objects, so the grid gets null items and ID 0 for every cell.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_layer_hardware, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_text);

            // The drawable is chosen only when a cell view is first inflated, from the position it
            // was created for.
            holder.checkBox.setBackgroundResource(layer[position]);

            ViewGroup.LayoutParams params = holder.checkBox.getLayoutParams();
            // Five cells share the screen width after six 10dp gaps. On a 1080 px screen at
            // density 3 that is (1080 - 30 * 6) / 5 = 180 px.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10) * 6) / 5;
            // Multiplying and dividing by the same 66dp value gives back the width, so each
            // checkbox is square.
            int height = (width) * SizeUtils.dp2px(66) / SizeUtils.dp2px(66);
            params.width = width;
            params.height = height;
            holder.checkBox.setLayoutParams(params);
            // This tag lets the click handler look the checkbox up again through the grid with
            // findViewWithTag.
            holder.checkBox.setTag("checkbox" + position);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = mData[position];
        holder.tvText.setText(name);

        // Copied into a local that is never reassigned so the anonymous listener can capture it.
        ViewHolder finalHolder = holder;
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = multiGridView.findViewWithTag("checkbox" + position);
                boolean checked = checkBox.isChecked();
                // With no listener registered, a tap reads the state but changes nothing.
                if (mOnItemClickListener != null) {
                    if (checked) {
                        finalHolder.checkBox.setChecked(false);
                        finalHolder.tvText.setSelected(false);
                    } else {
                        finalHolder.checkBox.setChecked(true);
                        finalHolder.tvText.setSelected(true);
                    }
                    // Reports !checked, which is the state just applied to the checkbox and label.
                    mOnItemClickListener.onItemClick(view, position, !checked);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        public LinearLayout layout;
        public CheckBox checkBox;
        public TextView tvText;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, boolean checked);
    }
}
