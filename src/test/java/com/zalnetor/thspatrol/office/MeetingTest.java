/*
 * Robolectric tests of the video meetings built on TUIRoomCore: creating a room from
 * MeetingActivity, the room screen's number and member rows, and a host's exit ending the meeting
 * for everyone. They also cover entering a room nobody opened and the join screen's check of the
 * room's group. Some tests skip the menus: they call RoomMainActivity.enterRoom with the
 * application context, take the intent it started from the application's shadow, and run it with
 * buildActivity(...).setup(). Whether a room exists is checked with TUIRoomCore.isRoomExist as
 * well as on screen.
 */
package com.zalnetor.thspatrol.office;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.liteav2.tuiroom.model.TUIRoomCore;
import com.zalnetor.liteav2.tuiroom.ui.CreateRoomActivity;
import com.zalnetor.liteav2.tuiroom.ui.JoinRoomActivity;
import com.zalnetor.liteav2.tuiroom.ui.RoomMainActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MeetingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeetingTest {

    @Before
    public void setUp() {
        // User "1" is signed in before every test, so the create screen and the room show that
        // user as host.
        freshStart();
        signIn("1");
    }

    /** 视频会议 → 创建会议 → 进入会议: the room shows its number and the host; leaving ends it. */
    @Test
    public void createdMeetingShowsRoomAndHostAndEndsOnExit() {
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        click(meeting.findViewById(R.id.iv_creation_meeting));
        CreateRoomActivity create = next(meeting, CreateRoomActivity.class);
        // The room number is generated by the create screen; the test only checks that it is
        // present and then expects the same number in the room title and in TUIRoomCore.
        String roomId = ((TextView) create.findViewById(R.id.tv_room_id)).getText().toString();
        assertFalse(roomId.isEmpty());
        assertEquals("张建国", ((TextView) create.findViewById(R.id.tv_user_name)).getText().toString());
        ((CheckBox) create.findViewById(R.id.checkbox_camera)).setChecked(false);

        // The camera was unchecked before entering, so the host's row must report the camera off.
        click(create.findViewById(R.id.button));
        RoomMainActivity room = next(create, RoomMainActivity.class);
        assertEquals("会议号：" + roomId, ((TextView) room.findViewById(R.id.tv_room_id)).getText().toString());
        List<String> members = rows((RecyclerView) room.findViewById(R.id.recycler));
        assertEquals(1, members.size());
        // startsWith is used because the row may carry further cells after the camera state.
        assertTrue(members.get(0), members.get(0).startsWith("张建国 | 主持人 | 麦克风：开 | 摄像头：关"));
        assertTrue(TUIRoomCore.sharedInstance().isRoomExist(roomId));

        // The room's button both finishes the activity and removes the room from TUIRoomCore.
        click(room.findViewById(R.id.button));
        assertTrue(room.isFinishing());
        assertFalse(TUIRoomCore.sharedInstance().isRoomExist(roomId));
    }

    /** A member entering the host's room shows in both member lists; the host leaving ends it for both. */
    @Test
    public void memberJoinsHostsRoom() {
        // enterRoom's intent is popped from the application shadow and only runs when setup() is
        // called; the host (true) enters first so that room 800001 exists when the member (false)
        // enters it.
        RoomMainActivity.enterRoom(RuntimeEnvironment.getApplication(), true, "800001", "13800000001", "张建国", "", true, true, 1, 1);
        ActivityController<RoomMainActivity> host = Robolectric.buildActivity(RoomMainActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RoomMainActivity.enterRoom(RuntimeEnvironment.getApplication(), false, "800001", "13800000002", "李护林", "", false, true, 1, 1);
        ActivityController<RoomMainActivity> member = Robolectric.buildActivity(RoomMainActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        // The host's list holds itself at index 0 and the member at index 1.
        List<String> seenByHost = rows((RecyclerView) host.get().findViewById(R.id.recycler));
        assertEquals(2, seenByHost.size());
        assertTrue(seenByHost.get(1), seenByHost.get(1).startsWith("李护林 | 麦克风：开 | 摄像头：关"));
        assertEquals("参会人员（2）", ((TextView) member.get().findViewById(R.id.tv_member_count)).getText().toString());

        ((CheckBox) member.get().findViewById(R.id.checkbox_camera)).setChecked(true);
        // Checking the member's camera box updates the host's row with no wait, so the change
        // reaches the other activity synchronously.
        assertTrue(rows((RecyclerView) host.get().findViewById(R.id.recycler)).get(1).contains("摄像头：开"));

        // Ending the host's lifecycle ends the meeting, which finishes the member's activity with
        // the host-ended toast.
        host.pause().stop().destroy();
        assertTrue(member.get().isFinishing());
        assertEquals("主持人已结束会议", latestToast());
    }

    /** A meeting number nobody has opened cannot be entered. */
    @Test
    public void enteringUnopenedRoomFails() {
        RoomMainActivity.enterRoom(RuntimeEnvironment.getApplication(), false, "123456", "13800000002", "李护林", "", false, true, 1, 1);
        // Room 123456 was never opened, so the activity finishes during setup and reports why in a
        // toast.
        RoomMainActivity room = Robolectric.buildActivity(RoomMainActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(room.isFinishing());
        assertEquals("进入会议失败：会议暂未开始哦~", latestToast());
    }

    /**
     * 加入会议 asks the IM service for the room's group: a room nobody opened is refused with the
     * app's message; once the host is in it, joining enters the room.
     */
    @Test
    public void joinChecksTheRoomGroup() {
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        click(meeting.findViewById(R.id.iv_join_meeting));
        JoinRoomActivity join = next(meeting, JoinRoomActivity.class);
        ((EditText) join.findViewById(R.id.edit_room_id)).setText("800009");
        click(join.findViewById(R.id.button));
        // The group query is asynchronous, so the test waits for any toast before checking its
        // text.
        waitFor(() -> latestToast() != null);
        assertEquals("会议暂未开始哦~", latestToast());

        // Opening room 800009 as host makes the same join screen's second click enter the room
        // instead of showing the toast.
        RoomMainActivity.enterRoom(RuntimeEnvironment.getApplication(), true, "800009", "13800000002", "李护林", "", true, true, 1, 1);
        ActivityController<RoomMainActivity> host = Robolectric.buildActivity(RoomMainActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        click(join.findViewById(R.id.button));
        RoomMainActivity room = next(join, RoomMainActivity.class);
        assertEquals("会议号：800009", ((TextView) room.findViewById(R.id.tv_room_id)).getText().toString());
        // Destroying the host removes 800009 from TUIRoomCore.
        host.pause().stop().destroy();
        assertFalse(TUIRoomCore.sharedInstance().isRoomExist("800009"));
    }
}
