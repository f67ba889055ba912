/*
 * Binds the user's species-identification entries to rows inflated from item_my_identify. The flow
 * matches the comment list: onCreateViewHolder inflates a row, caches its views and registers the
 * adapter as the click listener. onBindViewHolder takes one entry from the inherited mData. It
 * shows the entry name as the picture caption, the official reviewer's name, the time and the
 * identified species. The picture comes from the entry's first attachment and is loaded with Glide
 * using the request options shared through BaseApplication.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.BaseAnimatorAdapter;
import com.zalnetor.thspatrol.bean.MyIdentifyBean;

import java.util.List;

/**
 * The holder and entry types are passed to BaseAnimatorAdapter. The mData list and the context
 * used in binding are inherited, not declared here.
 */
public class MyIdentifyAdapter extends BaseAnimatorAdapter<MyIdentifyAdapter.ActivityHolder, MyIdentifyBean.PageBean.ListBean> {

    public MyIdentifyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_identify, parent, false);
        ActivityHolder activityHolder = new ActivityHolder(view);
        // Every row created here shares the adapter as its single click listener.
        activityHolder.itemView.setOnClickListener(this);
        return activityHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, final int position) {
        // Only the binding is skipped for an empty or null list. The position tag at the end is
        // written either way.
        if (mData != null && mData.size() > 0) {
            MyIdentifyBean.PageBean.ListBean listBean = mData.get(position);
            String officalUserName = listBean.getOfficalUserName();
            String officalResult = listBean.getOfficalResult();
            String officalMemo = listBean.getOfficalMemo();
            // The time shown is the official review time (getOfficalTime), not a creation time,
            // even though the local variable is named createTime.
            String createTime = listBean.getOfficalTime();
            String name = listBean.getName();
            // The url starts as "" so that a load can still be issued when the attachment list is
            // null or empty.
            String url = "";
            List<MyIdentifyBean.PageBean.ListBean.SpeciesInfoAttachEntitiesBean> speciesInfoAttachEntities = listBean.getSpeciesInfoAttachEntities();
            if (speciesInfoAttachEntities != null && speciesInfoAttachEntities.size() > 0) {
                // Only attachment 0 is used. With three attachments, the picture for index 0 is
                // loaded and the other two are ignored.
                url = speciesInfoAttachEntities.get(0).getUrl();
            }

            if (!StringUtils.isEmpty(name)) {
                holder.tvPicText.setText("" + name);
            }
            // The load is always issued, so the image view is set on every bind, including the ""
            // case.
            Glide.with(context)
                    .load(url)
                    .apply(BaseApplication.getRequestOptions())
                    .into(holder.ivPicture);
            if (!StringUtils.isEmpty(officalUserName)) {
                holder.tvName.setText(officalUserName);
            }
            if (!StringUtils.isEmpty(officalResult)) {
                // The species is shown with the fixed prefix "鉴别物种：" in front. For example, a
                // result "X" is displayed as "鉴别物种：X".
                holder.tvSpecies.setText("鉴别物种：" + officalResult);
            }
            if (!StringUtils.isEmpty(createTime)) {
                holder.tvTime.setText(createTime);
            }


        }
        holder.itemView.setTag(position);
    }

    /**
     * Caches the row's name, time, species, picture and caption views, found once when the row is
     * inflated.
     */
    public static class ActivityHolder extends RecyclerView.ViewHolder {

        /**
         * This is the same object as itemView and serves as the lookup root.
         */
        private final View convertView;

        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvSpecies;
        private final ShapeableImageView ivPicture;
        private final TextView tvPicText;

        public ActivityHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;
            tvName = convertView.findViewById(R.id.tv_name);
            tvTime = convertView.findViewById(R.id.tv_time);
            tvSpecies = convertView.findViewById(R.id.tv_species);
            ivPicture = convertView.findViewById(R.id.iv_picture);
            tvPicText = convertView.findViewById(R.id.tv_pic_text);
        }
    }
}
