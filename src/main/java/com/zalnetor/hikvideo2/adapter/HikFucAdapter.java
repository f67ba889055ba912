/*
 * Shows three fixed function toggles, each a checkbox with its own background and a label from
 * textArray, and keeps each row's checked state in hashMap by position. Row clicks reach the
 * adapter, which reads the position stored in the view's tag and passes it to the registered
 * OnItemClickListener; setCheckEvent stores a new state and redraws every row.
 */
package com.zalnetor.hikvideo2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.hikvideo2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HikFucAdapter extends RecyclerView.Adapter<HikFucAdapter.ActivityHolder> implements View.OnClickListener {
    private List<String> mData = new ArrayList<>();
    private Context context;
    private String[] textArray = {"抓拍", "录像", "3D放大"};
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * The constructor seeds keys 0 to 2 with false; any other key stays absent until setCheckEvent
     * stores it.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    public HikFucAdapter(Context mContext) {
        this.context=mContext;
        for (int i = 0; i < textArray.length; i++) {
            mData.add(textArray[i]);
            hashMap.put(i, false);
        }
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hik_function, parent, false);
        ActivityHolder activityHolder = new ActivityHolder(inflate);
        // The adapter handles every row click, so onClick relies on the position that
        // onBindViewHolder stores in the tag.
        activityHolder.itemView.setOnClickListener(this);
        return activityHolder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            holder.tvText.setText(mData.get(position));
            // Only positions 0 to 2 get a drawable; a recycled holder bound elsewhere keeps its
            // previous background.
            if (position==0){
                holder.checkBox.setBackground(context.getDrawable(R.drawable.hik_selector_radio_button1));
            }else if (position==1){
                holder.checkBox.setBackground(context.getDrawable(R.drawable.hik_selector_radio_button2));
            }else if (position==2){
                holder.checkBox.setBackground(context.getDrawable(R.drawable.hik_selector_radio_button3));
            }
            // The stored Boolean is unboxed, so a position with no entry in hashMap throws
            // NullPointerException.
            holder.checkBox.setChecked(hashMap.get(position));
        }

        // Reset on each bind because holders are recycled and the tag must follow the position now
        // shown.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void upData(List<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Clears in place without notifying, so rows stay on screen until a later notify call.
     */
    public void clearData() {
        mData.clear();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Example: setCheckEvent(1, true) stores true under key 1 and rebinds all rows, so the second
     * checkbox shows checked.
     */
    public void setCheckEvent(int position, boolean checkEvent) {
        hashMap.put(position, checkEvent);
        notifyDataSetChanged();
    }

    public boolean getCheckEvent(int position) {
        return hashMap.get(position);
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final View convertView;
        public LinearLayout layout;
        public CheckBox checkBox;
        public TextView tvText;

        public ActivityHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;
            layout = (LinearLayout) this.convertView.findViewById(R.id.layout);
            checkBox = (CheckBox) this.convertView.findViewById(R.id.checkbox);
            tvText = (TextView) this.convertView.findViewById(R.id.tv_text);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
