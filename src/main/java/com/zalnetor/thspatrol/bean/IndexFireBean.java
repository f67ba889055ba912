/*
 * Reads the predicted-fire page three levels deep: page, then list, then each fire's attachment
 * list. Each fire keeps its position in lnglat as one text field, longitude first. For example,
 * "120.15,30.28" splits on the comma into longitude 120.15 and latitude 30.28, and swapping the
 * two misplaces the marker.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 预判火情（fire/getPossibleFire，status 0 待确认 / 1 处理中 / 2 已处理）：{"page":{"list":[...]}}
 */
public class IndexFireBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    /**
     * One page of the list.
     */
    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条火情。
         */
        public static class ListBean {

            /**
             * The id is text here, while several other beans use int ids.
             */
            private String id;
            // 上报人或预警设备
            private String userName;
            private String createTime;
            private String address;
            // 预警方式
            private String uploadType;
            // "经度,纬度"
            private String lnglat;
            /**
             * No default is set, so the attachment list is null until filled; check it before
             * iterating.
             */
            private List<FireInfoAttachEntityListBean> fireInfoAttachEntityList;

            public String getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAddress() {
                return address;
            }

            public String getUploadType() {
                return uploadType;
            }

            public String getLnglat() {
                return lnglat;
            }

            public List<FireInfoAttachEntityListBean> getFireInfoAttachEntityList() {
                return fireInfoAttachEntityList;
            }

            /**
             * 一个附件。
             */
            public static class FireInfoAttachEntityListBean {

                /**
                 * Only the link is stored, not the file itself.
                 */
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
