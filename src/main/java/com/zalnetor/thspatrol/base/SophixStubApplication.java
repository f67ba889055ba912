/*
 * Entry application for the Sophix hot-patch library. When the base context is attached, it reads
 * the app's versionName, configures SophixManager and initializes it, logging each patch-load
 * result. The annotated nested class names Application as the real application behind this stub.
 */
package com.zalnetor.thspatrol.base;

import android.content.Context;

import com.zalnetor.common.utils.MyLogUtil;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * 这是sophix入口类。
 */
public class SophixStubApplication extends SophixApplication {

    private final String TAG = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which Android calls before the application's onCreate.
        initSophix();
    }

    private void initSophix() {
        // Kept when the package-info lookup throws, so initialization still runs.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setSecretMetaData(null, null, null)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            MyLogUtil.i(TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            MyLogUtil.i(TAG, "sophix preload patch success. restart app to make effect.");
                        } else if (code == 13) {
                            // 补丁加载失败, 清空本地补丁
                            MyLogUtil.i(TAG, "sophix preload patch fail. ");
                            SophixManager.getInstance().cleanPatches();
                        }
                    }
                }).initialize();
    }


    /**
     * The annotation alone ties the stub to Application; the class body stays empty.
     */
    @SophixEntry(Application.class)
    static class RealApplicationStub {

    }
}
