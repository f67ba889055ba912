/*
 * Holds the department list as rows of id and name, with setters so that rows can also be built or
 * edited in code.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 部门列表 (org/deptList): {"list":[{deptId, name}]}.
 */
public class ContactsDeptBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * A string id, so comparing departments needs equals, not ==.
         */
        private String deptId;
        private String name;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
