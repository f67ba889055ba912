/*
 * List adapter for a fixed grid of exactly two cells: position 0 is "Realtime monitoring" and
 * position 1 is "History playback", each with its own image. getView inflates a cell only when no
 * recycled view is given. At that moment it sizes the cell's inner layout to one of two columns,
 * stores the position as that layout's tag, and keeps a ViewHolder in the cell's tag. Taps on the
 * inner layout reach onClick, which forwards the stored position to the OnItemClickListener.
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

import java.util.LinkedHashMap;

/**
 * AircraftAdapter
 */
public class AircraftAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used to inflate cells.
     */
    private Context context;

    public AircraftAdapter(Context context) {
        this.context = context;
    }


    /**
     * Null until set, and taps do nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private LinkedHashMap<Integer, Object> hashMap = new LinkedHashMap<>();

    @Override
    public int getCount() {
        // The grid always has exactly two cells, matching the two branches in getView.
        return 2;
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
        // Sizing, the click listener and the position tag are applied only here, when a cell is
        // first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_charge, null);
            viewHolder.layout = convertView.findViewById(R.id.layout);
            viewHolder.ivImg = convertView.findViewById(R.id.iv_img);
            viewHolder.tvText1 = convertView.findViewById(R.id.tv_text1);
            viewHolder.tvText2 = convertView.findViewById(R.id.tv_text2);
            ViewGroup.LayoutParams layoutParams = viewHolder.layout.getLayoutParams();
            // Two columns with 15dp outer margins on each side and one 6dp gap between them.
            // Example on a 1080px screen at density 3: (1080 - 45*2 - 18) / 2 = 486px.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 2 - SizeUtils.dp2px(6) * (1)) / 2;
            // Keeps a 175:120 width-to-height ratio, multiplying before dividing to limit integer
            // truncation. For the 486px width: 360 * 486 / 525 = 333px.
            int height = SizeUtils.dp2px(120) * width / SizeUtils.dp2px(175);
            layoutParams.width = width;
            layoutParams.height = height;
            viewHolder.layout.setLayoutParams(layoutParams);
            viewHolder.layout.setOnClickListener(this);
            viewHolder.layout.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell reuses the holder stored in its tag, skipping the findViewById
            // lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Image and both texts are set on every call, so a recycled cell always shows the content
        // for its current position.
        if (position == 0) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_monitor);
            viewHolder.tvText1.setText("实时监测");
            viewHolder.tvText2.setText("Realtime monitoring ");
        } else if (position == 1) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_history_playback);
            viewHolder.tvText1.setText("历史回放");
            viewHolder.tvText2.setText("History playback");
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Any exception from the cast or from the listener is printed and swallowed, so a bad
            // tap cannot crash the screen.
            try {
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Cached child views, stored in each cell's tag.
     */
    static class ViewHolder {
        public LinearLayout layout;
        public ImageView ivImg;
        public TextView tvText1;
        public TextView tvText2;
    }
}
