/*
 * Carries the reply to a file upload: a status code and message, and under data a list with one
 * url and name entry per file sent. It has setters as well as getters, so it can be filled by hand
 * as well as by the JSON binding.
 */
package com.zalnetor.uploadevent.bean;

import java.util.List;

/**
 * 文件上传的返回：{"code":0,"msg":"success","data":{"url":[{"url":"...","name":"..."}]}}，每个文件一项
 */
public class UploadFileResultBean {

    /**
     * An int defaults to 0, so a reply that omits the code reads the same as success.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<UrlBean> url;

        public List<UrlBean> getUrl() {
            return url;
        }

        public void setUrl(List<UrlBean> url) {
            this.url = url;
        }

        public static class UrlBean {
            private String url;
            // Original file name.
            private String name;
            /**
             * Likewise 0 when the reply gives no size.
             */
            private long size;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getSize() {
                return size;
            }

            public void setSize(long size) {
                this.size = size;
            }
        }
    }
}
