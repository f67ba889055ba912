/*
 * Shows camera entries as a list of checkboxes and keeps track of which rows the user has ticked.
 * Two maps keyed by adapter position hold the state. One holds the checked flag that binding reads
 * back. The other holds the camera name of each ticked row. A click updates both maps, and
 * getDequNameList reads the names back in position order. upData and resetData refill both maps
 * with an unchecked entry for every row, and binding expects such an entry at each position it
 * shows.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.InfraredDequiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FliteDequAdapter extends RecyclerView.Adapter<FliteDequAdapter.ActivityHolder> {
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;
    private List<InfraredDequiBean.DataBean.ListBean> mData;

    /**
     * Checked flag per adapter position. Binding restores the checkbox from here, not from the
     * view, because holders are reused for other rows.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    /**
     * Camera name for each ticked position and null for each unticked one, so the two maps always
     * change together.
     */
    private HashMap<Integer, String> dequNameMap = new HashMap<>();

    public FliteDequAdapter(Context context, List<InfraredDequiBean.DataBean.ListBean> data) {
        this.context = context;
        mData = data;
    }

    /**
     * Walks keys 0 up to the map's size and drops the null entries. With five rows where rows 1
     * and 3 are ticked, it returns those two names in the order 1, 3.
     */
    public List<String> getDequNameList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dequNameMap.size(); i++) {
            String s = dequNameMap.get(i);
            if (s != null) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Keeps the current list but unticks every row in both maps, then redraws so the boxes show
     * the cleared state.
     */
    public void resetData() {
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
            dequNameMap.put(i, null);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filte, parent, false);
        return new ActivityHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, final int position) {
        if (mData != null) {
            String dequName = mData.get(position).getCameraName();
            holder.checkbox.setText(dequName);
            // The flag map decides the shown state here, which overrides whatever state the reused
            // holder last displayed.
            holder.checkbox.setChecked(hashMap.get(position));

            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 获取设备名称
                    String dequName = ""+mData.get(position).getCameraName();

                    // The CheckBox toggles itself before onClick runs, so isChecked already gives
                    // the new state; the branches copy it into both maps.
                    if (holder.checkbox.isChecked()) {
                        holder.checkbox.setChecked(true);
                        dequNameMap.put(position, dequName);
                        hashMap.put(position, true);
                    } else {
                        holder.checkbox.setChecked(false);
                        dequNameMap.put(position, null);
                        hashMap.put(position, false);
                    }
                }
            });
        }
    }

//添加ViewHolder内部类
    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkbox;
        private final View convertView;

        public ActivityHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Swaps in the new list and rebuilds both maps with one unticked entry per row. A null or
     * empty list leaves both maps empty.
     */
    public void upData(List<InfraredDequiBean.DataBean.ListBean> data) {
        mData = data;
        notifyDataSetChanged();
        hashMap.clear();
        dequNameMap.clear();
        // 初始化数据
        if (mData != null && mData.size()>0) {
            for (int i = 0; i < mData.size(); i++) {
                hashMap.put(i, false);
                dequNameMap.put(i, null);
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, boolean isChecked);
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are simply the positions.
        return position;
    }
}
