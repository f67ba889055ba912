package com.zalnetor.common.utils;

import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalnetor.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers for views: their trimmed texts, the chosen-value text colour and the date
 * formats the pickers show and send.
 */
public class UIUtils {

    private UIUtils() {
    }

    /** The input of an EditText, without leading and trailing spaces. */
    public static String getEditText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /** The text of a TextView, without leading and trailing spaces. */
    public static String getTextView(TextView textView) {
        return textView.getText() == null ? "" : textView.getText().toString().trim();
    }

    /** Colours a text that now holds a chosen value (instead of its grey hint). */
    public static void setTextViewColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_color333));
    }

    /** The day shown in a date label, e.g. 2024-05-01. */
    public static String getTime(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** Date and time as sent to the server, e.g. 2024-05-01 23:59:59. */
    public static String getTime2(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** Date and time of a query range bound, e.g. 2024-05-01 00:00:00. */
    public static String getTime3(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
