/*
 * Holds one page of video monitoring points, each with code, name, department, address, status and
 * coordinates. Everything stays text as received, so callers parse the coordinates themselves and
 * must expect null or non-numeric values.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 视频监控点列表（分页），带位置与状态：{"code":0,"page":{"list":[{"code","name","deptName","address",
 * "status":"0","lat","lng"}]}}；status "0" 在线、"1" 离线。
 */
public class VideoListBean2 {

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

            private String code;
            private String name;
            private String deptName;
            private String address;
            /**
             * Compared as text: "0" and "1" are strings here, not ints.
             */
            private String status;
            /**
             * lat and lng are separate strings; both must be present and numeric before a map
             * position can be made from them.
             */
            private String lat;
            private String lng;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getAddress() {
                return address;
            }

            public String getStatus() {
                return status;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
