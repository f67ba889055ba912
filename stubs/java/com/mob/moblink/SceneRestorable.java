// Stand-in for MobLink's SceneRestorable: a screen that can be reopened from a link's scene.
package com.mob.moblink;

public interface SceneRestorable {

    void onReturnSceneData(Scene scene);
}
