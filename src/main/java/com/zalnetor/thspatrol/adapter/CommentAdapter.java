/*
 * Renders post comments with their reply rows and reports taps through two listeners. The reply
 * and delete buttons share one handler that reads the comment's position from their tags, so the
 * receiver tells them apart by the view. Reply rows get their own handler carrying both the
 * comment index and the reply index. Comparing the stored userId with the comment's or reply's
 * user id decides whether the delete button shows and which reply rows react to taps. upData swaps
 * the list and redraws every row.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.PostDetailsBean;

import java.util.List;

/**
 * 帖子评论：one row per comment with its replies below it. The reply button (layout_num) and the
 * delete button (tv_delete, shown on the user's own comments) report the comment's position;
 * tapping one of the user's own replies reports the comment's and the reply's positions.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ActivityHolder> implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSonClickListener {
        void onItemClick(View view, int groupPosition, int childPosition);
    }

    private Context context;
    private List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnItemSonClickListener mOnItemSonClickListener;

    public CommentAdapter(Context context, List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean> data) {
        this.context = context;
        // The list is kept by reference, so changes to it show only after a notify call such as
        // the one in upData.
        this.mData = data;
    }

    public void upData(List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // Both buttons are wired once per holder. Their tags are refreshed on every bind, so a
        // recycled holder reports its current comment.
        holder.layoutNum.setOnClickListener(this);
        holder.tvDelete.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean comment = mData.get(position);
        // Read on each bind. When it is empty, no delete button shows and no reply row is
        // clickable.
        String userId = SPStaticUtils.getString("userId");
        holder.tvName.setText(StringUtils.isEmpty(comment.getCommentUserName()) ? "--" : comment.getCommentUserName());
        holder.tvTime.setText(StringUtils.isEmpty(comment.getCreateTime()) ? "" : comment.getCreateTime());
        holder.tvComment.setText(StringUtils.isEmpty(comment.getComment()) ? "" : comment.getComment());
        holder.layoutNum.setTag(position);
        holder.tvDelete.setTag(position);
        // Example: a stored userId "42" and a comment user id "42" show the button. A null comment
        // user id hides it, since equals returns false.
        holder.tvDelete.setVisibility(!StringUtils.isEmpty(userId) && userId.equals(comment.getCommentUserId())
                ? View.VISIBLE : View.GONE);

        // Needed because holders are reused: without it, the reply rows of the comment this holder
        // showed before would stay, and the new ones would be added after them.
        holder.layoutReply.removeAllViews();
        List<PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean.SpeciesReplyEntitiesBean> replies =
                comment.getSpeciesReplyEntities();
        // A null reply list is treated like an empty one, which hides the reply area.
        int count = replies == null ? 0 : replies.size();
        holder.layoutReply.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < count; i++) {
            PostDetailsBean.SpeciesInfoEntityBean.SpeciesCommentEntitiesBean.SpeciesReplyEntitiesBean reply = replies.get(i);
            // Rows are inflated fresh on each bind and are attached to the container only by the
            // addView below.
            View row = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, holder.layoutReply, false);
            TextView tvReply = row.findViewById(R.id.tv_reply);
            String replyName = StringUtils.isEmpty(reply.getReplyUserName()) ? "--" : reply.getReplyUserName();
            // A reply shows as the name, a full-width colon, then the content. A missing name
            // becomes "--" and missing content an empty string.
            tvReply.setText(replyName + "：" + (reply.getReplyContent() == null ? "" : reply.getReplyContent()));
            // Only the user's own replies that the server has stored (they have an id) can be deleted.
            if (!StringUtils.isEmpty(reply.getId()) && !StringUtils.isEmpty(userId) && userId.equals(reply.getReplyUserId())) {
                // Copies of the loop values for the anonymous listener. For reply index 1 under
                // the comment at position 3, a tap reports (3, 1).
                final int group = position;
                final int child = i;
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemSonClickListener != null) {
                            mOnItemSonClickListener.onItemClick(v, group, child);
                        }
                    }
                });
            }
            holder.layoutReply.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The cast relies on the tag set in onBindViewHolder. With no listener set, taps do
            // nothing.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnSonItemClickListener(OnItemSonClickListener listener) {
        this.mOnItemSonClickListener = listener;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvComment;
        private final TextView tvDelete;
        private final View layoutNum;
        private final LinearLayout layoutReply;

        public ActivityHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            layoutNum = itemView.findViewById(R.id.layout_num);
            layoutReply = itemView.findViewById(R.id.layout_reply);
        }
    }
}
