/*
 * Runs one meeting screen. The static enterRoom packs the caller's choices into an Intent; getData
 * reads them back, creates or enters the room on the shared TUIRoomCore, and then wires the
 * microphone and camera boxes to it. The activity listens to the core for member changes and for
 * the room ending, and shows members only while inRoom is true. leaveRoom clears that flag before
 * telling the core, so a button press followed by onDestroy leaves the room once.
 */
package com.zalnetor.liteav2.tuiroom.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.liteav2.R;
import com.zalnetor.liteav2.R2;
import com.zalnetor.liteav2.tuiroom.model.TUIRoomCore;

import java.util.List;

/**
 * 会议室：creates or enters the room on the room engine, shows the room number and its members
 * with their microphone and camera, switches the user's own, and leaves the room on exit (the
 * host leaving ends the meeting).
 */
public class RoomMainActivity extends BaseActivity implements TUIRoomCore.Listener {

    /**
     * Intent extra keys; enterRoom writes and getData reads each of them under these names.
     */
    private static final String KEY_IS_CREATE = "is_create";
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_AVATAR = "user_avatar";
    private static final String KEY_OPEN_CAMERA = "open_camera";
    private static final String KEY_OPEN_AUDIO = "open_audio";
    private static final String KEY_VIDEO_QUALITY = "video_quality";
    private static final String KEY_AUDIO_QUALITY = "audio_quality";

    @BindView(R2.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R2.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.checkbox_sound)
    CheckBox checkboxSound;
    @BindView(R2.id.checkbox_camera)
    CheckBox checkboxCamera;
    @BindView(R2.id.button)
    Button button;

    private TUIRoomCore roomCore;
    private MemberAdapter memberAdapter;
    private String roomId;
    private String userId;
    private boolean isCreate;
    /**
     * True only between a successful create or enter and either leaving or the room ending; it
     * keeps leaveRoom from running twice and filters out member updates from outside that window.
     */
    private boolean inRoom;

    public static void enterRoom(Context context, boolean isCreate, String roomId, String userId,
                                 String userName, String userAvatar, boolean openCamera,
                                 boolean openAudio, int videoQuality, int audioQuality) {
        Intent intent = new Intent(context, RoomMainActivity.class);
        intent.putExtra(KEY_IS_CREATE, isCreate);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_USER_AVATAR, userAvatar);
        intent.putExtra(KEY_OPEN_CAMERA, openCamera);
        intent.putExtra(KEY_OPEN_AUDIO, openAudio);
        intent.putExtra(KEY_VIDEO_QUALITY, videoQuality);
        intent.putExtra(KEY_AUDIO_QUALITY, audioQuality);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuiroom_activity_room_main;
    }

    @Override
    protected void initView() {
        setModuleTitle("视频会议");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new MemberAdapter();
        recycler.setAdapter(memberAdapter);
        roomCore = TUIRoomCore.sharedInstance();
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        isCreate = intent.getBooleanExtra(KEY_IS_CREATE, false);
        roomId = intent.getStringExtra(KEY_ROOM_ID);
        userId = intent.getStringExtra(KEY_USER_ID);
        String userName = intent.getStringExtra(KEY_USER_NAME);
        String userAvatar = intent.getStringExtra(KEY_USER_AVATAR);
        boolean openCamera = intent.getBooleanExtra(KEY_OPEN_CAMERA, false);
        boolean openAudio = intent.getBooleanExtra(KEY_OPEN_AUDIO, false);
        if (StringUtils.isEmpty(roomId) || StringUtils.isEmpty(userId)) {
            ToastUtils.showLong("会议号或用户信息有误，无法进入会议");
            finish();
            return;
        }
        tvRoomId.setText("会议号：" + roomId);
        button.setText(isCreate ? "结束会议" : "退出会议");
        // The boxes are set here, before their listeners are attached below, so these starting
        // values are not sent to the core as switches.
        checkboxSound.setChecked(openAudio);
        checkboxCamera.setChecked(openCamera);

        // The listener is added before joining because createRoom and enterRoom notify members
        // right after the success callback.
        roomCore.addListener(this);
        TUIRoomCore.ActionCallback callback = new TUIRoomCore.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // TUIRoomCore calls back before it notifies listeners, so inRoom is already true
                // when the first onMembersChanged arrives, and the list is simply shown again.
                if (code == TUIRoomCore.CODE_OK) {
                    inRoom = true;
                    showMembers(roomCore.getMembers(roomId));
                } else {
                    ToastUtils.showLong((isCreate ? "创建会议失败：" : "进入会议失败：") + msg);
                    // On failure inRoom stays false, so onDestroy does not call leaveRoom.
                    finish();
                }
            }
        };
        if (isCreate) {
            roomCore.createRoom(roomId, userId, userName, userAvatar, openCamera, openAudio, callback);
        } else {
            roomCore.enterRoom(roomId, userId, userName, userAvatar, openCamera, openAudio, callback);
        }

        // Switches the user's own microphone and camera once in the room.
        checkboxSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setAudio does nothing when the user is not a member of the room, for example
                // after a failed join.
                roomCore.setAudio(roomId, userId, isChecked);
            }
        });
        checkboxCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                roomCore.setVideo(roomId, userId, isChecked);
            }
        });
    }

    @OnClick({R2.id.button})
    public void onViewClicked(View view) {
        // The host's leave ends the room for everyone; leaving before finish means onDestroy finds
        // inRoom false.
        if (view.getId() == R.id.button) {
            leaveRoom();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // However the screen closes, the user leaves the room.
        leaveRoom();
        // Guarded because roomCore is assigned only in initData.
        if (roomCore != null) {
            roomCore.removeListener(this);
        }
        super.onDestroy();
    }

    private void leaveRoom() {
        if (inRoom) {
            // Clearing the flag first makes a second call a no-op, as when the button press is
            // followed by onDestroy.
            inRoom = false;
            roomCore.leaveRoom(roomId, userId);
        }
    }

    @Override
    public void onMembersChanged(String changedRoomId, List<RemoteEntity> members) {
        // The core notifies every listener about every room, so updates for other rooms, or those
        // arriving before joining or after leaving, are dropped.
        if (inRoom && changedRoomId.equals(roomId)) {
            showMembers(members);
        }
    }

    @Override
    public void onRoomDestroyed(String destroyedRoomId) {
        // This also fires for the host's own leave, but leaveRoom has already cleared inRoom by
        // then, so only the other members see the toast and close.
        if (inRoom && destroyedRoomId.equals(roomId)) {
            inRoom = false;
            ToastUtils.showLong("主持人已结束会议");
            finish();
        }
    }

    private void showMembers(List<RemoteEntity> members) {
        // The count is the list size with the host included; getMembers puts the host first.
        tvMemberCount.setText("参会人员（" + members.size() + "）");
        memberAdapter.replaceData(members);
    }

    static class MemberAdapter extends BaseQuickAdapter<RemoteEntity, BaseViewHolder> {

        MemberAdapter() {
            super(R.layout.tuiroom_item_member);
        }

        @Override
        protected void convert(BaseViewHolder helper, RemoteEntity item) {
            helper.setText(R.id.tv_user_name, item.userName);
            helper.setGone(R.id.tv_flag, item.isMaster);
            helper.setText(R.id.tv_audio_type, item.isAudioAvailable ? "麦克风：开" : "麦克风：关");
            helper.setText(R.id.tv_video_type, item.isVideoAvailable ? "摄像头：开" : "摄像头：关");
        }
    }
}
