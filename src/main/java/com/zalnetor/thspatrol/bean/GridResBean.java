/*
 * Models the resources inside the user's grid as two separate lists, one per camera kind. Each
 * list uses its own field names for the same ideas: video entries have name, lat and lng, while
 * infrared entries have cameraName, latitude and longitude. Outside code can only read the values,
 * because only getters exist.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 我的网格内的资源：{"code":0,"data":{"cameraList":[...],"irCameraList":[...]}}
 * 视频监控 status 1 在线、0 离线；红外相机 status 1 在线、2 离线。
 */
public class GridResBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CameraListBean> cameraList;
        private List<IrCameraListBean> irCameraList;

        public List<CameraListBean> getCameraList() {
            return cameraList;
        }

        public List<IrCameraListBean> getIrCameraList() {
            return irCameraList;
        }

        public static class CameraListBean {

            private String name;
            private String type;
            /**
             * A missing status reads as 0, which for a video camera already means offline.
             */
            private int status;
            /**
             * Coordinates stay text and must be parsed before a point is placed on a map.
             */
            private String lat;
            private String lng;
            private String updateTime;
            private String deptName;
            private String gridId;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getGridId() {
                return gridId;
            }
        }

        public static class IrCameraListBean {

            private String cameraName;
            private String cameraCode;
            /**
             * Offline here is 2, not 0 as in the video list, so a missing status read as 0 matches
             * neither state, and the two lists cannot share one status check.
             */
            private int status;
            private String latitude;
            private String longitude;
            private String updateTime;
            /**
             * The photo count is text here, although InfraredDequiBean keeps the same count as an
             * int.
             */
            private String picCount;
            private int batteryLevel;

            public String getCameraName() {
                return cameraName;
            }

            public String getCameraCode() {
                return cameraCode;
            }

            public int getStatus() {
                return status;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getPicCount() {
                return picCount;
            }

            public int getBatteryLevel() {
                return batteryLevel;
            }
        }
    }
}
