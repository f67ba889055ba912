/*
 * Models the patrol-record response for all staff as nested beans: DataBean pairs a PageBean of
 * per-track rows with a StaticsBean of totals. Every level has getters and setters. Number types
 * are mixed: a row's id and clockNum and the total mileage are ints, while a row's duration and
 * mileage and the other totals are strings that a caller must parse before doing arithmetic.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 巡护记录 of everyone (listTaskInfo): {"data":{"page":{"list":[...]}, "statics":{totalMileage (km,
 * whole), totalDuration (s), totalCount (patrol days), clockNum (sign-ins)}}}.
 */
public class AllTrackRecordBean {

    /**
     * Null until set, so every read through getData must allow for a missing object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PageBean page;
        private StaticsBean statics;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public StaticsBean getStatics() {
            return statics;
        }

        public void setStatics(StaticsBean statics) {
            this.statics = statics;
        }

        public static class PageBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /** One track: who walked it, when, how long (s) and far (km), and the sign-ins on the way. */
            public static class ListBean {
                /**
                 * An int, so it reads as 0 rather than null when the value is absent.
                 */
                private int id;
                private String taskName;
                private String name;
                /**
                 * Seconds held as a string; "3725" parses to 3725 s, which is 1 h 2 min 5 s.
                 */
                private String duration;
                /**
                 * Kilometres held as a string, while the total is an int; parse before adding or
                 * comparing, since string order puts "10" before "9".
                 */
                private String mileage;
                private String beginTime;
                private String endTime;
                /**
                 * The per-track count is an int, but the totals bean keeps its own clockNum as a
                 * string, so comparing the two needs a parse.
                 */
                private int clockNum;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTaskName() {
                    return taskName;
                }

                public void setTaskName(String taskName) {
                    this.taskName = taskName;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

                public int getClockNum() {
                    return clockNum;
                }

                public void setClockNum(int clockNum) {
                    this.clockNum = clockNum;
                }
            }
        }

        public static class StaticsBean {
            /**
             * An int holds no fraction, so a total such as 12.7 km cannot arrive as such.
             */
            private int totalMileage;
            /**
             * Seconds held as a string; "7200" is 2 hours once parsed.
             */
            private String totalDuration;
            /**
             * Count of patrol days, held as a string like the other totals.
             */
            private String totalCount;
            private String clockNum;

            public int getTotalMileage() {
                return totalMileage;
            }

            public void setTotalMileage(int totalMileage) {
                this.totalMileage = totalMileage;
            }

            public String getTotalDuration() {
                return totalDuration;
            }

            public void setTotalDuration(String totalDuration) {
                this.totalDuration = totalDuration;
            }

            public String getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(String totalCount) {
                this.totalCount = totalCount;
            }

            public String getClockNum() {
                return clockNum;
            }

            public void setClockNum(String clockNum) {
                this.clockNum = clockNum;
            }
        }
    }
}
