/*
 * Holds a page of sign-in rows as nested beans: the outer object wraps a PageBean, whose list
 * carries one ListBean per sign-in, and each ListBean carries its attachment URLs as
 * TaskClockAttachEntityListBean items. Only the rows and their attachments implement Serializable,
 * so the outer wrappers cannot go through Java serialization themselves. The upload flag and the
 * row setters let code outside build or mark rows as well as read them.
 */
package com.zalnetor.thspatrol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签到记录（myCloclList / cloclList）：{"code":0,"page":{"list":[{"clockTime","lnglat","content",
 * "userName","taskClockAttachEntityList":[{"url"}]}]}}. A row is handed to SignInDetailsActivity
 * inside an intent, hence Serializable.
 */
public class AllSignInRecordBean {

    /**
     * Starts null, and getPage returns it unchecked, so a caller must test it before reaching the
     * list.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条签到
         */
        public static class ListBean implements Serializable {

            /**
             * Fixed version number for Java serialization; changing it makes a stored or passed
             * row written with the old value fail to deserialize.
             */
            private static final long serialVersionUID = 1L;

            private String clockTime;
            // "lng,lat"
            private String lnglat;
            private String content;
            private String userName;
            // Not sent by the server: true for server rows, false for sign-ins still in Room.
            private boolean upload;
            /**
             * Its element type is Serializable so a row with attachments can be serialized whole;
             * the List implementation put here must be serializable too, or writing the row fails.
             */
            private List<TaskClockAttachEntityListBean> taskClockAttachEntityList;

            public String getClockTime() {
                return clockTime;
            }

            public void setClockTime(String clockTime) {
                this.clockTime = clockTime;
            }

            public String getLnglat() {
                return lnglat;
            }

            public void setLnglat(String lnglat) {
                this.lnglat = lnglat;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUserName() {
                return userName;
            }

            public boolean isUpload() {
                return upload;
            }

            public void setUpload(boolean upload) {
                this.upload = upload;
            }

            public List<TaskClockAttachEntityListBean> getTaskClockAttachEntityList() {
                return taskClockAttachEntityList;
            }

            public void setTaskClockAttachEntityList(List<TaskClockAttachEntityListBean> taskClockAttachEntityList) {
                this.taskClockAttachEntityList = taskClockAttachEntityList;
            }

            /**
             * 签到照片、视频
             */
            public static class TaskClockAttachEntityListBean implements Serializable {

                /**
                 * Needed because each attachment is serialized together with the row that holds
                 * it.
                 */
                private static final long serialVersionUID = 1L;

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
