/*
 * Shows an event's attachments as square tiles in a RecyclerView. For each entry, its numeric type
 * decides whether the tile loads the attachment URL or a fixed voice picture, and whether a play
 * button shows. Each holder sizes its tile frame once from the screen width so that three tiles
 * fit per row, and the frame is the clickable area. Binding tags the frame with the position, and
 * onClick reads it back and forwards it to the OnItemClickListener. upData swaps the list and
 * redraws everything.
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
import com.zalnetor.thspatrol.bean.ReportRecordDetailsBean;

import java.util.List;

public class PictureVideoVoiceAdapter extends RecyclerView.Adapter<PictureVideoVoiceAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;

    private List<ReportRecordDetailsBean.EventUploadBean.EventAttachEntitiesBean> mData;
    private OnItemClickListener mOnItemClickListener = null;

    public PictureVideoVoiceAdapter(Context context, List<ReportRecordDetailsBean.EventUploadBean.EventAttachEntitiesBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View convertView = layoutInflater.inflate(R.layout.item_picture_video_voice, parent, false);
        ActivityHolder holder = new ActivityHolder(context, convertView);
        holder.layoutFrame.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        ReportRecordDetailsBean.EventUploadBean.EventAttachEntitiesBean data = mData.get(position);
        String type = data.getType();
        String fileUrl = data.getAttachUrl();
        // A non-numeric type makes Integer.parseInt throw NumberFormatException. An empty type, or
        // a type outside 1 to 3, shows no image and no play button.
        Glide.with(context).clear(holder.riv);
        holder.ivStartButton.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(type)) {
            switch (Integer.parseInt(type)) {
                // Type 1 loads the attachment URL with no play button.
                case 1:
                    Glide.with(context).load(fileUrl).apply(BaseApplication.getRequestOptions()).into(holder.riv);
                    holder.ivStartButton.setVisibility(View.GONE);
                    break;
                // Type 2 ignores the URL and shows the bundled sb_voice_show picture with the play
                // button.
                case 2:
                    Glide.with(context).load(R.mipmap.sb_voice_show).apply(BaseApplication.getRequestOptions()).into(holder.riv);
                    holder.ivStartButton.setVisibility(View.VISIBLE);

                    break;
                // Type 3 loads the attachment URL as the tile image and shows the play button.
                case 3:
                    Glide.with(context).load(fileUrl).apply(BaseApplication.getRequestOptions()).into(holder.riv);
                    holder.ivStartButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The tag goes on layoutFrame, not itemView, because the frame carries the click listener
        // and onClick reads the tag from the clicked view.
        holder.layoutFrame.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private View convertView;
        private final ShapeableImageView riv;
        private final ImageView ivStartButton;
        private final FrameLayout layoutFrame;

        public ActivityHolder(Context context, View convertView) {
            super(convertView);
            this.convertView = convertView;
            riv = convertView.findViewById(R.id.riv);
            ivStartButton = this.convertView.findViewById(R.id.iv_start_button);
            layoutFrame = this.convertView.findViewById(R.id.layout_frame);
            ViewGroup.LayoutParams layoutParams = layoutFrame.getLayoutParams();
            // The side is the screen width minus 20dp on both edges and four 15dp gaps, divided by
            // three with integer division. For example, a 1080px screen at density 3 gives 20dp =
            // 60px and 15dp = 45px, so (1080 - 120 - 180) / 3 = 260px.
            layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) * 2 - SizeUtils.dp2px(15) * 4) / 3;
            // The same formula as the width, so every tile is square.
            layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) * 2 - SizeUtils.dp2px(15) * 4) / 3;
            layoutFrame.setLayoutParams(layoutParams);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer set on layoutFrame during binding. With no listener set, the
            // tap is ignored.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void upData(List<ReportRecordDetailsBean.EventUploadBean.EventAttachEntitiesBean> data) {
        // Replaces the list reference, and a null list gives zero items.
        this.mData = data;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener itemClick) {
        // Passing null turns click reporting off.
        this.mOnItemClickListener = itemClick;
    }
}
