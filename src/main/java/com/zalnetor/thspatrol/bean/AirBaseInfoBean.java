/*
 * Gson target for the drone info reply. Name, status and stream address sit under airInfo, which
 * is null if the reply lacks it. A missing status reads as 0, the same as offline.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 无人机基本信息：{"code":0,"airInfo":{"name":"巡护1号","status":1,"rtmpUrl":"rtmp://..."}}
 * status 0 离线，1 在线。
 */
public class AirBaseInfoBean {

    private AirInfoBean airInfo;

    public AirInfoBean getAirInfo() {
        return airInfo;
    }

    public static class AirInfoBean {

        private String name;
        private int status;
        private String rtmpUrl;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }
    }
}
