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
        // rounded to the hundredth of a second first, so 59.999... seconds carry into the minute
        double seconds = Math.round(Math.abs(num) * 360000) / 100.0;
        int degree = (int) (seconds / 3600);
        int minute = (int) (seconds % 3600 / 60);
        double second = seconds % 60;
        return sign + degree + "°" + minute + "'" + String.format(java.util.Locale.US, "%.2f", second) + "\"";
    }
}
