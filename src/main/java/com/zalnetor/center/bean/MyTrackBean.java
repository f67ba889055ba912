/*
 * Holds one page of tracks, each entry carrying an id, a name, a duration, a mileage and begin and
 * end times, all as strings, plus an isUpload flag that the JSON does not carry. The flag is a
 * primitive boolean, so it defaults to false and an entry reads as not uploaded until
 * setIsUpload(true) is called. This lets server rows and locally kept tracks share one entry type
 * and one list.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * A page of patrol tracks (myTaskInfo, patrolPeopleTask):
 * {"page":{"list":[{id, taskName, duration, mileage, beginTime, endTime}]}}. isUpload is set by the
 * app: true for rows from the server, false for tracks still kept on the phone.
 */
public class MyTrackBean {

    /**
     * Null when the response has no page.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Kept as a string even when it holds a number, so comparisons must use equals.
             */
            private String id;
            private String taskName;
            private String duration;
            /**
             * Mileage and duration are unformatted strings, and any unit conversion is left to the
             * caller.
             */
            private String mileage;
            private String beginTime;
            private String endTime;
            private boolean isUpload;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public boolean getIsUpload() {
                return isUpload;
            }

            public void setIsUpload(boolean isUpload) {
                this.isUpload = isUpload;
            }
        }
    }
}
