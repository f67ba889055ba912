/*
 * Reads the grids found for a forest chief and keeps only each grid's area and outline; other keys
 * in the response have no field here.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 按林长姓名查到的网格：{"code":0,"gridInfo":[{"no","name","area":"平方米","points":"[[[lng,lat],...]]"}]}
 */
public class LayerGridInfoBean {

    private List<GridInfoBean> gridInfo;

    public List<GridInfoBean> getGridInfo() {
        return gridInfo;
    }

    public static class GridInfoBean {

        /**
         * Square metres as text; for example, "10000" is one hectare.
         */
        private String area;
        private String points;

        public String getArea() {
            return area;
        }

        public String getPoints() {
            return points;
        }
    }
}
