/*
 * Holds the detail of one home-screen to-do item under the info key: its name, deadline, note and
 * receivers, of whom only the name is kept. Its receiver class shares its name with
 * TaskDetailsBean's but has fewer fields, and the two are separate types.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 首页待办详情（tasksummary/info）：{"info":{...}}
 */
public class TaskDetailsInfoBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * 任务与接收人员。
     */
    public static class InfoBean {

        private String name;
        private String finishTime;
        private String memo;
        private List<AssignmentUserEntityListBean> assignmentUserEntityList;

        public String getName() {
            return name;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getMemo() {
            return memo;
        }

        public List<AssignmentUserEntityListBean> getAssignmentUserEntityList() {
            return assignmentUserEntityList;
        }

        /**
         * 一个接收人员。
         */
        public static class AssignmentUserEntityListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
