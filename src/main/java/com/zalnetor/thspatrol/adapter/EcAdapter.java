/*
 * Supplies a fixed set of two menu tiles, real-time monitoring and equipment management, for an
 * adapter view that reuses inflated rows. Each tile is sized from the screen width so two fit side
 * by side. Its layout view forwards clicks to this adapter, which passes the tile index to the
 * owner's listener. getItem returns null and getItemId returns zero, so the tile index is the only
 * value the owner can use to tell tiles apart.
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

/**
 * 设备列表适配器
 */
public class EcAdapter extends BaseAdapter implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;
    private Context context;

    public EcAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at two and must match the branches in getView that fill in each tile.
        return 2;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_charge, null);
            viewHolder.layout = view.findViewById(R.id.layout);
            viewHolder.ivImg = view.findViewById(R.id.iv_img);
            viewHolder.tvText1 = view.findViewById(R.id.tv_text1);
            viewHolder.tvText2 = view.findViewById(R.id.tv_text2);
            ViewGroup.LayoutParams layoutParams = viewHolder.layout.getLayoutParams();
            // The width is the screen minus a 15dp margin on each side and one 6dp gap, split
            // between two columns. On a 1080px screen at density 3 that is (1080 - 90 - 18) / 2 =
            // 486px.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 2 - SizeUtils.dp2px(6) * (2 - 1)) / 2;
            // The height keeps a 175:120 width-to-height ratio. Multiplying before dividing limits
            // integer truncation: 360 * 486 / 525 = 333px in the example above.
            int height = SizeUtils.dp2px(120) * width / SizeUtils.dp2px(175);
            layoutParams.width = width;
            layoutParams.height = height;
            viewHolder.layout.setLayoutParams(layoutParams);
            viewHolder.layout.setOnClickListener(this);
            // The tag is set when the view is inflated and again on reuse. onClick reads it as the tile index.
            viewHolder.layout.setTag(i);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.layout.setTag(i);
        }
        // The text and icon depend only on the index, so a reused row is fully refilled on every
        // call.
        if (i == 0) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_monitor);
            viewHolder.tvText1.setText("实时监测");
            viewHolder.tvText2.setText("Realtime monitoring");
        } else if (i == 1) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_device_management);
            viewHolder.tvText1.setText("设备管理");
            viewHolder.tvText2.setText("Equipment management");
        }
        return view;
    }


    class ViewHolder {
        public LinearLayout layout;
        public ImageView ivImg;
        public TextView tvText1;
        public TextView tvText2;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            try {
                // Any exception from the cast or from the listener itself is caught and printed,
                // so it does not leave the click handler.
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 给外部提供点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
