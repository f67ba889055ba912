/*
 * Lists the approval types a request can take, each an int auditId paired with a display name.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 审批类型（audit/getAuditList）：{"list":[{auditId, name}]}.
 */
public class ApproveTypeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * An int, so a missing id reads as 0.
         */
        private int auditId;
        private String name;

        public int getAuditId() {
            return auditId;
        }

        public String getName() {
            return name;
        }
    }
}
