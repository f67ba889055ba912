/*
 * Holds one parsed page of report records: the reply's page carries a list of rows, and each row
 * carries its fields as strings plus a list of attachments. There are only getters, so every value
 * comes from whatever binds the JSON reply to these classes, and any key the reply lacks leaves
 * its field null.
 */
package com.zalnetor.uploadevent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上报记录列表的一页（eventList、getDeptEventsList）：{"code":0,"page":{"totalCount":n,"list":[{...}]}}
 * ListBean is Serializable: a row is handed to ReportRecordDetailsActivity in the Intent.
 */
public class ReportRecordBean {

    /**
     * Null when the reply has no page object, so callers must check it before reading the list.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条上报记录
         */
        public static class ListBean implements Serializable {

            private String id;
            private String eventCode;
            private String name;
            private String createTime;
            private String address;
            /**
             * Coordinates stay strings as sent; anything placing the record on a map has to parse
             * them first.
             */
            private String lat;
            private String lng;
            private String eventDesc;
            private String tag;
            /**
             * The attachment class must be Serializable as well, otherwise writing a row into an
             * Intent fails on this list.
             */
            private List<EventAttachEntitiesBean> eventAttachEntities;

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

            public String getAddress() {
                return address;
            }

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

            public List<EventAttachEntitiesBean> getEventAttachEntities() {
                return eventAttachEntities;
            }

            /**
             * 一个附件：type 1 图片，2 语音，3 视频
             */
            public static class EventAttachEntitiesBean implements Serializable {

                private String type;
                private String attachUrl;

                public String getType() {
                    return type;
                }

                public String getAttachUrl() {
                    return attachUrl;
                }
            }
        }
    }
}
