/*
 * Boots the app as a device would and dumps its first screen: the launch intent from the manifest
 * picks the activity class, Robolectric builds and sets it up, and the paused main looper is then
 * drained so that posted work has run. The activity's decor view feeds both describe, which walks
 * the tree through collectTexts, and save, which draws the tree onto a bitmap. Idling must come
 * before both, or they would see the screen before posted work has run.
 */
package com.zalnetor.thspatrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.zalnetor.server.PatrolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app in its host, Robolectric. Starts the backend stand-in, lets Robolectric
 * create the application from the manifest, launches the LAUNCHER activity, runs the main looper,
 * then prints the screen (activity and visible texts) and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before any activity is built, so requests issued during setup and the idle below
        // find it running.
        PatrolServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // the network is up, as the system tells new receivers with its sticky broadcast
        context.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Resolves the manifest's MAIN/LAUNCHER activity; with no such activity this is null and
        // the next line fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and making it visible, so it has
        // a window and a decor view.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Under PAUSED looper mode, tasks posted during setup run only here; without this the
        // texts and the image would show the screen before that posted work ran.
        ShadowLooper.idleMainLooper();
        System.out.println(describe(activity));
        save(activity, new File("target/screen.png"));
        System.out.println("screen saved: target/screen.png");
    }

    /** The activity's name and every text shown on it, top to bottom. */
    static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // For example, a screen with two labels prints "screen: <class name>" followed by two
        // lines, each indented by two spaces.
        StringBuilder out = new StringBuilder("screen: " + activity.getClass().getName() + "\n");
        for (String text : texts) {
            out.append("  ").append(text).append('\n');
        }
        return out.toString();
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped with all its children, so texts inside a gone container
        // never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // The text wins over the hint; an empty field with hint "Phone" is listed as
            // "(Phone)", and a view with neither adds nothing.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the list follows the view tree rather than measured
            // screen positions.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out root still yields a
        // 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, drawing produces real pixels, so the PNG shows the rendered
        // screen.
        root.draw(new android.graphics.Canvas(bitmap));
        // Creates "target" relative to the working directory when it is not there yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
