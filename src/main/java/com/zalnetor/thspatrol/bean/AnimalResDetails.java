/*
 * Wraps one biological resource's detail response: a single ResAllBean holding its text fields and
 * a list of picture URL beans. Only getters exist, so code using these beans can read them but not
 * change them. Every field, resAll included, stays null when it is not set, since nothing assigns
 * defaults.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 生物资源详情 (/jz-api/app/res/resDetail/{id}):
 * {"resAll":{name, ldName, familyName, genus, level, shape, details, habit, settlement, resAllPics:[{url}]}}
 */
public class AnimalResDetails {

    private ResAllBean resAll;

    public ResAllBean getResAll() {
        return resAll;
    }

    public static class ResAllBean {

        private String name;
        private String ldName;
        private String familyName;
        private String genus;
        private String level;
        private String shape;
        private String details;
        private String habit;
        private String settlement;
        /**
         * Null rather than empty when not set, so check it before iterating.
         */
        private List<ResAllPicsBean> resAllPics;

        public String getName() {
            return name;
        }

        public String getLdName() {
            return ldName;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getGenus() {
            return genus;
        }

        public String getLevel() {
            return level;
        }

        public String getShape() {
            return shape;
        }

        public String getDetails() {
            return details;
        }

        public String getHabit() {
            return habit;
        }

        public String getSettlement() {
            return settlement;
        }

        public List<ResAllPicsBean> getResAllPics() {
            return resAllPics;
        }

        public static class ResAllPicsBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
