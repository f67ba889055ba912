package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 近 12 个月每月的上报数：{"code":0,"eventNum":[{"rq":"2024-06","num":4}]}
 */
public class ReportTrendBean {

    private List<EventNumBean> eventNum;

    public List<EventNumBean> getEventNum() {
        return eventNum;
    }

    /**
     * 一个月
     */
    public static class EventNumBean {

        // Month as yyyy-MM; the chart labels show the part after the "-".
        private String rq;
        private int num;

        public String getRq() {
            return rq;
        }

        public int getNum() {
            return num;
        }
    }
}
