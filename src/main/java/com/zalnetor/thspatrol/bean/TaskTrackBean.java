/*
 * Holds the parsed patrol-task list: a page whose list has one entry per task with its number,
 * begin and end time and completion rate, all as text. Only the entries are Serializable, so a
 * single task can travel in an Intent but the page cannot.
 */
package com.zalnetor.thspatrol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡护任务列表（tasksummary/getDailyTaskList）：{"page":{"list":[...]}}
 */
public class TaskTrackBean {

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
         * 一个巡护任务；作为 Serializable 的 extra 传给详情页。
         */
        public static class ListBean implements Serializable {

            /**
             * A fixed id keeps a serialized entry readable after compatible changes to the class,
             * instead of relying on a computed default.
             */
            private static final long serialVersionUID = 1L;
            // 任务编号
            private String taskNo;
            private String beginTime;
            private String endTime;
            // 完成率，0 到 100 的数字文本
            private String rate;

            public String getTaskNo() {
                return taskNo;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}
