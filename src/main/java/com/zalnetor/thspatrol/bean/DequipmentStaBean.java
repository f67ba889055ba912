/*
 * Holds per-camera picture counts: each DataBean has a name, total and valid counts as ints, and a
 * ratio that code using the bean sets.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 每台红外相机的拍摄图片数：{"code":0,"data":[{"cameraName":"01","total":20,"validNum":12}]}；ratio 由界面算出。
 */
public class DequipmentStaBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cameraName;
        private int total;
        private int validNum;
        /**
         * Stays 0.0 until setRatio; dividing validNum by total, 12 by 20 gives 0.6 only after a
         * cast to float, since int division gives 0.
         */
        private float ratio;

        public String getCameraName() {
            return cameraName;
        }

        public int getTotal() {
            return total;
        }

        public int getValidNum() {
            return validNum;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
