/*
 * Holds the full detail of one post: its text, author and time, the identification fields, the
 * attached media and a two-level comment thread. Each comment holds its replies in a nested list.
 * A comment's reply list, and a reply's content and author name, have setters, so replies can be
 * changed in memory after parsing. commentNum is one total across both levels, not the size of the
 * comment list.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 帖子详情 (/jz-api/app/species/info/{id}): {"speciesInfoEntity":{name, memo, userName, createTime,
 * commentNum, offical*, speciesCommentEntities:[{id, comment, commentUserName, speciesReplyEntities:[...]}],
 * speciesInfoAttachEntities:[{url,type}]}}. commentNum counts comments and replies together.
 */
public class PostDetailsBean {

    private SpeciesInfoEntityBean speciesInfoEntity;

    public SpeciesInfoEntityBean getSpeciesInfoEntity() {
        return speciesInfoEntity;
    }

    public static class SpeciesInfoEntityBean {

        private String name;
        private String memo;
        private String userName;
        private String createTime;
        /**
         * Counts comments and replies together. For example, 2 comments holding 3 replies between
         * them give 5, while speciesCommentEntities has only 2 entries.
         */
        private int commentNum;
        private String officalUserId;
        private String officalUserName;
        private String officalResult;
        private String officalMemo;
        private String officalTime;
        private List<SpeciesCommentEntitiesBean> speciesCommentEntities;
        private List<SpeciesInfoAttachEntitiesBean> speciesInfoAttachEntities;

        public String getName() {
            return name;
        }

        public String getMemo() {
            return memo;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCommentNum() {
            return commentNum;
        }

        /**
         * Exposed here but not in MyIdentifyBean's rows; it is null when the post has no such key.
         */
        public String getOfficalUserId() {
            return officalUserId;
        }

        public String getOfficalUserName() {
            return officalUserName;
        }

        public String getOfficalResult() {
            return officalResult;
        }

        public String getOfficalMemo() {
            return officalMemo;
        }

        public String getOfficalTime() {
            return officalTime;
        }

        /**
         * Holds top-level comments only. Replies sit inside each comment's speciesReplyEntities,
         * not in this list.
         */
        public List<SpeciesCommentEntitiesBean> getSpeciesCommentEntities() {
            return speciesCommentEntities;
        }

        public List<SpeciesInfoAttachEntitiesBean> getSpeciesInfoAttachEntities() {
            return speciesInfoAttachEntities;
        }

        public static class SpeciesCommentEntitiesBean {

            private String id;
            private String comment;
            private String commentUserId;
            private String commentUserName;
            private String createTime;
            private List<SpeciesReplyEntitiesBean> speciesReplyEntities;

            public String getId() {
                return id;
            }

            public String getComment() {
                return comment;
            }

            public String getCommentUserId() {
                return commentUserId;
            }

            public String getCommentUserName() {
                return commentUserName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<SpeciesReplyEntitiesBean> getSpeciesReplyEntities() {
                return speciesReplyEntities;
            }

            /**
             * Replaces this comment's whole reply list, so adding one reply means passing a list
             * that holds the old replies plus the new one. When the JSON had no replies key, the
             * getter returns null, so a new list is needed before anything can be added.
             */
            public void setSpeciesReplyEntities(List<SpeciesReplyEntitiesBean> speciesReplyEntities) {
                this.speciesReplyEntities = speciesReplyEntities;
            }

            public static class SpeciesReplyEntitiesBean {

                private String id;
                private String replyContent;
                private String replyUserId;
                private String replyUserName;
                private String createTime;

                public String getId() {
                    return id;
                }

                public String getReplyContent() {
                    return replyContent;
                }

                /**
                 * Lets a reply's text be set on an object that did not come from JSON, or be
                 * overwritten after parsing.
                 */
                public void setReplyContent(String replyContent) {
                    this.replyContent = replyContent;
                }

                public String getReplyUserId() {
                    return replyUserId;
                }

                public String getReplyUserName() {
                    return replyUserName;
                }

                public void setReplyUserName(String replyUserName) {
                    this.replyUserName = replyUserName;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }

        /**
         * Has the same shape as the attachment classes in PostListBean and MyIdentifyBean, but it
         * is a separate type, so a list of one cannot be assigned to a list of another.
         */
        public static class SpeciesInfoAttachEntitiesBean {

            private String url;
            private String type;

            public String getUrl() {
                return url;
            }

            public String getType() {
                return type;
            }
        }
    }
}
