/*
 * Gson target for the list of reported events. data.list holds one entry per report with its id,
 * code, name, creation time, address and tag, and either level is null when the reply lacks it.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 全部上报记录（listEventInfo）：{"code":0,"data":{"total":n,"list":[{"id":1001,"eventCode":"...","name":"...","createTime":"...","address":"...","tag":"..."}]}}
 */
public class AllReportRecordBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条上报记录
         */
        public static class ListBean {

            /**
             * An int, so a missing id reads as 0 and cannot be told apart from a real id of 0.
             */
            private int id;
            private String eventCode;
            private String name;
            private String createTime;
            private String address;
            private String tag;

            public int getId() {
                return id;
            }

            public String getEventCode() {
                return eventCode;
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAddress() {
                return address;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
