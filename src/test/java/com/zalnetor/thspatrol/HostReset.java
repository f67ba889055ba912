package com.zalnetor.thspatrol;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.zalnetor.common.utils.ActivityUtil;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;


/**
 * The host's part between tests: each test gets a new application, as a device would after a
 * restart. What lives in static fields past one application is let go here: ARouter's one-time
 * init (which keeps the application it was given), requests still running for the last test's
 * screens, and the lists of open activities (utilcode's follows a new application).
 */
public class HostReset implements TestEnvironmentLifecyclePlugin {
    private static boolean firstTest = true;

    @Override
    public void onSetupApplicationState() {
        if (firstTest) {
            // nothing is left over yet, and the libraries need an application to initialise
            firstTest = false;
            return;
        }
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
            // utilcode keeps the first application it met and follows its activities only
            Class<?> utils = Class.forName("com.blankj.utilcode.util.Utils");
            Application last = ReflectionHelpers.getStaticField(utils, "sApp");
            if (last != null) {
                Object lifecycle = ReflectionHelpers.getStaticField(
                        Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
                ReflectionHelpers.callInstanceMethod(lifecycle, "unInit", ReflectionHelpers.ClassParameter.from(Application.class, last));
                ReflectionHelpers.setStaticField(utils, "sApp", null);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        ActivityUtil.getActivityList().clear();
    }
}
