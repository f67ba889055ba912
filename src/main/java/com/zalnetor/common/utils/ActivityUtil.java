package com.zalnetor.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own stack of open activities: BaseActivity adds itself in onCreate and leaves in
 * onDestroy, so the last entry is the activity on top.
 */
public class ActivityUtil {
    private static ActivityUtil instance;
    private static final List<Activity> activityList = new ArrayList<>();

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Takes the activity off the stack and finishes it if it is still running.
     */
    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityList.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static Activity getTopActivity() {
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /** A copy of the stack, so callers may remove activities while walking it. */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(activityList);
    }

    /**
     * Finishes every activity on the stack, e.g. to leave the app or after logging out.
     */
    public static void removeAllActivity() {
        List<Activity> all = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void clearActivity() {
        removeAllActivity();
    }
}
