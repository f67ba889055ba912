// Stand-in for MobSDK: gives the application context the Mob tools (share, MobLink) work in.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    /** The running application, or null before one exists. */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
