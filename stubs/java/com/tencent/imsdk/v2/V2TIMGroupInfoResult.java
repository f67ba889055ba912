// Stand-in for the Tencent IM SDK's V2TIMGroupInfoResult (com.tencent.imsdk:imsdk), whose native
// library cannot load on this JVM; see V2TIMManager.
package com.tencent.imsdk.v2;

/** The answer for one group id of V2TIMGroupManager.getGroupsInfo: 0 and the info, or an error. */
public class V2TIMGroupInfoResult {

    private final int resultCode;
    private final String resultMessage;
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(int resultCode, String resultMessage, V2TIMGroupInfo groupInfo) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
