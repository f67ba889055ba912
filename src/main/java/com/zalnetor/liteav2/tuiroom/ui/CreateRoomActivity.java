/*
 * Screen for starting a meeting as host. It reads the stored user id and name, derives a numeric
 * room id from the user id, and shows both. The user can copy that id or enter the room with the
 * current camera and microphone choices. initData writes into the bound text views, so binding
 * must already be done when it runs.
 */
package com.zalnetor.liteav2.tuiroom.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.liteav2.R;
import com.zalnetor.liteav2.R2;

public class CreateRoomActivity extends BaseActivity {
    public static final int VIDEO_QUALITY_FAST = 0;
    public static final int VIDEO_QUALITY_HD = 1;

    @BindView(R2.id.tv_user_name)
    TextView    tvUserName;
    @BindView(R2.id.tv_room_id)
    TextView    tvRoomId;
    @BindView(R2.id.checkbox_sound)
    CheckBox    checkboxSound;
    @BindView(R2.id.checkbox_camera)
    CheckBox    checkboxCamera;
    @BindView(R2.id.button)
    Button      button;
    @BindView(R2.id.iv_copy_room)
    ImageView   ivCopyRoom;

    private String userId;
    private String userName;
    private String roomId;

    @Override
    protected void getData() {}

    @Override
    protected int getLayoutId() {
        return R.layout.tuiroom_activity_create_room;
    }

    @Override
    protected void initView() {
        setModuleTitle("创建会议");
        setTitleBarBackground(getResources().getDrawable(
                R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        userId = SPStaticUtils.getString("userId");
        userName = SPStaticUtils.getString("userName");
        if (!StringUtils.isEmpty(userId)) {
            // The room id is derived rather than stored, so the same user id gives the same room
            // id on every launch.
            roomId = String.valueOf(getRoomId(userId));
            tvRoomId.setText(roomId);
        }
        if (!StringUtils.isEmpty(userName)) {
            tvUserName.setText(userName);
        }
    }

    /**
     * The checkboxes are read at click time, so the latest toggles decide whether video and audio
     * start. The second argument is true here, where JoinRoomActivity passes false.
     */
    private void enterRoom() {
        boolean enableVideo = checkboxCamera.isChecked();
        boolean enableAudio = checkboxSound.isChecked();

        // 跳转到页面
        RoomMainActivity.enterRoom(this, true, roomId, userId, userName, "", enableVideo,
                enableAudio, VIDEO_QUALITY_HD, 1);
    }

    /**
     * Appends a fixed suffix, hashes the string and ANDs it with the mask. The mask's top bit is
     * zero, so the result is never negative and never exceeds the mask. Different uids can produce
     * the same id.
     */
    private int getRoomId(String uid) {
        String idStr = (uid + "_voice_room");
        return idStr.hashCode() & 0x3B9AC9FF;
    }

    /**
     * Both views share this handler, so it branches on the view id. The copy branch copies
     * whatever tvRoomId shows, which is empty when no user id was stored.
     */
    @OnClick({R2.id.button, R2.id.iv_copy_room})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.button) {
            enterRoom();
        } else if (view.getId() == R.id.iv_copy_room) {
            ClipboardUtils.copyText(UIUtils.getTextView(tvRoomId));
            ToastUtils.showLong(getResources().getString(R.string.tuiroom_copy_room_id_success));
        }
    }
}
