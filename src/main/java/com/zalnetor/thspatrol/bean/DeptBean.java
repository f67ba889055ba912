/*
 * Holds department names as a plain list of strings, with no ids.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 部门名称列表：{"code":0,"list":["修武管理站","博爱管理站"]}
 */
public class DeptBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
