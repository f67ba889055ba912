/*
 * Holds a page of news entries: PageBean holds paging numbers beside the rows, and each row
 * exposes its id, title, image URL and creation time through getters.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 单位新闻列表（content/contentList）：{"page":{"list":[{id, contentType, contentTitle, contentImg,
 * createTime, source}], totalCount, pageSize, totalPage, currPage}}.
 */
public class ExchangeMessageBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private int totalCount;
        private int pageSize;
        private int totalPage;
        private int currPage;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * An int, so it reads as 0 when absent.
             */
            private int id;
            /**
             * The column this entry belongs to, matching a column's id.
             */
            private int contentType;
            private String contentTitle;
            /**
             * Null when not set, so check it before loading an image.
             */
            private String contentImg;
            private String createTime;
            private String source;

            public int getId() {
                return id;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public String getContentImg() {
                return contentImg;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
