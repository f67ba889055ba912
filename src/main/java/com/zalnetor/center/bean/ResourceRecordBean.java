/*
 * Holds one page of resource collection records, each with an id, a species number, a name, an
 * address, a user name and a creation time. All are strings with getters only. A null page or list
 * means the key was absent, so callers must check both before iterating.
 */
package com.zalnetor.center.bean;

import java.util.List;

/**
 * 资源采集记录 (/jz-api/app/species/list, deptList):
 * {"page":{"list":[{id, speciesNo, name, address, userName, createTime}]}}
 */
public class ResourceRecordBean {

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

            /**
             * A string id, so compare it with equals, not ==.
             */
            private String id;
            private String speciesNo;
            private String name;
            private String address;
            private String userName;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getSpeciesNo() {
                return speciesNo;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getUserName() {
                return userName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
