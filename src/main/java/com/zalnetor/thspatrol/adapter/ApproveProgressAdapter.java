/*
 * Renders an approval's progress steps as a timeline list, choosing each row's layout from the
 * step's status string. Status 0 uses one layout, 1 and 3 share a second, and 2 uses a third.
 * getItemViewType parses the status, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder branches on the same string to fill in the name initial, name, time, result
 * text and memo. The last row hides its connecting divider. Clicks on any row reach the adapter's
 * own onClick, which hands the tagged position to the registered listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.ApproveDetailsBean;
import com.zalnetor.thspatrol.view.DividerView;

import java.util.List;

/**
 * Description: 自定义Adapter，需继承RecyclerView.Adapter
 */

public class ApproveProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference; null counts as no rows.
     */
    private List<ApproveDetailsBean.DataBean.AuditTaskDetailEntityListBean> mData;
    private OnItemClickListener mOnItemClickListener = null;

    private Context context;

    public ApproveProgressAdapter(Context context, List<ApproveDetailsBean.DataBean.AuditTaskDetailEntityListBean> mData) {

        this.context = context;
        this.mData = mData;
    }


    private void initView() {
    }


    @Override
    public int getItemCount() {

        return mData == null ? 0 : mData.size();
    }

    /**
     * Each status must be a decimal string from 0 to 3. Integer.parseInt rejects anything
     * non-numeric, and onCreateViewHolder builds holders only for these four values. The default
     * of 1 only applies to an empty list, where no row is ever requested.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = 1;

        if (mData != null && mData.size() > 0) {

            String status = mData.get(position).getStatus();

            itemViewType = Integer.parseInt(status);

        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (mData != null && mData.size() > 0) {

            ApproveDetailsBean.DataBean.AuditTaskDetailEntityListBean bean = mData.get(position);

            String auditUserName = bean.getUserName();
            String auditTime = bean.getAuditTime();
            String status = bean.getStatus();
            String auditMemo = bean.getAuditMemo();

            // The branches compare the raw string, so it must match the parsed view type exactly;
            // each branch casts the holder to the class onCreateViewHolder built for that type.
            if (status.equals("0")) {

                // The round badge shows the first character of the name, so "Lee" gives "L"; a
                // one-letter name is used whole. Nothing is set when the name is empty.
                if (!StringUtils.isEmpty(auditUserName)) {
                    if (auditUserName.length() == 1) {

                        ((ActivityHolder0) holder).tvFlag.setText(auditUserName);

                    } else {
                        ((ActivityHolder0) holder).tvFlag.setText(auditUserName.substring(0, 1));
                    }

                    ((ActivityHolder0) holder).tvName.setText(auditUserName);
                }

                // The last step has nothing below it, so its connecting divider is hidden; other
                // rows set it visible again because holders are recycled.
                if (position == mData.size() - 1) {
                    ((ActivityHolder0) holder).dividerView.setVisibility(View.GONE);
                } else {
                    ((ActivityHolder0) holder).dividerView.setVisibility(View.VISIBLE);
                }

            } else if (status.equals("1")) {

                if (!StringUtils.isEmpty(auditUserName)) {
                    if (auditUserName.length() == 1) {

                        ((ActivityHolder1) holder).tvFlag.setText(auditUserName);

                    } else {
                        ((ActivityHolder1) holder).tvFlag.setText(auditUserName.substring(0, 1));
                    }

                    ((ActivityHolder1) holder).tvName.setText(auditUserName);
                }

                if (!StringUtils.isEmpty(auditTime)) {

                    ((ActivityHolder1) holder).tvTime.setText(auditTime);
                }

                //同意
                ((ActivityHolder1) holder).tvStatus.setText("同意审批");

                ((ActivityHolder1) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                ((ActivityHolder1) holder).tvContent.setVisibility(View.VISIBLE);
                // The content view was made visible just above because status 3 rows reuse this
                // holder type and hide it. An empty memo falls back to a fixed approval message.
                if (!StringUtils.isEmpty(auditMemo)) {

                    ((ActivityHolder1) holder).tvContent.setText(auditMemo);

                } else {

                    ((ActivityHolder1) holder).tvContent.setText("无意见，审批通过");
                }

                // Only this holder type has the spacer view, and it is hidden together with the
                // divider on the last row.
                if (position == mData.size() - 1) {

                    //最后一个和下面的连接线都可以隐藏
                    ((ActivityHolder1) holder).dividerView.setVisibility(View.GONE);
                    ((ActivityHolder1) holder).viewPlace.setVisibility(View.GONE);
                } else {
                    ((ActivityHolder1) holder).dividerView.setVisibility(View.VISIBLE);
                    ((ActivityHolder1) holder).viewPlace.setVisibility(View.VISIBLE);
                }

            } else if (status.equals("2")) {

                if (!StringUtils.isEmpty(auditUserName)) {
                    if (auditUserName.length() == 1) {

                        ((ActivityHolder2) holder).tvFlag.setText(auditUserName);

                    } else {
                        ((ActivityHolder2) holder).tvFlag.setText(auditUserName.substring(0, 1));
                    }

                    ((ActivityHolder2) holder).tvName.setText(auditUserName);
                }

                if (!StringUtils.isEmpty(auditTime)) {

                    ((ActivityHolder2) holder).tvTime.setText(auditTime);
                }

                // A refusal with no memo shows a fixed refusal message instead.
                if (!StringUtils.isEmpty(auditMemo)) {

                    ((ActivityHolder2) holder).tvContent.setText(auditMemo);
                } else {

                    ((ActivityHolder2) holder).tvContent.setText("有异议，审批拒绝");
                }

                if (position == mData.size() - 1) {
                    ((ActivityHolder2) holder).dividerView.setVisibility(View.GONE);
                } else {
                    ((ActivityHolder2) holder).dividerView.setVisibility(View.VISIBLE);
                }

            } else if (status.equals("3")) {

                // Status 3 reuses ActivityHolder1, since onCreateViewHolder inflates the same
                // layout for type 3, but it shows a different status text and colour.
                if (!StringUtils.isEmpty(auditUserName)) {
                    if (auditUserName.length() == 1) {

                        ((ActivityHolder1) holder).tvFlag.setText(auditUserName);

                    } else {
                        ((ActivityHolder1) holder).tvFlag.setText(auditUserName.substring(0, 1));
                    }

                    ((ActivityHolder1) holder).tvName.setText(auditUserName);
                }

                if (!StringUtils.isEmpty(auditTime)) {

                    ((ActivityHolder1) holder).tvTime.setText(auditTime);
                }

                //发起
                ((ActivityHolder1) holder).tvStatus.setText("发起审批");

                ((ActivityHolder1) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.text_color333));

                if (!StringUtils.isEmpty(auditMemo)) {

                    ((ActivityHolder1) holder).tvContent.setText(auditMemo);

                }
                // The memo already shows in the page header, so the initiator row always hides it.
                ((ActivityHolder1) holder).tvContent.setVisibility(View.GONE);


                if (position == mData.size() - 1) {
                    ((ActivityHolder1) holder).dividerView.setVisibility(View.GONE);
                } else {
                    ((ActivityHolder1) holder).dividerView.setVisibility(View.VISIBLE);
                }
            }

        }
        // Tagging the item view with its position lets onClick report which row was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        if (viewType == 0) {

            vh = new ActivityHolder0(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approve_progress0, parent, false));

        } else if (viewType == 1||viewType == 3) {

            // Types 1 and 3 share one layout, which is why the status 1 and status 3 bind branches
            // both cast to ActivityHolder1.
            vh = new ActivityHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approve_progress1, parent, false));
        } else if (viewType == 2) {

            vh = new ActivityHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approve_progress2, parent, false));
        }
        // vh is assigned only for types 0 to 3, so every status must be in that range before a
        // listener can be attached here.
        vh.itemView.setOnClickListener(this);

        return vh;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the position stored at the last bind, and it is unboxed to int before
            // it reaches the listener.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }

    }

    /**
     * Swaps the list reference and redraws all rows, which runs getItemViewType again for each
     * entry.
     */
    public void upData(List<ApproveDetailsBean.DataBean.AuditTaskDetailEntityListBean> t) {
        mData = t;

        notifyDataSetChanged();
    }

    /**
     * Holder for status 0 rows, with only the badge, the name and the divider: no time, result or
     * memo.
     */
    public static class ActivityHolder0 extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_flag)
        TextView tvFlag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.divider_view)
        DividerView dividerView;

        public ActivityHolder0(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder shared by status 1 and status 3 rows, and the only one that has the extra spacer
     * view.
     */
    public static class ActivityHolder1 extends RecyclerView.ViewHolder {

        //发起方，同意方
        @BindView(R.id.tv_flag)
        TextView tvFlag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.view_place)
        View viewPlace;
        @BindView(R.id.divider_view)
        DividerView dividerView;

        public ActivityHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for status 2 rows, with the same views as ActivityHolder1 except the spacer.
     */
    public static class ActivityHolder2 extends RecyclerView.ViewHolder {

        //拒绝方
        @BindView(R.id.tv_flag)
        TextView tvFlag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.divider_view)
        DividerView dividerView;

        public ActivityHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Ids are just positions and shift whenever upData changes the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
