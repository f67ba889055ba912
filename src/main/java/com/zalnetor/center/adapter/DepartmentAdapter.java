/*
 * Lists departments as checkboxes for multiple choice, using two maps keyed by row position. One
 * map holds each row's checked flag and the other holds the selected department id or null. Each
 * bind restores the flag and installs a click listener that writes the new state into both maps.
 * getDeptIdList reads the ids back in row order. upData replaces the list and resets both maps for
 * its rows.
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

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.ActivityHolder> {
    private OnItemClickListener mOnItemClickListener = null;
    private List<DeptNameBean.ListBean> mData;
    private Context context;
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    private HashMap<Integer, String> deptIdMap = new HashMap<>();

    public DepartmentAdapter(Context context, List<DeptNameBean.ListBean> mData) {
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
        DepartmentAdapter.ActivityHolder holder = new DepartmentAdapter.ActivityHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {

        if (mData != null) {
            String name = mData.get(position).getName();
            holder.checkbox.setText((name));
            // Re-applies the stored flag so a recycled checkbox shows the state of its current
            // row.
            holder.checkbox.setChecked(hashMap.get(position));



                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String deptId = mData.get(position).getDeptId() + "";
                        // The flag comes from isChecked after the CheckBox has toggled itself, so
                        // it records the state the user just chose.
                        hashMap.put(position, holder.checkbox.isChecked());

                        if (holder.checkbox.isChecked()){
                            holder.checkbox.setChecked(true);
                            deptIdMap.put(position, deptId);

                        }else {
                            holder.checkbox.setChecked(false);
                            deptIdMap.put(position, null);
                        }

                    }
                });


        }
    }

    /**
     * 获取选择的部门id集合
     * @return
     */
    public List<String> getDeptIdList(){
        List<String> deptIds = new ArrayList<>();
        // Walks keys 0 to size minus one, so ids come back in row order. This depends on the map
        // holding a contiguous run of positions, as upData and resetData write it. For example,
        // {0:"5", 1:null, 2:"9"} gives ["5", "9"].
        for (int i = 0; i < deptIdMap.size(); i++) {
            String deptId = deptIdMap.get(i);
            if (deptId != null){
                deptIds.add(deptId);
            }
        }
        return deptIds;
    }

    public void resetData(){
        // Sets existing positions to unticked without removing keys, so getDeptIdList still sees
        // the full range.
        for (int j = 0; j < mData.size(); j++) {
            hashMap.put(j, false);
            deptIdMap.put(j, null);

        }
        notifyDataSetChanged();
    }

    public void upData(List<DeptNameBean.ListBean> mData){
        this.mData = mData;
        notifyDataSetChanged();

        // Every row of the new list starts unticked with no selected id, which gives both maps an
        // entry for each position.
        if (this.mData != null && this.mData.size() > 0){
            for (int i = 0; i < this.mData.size(); i++) {
                    hashMap.put(i, false);

                    deptIdMap.put(i, null);

            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callers receive the row position together with its checked state.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, boolean checked);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
