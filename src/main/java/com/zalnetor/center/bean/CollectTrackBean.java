/*
 * Describes the favourite tracks as a page of entries, each pairing its own id and creation time
 * with a nested task object. The track's name, duration, mileage and begin and end times exist
 * only on that nested object and are never copied onto the entry, so readers must go through
 * getTaskInfoEntity. That object may be null. Every value is kept as a string with no conversion.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 我的收藏-轨迹 (myFavorite, type 2):
 * {"page":{"list":[{id, taskId, createTime, taskInfoEntity:{taskName, duration, mileage, beginTime, endTime}}]}}
 */
public class CollectTrackBean {

    /**
     * Null when absent, and the list under it may also be null.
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
             * The entry's own id, held apart from taskId; the two are separate strings and nothing
             * here relates them.
             */
            private String id;
            private String taskId;
            private String createTime;
            /**
             * The only place the track's details live, so a null here leaves the entry with no
             * name, duration, mileage or times to show.
             */
            private TaskInfoEntityBean taskInfoEntity;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public TaskInfoEntityBean getTaskInfoEntity() {
                return taskInfoEntity;
            }

            public void setTaskInfoEntity(TaskInfoEntityBean taskInfoEntity) {
                this.taskInfoEntity = taskInfoEntity;
            }

            /** The collected track. */
            public static class TaskInfoEntityBean {
                private String taskName;
                /**
                 * Duration and mileage are strings as received; this class fixes no unit, and any
                 * formatting is left to the caller.
                 */
                private String duration;
                private String mileage;
                /**
                 * Begin and end time are separate strings; nothing here orders or checks them
                 * against each other.
                 */
                private String beginTime;
                private String endTime;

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
            }
        }
    }
}
