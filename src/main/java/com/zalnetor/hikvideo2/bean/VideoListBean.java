/*
 * Holds one parsed page of the camera list: the page wraps a list of entries, each with code,
 * name, department name and picture url. No field has a setter, and any field absent from the
 * reply reads as null.
 */
package com.zalnetor.hikvideo2.bean;

import java.util.List;

/**
 * 视频监控点列表（分页）：{"code":0,"page":{"list":[{"code","name","deptName","picUrl"}]}}
 */
public class VideoListBean {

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
            private String picUrl;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
