/*
 * Wraps the notice column's id; an absent id reads as 0, since the field is an int.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 单位通知的栏目（content/notifyContentType）：{"data":{"id":4,"typeName":"单位通知"}}.
 */
public class UnitNoticeTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
