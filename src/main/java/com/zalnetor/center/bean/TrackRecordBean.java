/*
 * Holds a page of weekly history rows, each with a span given by beginDate and endDate, a
 * createTime, a grade and a beat value, mileage and duration, and counts named taskNum, eventNum,
 * eventPic, eventVioce, eventVideo and ocrNum. Apart from those three extra date fields and the
 * missing gradeType, a row carries the same figures as StatisticsBean's current week. Every value
 * is a string, and a missing page or list reads as null.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 历史记录 (historyList): one row per week of the user's patrols, newest first,
 * {"page":{"list":[{createTime, beginDate, endDate, grade, beat, taskMileage, taskDuration, taskNum,
 * eventNum, eventPic, eventVioce, eventVideo, ocrNum}]}}.
 */
public class TrackRecordBean {

    /**
     * Null when absent.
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
             * A separate string from the beginDate and endDate span; none of the three is compared
             * or checked here.
             */
            private String createTime;
            /**
             * Begin and end of the row's span as received; nothing here checks that begin is not
             * after end.
             */
            private String beginDate;
            private String endDate;
            /**
             * Grade and beat are text as received; unlike StatisticsBean, no gradeType comes with
             * them.
             */
            private String grade;
            private String beat;
            /**
             * Unformatted strings that must be parsed before rows are added together: "2.5" and
             * "1.5" give 4.0 only as numbers, while string concatenation gives "2.51.5".
             */
            private String taskMileage;
            private String taskDuration;
            /**
             * Counts as text, for example "3"; Integer.parseInt throws on null, so an absent count
             * needs a default before parsing.
             */
            private String taskNum;
            private String eventNum;
            private String eventPic;
            private String eventVioce;
            private String eventVideo;
            private String ocrNum;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(String beginDate) {
                this.beginDate = beginDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getBeat() {
                return beat;
            }

            public void setBeat(String beat) {
                this.beat = beat;
            }

            public String getTaskMileage() {
                return taskMileage;
            }

            public void setTaskMileage(String taskMileage) {
                this.taskMileage = taskMileage;
            }

            public String getTaskDuration() {
                return taskDuration;
            }

            public void setTaskDuration(String taskDuration) {
                this.taskDuration = taskDuration;
            }

            public String getTaskNum() {
                return taskNum;
            }

            public void setTaskNum(String taskNum) {
                this.taskNum = taskNum;
            }

            public String getEventNum() {
                return eventNum;
            }

            public void setEventNum(String eventNum) {
                this.eventNum = eventNum;
            }

            public String getEventPic() {
                return eventPic;
            }

            public void setEventPic(String eventPic) {
                this.eventPic = eventPic;
            }

            public String getEventVioce() {
                return eventVioce;
            }

            public void setEventVioce(String eventVioce) {
                this.eventVioce = eventVioce;
            }

            public String getEventVideo() {
                return eventVideo;
            }

            public void setEventVideo(String eventVideo) {
                this.eventVideo = eventVideo;
            }

            public String getOcrNum() {
                return ocrNum;
            }

            public void setOcrNum(String ocrNum) {
                this.ocrNum = ocrNum;
            }
        }
    }
}
