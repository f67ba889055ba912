/*
 * Holds the ranking as a page of entries, each with a user id, a name, a grade type and a total
 * mileage. No field stores a rank, so an entry's place comes only from its position in the list,
 * where index 0 is the top entry. For that reason the list order from the response has to be kept.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 排行榜 (taskTopNew): {"page":{"list":[{userId, name, gradeType, totalMileage}]}}, best first.
 */
public class RankingNewBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String userId;
            private String name;
            /**
             * Text as received; nothing here maps it to a label.
             */
            private String gradeType;
            /**
             * Compared as text, "9.5" sorts after "12.0", so ordering by value needs the strings
             * parsed first.
             */
            private String totalMileage;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGradeType() {
                return gradeType;
            }

            public void setGradeType(String gradeType) {
                this.gradeType = gradeType;
            }

            public String getTotalMileage() {
                return totalMileage;
            }

            public void setTotalMileage(String totalMileage) {
                this.totalMileage = totalMileage;
            }
        }
    }
}
