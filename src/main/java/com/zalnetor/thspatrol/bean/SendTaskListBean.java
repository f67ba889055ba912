/*
 * Holds one page of tasks the user sent out, each with an id, a name, a creation time and a
 * deadline. The finishTime field is the only difference from TaskListBean, so the deadline is
 * reachable only through this bean.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 我下发的任务（assignment/list）：{"page":{"list":[...]}}
 */
public class SendTaskListBean {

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
         * 一个下发任务。
         */
        public static class ListBean {

            private String id;
            private String name;
            private String createTime;
            // 截止时间
            private String finishTime;

            /**
             * A string id; it is null if the row lacks the key.
             */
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
        }
    }
}
