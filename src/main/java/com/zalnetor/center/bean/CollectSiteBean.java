/*
 * Holds the favourite locations as a page that wraps a list of entries, with field names equal to
 * the JSON keys in the class comment. No value is converted: every field, the coordinates too,
 * stays a string, and an absent key leaves its field null.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 我的收藏-位置点 (myFavorite, type 1): {"page":{"list":[{id, name, lat, lng, createTime}]}}
 */
public class CollectSiteBean {

    /**
     * Null until set or when the response has no page, so callers reading page.list must check
     * both levels before iterating.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String name;
            /**
             * Latitude and longitude stay text, so a caller that wants numbers must parse them
             * itself and handle a null or unparsable value.
             */
            private String lat;
            private String lng;
            private String createTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
