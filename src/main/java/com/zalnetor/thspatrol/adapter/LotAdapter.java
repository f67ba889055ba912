/*
 * Shows the six module tiles of the IoT page as a two-column grid of tiles with a fixed aspect
 * ratio. getView sizes each tile from the screen width when it is first inflated, makes the
 * adapter its click handler and tags it with its position. onClick reads that tag and passes it to
 * the listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.thspatrol.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Module grid of the IoT page: one tile per monitoring module, chosen by position in getView.
 */
public class LotAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    private List<LocalMedia> mData = new ArrayList<>();
    private LinkedHashMap<Integer, Object> hashMap = new LinkedHashMap<>();
    private boolean isDownload = true;

    public LotAdapter(Context mContext, boolean isDownload) {
        context = mContext;
        this.isDownload = isDownload;
    }

    @Override
    public int getCount() {
        // A fixed count; the branches in getView fill positions 0 to 5.
        return 6;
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
            convertView = View.inflate(context, R.layout.item_lot, null);
            viewHolder.layout =  convertView.findViewById(R.id.layout);
            viewHolder.ivImg =  convertView.findViewById(R.id.iv_img);
            viewHolder.tvText1 =  convertView.findViewById(R.id.tv_text1);
            viewHolder.tvText2 =  convertView.findViewById(R.id.tv_text2);

            ViewGroup.LayoutParams layoutParams = viewHolder.layout.getLayoutParams();
            // Two tiles per row, with a 15 dp margin on each side and one 6 dp gap between them.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 2 - SizeUtils.dp2px(6) * 1) / 2;
            // Keeps a 175 : 120 width-to-height ratio, multiplying before dividing so integer
            // division does not lose the ratio. Example at 1080 px and density 3: width = (1080 −
            // 90 − 18) / 2 = 486 px, height = 360 × 486 / 525 = 333 px.
            int height = SizeUtils.dp2px(120) * width / SizeUtils.dp2px(175);
            layoutParams.width = width;
            layoutParams.height = height;
            viewHolder.layout.setLayoutParams(layoutParams);
            // The adapter itself handles clicks on every tile.
            viewHolder.layout.setOnClickListener(this);
            // The position tag is set when the tile is inflated and again whenever it is reused.
            viewHolder.layout.setTag(position);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.layout.setTag(position);
        }

        // Icon and both texts are set on every call for positions 0 to 5, so a reused tile shows
        // the module for its current position.
        if (position == 0) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_lot_module1);
            viewHolder.tvText1.setText("视频监控");
            viewHolder.tvText2.setText("Video monitoring");
        } else if (position == 1) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_lot_module2);
            viewHolder.tvText1.setText("红外监测");
            viewHolder.tvText2.setText("Infrared camera");
        } else if (position == 2) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_lot_module3);
            viewHolder.tvText1.setText("无人机");
            viewHolder.tvText2.setText("Drone");
        } else if (position == 3) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_lot_module4);
            viewHolder.tvText1.setText("生态监测");
            viewHolder.tvText2.setText("Ecological monitoring");
        } else if (position == 4) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_lot_module5);
            viewHolder.tvText1.setText("林长网格");
            viewHolder.tvText2.setText("Forest chief grid");
        } else if (position == 5) {
            viewHolder.ivImg.setBackgroundResource(R.mipmap.img_lot_module6);
            viewHolder.tvText1.setText("在线人员");
            viewHolder.tvText2.setText("Online people");
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            try {
                // A tag that is not an Integer, or an exception from the listener, is caught and
                // logged and does not leave the click handler.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<LocalMedia> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listenter) {
        mOnItemClickListener = listenter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder {
        public FrameLayout layout;
        public ImageView ivImg;
        public TextView tvText1;
        public TextView tvText2;
    }

}
