/*
 * Shows file records as rows with a type icon, name, creation time and a check mark, and reports
 * taps and long presses by row position. The adapter is the click and long-click listener of every
 * row: each bind writes the position into the item view's tag, and the handlers read it back for
 * the registered listener. Selection is a position-keyed map that upData, updateStatus and
 * resetStatus rebuild from the current list's size, so that list must be non-null when they run.
 */
package com.zalnetor.thspatrol.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.FileListBean;

import java.util.HashMap;
import java.util.List;

public class FileDocAdapter extends RecyclerView.Adapter<FileDocAdapter.ActivityHolder> implements View.OnClickListener, View.OnLongClickListener {
    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int postion);
    }

    private Context context;
    private List<FileListBean.PageBean.ListBean> mData;
    //声明接口
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemLongClickListener mOnItemLongClickListener = null;
    private Activity activity;
    private HashMap<Integer, Boolean> status = new HashMap<>();

    /**
     * Keeps the list reference rather than a copy, so clearData empties the caller's list too.
     */
    public FileDocAdapter(Context context, List<FileListBean.PageBean.ListBean> data) {
        mData = data;
        this.context = context;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_data, viewGroup, false);
        ActivityHolder itemHolder = new ActivityHolder(view);
        // Attached once per holder; the reported position comes from the tag refreshed on each
        // bind.
        itemHolder.itemView.setOnClickListener(FileDocAdapter.this);
        itemHolder.itemView.setOnLongClickListener(this);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (null != mData && mData.size() > 0) {
            FileListBean.PageBean.ListBean bean = mData.get(position);
            String name = bean.getName();
            String time = bean.getCreateTime();
            String url = bean.getUrl();
            // The video test runs first, so a URL the library reports as both video and image gets
            // img_file_type4; image-only gets img_file_type3 and anything else img_file_type2.
            boolean isVideo = PictureMimeType.isUrlHasVideo(url);
            boolean isImg = PictureMimeType.isUrlHasImage(url);
            if (isVideo){
                holder.ivImg.setBackgroundResource(R.mipmap.img_file_type4);
            }else {
                if (isImg){
                    holder.ivImg.setBackgroundResource(R.mipmap.img_file_type3);
                }else {
                    holder.ivImg.setBackgroundResource(R.mipmap.img_file_type2);
                }
            }

            holder.tvFileName.setText(name);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(time);

            // A position with no map entry shows as unchecked. upData, updateStatus and resetStatus
            // fill keys 0..size-1.
            boolean selectStatus = Boolean.TRUE.equals(status.get(position));
            // Both branches set visibility because a recycled holder may still show the check mark
            // of the row it held before.
            if (selectStatus) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }


        }
        // Set outside the guard so every bound row carries an Integer tag; onClick and onLongClick
        // cast it straight to int.
        holder.itemView.setTag(position);

    }


    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(view, (int) view.getTag());
        }
        // Returning false leaves the long press unconsumed, so Android also delivers onClick when
        // the finger lifts and both listeners can fire for one press.
        return false;
    }

    public void upData(List<FileListBean.PageBean.ListBean> list) {
        mData = list;
        for (int i = 0; i < mData.size(); i++) {
            status.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place without notifying the adapter or touching status, so the rows on
     * screen change only after a later notify.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }


    /**
     * Single selection: with three rows, updateStatus(1) leaves {0=false, 1=true, 2=false} and
     * redraws all rows. A position outside the list only adds a key that no row reads.
     */
    public void updateStatus(int position) {
        for (int i = 0; i < mData.size(); i++) {
            status.put(i, false);
        }
        status.put(position, true);
        notifyDataSetChanged();
    }

    public void resetStatus() {
        for (int i = 0; i < mData.size(); i++) {
            status.put(i, false);
        }
        notifyDataSetChanged();
    }


    public static class ActivityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ActivityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }


}
