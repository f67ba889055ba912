/*
 * Supplies four fixed menu tiles, real-time monitoring, data analysis, equipment management and
 * warning records, for an adapter view that reuses inflated rows. Each tile's layout view forwards
 * clicks to this adapter, which reads the tile index from that view's tag and passes it to the
 * owner's listener. getItem returns null and getItemId returns zero, so the index is the only
 * value that tells tiles apart. The icon and both text lines are chosen in getView from the index
 * alone.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.thspatrol.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 实景监测列表适配器
 */
public class EcMonitoringAdapter extends BaseAdapter implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;
    private List<LocalMedia> mData = new ArrayList<>();
    private LinkedHashMap<Integer, Object> hashMap = new LinkedHashMap<>();
    private Context context;

    public EcMonitoringAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at four, matching the four branches in getView.
        return 4;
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
            // One listener object serves all tiles. The tile is identified through the tag set on
            // the next line.
            viewHolder.layout.setOnClickListener(this);
            viewHolder.layout.setTag(i);
            view.setTag(viewHolder);
        } else {
            // A reused row gets its holder back from the row's tag, which avoids repeating the
            // view lookups.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every branch sets the icon and both text lines, so a reused row is fully refilled for
        // indexes 0 to 3.
        if (i == 0) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_charge1);
            viewHolder.tvText1.setText("实时监测");
            viewHolder.tvText2.setText("Realtime monitoring ");
        } else if (i == 1) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_charge2);
            viewHolder.tvText1.setText("数据分析");
            viewHolder.tvText2.setText("Data analysis ");
        } else if (i == 2) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_charge3);
            viewHolder.tvText1.setText("设备管理");
            viewHolder.tvText2.setText("Equipment management ");
        } else if (i == 3) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_charge4);
            viewHolder.tvText1.setText("预警记录");
            viewHolder.tvText2.setText("Warning Record");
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
                // The cast, or the listener itself, can throw. The exception is printed and not
                // passed on, so a failing tap leaves the list running.
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes the caller makes are seen by
     * the adapter.
     */
    public List<LocalMedia> getData() {
        return mData;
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
