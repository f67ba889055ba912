// Stand-in for the Tencent IM SDK's V2TIMValueCallback (com.tencent.imsdk:imsdk), whose native
// library cannot load on this JVM; see V2TIMManager.
package com.tencent.imsdk.v2;

/** Answer of an IM call that returns a value. */
public interface V2TIMValueCallback<T> {

    void onSuccess(T t);

    void onError(int code, String desc);
}
