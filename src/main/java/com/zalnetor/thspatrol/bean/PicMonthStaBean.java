/*
 * Holds monthly photo counts, one row per month, with the month as a string such as "2024-05" and
 * its count as an int.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 近 12 个月每月拍摄图片数：{"code":0,"list":[{"rq":"2024-05","num":18}]}
 */
public class PicMonthStaBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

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
