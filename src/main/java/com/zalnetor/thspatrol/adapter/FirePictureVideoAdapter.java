/*
 * Shows a fire task's attachments as square tiles in three columns, each loaded from its url
 * through Glide. PictureMimeType.isUrlHasImage, judging by the url alone, decides whether the play
 * button is hidden (image) or shown (anything else). A tap on a tile's frame goes through the
 * adapter's onClick, which passes the tagged position to the registered listener. upData replaces
 * the list and redraws all tiles.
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
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.FireTaskBean;

import java.util.List;

public class FirePictureVideoAdapter extends RecyclerView.Adapter<FirePictureVideoAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;
    private List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> mData;
    private OnItemClickListener mOnItemClickListener = null;

    public FirePictureVideoAdapter(Context context, List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_video_voice, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // One adapter-wide listener serves every tile; the position tag tells them apart.
        holder.layoutFrame.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        // The tag is refreshed on each bind so a recycled tile reports its current position.
        holder.layoutFrame.setTag(position);

        String url = mData.get(position).getUrl();
        // The url alone decides the tile kind; no type field is read here.
        boolean urlHasImage = PictureMimeType.isUrlHasImage(url);

        // Every url goes through the same Glide load, image or not. The play button alone marks a
        // non-image.
        Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into(holder.riv);
        if (urlHasImage)
            holder.ivStartButton.setVisibility(View.GONE);
        else
            holder.ivStartButton.setVisibility(View.VISIBLE);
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
            // Unboxes the Integer tag set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void upData(List<FireTaskBean.DataBean.FireInfoEntityBean.FireInfoAttachEntityListBean> list) {
        // Swaps the list reference and redraws everything; getItemCount turns a null list into
        // zero tiles.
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
            // The tile is a square that splits the screen width into three columns after two 20dp
            // and four 15dp widths. Example: at 1080px and density 3, (1080 − 120 − 180) / 3 =
            // 260px.
            layoutParams.height = layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10F * 2) * 2 - SizeUtils.dp2px(15F) * 4) / 3;
            layoutFrame.setLayoutParams(layoutParams);
        }
    }

}
