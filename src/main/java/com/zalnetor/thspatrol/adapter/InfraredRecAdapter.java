/*
 * Feeds a banner of image and video URLs, one full-size page per URL. onCreateHolder inflates a
 * page and ButterKnife fills its view fields; onBindView shows the play overlay for video URLs and
 * loads the URL into the picture view with the app's shared Glide options. Clicks go through
 * onClick to a listener set by the caller.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class InfraredRecAdapter extends BannerAdapter<String, InfraredRecAdapter.ImageHolder> implements View.OnClickListener{

    private Context context;

    public InfraredRecAdapter(Context mContext, List<String> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
        context = mContext;
    }

    public void updateData(List<String> datas) {
        // Refills the banner's own list in place instead of swapping the reference, then rebinds
        // every page.
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_infrared_rec_view, parent, false);
        // Forces each page to match the banner's size in both directions, whatever the layout root
        // declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {

        // Decided on each bind, so a page reused for an image after a video hides the overlay
        // again.
        boolean videoUrl = PictureMimeType.isUrlHasVideo(data);

        if (videoUrl) {
            holder.ivVideo.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo.setVisibility(View.GONE);
        }

        // into() replaces any earlier request on the same ImageView, so a reused page shows the
        // new URL's image rather than the old one.
        Glide.with(context)
                .load(data)
                .apply(BaseApplication.getRequestOptions())
                .into(holder.ivPicture);
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter; the annotated fields are
     * filled by ButterKnife.bind through the matching binding class.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout)
        FrameLayout layout;
        @BindView(R.id.iv_picture)
        ShapeableImageView ivPicture;
        @BindView(R.id.iv_video)
        ImageView ivVideo;

        public ImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 点击事件
     */
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listenter) {
        mOnItemClickListener = listenter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
