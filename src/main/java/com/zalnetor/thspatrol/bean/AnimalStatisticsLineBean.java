/*
 * Holds one series of points for a single animal, each DataBean a read-only label string and an
 * int count.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 某种动物按月或按时段的发现量：{"code":0,"data":[{"rq":"5月","num":3}]}
 */
public class AnimalStatisticsLineBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String rq;
        /**
         * An int, so a missing count reads as 0.
         */
        private int num;

        public String getRq() {
            return rq;
        }

        public int getNum() {
            return num;
        }
    }
}
