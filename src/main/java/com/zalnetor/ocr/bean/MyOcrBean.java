/*
 * Read-only tree for the recognition-list response: page, then list, then entries with a picture
 * URL and a match text. There are no setters, so values arrive only when JSON is parsed into the
 * private fields, and any level missing from the JSON stays null.
 */
package com.zalnetor.ocr.bean;

import java.util.List;

/**
 * 我的识物馆 (/jz-api/app/ocr/myList):
 * {"page":{"list":[{picUrl, similar, ...}]}}; similar is the best match
 */
public class MyOcrBean {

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

            private String picUrl;
            private String similar;

            public String getPicUrl() {
                return picUrl;
            }

            public String getSimilar() {
                return similar;
            }
        }
    }
}
