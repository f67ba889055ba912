package com.zalnetor.home.bean;

import java.util.List;

/**
 * 事件标签：{"code":0,"tags":[{"value":"盗伐林木"}]}；checked 只在界面上用
 */
public class TagBean {

    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * 一个标签
     */
    public static class TagsBean {

        private String value;
        // Not sent by the server; the label grid marks the chosen tag.
        private boolean checked;

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
