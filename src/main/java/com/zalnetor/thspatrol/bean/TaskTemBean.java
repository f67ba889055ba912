/*
 * Holds the parsed list of assignments the caller has received: a page wrapper around a list, each
 * entry with id, name, creation and deadline times, status and the caller's own finish flag.
 * Nothing in these classes assigns the fields, so anything the response leaves out stays null.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 我接收的下发任务（assignment/myAssignmentList）：{"page":{"list":[...]}}
 */
public class TaskTemBean {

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
             * status and isFinish are both text, so callers compare them with strings such as "1",
             * not with numbers, and must allow for null.
             */
            private String status;
            // "0" 未完成，"1" 已完成（本人）
            private String isFinish;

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

            public String getStatus() {
                return status;
            }

            public String getIsFinish() {
                return isFinish;
            }
        }
    }
}
