// Stand-in for the Tencent IM SDK's V2TIMMessage (com.tencent.imsdk:imsdk), whose native library
// cannot load on this JVM; see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.concurrent.atomic.AtomicLong;

/** A message made by V2TIMMessageManager.createCustomMessage: an id and the custom bytes. */
public class V2TIMMessage {

    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    private static final AtomicLong SEQ = new AtomicLong();

    private final String msgID;
    private final byte[] customData;

    V2TIMMessage(byte[] customData) {
        // Like the SDK, the id is given when the message is made: time plus a sequence number.
        this.msgID = System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
        this.customData = customData == null ? new byte[0] : customData.clone();
    }

    public String getMsgID() {
        return msgID;
    }
}
