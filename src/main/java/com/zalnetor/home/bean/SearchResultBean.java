/*
 * Holds the parsed search response: the page object wraps the result list, and each entry carries
 * a place's name, type, address, coordinates and picture, all as strings.
 */
package com.zalnetor.home.bean;

import java.util.List;

/**
 * 搜索结果 (/jz-api/app/api/search):
 * {"page":{"list":[{name, type, address, lat, lng, pic}]}}
 */
public class SearchResultBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private List<ListBean> list;

        /**
         * Returns null when the field was never filled, so callers check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;
            private String type;
            private String address;
            /**
             * lat and lng are kept as strings, so any number parsing falls to the caller.
             */
            private String lat;
            private String lng;
            private String pic;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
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

            public String getPic() {
                return pic;
            }
        }
    }
}
