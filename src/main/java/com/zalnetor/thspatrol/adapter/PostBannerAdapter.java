/*
 * Shows a post's attachments as banner pages. The banner library calls onCreateHolder to inflate a
 * card for each page, then onBindView loads that page's URL with Glide into the picture and shows
 * a play icon when the URL is recognised as video. updateData swaps the contents of the shared
 * list in place and redraws every page. Clicks reach the registered listener through onClick,
 * which reads the item position from the clicked view's tag.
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

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.PostDetailsBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * @Description 图片预览
 */
public class PostBannerAdapter extends BannerAdapter<PostDetailsBean.SpeciesInfoEntityBean.SpeciesInfoAttachEntitiesBean, PostBannerAdapter.ImageHolder> implements View.OnClickListener {
    private Context context;
    /*Item 点击回调接口*/
    private OnItemClickListener mOnItemClickListener = null;

    public PostBannerAdapter(Context context,List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesInfoAttachEntitiesBean> mDatas) {
        super(mDatas);
        this.context = context;
    }

    /**
     * Clears and refills the list the base class already holds instead of replacing it, then
     * redraws every page; passing null throws at addAll.
     */
    public void updateData(List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesInfoAttachEntitiesBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The inflated card is forced to fill the banner page in both directions, whatever the
        // layout file declares.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_view, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageHolder mViewHolder = new ImageHolder(view);
        // With exactly one attachment the view_block is hidden and the card keeps only a 10dp
        // bottom margin. The check runs when the holder is created, not when it is bound.
        if (mDatas.size() == 1) {
            mViewHolder.viewBlock.setVisibility(View.GONE);
            // The cast needs the parent of the layout view in layout_card_view to be a
            // LinearLayout; any other parent type throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mViewHolder.layout.getLayoutParams();
            lp.setMargins(0, 0, 0, SizeUtils.dp2px(10));//4个参数按顺序分别是左上右下
            mViewHolder.layout.setLayoutParams(lp);
        }
        return mViewHolder;
    }

    @Override
    public void onBindView(ImageHolder holder, PostDetailsBean.SpeciesInfoEntityBean.SpeciesInfoAttachEntitiesBean data, int position, int size) {

        String url = data.getUrl();
        // The video icon is set in both branches because holders are reused across pages and would
        // otherwise keep the previous page's state.
        if (PictureMimeType.isUrlHasVideo(url)){
            holder.ivVideo.setVisibility(View.VISIBLE);
        }else {
            holder.ivVideo.setVisibility(View.GONE);
        }
        //加载图片填充到imageview
        Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into(holder.ivPicture);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is registered. The cast unboxes the tag, so the
        // clicked view must carry an Integer tag.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /*
     * 创建ItemClickListener接口
     * */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /*
     * 创建ViewHolder类
     * */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView ivPicture;
        public ImageView ivVideo;
        public View viewBlock;
        public FrameLayout layout;
        private final View view;
        /**
         * Looks up the four child views once so that binding does no further findViewById calls.
         */
        public ImageHolder(View view) {
            super(view);
            this.view = view;
            ivPicture = this.view.findViewById(R.id.iv_picture);
            ivVideo = this.view.findViewById(R.id.iv_video);
            viewBlock = this.view.findViewById(R.id.view_block);
            layout = this.view.findViewById(R.id.layout);
        }
    }
}
