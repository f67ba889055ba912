/*
 * Holds video camera counts as three ints; the bean does not check that online plus offline equals
 * total, so each is read as sent.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 视频监控设备数：{"code":0,"data":{"total":8,"online":6,"offline":2}}
 */
public class CameraCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private int online;
        private int offline;

        public int getTotal() {
            return total;
        }

        public int getOnline() {
            return online;
        }

        public int getOffline() {
            return offline;
        }
    }
}
