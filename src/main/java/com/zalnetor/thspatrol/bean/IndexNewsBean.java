/*
 * Holds the home page's newest items as a flat list under data, one title, image and time per
 * item, readable but not changeable from outside.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 首页最新动态（content/indexList/{num}）：{"data":[{id, contentTitle, contentImg, createTime}]},
 * newest first.
 */
public class IndexNewsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, so a missing id reads as 0 and cannot be told apart from a real 0.
         */
        private int id;
        private String contentTitle;
        private String contentImg;
        private String createTime;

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
