/*
 * Banner adapter that shows one picture page per ResAllPicsBean. Each page is inflated from a card
 * layout forced to fill the banner, and the picture's URL is loaded into it with Glide. updateData
 * replaces the contents of the base class's mDatas list in place and refreshes every page. onClick
 * forwards a view's Integer tag to the OnItemClickListener when one is set.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.AnimalResDetails;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * AnimalBannerAdapter
 */
public class AnimalBannerAdapter extends BannerAdapter<AnimalResDetails.ResAllBean.ResAllPicsBean, AnimalBannerAdapter.ImageHolder> implements View.OnClickListener {
    /**
     * Context used for the Glide requests in onBindView.
     */
    private Context context;

    public AnimalBannerAdapter(Context context, List<AnimalResDetails.ResAllBean.ResAllPicsBean> list) {
        super(list);
        this.context = context;
    }

    /**
     * Null until setOnItemClickListener is called; onClick does nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Clears and refills mDatas instead of replacing it, then redraws all pages.
     */
    public void updateData(List<AnimalResDetails.ResAllBean.ResAllPicsBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public AnimalBannerAdapter.ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_view, parent, false);
        // Overrides the inflated root's layout params so each card fills the whole banner page.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new AnimalBannerAdapter.ImageHolder(itemView);
    }

    static public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public void onBindView(ImageHolder holder, AnimalResDetails.ResAllBean.ResAllPicsBean data, int position, int size) {
        String url = data.getUrl();
        // Only the URL is used; the shared request options from BaseApplication apply to every
        // page.
        Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into(holder.ivPicture);

    }

    /**
     * Looks up the card's child views once per inflated page.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        private final View view;
        public ShapeableImageView ivPicture;
        public View viewBlock;
        public FrameLayout layout;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            ivPicture = view.findViewById(R.id.iv_picture);
            viewBlock = view.findViewById(R.id.view_block);
            layout = view.findViewById(R.id.layout);
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The view's tag must be an Integer; a missing or differently typed tag makes the cast
            // throw.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
