/*
 * Video meeting menu screen: it sets its title, and it opens the room-join or room-create screen
 * when one of its two image buttons is tapped; initData and getData do nothing.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.liteav2.tuiroom.ui.CreateRoomActivity;
import com.zalnetor.liteav2.tuiroom.ui.JoinRoomActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;

public class MeetingActivity extends MyBaseActivity {


    @BindView(R.id.iv_join_meeting)
    ImageView ivJoinMeeting;
    @BindView(R.id.iv_creation_meeting)
    ImageView ivCreationMeeting;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting;
    }

    @Override
    protected void initView() {
        setModuleTitle("视频会议");


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }

    /**
     * Starts the next screen from ActivityUtil.getTopActivity() instead of this; ids other than
     * the two buttons fall through with no action.
     */
    @OnClick({R.id.iv_join_meeting, R.id.iv_creation_meeting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_join_meeting://加入会议
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), JoinRoomActivity.class);
                break;
            case R.id.iv_creation_meeting://创建会议
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), CreateRoomActivity.class);
                break;
        }
    }


}
