/*
 * Holds monthly patrol counts as a list of month label and count pairs. Unlike the read-only beans
 * beside it, it has setters, so the list and its entries can also be built or changed in code.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 巡护趋势 (taskNumByMonth): patrols per month over the last twelve months, oldest first,
 * {"taskNum":[{rq:"yyyy-MM", num}]}.
 */
public class TrackTrendBean {

    private List<TaskNumBean> taskNum;

    public List<TaskNumBean> getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(List<TaskNumBean> taskNum) {
        this.taskNum = taskNum;
    }

    public static class TaskNumBean {
        private String rq;
        /**
         * An int, so a month without a count reads as 0.
         */
        private int num;

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
