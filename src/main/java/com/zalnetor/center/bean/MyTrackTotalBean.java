/*
 * Wraps the three totals of the user's tracks in one count object. Each total is a string, so it
 * must be parsed before summing or formatting, and a null count or total means the key was absent.
 */
package com.zalnetor.center.bean;

/**
 * Totals of the user's tracks (myTaskInfoCount): {"count":{totalMileage, totalDuration, totalCount}};
 * mileage in km, duration in seconds.
 */
public class MyTrackTotalBean {

    private CountBean count;

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    public static class CountBean {
        private String totalMileage;
        /**
         * For example, "5400" parses to 5400 s, which is 1 h 30 min.
         */
        private String totalDuration;
        /**
         * A count as text, for example "12"; Integer.parseInt throws on null and on a decimal such
         * as "12.0".
         */
        private String totalCount;

        public String getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }

        public String getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(String totalDuration) {
            this.totalDuration = totalDuration;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }
}
