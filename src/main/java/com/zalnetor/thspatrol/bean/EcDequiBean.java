/*
 * Lists ecological monitoring devices with location, status and heartbeat fields as strings, plus
 * an online flag that code using the bean works out and stores through setOnline.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 生态监测设备：{"code":0,"data":[{"name":"气象站1号","lat","lon","address","status":"1","heartTime","cardUse"}]}
 * status "0" 离线，其它值在线，为空时按心跳时间判断；online 由界面算出。
 */
public class EcDequiBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * Coordinates are strings; Double.parseDouble turns them into numbers but throws on a null
         * or non-numeric value.
         */
        private String lat;
        private String lon;
        private String address;
        /**
         * Compare with "0".equals(status), which also handles null; an empty status sends the
         * online rule to heartTime instead.
         */
        private String status;
        private String heartTime;
        private String cardUse;
        /**
         * False until setOnline is called, so read it only after the online rule has run.
         */
        private boolean online;

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

        public String getHeartTime() {
            return heartTime;
        }

        public String getCardUse() {
            return cardUse;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }
}
