/*
 * Holds what one map bubble shows for either camera kind in a single flat shape, so one reader can
 * handle both kinds. Only getters exist, so an instance is obtained by reading back the JSON
 * stored in the marker title.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 地图点位气泡的内容，由界面写成 JSON 放在 Marker 的 title 里再读回。
 * myType "1" 红外相机，"2" 视频监控。
 */
public class InfraredBubbleInfoBean {

    private String cameraName;
    private String cameraCode;
    private String updateTime;
    private int batteryLevel;
    /**
     * In GridResBean the two camera kinds code offline differently (0 for video, 2 for infrared),
     * so read this together with myType.
     */
    private int status;
    private String picCount;
    private String location;
    private String lat;
    private String lng;
    /**
     * Compare myType as text, "1" or "2", not as a number.
     */
    private String myType;
    private String deptName;
    private String cameraType;

    public String getCameraName() {
        return cameraName;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getStatus() {
        return status;
    }

    public String getPicCount() {
        return picCount;
    }

    public String getLocation() {
        return location;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMyType() {
        return myType;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getCameraType() {
        return cameraType;
    }
}
