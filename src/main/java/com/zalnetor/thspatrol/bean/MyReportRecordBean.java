/*
 * Holds one page of reported events. The same row type serves rows parsed from the server's event
 * lists and rows kept as local drafts. The setters on createTime, address, type and upload let a
 * row be built or altered on the device, and isUpload tells the two kinds apart.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 上报事件列表（api/incompleteUploadEvents and the other event lists）：{"page":{"list":[{id,
 * eventCode, name, createTime, address, tag, type}]}}.
 */
public class MyReportRecordBean {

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

            /**
             * Kept as a string, unlike the int ids in NoticeBean and MyMessageBean, so it has to
             * be compared with equals rather than ==.
             */
            private String id;
            private String eventCode;
            private String name;
            private String createTime;
            private String address;
            private String tag;
            private String type;
            // Records from the server are uploaded; only local drafts set false.
            private boolean upload = true;

            public String getId() {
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

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTag() {
                return tag;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * A parsed row reads true unless its JSON carries an "upload" key, because the field
             * initializer runs in the no-arg constructor. Only an explicit setUpload(false) marks
             * a row as a draft.
             */
            public boolean isUpload() {
                return upload;
            }

            public void setUpload(boolean upload) {
                this.upload = upload;
            }
        }
    }
}
