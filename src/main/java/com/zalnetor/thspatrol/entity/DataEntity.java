/*
 * Models the two-level people picker: a group holds a department name and its list of people, and
 * each person has a name, user id, mobile number and a checked flag. Names, ids and numbers are
 * fixed at construction; the group's list can be replaced and a person's checked flag changed.
 */
package com.zalnetor.thspatrol.entity;

import java.util.List;

/**
 * One group of the people picker: a department name and the people loaded for it.
 */
public class DataEntity {

    // 部门名称
    private String content;
    private List<ChildrenData> childrenDataList;

    public DataEntity(String content, List<ChildrenData> childrenDataList) {
        this.content = content;
        // The caller's list itself is kept, not a copy, so later changes to that list show here
        // too.
        this.childrenDataList = childrenDataList;
    }

    public String getContent() {
        return content;
    }

    public List<ChildrenData> getChildrenDataList() {
        return childrenDataList;
    }

    public void setChildrenDataList(List<ChildrenData> childrenDataList) {
        this.childrenDataList = childrenDataList;
    }

    /**
     * One person of a department, with its checked state.
     */
    public static class ChildrenData {

        // 人员姓名
        private String subContent;
        /**
         * The only state of a person that changes after construction, through setSelect.
         */
        private boolean select;
        // 人员 userId
        private int id;
        private String mobile;

        public ChildrenData(String subContent, boolean select, int id, String mobile) {
            this.subContent = subContent;
            this.select = select;
            this.id = id;
            this.mobile = mobile;
        }

        public String getSubContent() {
            return subContent;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
