/*
 * Holds the detail of one news item or notice under the contentInfo key: title, HTML body,
 * creation time, source and a list of named attachment links. Only these have getters; id,
 * contentType and contentImg are read from the JSON but are not exposed.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 新闻、通知详情（content/info）：{"contentInfo":{id, contentType, contentTitle, contentBody (HTML),
 * contentImg, createTime, source, informationAttachEntities:[{name, url}]}}.
 */
public class NewDetailsBean {

    private ContentInfoBean contentInfo;

    public ContentInfoBean getContentInfo() {
        return contentInfo;
    }

    public static class ContentInfoBean {

        private int id;
        private int contentType;
        private String contentTitle;
        private String contentBody;
        private String contentImg;
        private String createTime;
        private String source;
        private List<InformationAttachEntitiesBean> informationAttachEntities;

        public String getContentTitle() {
            return contentTitle;
        }

        /**
         * The body is HTML markup, not plain text, so placing it as-is in a plain text field would
         * show the tags.
         */
        public String getContentBody() {
            return contentBody;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSource() {
            return source;
        }

        /**
         * Null when the response lacks the key; each entry pairs a display name with a url.
         */
        public List<InformationAttachEntitiesBean> getInformationAttachEntities() {
            return informationAttachEntities;
        }

        public static class InformationAttachEntitiesBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
