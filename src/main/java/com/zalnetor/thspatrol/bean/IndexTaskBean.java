package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 首页待办任务（tasksummary/list）：{"page":{"list":[{id, type, name, memo}]}}. type 1 is a patrol
 * task whose memo is "duration|mileage", type 2 a task sent down.
 */
public class IndexTaskBean {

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

            private int id;
            private int type;
            private String name;
            private String memo;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getMemo() {
                return memo;
            }
        }
    }
}
