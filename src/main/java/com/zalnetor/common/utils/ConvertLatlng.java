package com.zalnetor.common.utils;

/**
 * Converts decimal degrees to degrees, minutes and seconds.
 */
public class ConvertLatlng {
    private static ConvertLatlng instance;

    public static synchronized ConvertLatlng getInstance() {
        if (instance == null) {
            instance = new ConvertLatlng();
        }
        return instance;
    }

    /**
     * 113.2547 becomes 113°15'16.92"; a negative value keeps its sign.
     */
    public String convertToSexagesimal(double num) {
        String sign = num < 0 ? "-" : "";
        double abs = Math.abs(num);
        int degree = (int) Math.floor(abs);
        double minutesFull = (abs - degree) * 60;
        int minute = (int) Math.floor(minutesFull);
        double second = (minutesFull - minute) * 60;
        return sign + degree + "°" + minute + "'" + String.format(java.util.Locale.US, "%.2f", second) + "\"";
    }
}
