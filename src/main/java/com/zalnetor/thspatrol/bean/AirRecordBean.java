/*
 * Gson target for one page of flight records. Each list entry carries start and end times,
 * duration, mileage and backUrl, all kept as the strings sent.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 飞行记录（分页）：{"code":0,"data":{"list":[{"beginTime","endTime","duration":"秒","mileage":"公里","backUrl"}]}}
 */
public class AirRecordBean {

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

            private String beginTime;
            private String endTime;
            /**
             * Strings, so sums or formatting need parsing first, and a missing value is null
             * rather than 0.
             */
            private String duration;
            private String mileage;
            private String backUrl;

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getDuration() {
                return duration;
            }

            public String getMileage() {
                return mileage;
            }

            public String getBackUrl() {
                return backUrl;
            }
        }
    }
}
