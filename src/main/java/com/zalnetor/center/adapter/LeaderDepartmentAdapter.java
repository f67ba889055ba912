/*
 * Shows departments as checkboxes where a single row is marked. The adapter itself is the click
 * listener, attached when each holder is created, and it reports the tagged row position to a
 * registered listener. The checked method clears every flag and marks one position, which keeps
 * the selection to one row. upData marks the first row of a new list by default.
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
import com.zalnetor.center.bean.DeptNameBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 领导单选部门adapter
 */

public class LeaderDepartmentAdapter extends RecyclerView.Adapter<LeaderDepartmentAdapter.ActivityHolder>
        implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;
    private List<DeptNameBean.ListBean> mData;
    private Context context;
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    private HashMap<Integer, String> deptIdMap = new HashMap<>();

    public LeaderDepartmentAdapter(Context context, List<DeptNameBean.ListBean> mData) {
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
        ActivityHolder holder = new ActivityHolder(view);
        // Attached once per holder rather than on every bind. The row is identified through the
        // tag set in onBindViewHolder.
        holder.checkbox.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {

        if (mData != null) {
            String name = mData.get(position).getName();
            holder.checkbox.setText((name));
            // The shown tick comes only from hashMap. A click toggles the CheckBox, but the map
            // changes only through checked, resetData or upData, and a rebind restores the map's
            // value.
            holder.checkbox.setChecked(hashMap.get(position));


        }
        // Updated on every bind so a recycled holder reports the row it now shows.
        holder.checkbox.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public List<String> getDeptIdList(){
        List<String> deptIds = new ArrayList<>();
        for (int i = 0; i < deptIdMap.size(); i++) {
            String deptId = deptIdMap.get(i);
            if (deptId != null){
                deptIds.add(deptId);
            }
        }
        return deptIds;
    }

    public void resetData(){
        // mData must be non-null. This clears every flag, so no row stays ticked.
        for (int j = 0; j < mData.size(); j++) {
            hashMap.put(j, false);
            deptIdMap.put(j, null);

        }
        notifyDataSetChanged();
    }

    /**
     * Gives single selection. For example, with five rows and postion 2, the flags become false,
     * false, true, false, false and all rows rebind. A position outside the list still gets a true
     * entry.
     */
    public void checked(int postion){

        for (int j = 0; j < mData.size(); j++) {
            hashMap.put(j, false);

        }
        hashMap.put(postion, true);
        notifyDataSetChanged();
    }

    public void upData(List<DeptNameBean.ListBean> mData){
        this.mData = mData;

        if (this.mData != null && this.mData.size() > 0){
            for (int i = 0; i < this.mData.size(); i++) {
                // The first department starts ticked, so a non-empty list opens with one row
                // selected.
                if (i == 0){
                    hashMap.put(i, true);
                }else {
                    hashMap.put(i, false);
                }

            }
        }
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
