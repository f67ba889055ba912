/*
 * Maps the reply of the track-service list call: errcode, errmsg and errdetail report the outcome,
 * and data.results lists the services found. Each result pairs a numeric service id with a name
 * and a description. Nested static classes follow the nesting of the JSON reply, so each level is
 * read through its own getter.
 */
package com.zalnetor.common.bean;

import java.util.List;

/**
 * 高德猎鹰轨迹服务列表（tsapi.amap.com/v1/track/service/list）的返回
 */
public class TrackServiceListBean {

    /**
     * Stays null when the reply carries no data object, so callers reach results only after
     * checking it.
     */
    private DataBean data;
    private int errcode;
    private String errdetail;
    private String errmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrdetail() {
        return errdetail;
    }

    public void setErrdetail(String errdetail) {
        this.errdetail = errdetail;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public static class DataBean {
        /**
         * Empty or null when the account has no services; callers walk it to find the one they
         * need.
         */
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * 一个轨迹服务；name 是创建它的账号
         */
        public static class ResultsBean {
            /**
             * The numeric service id that later track calls are addressed with.
             */
            private int sid;
            private String name;
            private String desc;

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
