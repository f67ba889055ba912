/*
 * Shows an approval's attachments as a grid of square cells. Each entry's URL is loaded as a
 * thumbnail, and a play button is overlaid when the URL is not recognised as an image. Every
 * cell's item view sends clicks to the adapter itself, which passes the position stored in the
 * view's tag to the registered listener. upData swaps the whole list and redraws every cell.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.ApproveDetailsBean;

import java.util.List;

/**
 * Description: 自定义Adapter，需继承RecyclerView.Adapter
 */

public class ApprovePictureVideoVoiceAdapter extends RecyclerView.Adapter<ApprovePictureVideoVoiceAdapter.ActivityHolder> implements View.OnClickListener {
    /**
     * Held by reference as passed in, not copied; null is treated as an empty list by
     * getItemCount.
     */
    private List<ApproveDetailsBean.DataBean.AuditTaskAttachEntityListBean> mData;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;
    private boolean isTablet = false;

    public ApprovePictureVideoVoiceAdapter(Context context, List<ApproveDetailsBean.DataBean.AuditTaskAttachEntityListBean> mData, boolean isTablet) {

        this.context = context;
        this.mData = mData;
        this.isTablet = isTablet;
    }

    @Override
    public int getItemCount() {

        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {

        if (mData != null && mData.size() > 0) {

            String url = mData.get(position).getUrl();
            //图片
            boolean isHasImage = PictureMimeType.isUrlHasImage(url);

            // The same Glide request runs for every URL; only the play-button visibility depends
            // on the image check below.
            Glide.with(context)
                    .load(url)
                    .apply(BaseApplication.getRequestOptions())
                    .into(holder.riv);

            // Visibility is set on both branches because a recycled holder keeps whatever state
            // the row it last showed left behind.
            if(isHasImage){

                holder.ivStartButton.setVisibility(View.GONE);

            }else {
                //视频
                holder.ivStartButton.setVisibility(View.VISIBLE);
            }
        }
        // The position tag is rewritten on every bind so onClick reports the row this view
        // currently shows, not the one it was created for.
        holder.itemView.setTag(position);
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ActivityHolder vh = new ActivityHolder(context, LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_picture_video_voice, parent, false),isTablet);

        // One adapter-wide listener serves all cells; the row is read back from the tag set in
        // onBindViewHolder.
        vh.itemView.setOnClickListener(this);

        return vh;

    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }

    }


    public static class ActivityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.riv)
        ShapeableImageView riv;
        @BindView(R.id.iv_start_button)
        ImageView ivStartButton;
        @BindView(R.id.layout_frame)
        FrameLayout layoutFrame;
        @BindView(R.id.layout)
        LinearLayout layout;

        public ActivityHolder(Context context, View itemView,boolean isTablet) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ViewGroup.LayoutParams layoutParams = layoutFrame.getLayoutParams();

            //每行三个，宽高相等
            int widthPic = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f) * 2 - SizeUtils.dp2px(15f) * 4) / 3;

            // Cell width is the screen width minus a 20dp margin on each side and four 15dp gaps,
            // split three ways. For example, a 1080px screen at density 3 gives (1080 - 120 - 180)
            // / 3 = 260px, and the height is set equal to it.
            int heightPic = widthPic;

            layoutParams.width = widthPic;
            layoutParams.height = heightPic;

            layoutFrame.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces the list reference and refreshes every cell; passing null empties the grid.
     */
    public void upData(List<ApproveDetailsBean.DataBean.AuditTaskAttachEntityListBean> t) {
        mData = t;

        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Ids are just positions, so they change whenever rows shift after upData.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
