// Stand-in for Sophix's SophixManager: keeps the settings it is given; there is no patch service, so
// no patch is ever found or loaded and the status listener is never called.
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {

    private static final String TAG = "Sophix";
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private boolean debug;
    private boolean fullLog;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        this.fullLog = true;
        return this;
    }

    /** The service credentials; there is no service here, so they are not kept. */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Ends the setup; with no patch service there is nothing to load. */
    public void initialize() {
        initialized = true;
        if (debug || fullLog) {
            Log.i(TAG, "initialize: app version " + appVersion + ", no patch service, nothing loaded");
        }
    }

    /** Removes local patches; none are ever stored here. */
    public void cleanPatches() {
        if (debug || fullLog) {
            Log.i(TAG, "cleanPatches: no local patches");
        }
    }
}
