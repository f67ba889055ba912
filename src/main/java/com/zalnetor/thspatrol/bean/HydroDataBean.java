/*
 * Wraps the newest hydrology and water-quality reading as one flat record of text fields under
 * data, with getters only.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 最新水文水质数据：{"code":0,"data":{"collectTime","yw":液位,"sls":流速,"szph1":PH,"swd":水温,"zd":浊度,"rjy":溶解氧,"szddl":电导率}}
 */
public class HydroDataBean {

    /**
     * No default is set, so this is null until filled; check it before calling the getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Every reading is text without units, so a chart or threshold check must parse it first;
         * for example, "7.2" becomes 7.2 for pH.
         */
        private String collectTime;
        private String yw;
        private String sls;
        private String szph1;
        private String swd;
        private String zd;
        private String rjy;
        private String szddl;

        public String getCollectTime() {
            return collectTime;
        }

        public String getYw() {
            return yw;
        }

        public String getSls() {
            return sls;
        }

        public String getSzph1() {
            return szph1;
        }

        public String getSwd() {
            return swd;
        }

        public String getZd() {
            return zd;
        }

        public String getRjy() {
            return rjy;
        }

        public String getSzddl() {
            return szddl;
        }
    }
}
