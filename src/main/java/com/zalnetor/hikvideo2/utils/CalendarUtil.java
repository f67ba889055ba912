package com.zalnetor.hikvideo2.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times as the video platform writes them: ISO 8601 with milliseconds and offset, e.g.
 * 2024-05-01T08:30:00.000+08:00.
 */
public class CalendarUtil {

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    // Also accepted when reading: without milliseconds, and the plain form of the app's own lists.
    private static final String[] READ_PATTERNS = {ISO_PATTERN, "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss"};

    private CalendarUtil() {
    }

    public static String calendarToyyyy_MM_dd_T_HH_mm_SSSZ(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN, Locale.CHINA);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /** Milliseconds of the time, or -1 when it is empty or in none of the known forms. */
    public static long yyyy_MM_dd_T_HH_mm_SSSZToLong(String time) {
        if (time == null || time.trim().isEmpty()) {
            return -1;
        }
        for (String pattern : READ_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(time.trim()).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return -1;
    }
}
