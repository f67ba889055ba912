// Stand-in for BoostMultiDex: on a JVM every class is already on the class path, so there are no
// secondary dex files to install.
package com.bytedance.boost_multidex;

import android.content.Context;

public final class BoostMultiDex {

    private BoostMultiDex() {
    }

    /** Nothing to install; the result carries no error. */
    public static Result install(Context context) {
        return new Result();
    }
}
