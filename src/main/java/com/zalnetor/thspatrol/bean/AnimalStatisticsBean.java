/*
 * Carries recognised-image counts per species, each DataBean pairing a name with its int total and
 * a ratio field that code using the bean fills in.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 动物可识别图片分类统计：{"code":0,"data":[{"similar":"野猪","total":12}]}；ratio 由界面算出。
 */
public class AnimalStatisticsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String similar;
        private int total;
        /**
         * Stays 0.0 until setRatio is called, so reading it first gives zero.
         */
        private float ratio;

        public String getSimilar() {
            return similar;
        }

        public int getTotal() {
            return total;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
