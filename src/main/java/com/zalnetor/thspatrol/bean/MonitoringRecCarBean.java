/*
 * Models one page of vehicle-pass records under page.list; each row gives the plate, vehicle type,
 * monitoring point, pass time and picture link, all as text.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 过车记录（分页）：{"code":0,"page":{"list":[{"plateNo","vehicleType","monitoringName","crossTime","carPicUri"}]}}
 */
public class MonitoringRecCarBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String plateNo;
            private String vehicleType;
            private String monitoringName;
            /**
             * Kept as text, so sorting by it depends on the format the server sends.
             */
            private String crossTime;
            /**
             * Holds a link to the picture, not the image itself.
             */
            private String carPicUri;

            public String getPlateNo() {
                return plateNo;
            }

            public String getVehicleType() {
                return vehicleType;
            }

            public String getMonitoringName() {
                return monitoringName;
            }

            public String getCrossTime() {
                return crossTime;
            }

            public String getCarPicUri() {
                return carPicUri;
            }
        }
    }
}
