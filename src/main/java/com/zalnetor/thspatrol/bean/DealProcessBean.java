/*
 * Holds an event's handling steps as a read-only list of time and description pairs.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 事件的处理过程（详情界面自己组装）：{"dealData":[{"dealTime":"...","dealInfo":"..."}]}
 */
public class DealProcessBean {

    /**
     * Kept in the order the entries were added; the bean does not sort by dealTime.
     */
    private List<DealDataBean> dealData;

    public List<DealDataBean> getDealData() {
        return dealData;
    }

    /**
     * 一步处理
     */
    public static class DealDataBean {

        private String dealTime;
        private String dealInfo;

        public String getDealTime() {
            return dealTime;
        }

        public String getDealInfo() {
            return dealInfo;
        }
    }
}
