/*
 * Supplies a fixed four-tile menu to a list or grid view: each position maps to one icon plus a
 * Chinese and an English label. Every tile is sized from the screen width when its view is first
 * inflated. Taps land on the tile's inner layout, whose tag carries the position passed to the
 * registered listener. Any exception thrown while dispatching is printed rather than propagated.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalnetor.thspatrol.R;

public class InfraredAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public InfraredAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always four tiles; getItem and getItemId carry no data, so callers rely on the position
        // alone.
        return 4;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_charge, null);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.ivImg = convertView.findViewById(R.id.iv_img);
            holder.tvText1 = convertView.findViewById(R.id.tv_text1);
            holder.tvText2 = convertView.findViewById(R.id.tv_text2);

            //动态设置item的宽高
            ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
            // Fits two columns across the screen, minus a 15dp margin on each side and one 6dp
            // gap. For example, a 1080px screen at 3x density gives (1080 - 90 - 18) / 2 = 486.
            int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 2 - SizeUtils.dp2px(6) * 1) / 2;
            // Keeps a 120:175 height-to-width ratio; at the same density 360 * 486 / 525 = 333
            // after integer division.
            int itemHeight = SizeUtils.dp2px(120) * itemWidth / SizeUtils.dp2px(175);
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            holder.layout.setLayoutParams(layoutParams);
            // The listener goes on the inner layout, not the row, so onClick reads the layout's
            // tag.
            holder.layout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position tag is set on every call, so a reused view reports its current position.
        holder.layout.setTag(position);

        // Only positions 0 to 3 occur because getCount is 4.
        if (position == 0) {
            holder.ivImg.setBackgroundResource(R.mipmap.img_monitor);
            holder.tvText1.setText("实时监测");
            holder.tvText2.setText("Realtime monitoring");
        } else if (position == 1) {
            holder.ivImg.setBackgroundResource(R.mipmap.img_data_analysis);
            holder.tvText1.setText("数据分析");
            holder.tvText2.setText("Data analysis");
        } else if (position == 2) {
            holder.ivImg.setBackgroundResource(R.mipmap.img_device_management);
            holder.tvText1.setText("设备管理");
            holder.tvText2.setText("Equipment management");
        } else if (position == 3) {
            holder.ivImg.setBackgroundResource(R.mipmap.img_warning_record);
            holder.tvText1.setText("预警记录");
            holder.tvText2.setText("Work results");
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // 判断是否设置了监听器
        if (mOnItemClickListener != null) {
            // An exception from the cast or from the listener is printed here instead of
            // propagating out of the tap.
            try {
                // 注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自定义监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }



    /**
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Stored as the row's tag so a recycled row skips the lookups and sizing.
     */
    class ViewHolder {
        public LinearLayout layout;
        public ImageView ivImg;
        public TextView tvText1;
        public TextView tvText2;
    }
}
