// Stand-in for the Tencent IM SDK's V2TIMGroupManager (com.tencent.imsdk:imsdk), whose native
// library cannot load on this JVM; see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups of this process: those made with V2TIMManager.createGroup and not yet dismissed (the
 * meeting room stand-in makes one per open room).
 */
public class V2TIMGroupManager {

    private final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();

    V2TIMGroupManager() {
    }

    /** One result per asked id, in order; the callback is called on the main thread. */
    public void getGroupsInfo(List<String> groupIDList, final V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (groupIDList == null || groupIDList.isEmpty()) {
            V2TIMManager.post(() -> {
                if (callback != null) {
                    callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "groupIDList is empty");
                }
            });
            return;
        }
        final List<V2TIMGroupInfoResult> results = new ArrayList<>();
        synchronized (this) {
            for (String id : groupIDList) {
                V2TIMGroupInfo info = groups.get(id);
                results.add(info != null ? new V2TIMGroupInfoResult(0, "", info)
                        : new V2TIMGroupInfoResult(V2TIMManager.ERR_GROUP_NOT_EXIST, "group not found", null));
            }
        }
        V2TIMManager.post(() -> {
            if (callback != null) {
                callback.onSuccess(results);
            }
        });
    }

    /** Adds the group; false when the id is taken. */
    synchronized boolean create(String groupID, String groupType, String groupName) {
        if (groups.containsKey(groupID)) {
            return false;
        }
        groups.put(groupID, new V2TIMGroupInfo(groupID, groupType, groupName));
        return true;
    }

    synchronized boolean dismiss(String groupID) {
        return groups.remove(groupID) != null;
    }

    synchronized boolean exists(String groupID) {
        return groups.containsKey(groupID);
    }
}
