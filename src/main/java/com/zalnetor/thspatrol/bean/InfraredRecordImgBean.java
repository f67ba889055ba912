/*
 * Reads the infrared photo records as data holding a list plus a separate total count. Each record
 * pairs an image and score with a second, automatic image and score, along with review fields.
 * Records implement Serializable so one can be handed to another screen. setDate is the only
 * setter, which lets the phone add a grouping day after download.
 */
package com.zalnetor.thspatrol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红外相机照片（camera/listAllRecords）：{"data":{"list":[{id, url, autoUrl, cameraName,
 * createTime, similar, autoSimilar, level, memo, auditTime, status}], totalCount}}. Items travel
 * between screens as Serializable extras; date is filled on the phone for grouping by day.
 */
public class InfraredRecordImgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Read from the response rather than counted from list, so it need not equal list.size().
         */
        private int totalCount;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            /**
             * Pins the serial version instead of letting Java compute it from the class shape.
             */
            private static final long serialVersionUID = 1L;

            private String id;
            private String url;
            private String autoUrl;
            private String cameraName;
            private String createTime;
            private String similar;
            private String autoSimilar;
            private String level;
            private String memo;
            private String auditTime;
            private int status;
            /**
             * Not part of the server record; it stays null until setDate is called. It is
             * serialized with the other fields, so the grouping day survives the hand-off between
             * screens.
             */
            private String date;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getAutoUrl() {
                return autoUrl;
            }

            public String getCameraName() {
                return cameraName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getSimilar() {
                return similar;
            }

            public String getAutoSimilar() {
                return autoSimilar;
            }

            public String getLevel() {
                return level;
            }

            public String getMemo() {
                return memo;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public int getStatus() {
                return status;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
