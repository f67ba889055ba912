/*
 * Models one page of stranger-recognition records under data.list, with the snapshot fields
 * directly on each row. MonitoringRecZdPeople nests the same six fields inside snapInfo instead,
 * so code that handles both must reach the fields differently.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 陌生人识别记录（分页）：{"code":0,"data":{"list":[{"snapUrl","cameraName","eventTime","gender","glass","age"}]}}
 */
public class MonitoringRecMsPeople {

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

            private String snapUrl;
            private String cameraName;
            private String eventTime;
            private String gender;
            private String glass;
            /**
             * Age, gender and glasses come as text; compare them as strings or parse them first.
             */
            private String age;

            public String getSnapUrl() {
                return snapUrl;
            }

            public String getCameraName() {
                return cameraName;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getGender() {
                return gender;
            }

            public String getGlass() {
                return glass;
            }

            public String getAge() {
                return age;
            }
        }
    }
}
