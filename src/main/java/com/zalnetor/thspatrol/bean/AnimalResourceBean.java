/*
 * Holds one page of the biological resource list: the outer bean wraps a PageBean whose list has
 * one read-only ListBean per resource, with its id, names, level and a single picture URL.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 生物资源列表 (/jz-api/app/res/res):
 * {"page":{"list":[{id, name, ldName, level, pic}]}}; pic is the first picture
 */
public class AnimalResourceBean {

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
             * Held as a string, so it can go into a request path without conversion.
             */
            private String id;
            private String name;
            private String ldName;
            private String level;
            private String pic;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLdName() {
                return ldName;
            }

            public String getLevel() {
                return level;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
