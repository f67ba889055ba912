/*
 * Holds one page of the user's messages, read from page.records rather than the page.list that the
 * other page beans use. A record's status is its only field with a setter, so a message's read
 * state can be changed in memory after parsing.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 我的消息（myMessageList）：{"page":{"records":[{id, msgType, msgContent, createTime, status}]}};
 * status 0 unread, 1 read.
 */
public class MyMessageBean {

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

            private int id;
            private String msgType;
            private String msgContent;
            private String createTime;
            /**
             * 0 means unread and 1 means read. Being an int, an absent key leaves it 0, which
             * reads as unread.
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getMsgType() {
                return msgType;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
