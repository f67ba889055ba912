package com.zalnetor.thspatrol;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.server.PatrolServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: a fresh backend and app state, waiting for the app's requests (answered on
 * OkHttp's threads, delivered on the main looper), and the text of the latest toast.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in with its seed data and forgets what the app saved. The network
     * is up: as on a device, screens that listen for connectivity get the sticky broadcast.
     */
    public static void freshStart() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PatrolServer.start();
        PatrolServer.get().reset();
        SPStaticUtils.clear();
        ReflectionHelpers.<java.util.List<?>>getStaticField(ActivityUtil.class, "activityList").clear();
    }

    /**
     * Clicks a view. ButterKnife lets one click through and re-enables clicks from a message on the
     * main looper; Robolectric drops that message between tests, so clicks are re-enabled here.
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills the field with the text, puts the cursor at the given place and types the characters one
     * by one as the keyboard does: each goes in at the field's cursor. Returns the field's text.
     */
    public static String typeAtCursor(EditText field, String text, int cursor, String typed) {
        field.setText(text);
        field.setSelection(cursor);
        for (char c : typed.toCharArray()) {
            field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), String.valueOf(c));
        }
        return field.getText().toString();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The text of the latest toast, also for toasts with a custom view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The first picker wheel inside the view: a picker's first field, such as the year of a date. */
    public static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
