/*
 * Holds event counts grouped by tag: one row per tag, with the tag text and its int count.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 按标签统计的事件数：{"code":0,"list":[{"tag":"盗伐林木","count":3}]}
 */
public class TagBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个标签及其事件数
     */
    public static class ListBean {

        private String tag;
        private int count;

        public String getTag() {
            return tag;
        }

        public int getCount() {
            return count;
        }
    }
}
