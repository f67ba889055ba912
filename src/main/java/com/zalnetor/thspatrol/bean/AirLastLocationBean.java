/*
 * Gson target for the drone's last position. lnglat stays one string, so callers split it at the
 * comma, longitude first.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 无人机最新位置：{"code":0,"airInfoEntity":{"lnglat":"113.25,35.42","time":"..."}}，lnglat 为"经度,纬度"。
 */
public class AirLastLocationBean {

    private AirInfoEntityBean airInfoEntity;

    public AirInfoEntityBean getAirInfoEntity() {
        return airInfoEntity;
    }

    public static class AirInfoEntityBean {

        private String lnglat;

        public String getLnglat() {
            return lnglat;
        }
    }
}
