/*
 * Checks the server's main-screen endpoints one by one without any UI: each test calls freshStart,
 * picks a user with as, then calls api with a path and a JSON body and reads the code, msg and
 * data fields of the reply. Several tests change server state (a password, a read flag, an upload,
 * a voice message) and then check what the same or another user sees afterwards, so their order of
 * calls matters.
 */
package com.zalnetor.thspatrol.main;

import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.main.MainTestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the main screen's endpoints follow (MainApi of the backend stand-in). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainApiRulesTest {

    @Before
    public void setUp() {
        freshStart();
    }

    private static void as(String userId) {
        // Later api calls carry this user's session until the next call here; the tests switch
        // users mid-way with it.
        MainTestSupport.loginAs(userId);
    }

    private static String msg(JsonObject reply) {
        return reply.get("msg").getAsString();
    }

    @Test
    public void everyEndpointNeedsALogin() {
        for (String path : new String[]{"/jz-api/app/myMessageCount", "/jz-api/app/content/contentList",
                "/jz-api/app/fruit/taskStationStatics", "/jz-api/app/user/password"}) {
            // No as() has run since freshStart, so each path must refuse with code 401; the path
            // itself is the failure message.
            assertEquals(path, 401, api(path, "{}").get("code").getAsInt());
        }
    }

    @Test
    public void passwordChangeRules() {
        as("3");
        // Checked in this order because the last, successful call changes the password; every
        // earlier case still sends the original old password.
        assertEquals("旧密码和新密码不能为空", msg(api("/jz-api/app/user/password", "{\"oldPassword\":\"ranger456\"}")));
        assertEquals("旧密码不正确", msg(api("/jz-api/app/user/password", "{\"oldPassword\":\"x\",\"newPassword\":\"abcdefg\"}")));
        // "abc" has 3 characters, below the minimum of 6.
        assertEquals("新密码不能少于6位", msg(api("/jz-api/app/user/password", "{\"oldPassword\":\"ranger456\",\"newPassword\":\"abc\"}")));
        assertEquals("新密码不能与旧密码相同", msg(api("/jz-api/app/user/password", "{\"oldPassword\":\"ranger456\",\"newPassword\":\"ranger456\"}")));
        assertEquals("success", msg(api("/jz-api/app/user/password", "{\"oldPassword\":\"ranger456\",\"newPassword\":\"newpass1\"}")));
        // The old token no longer works.
        assertEquals(401, api("/jz-api/app/myMessageCount", "{}").get("code").getAsInt());
    }

    @Test
    public void readingAMessageLowersTheUnreadCount() {
        as("2");
        assertEquals(2, api("/jz-api/app/myMessageCount", "{}").get("data").getAsInt());
        JsonObject page = api("/jz-api/app/myMessageList", "{\"curPage\":1,\"pageSize\":2}").getAsJsonObject("page");
        // Three messages with two unread; a page size of 2 gives 2 pages, as 3 divided by 2 rounds
        // up to 2.
        assertEquals(3, page.get("total").getAsInt());
        assertEquals(2, page.getAsJsonArray("records").size());
        assertEquals(2, page.get("pages").getAsInt());
        int first = page.getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsInt();
        // The id is sent as a JSON string; the reply shows the message's status as 1, read.
        JsonObject read = api("/jz-api/app/messageInfo", "{\"id\":\"" + first + "\"}").getAsJsonObject("data");
        assertEquals(1, read.get("status").getAsInt());
        assertEquals(1, api("/jz-api/app/myMessageCount", "{}").get("data").getAsInt());
        // Another user's message is not found.
        assertEquals("消息不存在", msg(api("/jz-api/app/messageInfo", "{\"id\":\"301\"}")));
    }

    @Test
    public void contentListsPageAndFilterByColumn() {
        as("2");
        JsonObject page = api("/jz-api/app/content/contentList", "{\"curPage\":2,\"pageSize\":3,\"contentType\":4}")
                .getAsJsonObject("page");
        // Column 4 holds 4 items; page 2 with 3 per page starts at the fourth, leaving 1.
        assertEquals(4, page.get("totalCount").getAsInt());
        assertEquals(1, page.getAsJsonArray("list").size());
        assertEquals(12, api("/jz-api/app/content/contentList", "{\"curPage\":1,\"pageSize\":20}")
                .getAsJsonObject("page").get("totalCount").getAsInt());
        JsonArray news = api("/jz-api/app/content/indexList/3", "{\"num\":3}").getAsJsonArray("data");
        assertEquals(3, news.size());
        for (int i = 0; i < news.size(); i++) {
            // indexList/3 returns only items whose contentType is 3 or below.
            assertTrue(news.get(i).getAsJsonObject().get("contentType").getAsInt() <= 3);
        }
        // The notice column's id is 4, the filter used above.
        assertEquals(4, api("/jz-api/app/content/notifyContentType", "").getAsJsonObject("data").get("id").getAsInt());
    }

    @Test
    public void homeNumbersCountUploadsOfTheLeadersDepartments() {
        as("3");
        JsonObject before = api("/jz-api/app/fruit/taskStationStatics", "{}").getAsJsonObject("data");
        assertEquals(8, before.get("measureNum").getAsInt());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Both times are now, so the upload falls inside the current period; its 600 seconds must
        // show up in totalDuration.
        assertEquals("success", msg(api("/jz-api/app/api/uploadTask", "{\"beginTime\":\"" + now + "\",\"endTime\":\"" + now
                + "\",\"duration\":\"600\",\"mileage\":\"3.6\",\"validMileage\":3.6}")));
        JsonObject after = api("/jz-api/app/fruit/taskStationStatics", "{}").getAsJsonObject("data");
        assertEquals(before.get("taskNum").getAsInt() + 1, after.get("taskNum").getAsInt());
        assertEquals(before.get("totalDuration").getAsLong() + 600, after.get("totalDuration").getAsLong());

        // The leader counts the whole administration, the ranger's upload among it.
        as("1");
        JsonObject leader = api("/jz-api/app/fruit/taskStationStatics", "{}").getAsJsonObject("data");
        // At least, not equal, because the leader counts every station and not only this user's
        // upload; the measure count of 32 is pinned to the seed.
        assertTrue(leader.get("taskNum").getAsInt() >= after.get("taskNum").getAsInt());
        assertEquals(32, leader.get("measureNum").getAsInt());
    }

    @Test
    public void voiceGoesToTheTeamAsUnreadMessages() {
        as("2");
        // Without a url the server refuses before sending anything.
        assertEquals("请先录制语音", msg(api("/jz-api/app/voiceSend", "{\"duration\":3}")));
        JsonObject sent = api("/jz-api/app/voiceSend", "{\"url\":\"https://www.patrolapp.example/files/9/v.amr\",\"duration\":3}");
        assertEquals("success", msg(sent));
        // The station's head and its head office (the leader) hear it; the other station does not.
        assertEquals(2, sent.getAsJsonObject("data").get("receivers").getAsInt());
        as("1");
        // Records come newest first, so the voice just sent is record 0 for user 1.
        JsonObject top = api("/jz-api/app/myMessageList", "{\"curPage\":1,\"pageSize\":20}").getAsJsonObject("page")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("语音对讲", top.get("msgType").getAsString());
        assertTrue(top.get("msgContent").getAsString().startsWith("李护林发来一段语音（3秒）"));
        as("3");
        // User 3 gets exactly one unread message, the voice message.
        assertEquals(1, api("/jz-api/app/myMessageCount", "{}").get("data").getAsInt());
    }
}
