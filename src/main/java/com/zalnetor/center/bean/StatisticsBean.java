/*
 * Holds the current week's figures in one nested object: mileage, duration, a patrol count,
 * several event counts, an OCR count, a grade and a beat value. Each figure is a string as
 * received, and nothing here derives or cross-checks one figure from another. A null currentWeek
 * means the response carried no week.
 */
package com.zalnetor.center.bean;

/**
 * The user's statistics of the current week (myStatics): {"currentWeek":{taskMileage (km),
 * taskDuration (s), taskNum, eventNum, eventPic, eventVioce, eventVideo, ocrNum, gradeType, grade,
 * beat}}.
 */
public class StatisticsBean {

    /**
     * Null until set, or when the response lacks currentWeek.
     */
    private CurrentWeekBean currentWeek;

    public CurrentWeekBean getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(CurrentWeekBean currentWeek) {
        this.currentWeek = currentWeek;
    }

    public static class CurrentWeekBean {
        /**
         * Kilometres as text, for example "3.50"; parse it before summing.
         */
        private String taskMileage;
        /**
         * Seconds; for example, "3725" is 1 h 2 min 5 s, because 3725 / 3600 gives 1 h and the
         * remaining 125 s is 2 min 5 s.
         */
        private String taskDuration;
        private String taskNum;
        private String eventNum;
        private String eventPic;
        private String eventVioce;
        private String eventVideo;
        private String ocrNum;
        private String gradeType;
        private String grade;
        /**
         * Text as received, like grade and gradeType; no range or format is checked.
         */
        private String beat;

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

        public String getGradeType() {
            return gradeType;
        }

        public void setGradeType(String gradeType) {
            this.gradeType = gradeType;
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
    }
}
