/*
 * Supplies a grid with four toggleable layer checkboxes, each drawn with its own selector drawable
 * and sized so four fit across the screen. Tapping a cell's layout finds the checkbox by tag in
 * the grid, flips it, and reports a 1-based position with the new checked state to the listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;

public class BasicLayerAdapter extends BaseAdapter {

    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    private int[] layer = new int[]{
            R.drawable.selector_checkbox_layer_basic2,
            R.drawable.selector_checkbox_layer_basic3,
            R.drawable.selector_checkbox_layer_basic4,
            R.drawable.selector_checkbox_layer_basic5};
    private MultiGridView multiGridView;

    class ViewHolder {
        public LinearLayout layout;
        public CheckBox checkBox;
    }

    public BasicLayerAdapter(Context context, MultiGridView multiGridView) {
        this.context = context;
        this.multiGridView = multiGridView;
    }

    @Override
    public int getCount() {
        return layer.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            view = View.inflate(context, R.layout.item_layer_basic, null);
            holder.layout = view.findViewById(R.id.layout);
            holder.checkBox = view.findViewById(R.id.checkbox);

            // The drawable, size and tag are applied only when a view is first inflated, so a
            // recycled view keeps those of the position it was created for.
            holder.checkBox.setBackgroundResource(layer[position]);

            // On a 1080px screen at density 3, width = (1080 - 180) / 4 = 225px and height = 90 *
            // 225 / 234 = 86px after integer division.
            ViewGroup.LayoutParams lp = holder.checkBox.getLayoutParams();

            //每条item的宽
            //防止超过屏幕宽度
            //左右padding,两条item之间的间隔
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60)) / 4;

            //高度按宽度等比例缩放
            int height = SizeUtils.dp2px(30) * width / SizeUtils.dp2px(78);

            lp.width = width;
            lp.height = height;

            holder.checkBox.setLayoutParams(lp);

            holder.checkBox.setTag("checkbox" + position);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final ViewHolder finalHolder = holder;
        // The listener is set again on every call so the click uses this call's position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) multiGridView.findViewWithTag("checkbox" + position);

                boolean checked = checkBox.isChecked();

                // The checkbox flips only when a listener is registered; without one, a tap
                // changes nothing.
                if (mOnItemClickListener != null) {

                    if (checked) {

                        finalHolder.checkBox.setChecked(false);
                    } else {
                        finalHolder.checkBox.setChecked(true);
                    }

                    // The position is shifted to start at 1, so the four cells report 1 to 4, and
                    // the reported state is the opposite of the one read before the toggle.
                    mOnItemClickListener.onItemClick(v, position + 1, !checked);
                }


            }
        });

        return view;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isSelected);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
