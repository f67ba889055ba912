/*
 * Holds one page of posts for the discovery list and for the user's own posts. Each row carries an
 * id, a title, an author, a comment count and attachments. commentNum is a string here, while
 * PostDetailsBean holds the same count as an int, so any numeric use needs a parse.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 发现（帖子）列表 (/jz-api/app/species/list, myFoundList):
 * {"page":{"list":[{id, name, userName, commentNum, speciesInfoAttachEntities:[{url,type}]}]}}
 */
public class PostListBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String name;
            private String userName;
            private String commentNum;
            private List<SpeciesInfoAttachEntitiesBean> speciesInfoAttachEntities;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Gson also reads a JSON number into this string field. Integer.parseInt throws on a
             * null value or on non-digit text.
             */
            public String getCommentNum() {
                return commentNum;
            }

            /**
             * Null when the key is absent; each entry pairs a url with a type string.
             */
            public List<SpeciesInfoAttachEntitiesBean> getSpeciesInfoAttachEntities() {
                return speciesInfoAttachEntities;
            }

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
}
