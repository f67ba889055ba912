/*
 * Shows department staff as a list of checkboxes and records which people are ticked. Two maps
 * keyed by row position hold the state: one stores each row's checked flag, which is read on every
 * bind, and the other stores the selected user id or null. A checkbox click updates both maps and
 * then forwards to the adapter's own onClick. That method reports the row position stored in the
 * view tag to a registered listener. getUserIdList collects the non-null ids, and resetData and
 * upData rebuild the flags.
 */
package com.zalnetor.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.center.R;
import com.zalnetor.center.bean.DepartStaffBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DepartStaffAdapter extends RecyclerView.Adapter<DepartStaffAdapter.ActivityHolder>
        implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;
    private List<DepartStaffBean.ListBean> mData;
    private Context context;
    /**
     * Holds the checked flag for each row position. onBindViewHolder unboxes the entry for its
     * position, so every row needs an entry before it is bound.
     */
    private  LinkedHashMap<Integer, Boolean> hashMap = new LinkedHashMap<>();
    /**
     * Holds the user id for each row position, or null when that row is unticked. Entries are set
     * to null rather than removed.
     */
    private HashMap<Integer, String> userIdMap = new HashMap<>();

    public DepartStaffAdapter(Context context, List<DepartStaffBean.ListBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        private final CheckBox checkbox;
        public ActivityHolder(View view) {
            super(view);
            convertView = view;
            checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filte, parent, false);
        DepartStaffAdapter.ActivityHolder holder = new DepartStaffAdapter.ActivityHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {

        if (mData != null) {
            String name = mData.get(position).getName();
            holder.checkbox.setText((name));
            // Restores the stored state so a recycled checkbox does not keep the tick of the row
            // it showed before.
            holder.checkbox.setChecked(hashMap.get(position));


                // A new listener is set on every bind and replaces the previous one, so it uses
                // the position from the current binding.
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read at click time, not bind time, and is turned into a String
                        // by concatenating it with an empty string.
                        String userId = mData.get(position).getUserId() + "";
                        // When onClick runs, the CheckBox has already toggled itself, so isChecked
                        // returns the new state. The setChecked calls repeat that same state.
                        if (holder.checkbox.isChecked()){
                            holder.checkbox.setChecked(true);
                            hashMap.put(position, true);
                            userIdMap.put(position, userId);
                        }else {
                            holder.checkbox.setChecked(false);
                            hashMap.put(position, false);
                            userIdMap.put(position, null);
                        }
                        // Forwards to the outer onClick so the item listener fires only after both
                        // maps are updated.
                        DepartStaffAdapter.this.onClick(v);

                    }
                });


        }
        // The outer onClick reads this tag back as the row index passed to the listener.
        holder.checkbox.setTag(position);
    }


    @Override
    public void onClick(View v) {
        // With no registered listener, a click only updates the selection maps.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 获取选择人员id集合
     * @return
     */
    public List<String> getUserIdList(){
        List<String> userIds = new ArrayList<>();
        // Ids come out in HashMap iteration order, which need not match row order. Unticked rows
        // are skipped because their value is null.
        if (userIdMap.size()>0){
            for (Map.Entry<Integer, String> entry : userIdMap.entrySet()) {
                String userId = entry.getValue();
                if (userId != null) {
                    userIds.add(userId);
                }
            }
        }
        return userIds;
    }

    public void resetData(){
        // Writes false and null for every current row instead of clearing the maps, so each
        // position still has a flag when it is bound. mData must be non-null here.
        for (int j = 0; j < mData.size(); j++) {
            hashMap.put(j, false);
            userIdMap.put(j, null);
        }
        notifyDataSetChanged();
    }

    /**
     * The checked flags and the selected ids are both reset here. hashMap can be filled after
     * notifyDataSetChanged because rebinding happens on the next layout pass.
     */
    public void upData(List<DepartStaffBean.ListBean> mData){
        this.mData = mData;
        userIdMap.clear();
        notifyDataSetChanged();

        if (this.mData != null && this.mData.size() > 0){
            for (int i = 0; i < this.mData.size(); i++) {
                    hashMap.put(i, false);

            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The row position serves as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
