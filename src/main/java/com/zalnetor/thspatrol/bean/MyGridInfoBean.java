/*
 * Holds the user's responsibility grids, each with its number, name, department, person in charge,
 * contact, area, outline and duty text. Only the grid class is Serializable, so a single grid, not
 * the whole response, is what travels in an Intent.
 */
package com.zalnetor.thspatrol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的责任网格：{"code":0,"gridInfo":[{"no","name","dept","userName","mobile","area":"平方米",
 * "points":"[[[lng,lat],...]]","duty"}]}；网格可放进 Intent 传给网格详情。
 */
public class MyGridInfoBean {

    private List<GridInfoBean> gridInfo;

    public List<GridInfoBean> getGridInfo() {
        return gridInfo;
    }

    public static class GridInfoBean implements Serializable {

        private String no;
        private String name;
        private String dept;
        private String userName;
        private String mobile;
        private String area;
        /**
         * Nested JSON in a string, shaped as in LayerGridInfoBean; parse it again and read each
         * pair longitude first.
         */
        private String points;
        private String duty;

        public String getNo() {
            return no;
        }

        public String getName() {
            return name;
        }

        public String getDept() {
            return dept;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getArea() {
            return area;
        }

        public String getPoints() {
            return points;
        }

        public String getDuty() {
            return duty;
        }
    }
}
