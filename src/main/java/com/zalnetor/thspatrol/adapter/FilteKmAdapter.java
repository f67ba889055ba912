/*
 * Shows one checkbox per string, records checked flags in a position-to-flag map, and sends
 * checkbox taps to the listener with the position stored in the checkbox tag. The map starts
 * empty, and only upData and resetData write to it.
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

public class FilteKmAdapter extends RecyclerView.Adapter<FilteKmAdapter.ActivityHolder> implements View.OnClickListener{
    //定义接口
    public interface OnItemClickListener {
        /**
         * position is the row's position at its last bind.
         */
        void onItemClick(View view, int position);
    }
    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final View convertView;
        private final CheckBox checkbox;
        public ActivityHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        }
    }
    private Context context;
    private List<String> mData;
    //声明接口
    private OnItemClickListener mOnItemClickListener = null;

    private HashMap<Integer, Boolean> hashMap = new HashMap<>();

    public FilteKmAdapter(Context context, List<String> data) {
        this.context = context;
        mData = data;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filte, viewGroup, false);
        ActivityHolder itemHolder = new ActivityHolder(view);
        // Taps are caught on the checkbox alone; it toggles itself first, so its look can disagree
        // with the map until the next full redraw.
        itemHolder.checkbox.setOnClickListener(FilteKmAdapter.this);
        return itemHolder;
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (null != mData && mData.size() > 0) {
            String data = mData.get(position);
            holder.checkbox.setText(data);
            // A position with no entry yet (before upData or resetData runs) shows
            // unchecked.
            holder.checkbox.setChecked(Boolean.TRUE.equals(hashMap.get(position)));
        }
        // Holds the bind-time position that onClick casts back to int.
        holder.checkbox.setTag(position);
    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Clears every flag and sets one: four items and upData(3) give {0=false, 1=false, 2=false,
     * 3=true}. A position past the end adds a key no row reads.
     */
    public void upData(int positon){
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        hashMap.put(positon, true);
        notifyDataSetChanged();
    }

    /**
     * The new list must be non-null; all its positions become unchecked. Keys left over from a
     * longer earlier list stay in the map.
     */
    public void upData(List<String> data){
        mData = data;
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every current position without changing the list, then redraws all rows.
     */
    public void resetData(){
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
