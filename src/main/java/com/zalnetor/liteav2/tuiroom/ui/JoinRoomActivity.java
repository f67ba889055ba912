/*
 * Screen for joining an existing meeting by number. It pre-fills the last number used. On a button
 * tap it asks the IM group manager whether the matching group exists before opening
 * RoomMainActivity. Only a single result with code 0 leads to entry. A not-yet-existing group
 * shows a notice, a failed request shows the error, and any other outcome does nothing. After
 * entry the typed number is saved so that getData can restore it next time.
 */
package com.zalnetor.liteav2.tuiroom.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.liteav2.R;
import com.zalnetor.liteav2.R2;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JoinRoomActivity extends BaseActivity {
    public static final int VIDEO_QUALITY_HD = 1;

    @BindView(R2.id.tv_user_name)
    TextView    tvUserName;
    @BindView(R2.id.edit_room_id)
    EditText    editRoomId;
    @BindView(R2.id.checkbox_sound)
    CheckBox    checkboxSound;
    @BindView(R2.id.checkbox_camera)
    CheckBox    checkboxCamera;
    @BindView(R2.id.button)
    Button      button;

    private String myUserId;
    private String userName;
    private String mOwnerUserId;

    /**
     * Writes into editRoomId, so the view must already be bound. The cursor is moved to the end of
     * the restored number.
     */
    @Override
    protected void getData() {
        String meetingNumber = SPStaticUtils.getString("meetingNumber");
        if (!StringUtils.isEmpty(meetingNumber)) {
            editRoomId.setText(meetingNumber);
            editRoomId.setSelection(meetingNumber.length());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuiroom_activity_join_room;
    }

    @Override
    protected void initView() {
        setModuleTitle("加入会议");
        setTitleBarBackground(getResources().getDrawable(
                R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        // The user id sent to the room comes from the stored mobile value, not from the userId key
        // that CreateRoomActivity uses.
        myUserId = SPStaticUtils.getString("mobile");
        userName = SPStaticUtils.getString("userName");
        if (!StringUtils.isEmpty(userName)) {
            tvUserName.setText(userName);
        }
        // Places the cursor at the end of any text already in the field, such as a number restored
        // by getData.
        String meetingNum = UIUtils.getEditText(editRoomId);
        if (!StringUtils.isEmpty(meetingNum)) {
            editRoomId.setSelection(meetingNum.length());
        }
    }

    private void enterMeeting(String roomId) {
        boolean enableVideo = checkboxCamera.isChecked();
        boolean enableAudio = checkboxSound.isChecked();

        // 跳转到页面
        RoomMainActivity.enterRoom(this, false, roomId, myUserId, userName, "", enableVideo,
                enableAudio, VIDEO_QUALITY_HD, 1);
        // Saved after the room screen is launched, so the number just used is offered on the next
        // visit.
        SPStaticUtils.put("meetingNumber", UIUtils.getEditText(editRoomId));
    }

    @OnClick({R2.id.button})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.button) {
            // roomId is final so the asynchronous callback can use it. For input 123456 the group
            // id queried is Room_123456.
            final String roomId = UIUtils.getEditText(editRoomId);
            List<String> groupIds = new ArrayList<>(Arrays.asList("Room_" + roomId));
            V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showLong("get group info error, enter room fail. code:" + code + " msg:" + desc);
                }

                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                    // Exactly one id was requested, so any other result count is ignored without
                    // feedback.
                    if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() != 1) {
                        return;
                    }
                    V2TIMGroupInfoResult v2TIMGroupInfoResult = v2TIMGroupInfoResults.get(0);
                    int resultCode = v2TIMGroupInfoResult.getResultCode();
                    // 10015: the room group does not exist yet
                    if (resultCode == 10015) {
                        ToastUtils.showLong("会议暂未开始哦~");
                        return;
                    } else if (resultCode == 0) {
                        enterMeeting(roomId);
                    }
                }
            });
        }
    }
}
