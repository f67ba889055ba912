/*
 * Shows one checkbox per string, keeps checked flags in a position-to-flag map and reports
 * checkbox taps by position. The map is empty after construction and only the two upData methods
 * and resetData fill it, so one of them must run before rows are bound; binding passes the map
 * value to setChecked, which takes a primitive boolean and throws NullPointerException on a
 * missing key.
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

public class FilteAddressAdapter extends RecyclerView.Adapter<FilteAddressAdapter.ActivityHolder> implements View.OnClickListener{
    //定义接口
    public interface OnItemClickListener {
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

    public FilteAddressAdapter(Context context, List<String> data) {
        this.context = context;
        mData = data;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filte, viewGroup, false);
        ActivityHolder itemHolder = new ActivityHolder(view);
        // Only the checkbox gets the listener, so taps elsewhere on the row are not reported. A
        // CheckBox toggles itself on click, so its shown state can differ from the map until the
        // adapter redraws.
        itemHolder.checkbox.setOnClickListener(FilteAddressAdapter.this);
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
            holder.checkbox.setChecked(hashMap.get(position));
        }
        // Holds the position at bind time, which onClick casts back to int.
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
     * Clears every flag, then sets one: with four items, upData(2) gives {0=false, 1=false,
     * 2=true, 3=false} and redraws all rows.
     */
    public void upData(int positon){
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        hashMap.put(positon, true);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and unchecks every position; the new list must be non-null since its size
     * is read.
     */
    public void upData(List<String> data){
        mData = data;
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }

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
