/*
 * Carries the home page counters as one data object whose numbers arrive in mixed types, some int
 * and some text.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 首页统计数（fruit/taskStationStatics）：{"data":{measureNum, progress, eventNum, totalMileage,
 * totalDuration, taskNum, clockNum}}. totalDuration is in seconds, totalMileage in km; the
 * counts come as text.
 */
public class IndexTopNumBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int measureNum;
        private int progress;
        private String eventNum;
        /**
         * Held as an int of km, unlike the text mileage in GradeBean.
         */
        private int totalMileage;
        /**
         * Seconds as text; for example, "5400" parses to 5400 s, which is 90 minutes or 1.5 hours.
         */
        private String totalDuration;
        /**
         * The patrol and sign-in counts are text, so they need a parse before any arithmetic.
         */
        private String taskNum;
        private String clockNum;

        public int getMeasureNum() {
            return measureNum;
        }

        public int getProgress() {
            return progress;
        }

        public String getEventNum() {
            return eventNum;
        }

        public int getTotalMileage() {
            return totalMileage;
        }

        public String getTotalDuration() {
            return totalDuration;
        }

        public String getTaskNum() {
            return taskNum;
        }

        public String getClockNum() {
            return clockNum;
        }
    }
}
