/*
 * Holds one page of posts the current user has identified. The rows sit under page.list, and each
 * row carries the post's id and name, the identification fields and the post's attachments. Every
 * getter returns its field as parsed, so a missing key gives null for a string or a list.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 我鉴定的 (/jz-api/app/species/myCheckupList):
 * {"page":{"list":[{id, name, officalUserName, officalResult, officalMemo, officalTime, speciesInfoAttachEntities}]}}
 */
public class MyIdentifyBean {

    /**
     * Null when the response has no "page" key, so callers reaching rows through
     * getPage().getList() meet that null first.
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

        public static class ListBean {

            private String id;
            private String name;
            private String officalUserName;
            private String officalResult;
            private String officalMemo;
            private String officalTime;
            /**
             * Each entry pairs a url with a type string. A JSON [] gives an empty list, while an
             * absent key leaves this null.
             */
            private List<SpeciesInfoAttachEntitiesBean> speciesInfoAttachEntities;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getOfficalUserName() {
                return officalUserName;
            }

            public String getOfficalResult() {
                return officalResult;
            }

            public String getOfficalMemo() {
                return officalMemo;
            }

            public String getOfficalTime() {
                return officalTime;
            }

            public List<SpeciesInfoAttachEntitiesBean> getSpeciesInfoAttachEntities() {
                return speciesInfoAttachEntities;
            }

            public static class SpeciesInfoAttachEntitiesBean {

                private String url;
                private String type;

                public String getUrl() {
                    return url;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
