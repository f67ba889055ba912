// Stand-in for the Tencent IM SDK's V2TIMCallback (com.tencent.imsdk:imsdk), whose native library
// cannot load on this JVM; see V2TIMManager.
package com.tencent.imsdk.v2;

/** Answer of an IM call that returns nothing. */
public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
