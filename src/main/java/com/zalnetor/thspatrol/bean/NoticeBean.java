/*
 * Holds one page of news or notice rows, each with an int id, a title, a cover image and a
 * creation time. The id is an int here, matching the id type of NewDetailsBean's content record.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 通知、新闻列表（content/contentList）：{"page":{"list":[{id, contentTitle, contentImg, createTime}]}}.
 */
public class NoticeBean {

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

            private int id;
            private String contentTitle;
            private String contentImg;
            private String createTime;

            /**
             * Being an int, a missing key gives 0 rather than null.
             */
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
