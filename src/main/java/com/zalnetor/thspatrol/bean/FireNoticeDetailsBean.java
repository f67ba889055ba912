/*
 * Models one fire report's detail: DataBean holds report, confirmation and finishing fields as
 * strings plus attachments, each tagged by type as reported or confirmed. Code using it can split
 * the attachments by comparing type with equals, and setType lets a caller retag one.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 火情详情（fire/fireDetail/{id}）：{"data":{...}}
 */
public class FireNoticeDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 火情；status "0" 待确认，"1" 处理中，"2" 已处理。
     */
    public static class DataBean {

        private String createTime;
        private String uploadType;
        private String address;
        /**
         * Both coordinates in one string, so split it before use.
         */
        private String lnglat;
        private String gradeType;
        private String fireType;
        private String resourceType;
        private String memo;
        private String fireStatus;
        private String confirmUserName;
        /**
         * Null when not set, like every string field here.
         */
        private String confirmTime;
        private String finishTime;
        /**
         * Compare with equals, as in "1".equals(status) for 处理中, which also handles a null status
         * without throwing.
         */
        private String status;
        /**
         * Null when not set; reported and confirmation attachments share this list and are told
         * apart only by type.
         */
        private List<FireInfoAttachEntityListBean> fireInfoAttachEntityList;

        public String getCreateTime() {
            return createTime;
        }

        public String getUploadType() {
            return uploadType;
        }

        public String getAddress() {
            return address;
        }

        public String getLnglat() {
            return lnglat;
        }

        public String getGradeType() {
            return gradeType;
        }

        public String getFireType() {
            return fireType;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getMemo() {
            return memo;
        }

        public String getFireStatus() {
            return fireStatus;
        }

        public String getConfirmUserName() {
            return confirmUserName;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getStatus() {
            return status;
        }

        public List<FireInfoAttachEntityListBean> getFireInfoAttachEntityList() {
            return fireInfoAttachEntityList;
        }

        /**
         * 一个附件：type "1" 上报，"2" 确认。
         */
        public static class FireInfoAttachEntityListBean {

            private String url;
            private String type;

            public String getUrl() {
                return url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
