/*
 * Shows a list of people-layer entries as checkboxes and keeps a single-choice selection in a
 * position-to-flag map. Every row's checkbox reports to the adapter's own onClick, which forwards
 * the row position, read from the view tag, to the registered listener. Calling upData(int) marks
 * one row checked, clears all others and redraws. upData(List) swaps in a new list and resetData
 * clears every flag. Rows whose level is not 4 also get a right-pointing triangle drawable.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.PeopleListLayer;

import java.util.HashMap;
import java.util.List;

public class FilteLayerPeopleAdapter extends RecyclerView.Adapter<FilteLayerPeopleAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;
    private List<PeopleListLayer.DataBean> mData;
    private FilteLayerPeopleAdapter.OnItemClickListener mOnItemClickListener = null;
    /**
     * Selection flags keyed by adapter position rather than by item. A position with no entry
     * counts as unchecked, because binding compares the value with Boolean.TRUE.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();

    public FilteLayerPeopleAdapter(Context context, List<PeopleListLayer.DataBean> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public FilteLayerPeopleAdapter.ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filte_layer_people, parent, false);
        FilteLayerPeopleAdapter.ActivityHolder holder = new FilteLayerPeopleAdapter.ActivityHolder(v);
        // The adapter is the one click listener for every row, so the row is identified only by
        // the tag set in onBindViewHolder.
        holder.checkbox.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(FilteLayerPeopleAdapter.ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            PeopleListLayer.DataBean dataBean = mData.get(position);
            String name = dataBean.getName();

            int level = dataBean.getLevel();

            holder.checkbox.setText(name);
            // Boolean.TRUE.equals also copes with the null that the map returns for a position
            // that was never flagged.
            holder.checkbox.setChecked(Boolean.TRUE.equals(hashMap.get(position)));

            // Clearing the drawables matters on recycled holders: a level-4 row could otherwise
            // keep the arrow from the row it last showed.
            if (level == 4) {
                holder.checkbox.setCompoundDrawables(null, null, null, null);
            } else {
                // 添加小箭头
                Drawable drawableRight = context.getResources().getDrawable(R.mipmap.icon_black_triangle_right);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to the drawable's minimum size first.
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                holder.checkbox.setCompoundDrawables(null, null, drawableRight, null);
            }


        }
        // The tag is set on every bind, outside the data check, so a recycled holder always
        // reports its current position.
        holder.checkbox.setTag(position);
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Example: with three items, upData(1) leaves {0:false, 1:true, 2:false}. The position is not
     * range-checked.
     */
    public void upData(int position) {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                hashMap.put(i, false);
            }
            hashMap.put(position, true);
            notifyDataSetChanged();
        }
    }

    /**
     * After the swap, every index of the new list starts unchecked. A null list is stored, but no
     * flags change and no redraw is requested.
     */
    public void upData(List<PeopleListLayer.DataBean> list) {
        this.mData = list;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                hashMap.put(i, false);
            }

            notifyDataSetChanged();
        }
    }

    public void resetData() {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                hashMap.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they don't follow an item that moves.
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

    public void setOnItemClickListener(FilteLayerPeopleAdapter.OnItemClickListener onItemClickListener) {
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
