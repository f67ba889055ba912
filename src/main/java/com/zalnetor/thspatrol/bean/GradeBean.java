/*
 * Carries the patrol ranking as nested page and list holders, one row per user with mileage and
 * two counts. Every level has setters as well as getters, so the objects can be built or changed
 * in code as well as filled from JSON.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 巡护排行 (taskTopList): {"page":{"list":[{userId, name, totalMileage (km), taskNum (patrol days),
 * clockNum (sign-ins)}]}}, most mileage first.
 */
public class GradeBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String userId;
            private String name;
            /**
             * Mileage is text while the two counts are int, so summing or re-sorting by mileage
             * needs a parse first; for example, "12.5" becomes 12.5 km.
             */
            private String totalMileage;
            /**
             * An absent count reads as 0, the int default.
             */
            private int taskNum;
            private int clockNum;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotalMileage() {
                return totalMileage;
            }

            public void setTotalMileage(String totalMileage) {
                this.totalMileage = totalMileage;
            }

            public int getTaskNum() {
                return taskNum;
            }

            public void setTaskNum(int taskNum) {
                this.taskNum = taskNum;
            }

            public int getClockNum() {
                return clockNum;
            }

            public void setClockNum(int clockNum) {
                this.clockNum = clockNum;
            }
        }
    }
}
