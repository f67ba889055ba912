// Stand-in for the Tencent IM SDK's V2TIMOfflinePushInfo (com.tencent.imsdk:imsdk), whose native
// library cannot load on this JVM; see V2TIMManager. Only the type of sendMessage's parameter
// (the app passes null): there is no offline push here.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
