/*
 * Gson fills this from the upload reply. Callers read the message, and from data the stored file's
 * id, name, url, size and creation time; data is null if the reply has none.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 上传文件（document/saveAttach）：{"code":0,"msg":"success","data":{documentId, typeId, name, url,
 * fileSize, createTime}}.
 */
public class AddFileDocBean {

    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, so a reply without it reads as 0.
         */
        private int documentId;
        private String typeId;
        private String name;
        private String url;
        private int fileSize;
        private String createTime;

        public int getDocumentId() {
            return documentId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getFileSize() {
            return fileSize;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
