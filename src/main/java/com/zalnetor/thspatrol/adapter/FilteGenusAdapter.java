/*
 * Shows one checkbox per string, tracks checked flags in a position-to-flag map, and passes
 * checkbox taps to the listener with the row position taken from the checkbox tag. Nothing fills
 * the map at construction; upData and resetData put an entry for each position, so one of them
 * must run before the first bind.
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

public class FilteGenusAdapter extends RecyclerView.Adapter<FilteGenusAdapter.ActivityHolder> implements View.OnClickListener{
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

    public FilteGenusAdapter(Context context, List<String> data) {
        this.context = context;
        mData = data;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filte, viewGroup, false);
        ActivityHolder itemHolder = new ActivityHolder(view);
        // The listener sits on the checkbox, not the row. The checkbox flips its own state on tap,
        // so the shown check can differ from the map until notifyDataSetChanged runs.
        itemHolder.checkbox.setOnClickListener(FilteGenusAdapter.this);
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
            // The map value is unboxed into setChecked, so an unfilled position throws
            // NullPointerException.
            holder.checkbox.setChecked(hashMap.get(position));
        }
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
     * Example with three items: upData(0) leaves {0=true, 1=false, 2=false}.
     */
    public void upData(int positon){
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        hashMap.put(positon, true);
        notifyDataSetChanged();
    }
    
    /**
     * Replaces the list, which must be non-null, and resets every flag to false before redrawing.
     */
    public void upData(List<String> data){
        mData = data;
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Keeps the list and unchecks all its positions.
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
