/*
 * Shows infrared capture records as two-column cards, each with an image or video preview, an
 * optional similarity label, a device name and a time. getItemViewType picks one of two card
 * layouts from whether the record's similar text is set, and onCreateViewHolder inflates that
 * layout and makes the adapter the click handler of every card. onBindViewHolder fills the card
 * and stores its position as the item view's tag, which onClick reads back and passes to the
 * registered listener. The list is held by reference and replaced whole through upData.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;

import java.util.ArrayList;
import java.util.List;

public class InfraredPictureAdapter extends RecyclerView.Adapter<InfraredPictureAdapter.ActivityHolder> implements View.OnClickListener{

    private OnItemClickListener mOnItemClickListener = null;
    /**
     * May become null through the constructor or upData; getItemCount and the guard in
     * onBindViewHolder treat null as an empty list.
     */
    private List<InfraredRecordImgBean.DataBean.ListBean> mData = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list object itself, so later edits to it show only after a notify call.
     */
    public InfraredPictureAdapter(Context context, List<InfraredRecordImgBean.DataBean.ListBean> mData){
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects item_picture_infrared and type 2 item_picture_infrared2; for example a
        // record whose similar is "x" gets type 1, and one whose similar is null or "" gets type
        // 2.
        if (mData != null && mData.size() > 0) {
            if (!StringUtils.isEmpty(mData.get(position).getSimilar())) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        ActivityHolder holder = null;
        int layoutId = R.layout.item_picture_infrared;
        // Any view type other than 2 uses the first layout.
        if (viewType == 2) {
            layoutId = R.layout.item_picture_infrared2;
        }
        view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        holder = new ActivityHolder(view);
        // One handler instance serves every card; it tells cards apart only by the tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a slot in the list rather than a record.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            InfraredRecordImgBean.DataBean.ListBean listBean = mData.get(position);
            String url = listBean.getUrl();
            listBean.getStatus();
            String cameraName = listBean.getCameraName();
            String createTime = listBean.getCreateTime();
            String similar = listBean.getSimilar();
            if (!StringUtils.isEmpty(url)) {
                // The play overlay shows only for URLs the picture library recognises as video,
                // and is hidden again on every other bind.
                if (PictureMimeType.isUrlHasVideo(url)) {
                    holder.ivVideo.setVisibility(View.VISIBLE);
                } else {
                    holder.ivVideo.setVisibility(View.GONE);
                }
                // thumbnail(0.5f) first shows the same image at half size while the full image
                // loads.
                Glide.with(context)
                        .asDrawable()
                        .load(url)
                        .thumbnail(0.5f)
                        .apply(BaseApplication.getRequestOptions())
                        .into(holder.ivPicture);
            } else {
                holder.ivVideo.setVisibility(View.GONE);
                // A recycled holder may still show, or still be loading, the previous record's
                // image; clearing the request and the drawable keeps it off a record that has no
                // URL.
                Glide.with(context).clear(holder.ivPicture);
                holder.ivPicture.setImageDrawable(null);
            }
            if (!StringUtils.isEmpty(similar)) {
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(similar);
            } else {
                holder.tvName.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(cameraName)) {
                // A missing device name or time is shown as a dash placeholder after the same
                // label prefix.
                holder.tvDequName.setText("设备：" + cameraName);
            } else {
                holder.tvDequName.setText("设备：--");
            }
            if (!StringUtils.isEmpty(createTime)) {
                holder.tvTime.setText("时间：" + createTime);
            } else {
                holder.tvTime.setText("时间：--/--/--");
            }
        }
        // Set on every bind, including for recycled holders, so a click reports the card's current
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null){
            try {
                // A tag that is not an Integer, or an exception from the listener, is caught and
                // logged and does not leave the click handler.
                mOnItemClickListener.onItemClick(view,(Integer) view.getTag());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder{

        public LinearLayout layout;
        public ShapeableImageView ivPicture;
        public ImageView ivVideo;
        public TextView tvDequName;
        public TextView tvName;
        public TextView tvTime;
        private final View convertView;

        public ActivityHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            layout = convertView.findViewById(R.id.layout);
            ivPicture = convertView.findViewById(R.id.iv_picture);
            ivVideo = convertView.findViewById(R.id.iv_video);
            tvDequName = convertView.findViewById(R.id.tv_dequ_name);
            tvName = convertView.findViewById(R.id.tv_name);
            tvTime = convertView.findViewById(R.id.tv_time);

            // Example: on a 1080 px wide screen at density 3, 15 dp is 45 px, so each card is
            // (1080 − 135) / 2 = 472 px after integer division, leaving room for two columns and
            // three 15 dp gaps. Both card layouts need a view with id layout, or getLayoutParams
            // is called on null.
            ViewGroup.LayoutParams layoutParams1 = layout.getLayoutParams();
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 3) / 2;
            layoutParams1.width = width;
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(layoutParams1);
        }

    }

    public void upData(List<InfraredRecordImgBean.DataBean.ListBean> data){
        // Swaps the list reference rather than copying its contents, then rebinds every card;
        // passing null shows an empty list.
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


}
