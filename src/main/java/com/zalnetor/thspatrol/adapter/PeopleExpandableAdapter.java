/*
 * Drives an expandable list of departments and their people from a list of DataEntity objects.
 * Group rows show the department name and a checked/total count. Child rows show a person's name
 * on a check box and their phone number. The adapter does not change a person's selected flag
 * itself: a row tap reports the opposite of the current flag. The box changes only after the
 * caller updates the data and the list redraws.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.entity.DataEntity;

import java.util.List;

/**
 * Departments as groups and their people as checkable children. A tap on a person reports the
 * wanted state through CheckBoxListener; the caller updates the data and calls reFreshData.
 */
public class PeopleExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DataEntity> mData;
    private CheckBoxListener checkBoxListener;

    public PeopleExpandableAdapter(Context context, List<DataEntity> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * 更新数据
     */
    public void reFreshData(List<DataEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setCheckBoxListener(CheckBoxListener checkBoxListener) {
        this.checkBoxListener = checkBoxListener;
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A department whose people list is null has zero children, so it shows no rows when
        // expanded.
        List<DataEntity.ChildrenData> children = mData.get(groupPosition).getChildrenDataList();
        return children == null ? 0 : children.size();
    }

    @Override
    public DataEntity getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public DataEntity.ChildrenData getChild(int groupPosition, int childPosition) {
        // The list view asks only for positions below getChildrenCount, which is zero for a null
        // list, so the list is present here.
        return mData.get(groupPosition).getChildrenDataList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list view does not rely on an
        // id staying tied to the same department after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused row is refilled in full below, so every field is set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_people_group, parent, false);
        }
        DataEntity group = getGroup(groupPosition);
        TextView tvDeptName = convertView.findViewById(R.id.tv_dept_name);
        TextView tvNum = convertView.findViewById(R.id.tv_select_num);
        tvDeptName.setText(group.getContent());
        // The count of checked people shows only once the department's people are loaded.
        int checked = 0;
        List<DataEntity.ChildrenData> children = group.getChildrenDataList();
        if (children != null) {
            for (DataEntity.ChildrenData child : children) {
                if (child.isSelect()) {
                    checked++;
                }
            }
        }
        // Example: 5 people with 2 selected shows "2/5", while a null or empty people list shows
        // nothing.
        tvNum.setText(children == null || children.size() == 0 ? "" : checked + "/" + children.size());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_people_child, parent, false);
        }
        // The row listener is replaced on every bind, so it captures the current positions and
        // item.
        final DataEntity.ChildrenData child = getChild(groupPosition, childPosition);
        CheckBox checkBox = convertView.findViewById(R.id.checkbox);
        TextView tvPhone = convertView.findViewById(R.id.tv_person_phone);
        checkBox.setText(child.getSubContent());
        checkBox.setChecked(child.isSelect());
        tvPhone.setText(StringUtils.isEmpty(child.getMobile()) ? "" : child.getMobile());
        // The whole row toggles; the box itself is not clickable so a tap is reported once.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxListener != null) {
                    // Passes the wanted state, the reverse of the current flag. Nothing here
                    // writes it back, so the box keeps its old state until the caller updates the
                    // item and calls reFreshData.
                    checkBoxListener.checkStateListener(groupPosition, childPosition, !child.isSelect());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface CheckBoxListener {
        void checkStateListener(int parent, int child, boolean isChecked);
    }
}
