/*
 * Shows a list of plain strings as single-choice checkboxes, with the checked state held in a
 * position-to-flag map. Each row's checkbox forwards its tagged position through the adapter's
 * onClick to the registered listener. upData(int) checks one row and unchecks the rest,
 * upData(List) replaces the strings and clears the flags, and resetData clears them. Each of these
 * three methods redraws the whole list.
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

public class FilteLevelAdapter extends RecyclerView.Adapter<FilteLevelAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;
    private List<String> mData;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Selection flags by position; a missing key binds as unchecked.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();

    public FilteLevelAdapter(Context context, List<String> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filte, parent, false);
        ActivityHolder holder = new ActivityHolder(v);
        // A single adapter-wide listener serves all rows; the position tag tells them apart.
        holder.checkbox.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            String name = mData.get(position);
            holder.checkbox.setText(name);
            // Boolean.TRUE.equals treats a null flag as unchecked.
            holder.checkbox.setChecked(Boolean.TRUE.equals(hashMap.get(position)));

        }
        // The tag is refreshed on every bind so a recycled holder reports its current position.
        holder.checkbox.setTag(position);
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * mData must be non-null here, or reading its size throws. Example: with four strings,
     * upData(2) leaves only index 2 true.
     */
    public void upData(int position) {
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        hashMap.put(position, true);
        notifyDataSetChanged();
    }

    /**
     * The list passed in must not be null, since its size is read right after it is stored.
     */
    public void upData(List<String> list) {
        this.mData = list;
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * As with upData, mData must be non-null before this is called.
     */
    public void resetData() {
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //创建一个回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;

    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final View convertView;
        private final CheckBox checkbox;

        public ActivityHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;

            checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

        }
    }
}
