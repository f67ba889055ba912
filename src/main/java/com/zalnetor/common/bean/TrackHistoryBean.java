/*
 * Holds one patrol's track: the task it belongs to and its ordered list of location points. Each
 * point carries coordinates, a timestamp kept as text, and the speed and accuracy of that fix.
 * Points are built either empty and filled through setters, or directly from latitude, longitude
 * and time.
 */
package com.zalnetor.common.bean;

import java.util.List;

/**
 * 一次巡护的历史轨迹：按时间排列的定位点（HistoryArrayBeanConverter 把点列表存成 JSON）
 */
public class TrackHistoryBean {

    private String taskId;
    /**
     * Kept in the order the points were recorded, so index 0 is where the track starts; null until
     * set.
     */
    private List<HistoryArrayBean> historyArray;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public List<HistoryArrayBean> getHistoryArray() {
        return historyArray;
    }

    public void setHistoryArray(List<HistoryArrayBean> historyArray) {
        this.historyArray = historyArray;
    }

    /**
     * 一个定位点
     */
    public static class HistoryArrayBean {
        private double latitude;
        private double longitude;
        /**
         * Text rather than a date type, so whatever format the sender uses passes through
         * unchanged.
         */
        private String locationTime;
        private float speed;
        private float accuracy;

        /**
         * Lets a reflective parser create a point first and then fill every field through the
         * setters.
         */
        public HistoryArrayBean() {
        }

        /**
         * Speed and accuracy are not set here, so points built this way report 0 for both.
         */
        public HistoryArrayBean(double latitude, double longitude, String locationTime) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.locationTime = locationTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(String locationTime) {
            this.locationTime = locationTime;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(float accuracy) {
            this.accuracy = accuracy;
        }
    }
}
