package com.zalnetor.center.bean;

import java.util.List;

/**
 * The uncompressed points of a track, wrapped by the app as {"points":[{lat, lng, updateTime,
 * pointflag}]}; pointflag marks a point that starts a new segment (after a pause).
 */
public class TrackDetailsPointBean {

    private List<PointsBean> points;

    public List<PointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    public static class PointsBean {
        private String lat;
        private String lng;
        private String updateTime;
        private boolean pointflag;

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

        public boolean isPointflag() {
            return pointflag;
        }

        public void setPointflag(boolean pointflag) {
            this.pointflag = pointflag;
        }
    }
}
