/*
 * Models one approval task's detail: DataBean holds the request itself, its progress steps as
 * AuditTaskDetailEntityListBean rows, and its attachments as URL beans. All access is through
 * getters. Status values are strings, so they must be compared with equals against the codes, not
 * as numbers.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 审批详情（audit/detail）：{"data":{taskId, auditName, applyUserName, memo, createTime, status,
 * canAudit, auditTaskDetailEntityList:[{userName, auditTime, status, auditMemo}],
 * auditTaskAttachEntityList:[{url}]}}. A progress row's status is "3" 发起, "0" 待审批, "1" 同意,
 * "2" 拒绝; canAudit is true when the caller is the approver the task waits for.
 */
public class ApproveDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String taskId;
        private int auditId;
        private String auditName;
        private String applyUserName;
        private String memo;
        private String createTime;
        /**
         * Task-level status string; compare with equals, since == on two strings with the same
         * code can still be false.
         */
        private String status;
        /**
         * A primitive boolean, so a missing value reads as false.
         */
        private boolean canAudit;
        /**
         * Null when not set; steps are kept in the order they were listed.
         */
        private List<AuditTaskDetailEntityListBean> auditTaskDetailEntityList;
        private List<AuditTaskAttachEntityListBean> auditTaskAttachEntityList;

        public String getAuditName() {
            return auditName;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }

        public boolean isCanAudit() {
            return canAudit;
        }

        public List<AuditTaskDetailEntityListBean> getAuditTaskDetailEntityList() {
            return auditTaskDetailEntityList;
        }

        public List<AuditTaskAttachEntityListBean> getAuditTaskAttachEntityList() {
            return auditTaskAttachEntityList;
        }

        public static class AuditTaskDetailEntityListBean {

            private String userName;
            private String auditTime;
            /**
             * Step status string with the codes above; a switch on it must name each code, as any
             * other value falls to default.
             */
            private String status;
            private String auditMemo;

            public String getUserName() {
                return userName;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public String getStatus() {
                return status;
            }

            public String getAuditMemo() {
                return auditMemo;
            }
        }

        public static class AuditTaskAttachEntityListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
