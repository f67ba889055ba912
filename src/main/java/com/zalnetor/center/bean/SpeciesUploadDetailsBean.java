/*
 * Holds one collection record in detail: a single species info object with text fields,
 * coordinates and a list of attachments, each attachment a url and a type string. Unlike the list
 * beans there is no page wrapper. getSpeciesInfoEntity returns null when the key is absent, and
 * the attachment list may be null or empty, so callers must check before showing media.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 采集记录详情 (/jz-api/app/species/info/{id}):
 * {"speciesInfoEntity":{speciesNo, name, memo, address, lat, lng, createTime, speciesInfoAttachEntities:[{url,type}]}}
 */
public class SpeciesUploadDetailsBean {

    private SpeciesInfoEntityBean speciesInfoEntity;

    public SpeciesInfoEntityBean getSpeciesInfoEntity() {
        return speciesInfoEntity;
    }

    public static class SpeciesInfoEntityBean {

        private String speciesNo;
        private String name;
        private String memo;
        private String address;
        private String lat;
        private String lng;
        private String createTime;
        private List<SpeciesInfoAttachEntitiesBean> speciesInfoAttachEntities;

        public String getSpeciesNo() {
            return speciesNo;
        }

        public String getName() {
            return name;
        }

        public String getMemo() {
            return memo;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<SpeciesInfoAttachEntitiesBean> getSpeciesInfoAttachEntities() {
            return speciesInfoAttachEntities;
        }

        public static class SpeciesInfoAttachEntitiesBean {

            private String url;
            /**
             * A type code as text; nothing here checks its value, so unknown types pass through
             * unchanged.
             */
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
