/*
 * Turns an AMap search result code into a short Chinese message and shows it as a long Toast.
 * showerror filters out success and a null context, then asks message for the text. message can
 * also be called alone to get the text without showing anything.
 */
package com.zalnetor.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
 * 高德搜索服务（逆地理编码等）的错误码提示：把 rCode 转成中文提示并以 Toast 显示
 */
public class AMapToastUtil {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private AMapToastUtil() {
    }

    /**
     * Shows the message for an AMap search error code; CODE_AMAP_SUCCESS shows nothing.
     */
    public static void showerror(Context context, int rCode) {
        // A null context is skipped as well, since Toast.makeText needs one.
        if (rCode == AMapException.CODE_AMAP_SUCCESS || context == null) {
            return;
        }
        Toast.makeText(context, message(rCode), Toast.LENGTH_LONG).show();
    }

    /**
     * The Chinese text for an error code, ending with the code itself, e.g. "网络连接异常（1802）".
     */
    public static String message(int rCode) {
        String text;
        // Codes are compared one branch at a time and the first match wins. Several related codes
        // share one message; for example, the IP, domain, scode and platform mismatch codes all
        // give 用户key与应用不匹配.
        if (rCode == AMapException.CODE_AMAP_SIGNATURE_ERROR) {
            text = "用户签名未通过";
        } else if (rCode == AMapException.CODE_AMAP_INVALID_USER_KEY) {
            text = "用户key不正确或过期";
        } else if (rCode == AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE) {
            text = "请求服务不存在";
        } else if (rCode == AMapException.CODE_AMAP_DAILY_QUERY_OVER_LIMIT) {
            text = "访问已超出日访问量";
        } else if (rCode == AMapException.CODE_AMAP_ACCESS_TOO_FREQUENT) {
            text = "用户访问过于频繁";
        } else if (rCode == AMapException.CODE_AMAP_INVALID_USER_IP
                || rCode == AMapException.CODE_AMAP_INVALID_USER_DOMAIN
                || rCode == AMapException.CODE_AMAP_INVALID_USER_SCODE
                || rCode == AMapException.CODE_AMAP_USERKEY_PLAT_NOMATCH) {
            text = "用户key与应用不匹配";
        } else if (rCode == AMapException.CODE_AMAP_IP_QUERY_OVER_LIMIT) {
            text = "IP访问超限";
        } else if (rCode == AMapException.CODE_AMAP_INSUFFICIENT_PRIVILEGES
                || rCode == AMapException.CODE_AMAP_USER_KEY_RECYCLED) {
            text = "无权限访问此服务";
        } else if (rCode == AMapException.CODE_AMAP_ENGINE_RESPONSE_ERROR
                || rCode == AMapException.CODE_AMAP_ENGINE_RESPONSE_DATA_ERROR
                || rCode == AMapException.CODE_AMAP_ENGINE_CONNECT_TIMEOUT
                || rCode == AMapException.CODE_AMAP_ENGINE_RETURN_TIMEOUT) {
            text = "服务端响应失败";
        } else if (rCode == AMapException.CODE_AMAP_SERVICE_INVALID_PARAMS
                || rCode == AMapException.CODE_AMAP_SERVICE_MISSING_REQUIRED_PARAMS
                || rCode == AMapException.CODE_AMAP_SERVICE_ILLEGAL_REQUEST
                || rCode == AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER) {
            text = "请求参数非法";
        } else if (rCode == AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION) {
            text = "网络连接超时";
        } else if (rCode == AMapException.CODE_AMAP_CLIENT_URL_EXCEPTION
                || rCode == AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION
                || rCode == AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION
                || rCode == AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION
                || rCode == AMapException.CODE_AMAP_CLIENT_ERROR_PROTOCOL) {
            text = "网络连接异常";
        } else if (rCode == AMapException.CODE_AMAP_SERVICE_MAINTENANCE) {
            text = "服务维护中";
        } else {
            // Any code not listed above falls here, so the toast still shows 查询失败 followed by the
            // code.
            text = "查询失败";
        }
        // Full-width brackets surround the numeric code, matching the Chinese text.
        return text + "（" + rCode + "）";
    }
}
