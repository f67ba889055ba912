/*
 * Holds the camera type names as a plain list of strings, with no wrapper per entry.
 */
package com.zalnetor.thspatrol.bean;

import java.util.List;

/**
 * 监控类型：{"code":0,"data":["高点监控","卡口相机"]}
 */
public class CameraTypeBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
