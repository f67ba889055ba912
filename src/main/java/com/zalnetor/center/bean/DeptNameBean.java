/*
 * Lists departments for filtering, each with a numeric deptId and a name; because deptId is a
 * primitive int, an absent value reads as 0, not null.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 部门列表（筛选用）：{"code":0,"list":[{"deptId":2,"name":"..."}]}
 */
public class DeptNameBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个部门
     */
    public static class ListBean {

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
