// Stand-in for the Tencent IM SDK's V2TIMSendCallback (com.tencent.imsdk:imsdk), whose native
// library cannot load on this JVM; see V2TIMManager.
package com.tencent.imsdk.v2;

/** Answer of a message send, with its upload progress. */
public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {

    void onProgress(int progress);
}
