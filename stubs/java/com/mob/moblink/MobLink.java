// Stand-in for MobLink. There is no MobLink server to issue link ids, so getMobID reports an error;
// a scene is restored from an intent whose data is a link (its path and query parameters).
package com.mob.moblink;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public final class MobLink {

    private MobLink() {
    }

    /** Asks for a link id for scene: no service here, so listener.onError (on the main thread). */
    public static void getMobID(Scene scene, ActionListener<String> listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(new IllegalStateException("MobLink 服务不可用，无法生成链接")));
    }

    /** If intent carries a link, hands its scene to restorable. */
    public static void updateNewIntent(Intent intent, SceneRestorable restorable) {
        if (intent == null || restorable == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null || TextUtils.isEmpty(data.getPath())) {
            return;
        }
        Scene scene = new Scene();
        scene.path = data.getPath();
        scene.params = new HashMap<>();
        if (data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                scene.params.put(name, data.getQueryParameter(name));
            }
        }
        restorable.onReturnSceneData(scene);
    }
}
