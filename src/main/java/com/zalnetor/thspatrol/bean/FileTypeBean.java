package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 文件夹（document/documentTypeList）：{"list":[{typeId, parentId, name, createTime}]}; parentId
 * "0" is a top folder. check is the row's long-press mark, kept on the bean, not sent.
 */
public class FileTypeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String typeId;
        private String parentId;
        private String name;
        private String createTime;
        private boolean check;

        public String getTypeId() {
            return typeId;
        }

        public String getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
