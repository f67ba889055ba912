/*
 * Holds the points uploaded while a track was patrolled, each a latitude, a longitude and an
 * update time as strings. Only that list is mapped, so any other key in the response is not read
 * through this class.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 轨迹详情 (taskDetail/{id}): the points uploaded during the patrol,
 * {"taskPointsEntityList":[{lat, lng, updateTime}], ...}. The track itself comes compressed in
 * "points" and is read into TrackDetailsPointBean.
 */
public class TrackDetailsBean {

    /**
     * Null when the key is absent; the points keep the order in which they appear in the response.
     */
    private List<TaskPointsEntityListBean> taskPointsEntityList;

    public List<TaskPointsEntityListBean> getTaskPointsEntityList() {
        return taskPointsEntityList;
    }

    public void setTaskPointsEntityList(List<TaskPointsEntityListBean> taskPointsEntityList) {
        this.taskPointsEntityList = taskPointsEntityList;
    }

    public static class TaskPointsEntityListBean {
        private String lat;
        private String lng;
        /**
         * Kept as text; nothing here sorts the points by this time.
         */
        private String updateTime;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
