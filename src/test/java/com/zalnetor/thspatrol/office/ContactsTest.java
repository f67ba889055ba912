/*
 * Robolectric tests of the contacts screens, checked both on screen and in PatrolServer's stored
 * records. They cover the department list, the people in a department, name search, and voice or
 * video calls. Each test signs a user in, opens ContactsActivity through openContacts, then
 * follows each tap into the started activity with next. Because the looper is paused, results are
 * read only after waitFor sees the expected rows or toast. A call's outcome is judged by the
 * server's "pushes" and "imSigs" arrays, not by anything on the phone.
 */
package com.zalnetor.thspatrol.office;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.dialogView;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.row;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.rowView;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ContactsActivity;
import com.zalnetor.thspatrol.activity.ContactsPeopleListActivity;
import com.zalnetor.thspatrol.activity.ContactsSearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

/**
 * In PAUSED looper mode, main-thread work posted by the app runs only when the looper is idled, so
 * nothing a click triggers can be read straight after the click.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactsTest {

    /**
     * The contacts, people and search activities all keep their list under the same R.id.recycler,
     * so one lookup serves all three.
     */
    private RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.recycler);
    }

    @Before
    public void setUp() {
        freshStart();
    }

    /**
     * setup() takes the activity through create, start and resume; the wait for four department
     * rows lets callers tap rows 1 to 3 without checking that the list has loaded.
     */
    private ContactsActivity openContacts() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor(() -> rows(list(contacts)).size() == 4);
        return contacts;
    }

    /** 通讯录: the departments, then a department's people; a video call reaches the calling engine and pushes to the callee. */
    @Test
    public void departmentPeopleAndVideoCall() {
        // The callee is signed in on his phone, so the IM service says he can be pushed to.
        PatrolServer.get().store().newToken("2");
        signIn("1");
        ContactsActivity contacts = openContacts();
        // Each row reads as its views' texts joined by " | ", so "> " here is the arrow cell that
        // follows a department's name.
        assertEquals(Arrays.asList("太行山保护区管理局 | >", "修武管理站 | >", "博爱管理站 | >", "沁阳管理站 | >"), rows(list(contacts)));

        // Row 1 is the second department, whose two people are listed once the server answers.
        click(row(list(contacts), 1));
        ContactsPeopleListActivity people = next(contacts, ContactsPeopleListActivity.class);
        waitFor(() -> rows(list(people)).contains("李护林 | 电话 | 音视频"));
        assertEquals(2, rows(list(people)).size());

        // The video icon of the first person opens a call-type dialog, and tv_video_type chooses
        // video, so the toast names a video call.
        click(rowView(list(people), 0, R.id.iv_video));
        click(dialogView(R.id.tv_video_type));
        assertEquals("正在呼叫13800000002（视频通话），等待对方接听…", latestToast());

        // The push is sent asynchronously, so the test waits for exactly one stored push. The
        // checks cover its audience alias (the callee's number), the alert text, the Android title
        // (the caller's name), and target user "2", the user given a token at the start.
        waitFor(() -> PatrolServer.get().stored("pushes").size() == 1);
        JsonObject push = PatrolServer.get().stored("pushes").get(0);
        assertEquals("13800000002", push.getAsJsonObject("audience").getAsJsonArray("alias").get(0).getAsString());
        assertEquals("请求视频通话", push.getAsJsonObject("notification").get("alert").getAsString());
        assertEquals("张建国", push.getAsJsonObject("notification").getAsJsonObject("android").get("title").getAsString());
        assertEquals("2", push.getAsJsonArray("targetUserIds").get(0).getAsString());
    }

    /** 通讯录 search: a part of a name finds the people in any department. */
    @Test
    public void searchByName() {
        signIn("2");
        ContactsActivity contacts = openContacts();
        ((EditText) contacts.findViewById(R.id.edit_search)).setText("王");
        click(contacts.findViewById(R.id.tv_search));
        ContactsSearchListActivity search = next(contacts, ContactsSearchListActivity.class);
        waitFor(() -> rows(list(search)).contains("王巡山 | 电话 | 音视频"));
        assertEquals(1, rows(list(search)).size());

        ((EditText) search.findViewById(R.id.edit_search)).setText("不存在的人");
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> "抱歉，没有收到相关工作人员哦~".equals(latestToast()));
        // the earlier search's people are not left under the empty answer
        assertTrue(rows(list(search)).stream().noneMatch(row -> row.contains("王巡山")));
    }

    @Test
    public void emptySearchOpensNothing() {
        signIn("2");
        ContactsActivity contacts = openContacts();
        // With the field left empty, the click only shows a toast; getNextStartedActivity
        // returning null proves no activity was launched.
        click(contacts.findViewById(R.id.tv_search));
        assertEquals("请输入人员名称！", latestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity());
    }

    /** An audio call to someone not signed in anywhere rings nobody's phone: no push is sent. */
    @Test
    public void callToSignedOutUserSendsNoPush() {
        signIn("1");
        ContactsActivity contacts = openContacts();
        // No token is created in this test, so the person in this department counts as signed out.
        click(row(list(contacts), 2));
        ContactsPeopleListActivity people = next(contacts, ContactsPeopleListActivity.class);
        // Waiting on row 0's text ensures the row exists before its video icon is looked up.
        waitFor(() -> rows(list(people)).get(0).contains("音视频"));
        click(rowView(list(people), 0, R.id.iv_video));
        click(dialogView(R.id.tv_audio_type));
        assertEquals("正在呼叫13800000003（语音通话），等待对方接听…", latestToast());
        // The signature and the online query are answered; the push is not asked for.
        waitFor(() -> PatrolServer.get().stored("imSigs").size() == 1);
        // A fixed 1.5-second window of idling gives a late push request time to arrive; an
        // emptiness check made right after the signature could pass too early.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(PatrolServer.get().stored("pushes").isEmpty());
    }

    /** A department nobody works in says so. */
    @Test
    public void emptyDepartment() {
        signIn("1");
        ContactsActivity contacts = openContacts();
        // Row 3 is the department with no staff, so the list shows one "暂无数据" placeholder row next
        // to the toast.
        click(row(list(contacts), 3));
        ContactsPeopleListActivity people = next(contacts, ContactsPeopleListActivity.class);
        waitFor(() -> "抱歉，该机构下暂时没有工作人员哦~".equals(latestToast()));
        assertEquals(Arrays.asList("暂无数据"), rows(list(people)));
    }
}
