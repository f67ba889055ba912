/*
 * Holds the parsed supervision detail of one assignment: its name, memo, creation and deadline
 * times, and the people it was sent to, each with a status and a completion time. Nothing here
 * assigns the fields, so absent values stay null or 0.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 任务督办详情（assignment/superviseDetail）：{"data":{...,"assignmentUserEntityList":[...]}}
 */
public class TemporaryTaskBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 任务与接收人员。
     */
    public static class DataBean {

        private String name;
        private String memo;
        private String createTime;
        private String finishTime;
        private List<AssignmentUserEntityListBean> assignmentUserEntityList;

        public String getName() {
            return name;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        /**
         * Null when the response has no receiver list, so callers must check before iterating it.
         */
        public List<AssignmentUserEntityListBean> getAssignmentUserEntityList() {
            return assignmentUserEntityList;
        }

        /**
         * 一个接收人员：status 0 未开始，1 已处理。
         */
        public static class AssignmentUserEntityListBean {

            private String name;
            /**
             * An int, so a person whose status is missing reads as 0, the same value as 未开始.
             */
            private int status;
            private String completeTime;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getCompleteTime() {
                return completeTime;
            }
        }
    }
}
