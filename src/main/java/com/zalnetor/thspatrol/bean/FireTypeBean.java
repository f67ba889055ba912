/*
 * Holds one dictionary list from the server as plain tag values, readable from outside but not
 * changeable, since only getters exist.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 字典（tasksummary/dictList/{type}）：{"tags":[{"value":...}]}
 */
public class FireTypeBean {

    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * 一个字典值。
     */
    public static class TagsBean {

        private String value;

        public String getValue() {
            return value;
        }
    }
}
