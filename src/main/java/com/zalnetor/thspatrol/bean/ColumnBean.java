package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 单位新闻栏目（content/deptTypes）：{"list":[{id, typeName}]}; id is the contentType the column's
 * content list asks for.
 */
public class ColumnBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
