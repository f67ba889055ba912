/*
 * Shows a fire notice's attachments as square tiles in three columns, each with an optional play
 * button. The attachment's numeric type decides what the tile shows. Type 1 loads the url as a
 * picture. Type 2 shows a local voice icon with the play button, and type 3 loads the url with the
 * play button. A tap on a tile's frame reaches the adapter's onClick, which passes the tagged
 * position to the registered listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.FireNoticeDetailsBean;

import java.util.List;

public class FireNoticePictureAdapter extends RecyclerView.Adapter<FireNoticePictureAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;
    private List<FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean> mData;
    private OnItemClickListener mOnItemClickListener = null;

    public FireNoticePictureAdapter(Context context, List<FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_video_voice, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // All tiles share the adapter as click listener and are told apart by the position tag.
        holder.layoutFrame.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        // The tag is set before anything else so clicks report this bind's position.
        holder.layoutFrame.setTag(position);


        // No null check here; onBindViewHolder only runs for positions that getItemCount reported,
        // and that count is 0 for a null list.
        FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean fireInfoAttachEntityListBean = mData.get(position);

        String url = fireInfoAttachEntityListBean.getUrl();
        String type = fireInfoAttachEntityListBean.getType();
        // Clearing first cancels a recycled holder's pending load, and the button is hidden by
        // default. This way a type outside 1–3 leaves an empty tile with no button.
        Glide.with(context).clear(holder.riv);
        holder.ivStartButton.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(type)) {
            // type must be numeric, or parseInt throws. Values other than 1, 2 and 3 show no
            // image and no play button.
            int parseInt = Integer.parseInt(type);
            switch (parseInt) {
                case 1:
                    // 图片
                    Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into(holder.riv);
                    holder.ivStartButton.setVisibility(View.GONE);
                    break;
                case 2:
                    // 语音
                    Glide.with(context).load(R.mipmap.sb_voice_show).apply(BaseApplication.getRequestOptions()).into(holder.riv);
                    holder.ivStartButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // 视频
                    Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into(holder.riv);
                    holder.ivStartButton.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds a boxed Integer, which the cast unboxes.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Replaces the list reference and redraws every tile.
     */
    public void upData(List<FireNoticeDetailsBean.DataBean.FireInfoAttachEntityListBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    //创建一个回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private View convertView;
        private final ShapeableImageView riv;
        private final ImageView ivStartButton;
        private final FrameLayout layoutFrame;

        public ActivityHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            riv = (ShapeableImageView) convertView.findViewById(R.id.riv);
            ivStartButton = (ImageView) this.convertView.findViewById(R.id.iv_start_button);
            layoutFrame = (FrameLayout) this.convertView.findViewById(R.id.layout_frame);

            ViewGroup.LayoutParams layoutParams = layoutFrame.getLayoutParams();
            // Width and height are set equal, so the tile is square. Two 20dp and four 15dp widths
            // are taken off the screen width and the rest is split into thirds. Example: at 1080px
            // and density 3, (1080 − 120 − 180) / 3 = 260px.
            layoutParams.height = layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10F * 2) * 2 - SizeUtils.dp2px(15F) * 4) / 3;
            layoutFrame.setLayoutParams(layoutParams);
        }
    }
}
