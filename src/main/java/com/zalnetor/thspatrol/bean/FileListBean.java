/*
 * Holds a page of documents: each row has an int id, a name, a download URL, a size and a creation
 * time, read through getters.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 文件列表（document/documentInfolist）：{"page":{"list":[{documentId, typeId, name, url,
 * fileSize, createTime, createUserName}], totalCount, pageSize, totalPage, currPage}}; fileSize in
 * bytes.
 */
public class FileListBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private int totalCount;
        private int pageSize;
        private int totalPage;
        private int currPage;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int documentId;
            private String typeId;
            private String name;
            /**
             * Null when not set, so check it before starting a download.
             */
            private String url;
            /**
             * Bytes as an int, so the largest size it holds is 2147483647; 1536000 bytes divided
             * by 1024 is 1500 KB.
             */
            private int fileSize;
            private String createTime;
            private String createUserName;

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
}
