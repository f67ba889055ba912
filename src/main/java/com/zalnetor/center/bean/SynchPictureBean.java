/*
 * Holds one page of uploaded pictures. Unlike the other page beans, its entries sit under records
 * rather than list. Each entry carries an id, a picture url, a similar value, an address, a
 * creation time and an upload status, all strings with getters only.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 上传美图 (/jz-api/app/camera/picList):
 * {"page":{"records":[{id, picUrl, similar, address, createTime, uploadStatus}]}}; uploadStatus 0/1/2
 */
public class SynchPictureBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String id;
            private String picUrl;
            private String similar;
            private String address;
            private String createTime;
            /**
             * A status code as text, for example "0"; the code is not parsed here, so compare it
             * with equals.
             */
            private String uploadStatus;

            public String getId() {
                return id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getSimilar() {
                return similar;
            }

            public String getAddress() {
                return address;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUploadStatus() {
                return uploadStatus;
            }
        }
    }
}
