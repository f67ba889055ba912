/*
 * Maps the reply of the Tencent IM online-status query. Its capitalised JSON keys are bound to
 * camel-case fields through @SerializedName. Only ActionStatus and each result's Status have
 * getters; errorCode, errorInfo and toAccount are read but not exposed.
 */
package com.zalnetor.thspatrol.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 腾讯 IM 在线状态（v4/openim/query_online_status）：{"ActionStatus":"OK","ErrorCode":0,
 * "ErrorInfo":"","QueryResult":[{"To_Account","Status"}]}; Status is "Online", "PushOnline" or
 * "Offline".
 */
public class TIMOnlineBean {

    @SerializedName("ActionStatus")
    private String actionStatus;
    @SerializedName("ErrorCode")
    private int errorCode;
    @SerializedName("ErrorInfo")
    private String errorInfo;
    @SerializedName("QueryResult")
    private List<QueryResultBean> queryResult;

    public String getActionStatus() {
        return actionStatus;
    }

    public List<QueryResultBean> getQueryResult() {
        return queryResult;
    }

    public static class QueryResultBean {

        @SerializedName("To_Account")
        private String toAccount;
        @SerializedName("Status")
        private String status;

        /**
         * "PushOnline" is neither "Online" nor "Offline", so a test for exactly "Online" counts a
         * push-online account as not online.
         */
        public String getStatus() {
            return status;
        }
    }
}
