/*
 * Backs a list of patrol people with one checkbox per person, with at most one person chosen at a
 * time. hashMap maps each row position to its checked state, and getView reads it to set each
 * checkbox. Taps on a checkbox go to this adapter, which forwards the position from the checkbox
 * tag to the OnItemClickListener. upData(pos) checks that one row and records the person's user id
 * for getSelectedUserId, while resetData unchecks every row and sets the id to null.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zalnetor.center.bean.PatrolPeopleBean;
import com.zalnetor.thspatrol.R;

import java.util.LinkedHashMap;
import java.util.List;

public class PopPeopleAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Needs an entry for each row position getView shows, because the stored Boolean is unboxed
     * for setChecked.
     */
    private LinkedHashMap<Integer, Boolean> hashMap = new LinkedHashMap<Integer, Boolean>();
    private List<PatrolPeopleBean.PageBean.ListBean> mData;

    private OnItemClickListener mOnItemClickListener = null;
    private String selectedUserId = "";

    public PopPeopleAdapter(Context context, List<PatrolPeopleBean.PageBean.ListBean> data) {
        this.context = context;
        this.mData = data;
        // mData must be non-null here. The map is sized from the list at this moment, and upData
        // and resetData refill it from the current size.
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is created only for a new row view and kept in its tag, so each row view gets
        // the click listener once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_filte, null);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.checkbox.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Re-tagged on each call because a reused view may now stand for a different position.
        holder.checkbox.setTag(position);
        String name = mData.get(position).getName();
        holder.checkbox.setText(name);
        //根据hashMap来设置checkbox的选中状况
        holder.checkbox.setChecked(hashMap.get(position));
        return convertView;
    }

    class ViewHolder {
        public CheckBox checkbox;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public String getSelectedUserId() {
        return selectedUserId;

    }

    /**
     * Example with three rows and pos 1: the loop sets positions 0, 1 and 2 to false, then
     * position 1 becomes true, so only row 1 is checked and selectedUserId takes row 1's id. pos
     * must be a valid index into mData.
     */
    public void upData(int pos) {
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        hashMap.put(pos, true);
        selectedUserId = mData.get(pos).getUserId();
        notifyDataSetChanged();
    }

    public void resetData() {
        for (int i = 0; i < mData.size(); i++) {
            hashMap.put(i, false);
        }
        // Sets null, while the field starts as "", so callers of getSelectedUserId may see either
        // one when nobody is chosen.
        selectedUserId = null;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
