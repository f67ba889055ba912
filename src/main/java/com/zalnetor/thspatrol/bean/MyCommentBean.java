/*
 * Reads one page of the user's comments. Each row names the commented species post, the commenter,
 * the text, the time and the post's pictures.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 我评论的 (/jz-api/app/species/myCommentList):
 * {"page":{"list":[{speciesId, name, userName, content, createTime, url}]}}; url joins the post's pictures with ","
 */
public class MyCommentBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        /**
         * Null until filled; check it before use.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The id of the commented post, kept as text.
             */
            private String speciesId;
            private String name;
            private String userName;
            private String content;
            private String createTime;
            /**
             * Splitting on "," gives one link per picture; for example, "a.jpg,b.jpg" yields two
             * links, and a value with no comma is one picture.
             */
            private String url;

            public String getSpeciesId() {
                return speciesId;
            }

            public String getName() {
                return name;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
