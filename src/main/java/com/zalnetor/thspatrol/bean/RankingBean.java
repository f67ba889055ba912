/*
 * Holds ranking rows from fourth place on, each with a name, total mileage in km, total duration
 * in seconds and a grade, all as strings. It is the only bean in this package with setters on
 * every field and on the list itself, so rows can be built or replaced in code as well as parsed.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * Ranking rows from the fourth place on: {"list":[{name, totalMileage (km), totalDuration (s), grade}]}.
 */
public class RankingBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String name;
        private String totalMileage;
        private String totalDuration;
        private String grade;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }

        /**
         * Seconds as text, so 5400 means 1.5 hours; it needs a parse and a unit conversion before
         * it can be shown as hours.
         */
        public String getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(String totalDuration) {
            this.totalDuration = totalDuration;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }
    }
}
