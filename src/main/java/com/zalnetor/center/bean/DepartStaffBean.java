/*
 * Lists a department's staff, each entry holding a user id and a name as strings; with getters
 * only, it is filled by writing its private fields directly.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 部门人员：{"code":0,"list":[{"userId":"2","name":"..."}]}
 */
public class DepartStaffBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个人员
     */
    public static class ListBean {

        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
