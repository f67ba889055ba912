package com.zalnetor.liteav2.tuiroom.model;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zalnetor.liteav2.tuiroom.ui.RemoteEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the TRTC room engine: the TRTC service cannot be had here, so a room lives in
 * this process only and carries no audio or video. The owner creates it, members enter and leave
 * it, and each member's microphone and camera switches are kept; the room screen shows that
 * member list. When the owner leaves, the room ends for everyone in it.
 */
public final class TUIRoomCore {

    // Engine codes the callers see.
    public static final int CODE_OK = 0;
    public static final int CODE_INVALID_PARAM = -1;
    public static final int CODE_ROOM_EXISTS = 10021;
    public static final int CODE_ROOM_NOT_EXIST = 10015;

    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface Listener {
        void onMembersChanged(String roomId, List<RemoteEntity> members);

        void onRoomDestroyed(String roomId);
    }

    private static final class Room {
        final String ownerId;
        final Map<String, RemoteEntity> members = new LinkedHashMap<>();

        Room(String ownerId) {
            this.ownerId = ownerId;
        }
    }

    private static TUIRoomCore instance;

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private TUIRoomCore() {
    }

    public static synchronized TUIRoomCore sharedInstance() {
        if (instance == null) {
            instance = new TUIRoomCore();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Creates the room with its owner as the first member (the host). The owner creating the same
     * room again re-enters it.
     */
    public void createRoom(String roomId, String userId, String userName, String userAvatar,
                           boolean video, boolean audio, ActionCallback callback) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            callback.onCallback(CODE_INVALID_PARAM, "会议号或用户不能为空");
            return;
        }
        synchronized (this) {
            Room room = rooms.get(roomId);
            if (room != null && !room.ownerId.equals(userId)) {
                callback.onCallback(CODE_ROOM_EXISTS, "会议号已被占用");
                return;
            }
            if (room == null) {
                room = new Room(userId);
                rooms.put(roomId, room);
                // As the room service does, an open room has an IM group (JoinRoomActivity asks for it).
                V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_MEETING, "Room_" + roomId, roomId, null);
            }
            room.members.put(userId, member(userId, userName, userAvatar, video, audio, true));
        }
        callback.onCallback(CODE_OK, "success");
        notifyMembers(roomId);
    }

    /**
     * Enters a room its owner has created.
     */
    public void enterRoom(String roomId, String userId, String userName, String userAvatar,
                          boolean video, boolean audio, ActionCallback callback) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            callback.onCallback(CODE_INVALID_PARAM, "会议号或用户不能为空");
            return;
        }
        synchronized (this) {
            Room room = rooms.get(roomId);
            if (room == null) {
                callback.onCallback(CODE_ROOM_NOT_EXIST, "会议暂未开始哦~");
                return;
            }
            room.members.put(userId, member(userId, userName, userAvatar, video, audio, room.ownerId.equals(userId)));
        }
        callback.onCallback(CODE_OK, "success");
        notifyMembers(roomId);
    }

    /**
     * Leaves the room; the owner leaving ends it.
     */
    public void leaveRoom(String roomId, String userId) {
        boolean destroyed;
        synchronized (this) {
            Room room = rooms.get(roomId);
            if (room == null || room.members.remove(userId) == null) {
                return;
            }
            destroyed = room.ownerId.equals(userId) || room.members.isEmpty();
            if (destroyed) {
                rooms.remove(roomId);
                V2TIMManager.getInstance().dismissGroup("Room_" + roomId, null);
            }
        }
        if (destroyed) {
            for (Listener l : listeners) {
                l.onRoomDestroyed(roomId);
            }
        } else {
            notifyMembers(roomId);
        }
    }

    public void setAudio(String roomId, String userId, boolean on) {
        synchronized (this) {
            RemoteEntity m = find(roomId, userId);
            if (m == null) {
                return;
            }
            m.isAudioAvailable = on;
        }
        notifyMembers(roomId);
    }

    public void setVideo(String roomId, String userId, boolean on) {
        synchronized (this) {
            RemoteEntity m = find(roomId, userId);
            if (m == null) {
                return;
            }
            m.isVideoAvailable = on;
        }
        notifyMembers(roomId);
    }

    /** The room's members, host first; empty when there is no such room. */
    public synchronized List<RemoteEntity> getMembers(String roomId) {
        List<RemoteEntity> list = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            RemoteEntity owner = room.members.get(room.ownerId);
            if (owner != null) {
                list.add(copy(owner));
            }
            for (RemoteEntity m : room.members.values()) {
                if (m != owner) {
                    list.add(copy(m));
                }
            }
        }
        return list;
    }

    public synchronized boolean isRoomExist(String roomId) {
        return rooms.containsKey(roomId);
    }

    private RemoteEntity find(String roomId, String userId) {
        Room room = rooms.get(roomId);
        return room == null ? null : room.members.get(userId);
    }

    private void notifyMembers(String roomId) {
        List<RemoteEntity> members = getMembers(roomId);
        for (Listener l : listeners) {
            l.onMembersChanged(roomId, members);
        }
    }

    private static RemoteEntity member(String userId, String userName, String userAvatar,
                                       boolean video, boolean audio, boolean master) {
        RemoteEntity m = new RemoteEntity();
        m.userId = userId;
        m.userName = TextUtils.isEmpty(userName) ? userId : userName;
        m.userAvatar = userAvatar;
        m.isVideoAvailable = video;
        m.isAudioAvailable = audio;
        m.isMaster = master;
        return m;
    }

    private static RemoteEntity copy(RemoteEntity m) {
        return member(m.userId, m.userName, m.userAvatar, m.isVideoAvailable, m.isAudioAvailable, m.isMaster);
    }
}
