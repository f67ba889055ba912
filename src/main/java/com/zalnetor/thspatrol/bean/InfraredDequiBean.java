/*
 * Models one page of the infrared camera list under data.list. Each row is one camera with its
 * location, photo count, battery level and a preview image link. Outside code can only read the
 * values.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 红外相机列表（分页）：{"code":0,"data":{"list":[{"cameraName","cameraCode","status":1,"latitude","longitude",
 * "picCount","address","batteryLevel","imgUrl","updateTime"}]}}；status 1 在线、2 离线，batteryLevel 0-10。
 */
public class InfraredDequiBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String cameraName;
            private String cameraCode;
            /**
             * A missing status reads as 0, which is neither online (1) nor offline (2).
             */
            private int status;
            /**
             * Latitude and longitude are text and need parsing before use on a map.
             */
            private String latitude;
            private String longitude;
            /**
             * An int here, while GridResBean keeps the same count as text.
             */
            private int picCount;
            private String address;
            /**
             * On the 0 to 10 scale a percentage is the level times 10, so a level of 5 gives 50
             * percent.
             */
            private int batteryLevel;
            private String imgUrl;
            private String updateTime;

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

            public int getPicCount() {
                return picCount;
            }

            public String getAddress() {
                return address;
            }

            public int getBatteryLevel() {
                return batteryLevel;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
