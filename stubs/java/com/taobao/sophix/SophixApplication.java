// Stand-in for Sophix's SophixApplication: a plain Application; there is no hot-patch service to start.
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
