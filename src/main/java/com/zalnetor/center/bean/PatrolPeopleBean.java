/*
 * Lists patrol staff as a page of entries, each pairing a user id and a name with running totals.
 * Every value is a string, and with getters only the private fields are written from outside,
 * without setters. A missing page or list reads as null.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 巡护人员统计：{"page":{"list":[...]}}
 */
public class PatrolPeopleBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    /**
     * One page of the list.
     */
    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一个巡护人员。
         */
        public static class ListBean {

            private String userId;
            private String name;
            // 总里程
            private String totalMileage;
            // 巡护次数
            private String num;
            // 总时长，秒
            private String totalDuration;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getTotalMileage() {
                return totalMileage;
            }

            public String getNum() {
                return num;
            }

            public String getTotalDuration() {
                return totalDuration;
            }
        }
    }
}
