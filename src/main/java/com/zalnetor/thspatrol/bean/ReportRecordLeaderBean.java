/*
 * Holds one page of a department's report counts: one row per reporter, with four per-type counts.
 * The counts come as strings, so a total over the four types needs each one parsed first; for
 * example, "2", "0", "1" and "0" sum to 3.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 部门上报记录（getDeptEventsList）的一页：{"code":0,"page":{"list":[{"userId":"2","name":"...","type1":"2","type2":"0","type3":"1","type4":"0"}]}}
 * type1..type4 are the reporter's event counts per report type (正常巡护、异常行为、疫源疫病、紧急事件).
 */
public class ReportRecordLeaderBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条记录
         */
        public static class ListBean {

            private String userId;
            private String name;
            private String type1;
            private String type2;
            private String type3;
            private String type4;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            /**
             * type1 to type4 follow the order of the report types in the class comment.
             * Integer.parseInt throws on null, so an absent key needs a default value.
             */
            public String getType1() {
                return type1;
            }

            public String getType2() {
                return type2;
            }

            public String getType3() {
                return type3;
            }

            public String getType4() {
                return type4;
            }
        }
    }
}
