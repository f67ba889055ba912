/*
 * Shows one checkbox per string, holds checked flags in a position-to-flag map and reports
 * checkbox taps by position. The constructor fills the map for the initial list with the first
 * entry checked, so rows can bind straight away; upData and resetData rewrite it for later
 * changes.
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

public class FilteClassAdapter extends RecyclerView.Adapter<FilteClassAdapter.ActivityHolder> implements View.OnClickListener{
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

    /**
     * The list must be non-null here. With three items the map becomes {0=true, 1=false, 2=false};
     * an empty list leaves it empty.
     */
    public FilteClassAdapter(Context context, List<String> data) {
        this.context = context;
        mData = data;
        for (int i = 0; i < mData.size(); i++) {
            if (i==0){
                hashMap.put(i,true);
            }else {
                hashMap.put(i, false);
            }
        }
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filte, viewGroup, false);
        ActivityHolder itemHolder = new ActivityHolder(view);
        // Only the checkbox reports taps; it toggles itself before the listener runs, so its look
        // may disagree with the map until a redraw.
        itemHolder.checkbox.setOnClickListener(FilteClassAdapter.this);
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
            // setChecked takes a primitive boolean, so a position with no map entry throws
            // NullPointerException on unboxing.
            holder.checkbox.setChecked(hashMap.get(position));
        }
        // Tag carries the bind-time position for the int cast in onClick.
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
     * Clears all flags, then sets one; a position past the end just adds a key no row reads.
     */
    public void upData(int positon){
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        hashMap.put(positon, true);
        notifyDataSetChanged();
    }

    /**
     * Unlike the constructor, this unchecks every position, including the first.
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
