/*
 * Holds the latest weather record as one data object of fourteen text fields, read only through
 * getters. Every value, the collection time included, stays a String exactly as received, so a
 * caller needing a number parses it itself and must allow for null when a key is absent.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 最新气象数据：{"code":0,"data":{"collectTime","kqwd1","kqsd1","trwd1","trsf1","fs","fx","yl","dqy","zfs","ddl","pm10","pm","fylz"}}
 */
public class WeatherDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * collectTime is text too; it is neither parsed nor checked here.
         */
        private String collectTime;
        /**
         * Each field name is the same as its key in the documented response; renaming one breaks
         * that pairing unless the parser is told otherwise.
         */
        private String kqwd1;
        private String kqsd1;
        private String trwd1;
        private String trsf1;
        private String fs;
        private String fx;
        private String yl;
        private String dqy;
        private String zfs;
        private String ddl;
        private String pm10;
        private String pm;
        private String fylz;

        public String getCollectTime() {
            return collectTime;
        }

        public String getKqwd1() {
            return kqwd1;
        }

        public String getKqsd1() {
            return kqsd1;
        }

        public String getTrwd1() {
            return trwd1;
        }

        public String getTrsf1() {
            return trsf1;
        }

        public String getFs() {
            return fs;
        }

        public String getFx() {
            return fx;
        }

        public String getYl() {
            return yl;
        }

        public String getDqy() {
            return dqy;
        }

        public String getZfs() {
            return zfs;
        }

        public String getDdl() {
            return ddl;
        }

        public String getPm10() {
            return pm10;
        }

        public String getPm() {
            return pm;
        }

        public String getFylz() {
            return fylz;
        }
    }
}
