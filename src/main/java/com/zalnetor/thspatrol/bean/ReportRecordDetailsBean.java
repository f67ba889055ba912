/*
 * Holds the detail of one reported event under the eventUpload key. This covers what was reported
 * and where, its state and permissions, who audited and finished it and when, and its media
 * attachments. Every scalar field is a string, including status and the coordinates, so callers
 * compare them as text and parse lat and lng before any numeric use.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 上报详情（eventUploadDetail/{id}）：{"code":0,"eventUpload":{...}}
 */
public class ReportRecordDetailsBean {

    private EventUploadBean eventUpload;

    public EventUploadBean getEventUpload() {
        return eventUpload;
    }

    /**
     * isReport/isDeal are "yes" when the current user may hand the event up or finish it.
     * status: 0 待处理, 1 已处理.
     */
    public static class EventUploadBean {

        private String eventCode;
        private String name;
        private String createTime;
        private String address;
        private String lat;
        private String lng;
        private String eventDesc;
        private String tag;
        private String status;
        private String isReport;
        private String isDeal;
        private String auditTime;
        private String auditUserName;
        private String finishTime;
        private String finishUserName;
        private List<EventAttachEntitiesBean> eventAttachEntities;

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

        /**
         * Latitude and longitude come as strings. Double.parseDouble throws on null or empty text,
         * which an event without a position gives.
         */
        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public String getTag() {
            return tag;
        }

        /**
         * "0" means 待处理 and "1" means 已处理, as text. "1".equals(getStatus()) also copes with null.
         */
        public String getStatus() {
            return status;
        }

        /**
         * Only the exact string "yes" grants the action. "yes".equals(...) treats any other value,
         * null included, as not allowed.
         */
        public String getIsReport() {
            return isReport;
        }

        public String getIsDeal() {
            return isDeal;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getAuditUserName() {
            return auditUserName;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getFinishUserName() {
            return finishUserName;
        }

        public List<EventAttachEntitiesBean> getEventAttachEntities() {
            return eventAttachEntities;
        }

        /**
         * 一个附件：type 1 图片，2 语音，3 视频
         */
        public static class EventAttachEntitiesBean {

            private String type;
            private String attachUrl;

            /**
             * The type is the text "1" for an image, "2" for voice or "3" for video, so it is
             * compared as a string, not as an int.
             */
            public String getType() {
                return type;
            }

            public String getAttachUrl() {
                return attachUrl;
            }
        }
    }
}
