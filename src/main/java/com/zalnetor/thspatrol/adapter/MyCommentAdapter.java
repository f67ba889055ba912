/*
 * Binds the current user's comment entries to list rows inflated from item_my_comment.
 * onCreateViewHolder inflates a row, caches its child views in ActivityHolder and sets the adapter
 * itself as the row's click listener. onBindViewHolder reads one entry from the inherited mData
 * list and fills the user name, time, comment text and picture caption. It loads the entry's
 * picture with Glide, using the request options shared through BaseApplication. After each bind
 * the row is tagged with its adapter position.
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
import com.zalnetor.thspatrol.bean.MyCommentBean;

/**
 * The holder type and entry type are handed to BaseAnimatorAdapter. mData and context are not
 * declared in this class, so they come from the superclass chain.
 */
public class MyCommentAdapter extends BaseAnimatorAdapter<MyCommentAdapter.ActivityHolder, MyCommentBean.PageBean.ListBean> {

    public MyCommentAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment, parent, false);
        ActivityHolder activityHolder = new ActivityHolder(view);
        // One listener instance, the adapter itself, is attached to every row this method creates.
        activityHolder.itemView.setOnClickListener(this);
        return activityHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, final int position) {
        // The guard covers only the text and image binding; the row's tag is still set below even
        // when the list is empty.
        if (mData != null && mData.size() > 0) {
            MyCommentBean.PageBean.ListBean listBean = mData.get(position);
            String userName = listBean.getUserName();
            String picText = listBean.getName();
            String createTime = listBean.getCreateTime();
            String comment = listBean.getContent();
            String url = listBean.getUrl();
            // StringUtils.isEmpty treats both null and "" as empty, so a text view is written only
            // when its value has at least one character.
            if (!StringUtils.isEmpty(picText)) {
                holder.tvPicText.setText("" + picText);
            }
            // 多张图片时只显示第一张
            if (url.indexOf(",") != -1) {
                // With "a.jpg,b.jpg", split(",") returns ["a.jpg", "b.jpg"] and index 0 keeps
                // "a.jpg".
                url = url.split(",")[0];
            }
            // Glide.with(context) ties the load to the adapter's context rather than to the row
            // view.
            Glide.with(context)
                    .load(url)
                    .apply(BaseApplication.getRequestOptions())
                    .into(holder.ivPicture);
            if (!StringUtils.isEmpty(userName)) {
                holder.tvName.setText(userName);
            }
            if (!StringUtils.isEmpty(createTime)) {
                holder.tvTime.setText(createTime);
            }
            if (!StringUtils.isEmpty(comment)) {
                holder.tvComment.setText(comment);
            }
        }
        // The tag is a boxed Integer that holds the position as of this bind.
        holder.itemView.setTag(position);
    }

    /**
     * Looks up the five child views once per inflated row, so binding never repeats findViewById.
     */
    public static class ActivityHolder extends RecyclerView.ViewHolder {

        /**
         * This is the same view as itemView; it is kept only as the root for the lookups below.
         */
        private final View convertView;

        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvComment;
        private final ShapeableImageView ivPicture;
        private final TextView tvPicText;

        public ActivityHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;
            tvName = convertView.findViewById(R.id.tv_name);
            tvTime = convertView.findViewById(R.id.tv_time);
            tvComment = convertView.findViewById(R.id.tv_comment);
            ivPicture = convertView.findViewById(R.id.iv_picture);
            tvPicText = convertView.findViewById(R.id.tv_pic_text);
        }
    }
}
