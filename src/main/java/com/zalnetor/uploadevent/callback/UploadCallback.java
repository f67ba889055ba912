/*
 * Delivers the outcome of one file upload as the server's list of URL entries.
 */
package com.zalnetor.uploadevent.callback;

import com.zalnetor.uploadevent.bean.UploadFileResultBean;

import java.util.List;

public interface UploadCallback {

    /**
     * 回调
     */
    void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeans);
}
