/*
 * Holds the detail of one sent task under the assignment key: its name, creation time, deadline,
 * note, finished flag, and the receivers with each one's status and completion time. isFinish is a
 * string seen from the viewer's side, while each receiver's status is an int, so the two need
 * different checks.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 下发任务详情（assignment/info/{id}）：{"assignment":{...}}
 */
public class TaskDetailsBean {

    private AssignmentBean assignment;

    public AssignmentBean getAssignment() {
        return assignment;
    }

    /**
     * 任务与接收人员；isFinish 是从查看人的角度："0" 未完成，"1" 已完成。
     */
    public static class AssignmentBean {

        private String name;
        private String createTime;
        // 截止时间
        private String finishTime;
        private String memo;
        private String isFinish;
        private List<AssignmentUserEntityListBean> assignmentUserEntityList;

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getMemo() {
            return memo;
        }

        /**
         * "1".equals(getIsFinish()) is true only for finished, and it treats null as unfinished.
         */
        public String getIsFinish() {
            return isFinish;
        }

        public List<AssignmentUserEntityListBean> getAssignmentUserEntityList() {
            return assignmentUserEntityList;
        }

        /**
         * 一个接收人员：status 0 未完成，1 已完成。
         */
        public static class AssignmentUserEntityListBean {

            private String name;
            private int status;
            private String completeTime;

            public String getName() {
                return name;
            }

            /**
             * Being an int, an absent key reads as 0, which means 未完成.
             */
            public int getStatus() {
                return status;
            }

            public String getCompleteTime() {
                return completeTime;
            }
        }
    }
}
