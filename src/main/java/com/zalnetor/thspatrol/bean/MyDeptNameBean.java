/*
 * Lists the departments offered for choosing, each as a numeric id and a name; the id matches the
 * {deptId} placeholder of the person lookup.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 可选择的部门（assignment/selectDept）：{"deptList":[...]}
 */
public class MyDeptNameBean {

    private List<DeptListBean> deptList;

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    /**
     * 一个部门。
     */
    public static class DeptListBean {

        private int deptId;
        private String name;

        public int getDeptId() {
            return deptId;
        }

        public String getName() {
            return name;
        }
    }
}
