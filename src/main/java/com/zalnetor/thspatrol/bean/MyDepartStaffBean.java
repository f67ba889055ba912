/*
 * Lists the people of one department as returned by the assignment lookup, each with a numeric
 * user id, a name and a mobile number.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 部门人员（assignment/selectPerson/{deptId}）：{"personList":[...]}
 */
public class MyDepartStaffBean {

    private List<PersonListBean> personList;

    public List<PersonListBean> getPersonList() {
        return personList;
    }

    /**
     * 一个人员。
     */
    public static class PersonListBean {

        /**
         * An int id, while GradeBean and MenuDeviceBean keep user ids as text.
         */
        private int userId;
        private String name;
        private String mobile;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
