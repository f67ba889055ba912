/*
 * Turns the time elapsed since a Date into a short Chinese relative label, choosing the largest
 * unit that the gap strictly exceeds. Months are fixed at 31 days and years at 12 such months. For
 * example, a gap of 90 minutes exceeds an hour, and 90 / 60 gives "1个小时前".
 */
package com.zalnetor.thspatrol.utils;

import java.util.Date;

public class TimeFormatUtil {
    private static final long minute = 60 * 1000L;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * 返回文字描述的日期
     *
     * @param date 转成Date的格式
     * @return 相对当前时间的文字描述
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // A future date gives a negative diff, which passes no test and ends as "刚刚", as does a
        // gap of exactly one minute.
        long diff = new Date().getTime() - date.getTime();
        if (diff > year) {
            return diff / year + "年前";
        }

        if (diff > month) {
            return diff / month + "个月前";
        }

        if (diff > day) {
            return diff / day + "天前";
        }

        if (diff > hour) {
            return diff / hour + "个小时前";
        }

        if (diff > minute) {
            return diff / minute + "分钟前";
        }
        return "刚刚";
    }
}
