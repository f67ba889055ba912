/*
 * Plain holder for the login reply. code and msg carry the outcome, token is the session
 * credential and expire its lifetime, all set through the setters. Any field never set keeps
 * Java's default of 0 or null.
 */
package com.zalnetor.common.bean;

/**
 * 登录接口的返回：{"code":0,"msg":"success","token":"...","expire":604800}
 */
public class LoginBean {

    private int code;
    private String msg;
    private String token;
    // Seconds the token stays valid.
    private long expire;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
