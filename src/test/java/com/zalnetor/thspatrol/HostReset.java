package com.zalnetor.thspatrol;

import android.app.Application;
import android.os.Environment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.lzy.okgo.OkGo;
import com.zalnetor.common.utils.ActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Path;
import java.nio.file.Paths;


/**
 * The host's part between tests: each test gets a new application, as a device would after a
 * restart, and a phone's storage. What lives in static fields past one application is let go here: ARouter's one-time
 * init (which keeps the application it was given), requests still running for the last test's
 * screens, the event bus they listen on, the lists of open
 * activities, utilcode's hold on the last application and its preferences, and the permissions
 * already asked for.
 */
public class HostReset implements TestEnvironmentLifecyclePlugin {
    private static boolean firstTest = true;
    // One folder for the whole run: the file providers keep the roots they first saw.
    private static final Path STORAGE = Paths.get("target", "sdcard").toAbsolutePath();

    @Override
    public void onSetupApplicationState() {
        // A phone's storage, empty: mounted, with the public folders and the app's external files inside the shared storage.
        FileUtils.deleteAllInDir(STORAGE.toFile());
        STORAGE.toFile().mkdirs();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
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
            // and keeps the preferences files of that application
            ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(
                    Class.forName("com.blankj.utilcode.util.SPUtils"), "SP_UTILS_MAP")).clear();
            ReflectionHelpers.setStaticField(Class.forName("com.blankj.utilcode.util.SPStaticUtils"), "sDefaultSPUtils", null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // screens of the last test stay registered on the old bus, where nothing posts any more
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        ReflectionHelpers.<java.util.List<?>>getStaticField(ActivityUtil.class, "activityList").clear();
        // the permission stand-in remembers what its process has asked for
        ReflectionHelpers.<java.util.Set<?>>getStaticField(com.hjq.permissions.XXPermissions.class, "ASKED").clear();
    }
}
