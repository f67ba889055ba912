/*
 * Holds one page of approval tasks, shared by the to-approve list and the my-applications list:
 * PageBean carries paging numbers beside the rows, and each row names the task, its type, the
 * applicant and the creation time.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 待我审批（audit/auditList）和我的申请（audit/myApplyList）：{"page":{"list":[{taskId, auditId,
 * auditName, applyUserName, createTime, status}], totalCount, pageSize, totalPage, currPage}};
 * status "0" 审批中, "1" 已通过, "2" 已拒绝.
 */
public class ApproveListBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private int totalCount;
        private int pageSize;
        private int totalPage;
        private int currPage;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * A string, so two task ids are compared with equals, not ==.
             */
            private String taskId;
            private int auditId;
            private String auditName;
            private String applyUserName;
            private String createTime;
            private String status;

            public String getTaskId() {
                return taskId;
            }

            public String getAuditName() {
                return auditName;
            }

            public String getApplyUserName() {
                return applyUserName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
