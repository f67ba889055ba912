// Stand-in for the Tencent IM SDK's V2TIMGroupInfo (com.tencent.imsdk:imsdk), whose native library
// cannot load on this JVM; see V2TIMManager.
package com.tencent.imsdk.v2;

/** A group's info, as it was created. */
public class V2TIMGroupInfo {

    private final String groupID;
    private final String groupType;
    private final String groupName;

    V2TIMGroupInfo(String groupID, String groupType, String groupName) {
        this.groupID = groupID;
        this.groupType = groupType;
        this.groupName = groupName;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }
}
