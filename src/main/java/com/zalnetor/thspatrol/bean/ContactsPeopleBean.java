/*
 * Holds contact rows found by department or by name; getters expose only the login name, display
 * name and mobile, so the other fields cannot be read from outside.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 通讯录人员（org/queryUserBydeptId，按部门或按姓名）：{"list":[{userId, username, name, mobile,
 * deptId, deptName}]}.
 */
public class ContactsPeopleBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String userId;
        // Login name, also the user's push alias.
        private String username;
        private String name;
        /**
         * Null when not set, so check it before using it as a number.
         */
        private String mobile;
        private String deptId;
        private String deptName;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
