/*
 * Shows a list of string labels as checkboxes whose checked state comes from hashMap, keyed by row
 * position, rather than from the CheckBox itself. A checkbox click only reports the row position,
 * stored in its tag, to OnItemClickListener. The caller then calls upData(int) to make that row
 * the single checked one, or resetData to clear all, and each of these refreshes the whole list.
 * upData(List) swaps in new labels with every row unchecked.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.R;

import java.util.HashMap;
import java.util.List;

public class MonitorTypeAdapter extends RecyclerView.Adapter<MonitorTypeAdapter.ActivityHolder>
        implements View.OnClickListener {
    private Context context;
    private List<String> mData;
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();

    private OnItemClickListener mOnItemClickListener = null;


    public MonitorTypeAdapter(Context context, List<String> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filte, parent, false);

        ActivityHolder viewHolder = new ActivityHolder(view);
        // The listener is attached once per holder; the clicked row comes from the tag that
        // onBindViewHolder rewrites on each bind.
        viewHolder.checkbox.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            String data = mData.get(position);
            holder.checkbox.setText(data);
            // A position with no entry in hashMap is shown unchecked. upData and resetData put
            // one entry per item.
            holder.checkbox.setChecked(Boolean.TRUE.equals(hashMap.get(position)));
        }
        // Set outside the data check so every bound checkbox carries its current position for
        // onClick.
        holder.checkbox.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkbox;
        private final View convertView;


        public ActivityHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;//这个就是你得到的每一个子项

            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * For example, with three labels, upData(1) leaves {0: false, 1: true, 2: false}. A position
     * outside the list adds a key no row reads, so every row shows unchecked.
     */
    public void upData(int position) {
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        hashMap.put(position, true);
        notifyDataSetChanged();
    }

    public void upData(List<String> data) {
        // The list is kept by reference, and it must not be null because its size is read next.
        this.mData = data;
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void resetData() {
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /*
     * 自定义接口，用于回调按钮点击事件到Activity
     * */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
