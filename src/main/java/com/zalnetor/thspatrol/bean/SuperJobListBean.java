/*
 * Holds one page of supervised tasks from the supervise list and the today's-supervise list. Each
 * row has an id, a name, creation and finish times, and a type that names the kind of task as
 * display text.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 督办任务（assignment/superviseList、superviseTodayList）：{"page":{"list":[...]}}
 */
public class SuperJobListBean {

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
         * 一个督办任务。
         */
        public static class ListBean {

            private String id;
            private String name;
            private String createTime;
            private String finishTime;
            // "巡护任务"、"下发任务" 或 "火情任务"
            private String type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            /**
             * Unlike the int type code in TaskListCommonBean, this is a Chinese label, so matching
             * a kind means comparing the whole string, such as "火情任务".
             */
            public String getType() {
                return type;
            }
        }
    }
}
