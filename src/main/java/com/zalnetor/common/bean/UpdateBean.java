/*
 * Carries the reply of the version check: code and msg give the outcome, and the remaining fields
 * describe the newest build on offer. That covers the version number and name, release notes,
 * download address, package size, and whether the update is mandatory. Fields the reply leaves out
 * keep Java's defaults of 0, false or null.
 */
package com.zalnetor.common.bean;

/**
 * 版本更新接口的返回（设置页读 versionCode 与 downloadUrl）
 */
public class UpdateBean {

    private int code;
    private String msg;
    // Kept as text: the callers parse it with Integer.parseInt.
    private String versionCode;
    private String versionName;
    /**
     * Release notes to show the user before downloading.
     */
    private String content;
    private String downloadUrl;
    /**
     * Package size, held as a long so large files do not overflow an int.
     */
    private long apkSize;
    /**
     * Defaults to false, so an update is optional unless the reply says otherwise.
     */
    private boolean force;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
