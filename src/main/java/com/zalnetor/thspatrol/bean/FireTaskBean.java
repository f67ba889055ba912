/*
 * Models a fire task's detail in two levels: DataBean holds the task's name and times and wraps
 * one FireInfoEntityBean, which holds the fire's location, grid, responsible person,
 * classification and attachments. Attachments carry two codes, type for report versus handling and
 * resType for picture versus video. Both the nested bean and the attachment list start null, so
 * each level must be checked before the next is read.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 火情任务详情（assignment/superviseDetail，type 火情）：{"data":{...,"fireInfoEntity":{...}}}
 */
public class FireTaskBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 任务。
     */
    public static class DataBean {

        private String name;
        private String createTime;
        private String finishTime;
        /**
         * Null when not set; getFireInfoEntity returns it unchecked, so callers test it before
         * reading any fire field.
         */
        private FireInfoEntityBean fireInfoEntity;

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public FireInfoEntityBean getFireInfoEntity() {
            return fireInfoEntity;
        }

        /**
         * 任务的火情。
         */
        public static class FireInfoEntityBean {

            private String uploadType;
            private String createTime;
            private String address;
            /**
             * Both coordinates in one string, so split it before use.
             */
            private String lnglat;
            // 所在网格
            private String gridId;
            private String deptName;
            // 负责人
            private String manager;
            // 负责人电话
            private String mobile;
            private String gradeType;
            private String fireType;
            private String fireStatus;
            private String resourceType;
            private String memo;
            /**
             * Holds report and handling attachments together; pick one group by comparing type
             * with equals.
             */
            private List<FireInfoAttachEntityListBean> fireInfoAttachEntityList;

            public String getUploadType() {
                return uploadType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAddress() {
                return address;
            }

            public String getLnglat() {
                return lnglat;
            }

            public String getGridId() {
                return gridId;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getManager() {
                return manager;
            }

            public String getMobile() {
                return mobile;
            }

            public String getGradeType() {
                return gradeType;
            }

            public String getFireType() {
                return fireType;
            }

            public String getFireStatus() {
                return fireStatus;
            }

            public String getResourceType() {
                return resourceType;
            }

            public String getMemo() {
                return memo;
            }

            public List<FireInfoAttachEntityListBean> getFireInfoAttachEntityList() {
                return fireInfoAttachEntityList;
            }

            /**
             * 一个附件：type "1" 上报，"2" 处置。
             */
            public static class FireInfoAttachEntityListBean {

                /**
                 * Compare with equals on "1" or "2"; a null type matches neither.
                 */
                private String type;
                private String url;
                // "1" 图片，"3" 视频
                private String resType;

                public String getType() {
                    return type;
                }

                /**
                 * Lets a caller retag an attachment, for example setting "2" so it is grouped with
                 * the handling ones.
                 */
                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setResType(String resType) {
                    this.resType = resType;
                }
            }
        }
    }
}
