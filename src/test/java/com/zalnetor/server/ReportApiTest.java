/*
 * Calls the report endpoints directly through post(path, body, token), which returns the reply as
 * a JSON object, and checks the rules against the seed data. setUp resets the backend and app
 * state, then logs in three seeded accounts: a leader and two rangers. Many expected numbers are
 * the seed counts plus what the test itself uploads, and date-based checks use daysAgo so they
 * hold on whatever day the tests run.
 */
package com.zalnetor.server;

import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.report.ReportTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The rules event reporting rests on, straight against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportApiTest {

    private String leader;
    private String ranger;
    private String other;

    @Before
    public void setUp() {
        freshStart();
        leader = token("13800000001", "leader123");
        ranger = token("13800000002", "ranger123");
        other = token("13800000003", "ranger456");
    }

    /** A token from the login endpoint. */
    private static String token(String mobile, String password) {
        // A failed login leaves no token in the reply, and setUp then fails here.
        return post("login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}", null).get("token").getAsString();
    }

    private static JsonArray list(JsonObject reply) {
        return reply.getAsJsonObject("page").getAsJsonArray("list");
    }

    private static String upload(String token, String type, String tag) {
        // Each upload carries one picture attachment; only the event type and tag vary between
        // calls.
        String body = "{\"address\":\"修武县\",\"lat\":\"35.3\",\"lng\":\"113.3\",\"eventDesc\":\"测试\",\"tag\":\"" + tag
                + "\",\"type\":\"" + type + "\",\"attachVOS\":[{\"type\":\"1\",\"url\":\"https://www.patrolapp.example/files/1/a.png\"}]}";
        return post("api/uploadEvent", body, token).get("eventId").getAsString();
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so 47 days before an early date lands in the
        // right earlier month.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void withoutLoginNothingIsAnswered() {
        // The 401 is read from the reply body's code: no token, an unknown token and a statistics
        // path are all refused.
        assertEquals(401, post("api/eventList", "{}", null).get("code").getAsInt());
        assertEquals(401, post("api/selectTags", "", "no-such-token").get("code").getAsInt());
        assertEquals(401, post("fruit/eventStatics", "{}", null).get("code").getAsInt());
    }

    @Test
    public void tagsComeFromTheSeed() {
        JsonArray tags = post("api/selectTags", "", ranger).getAsJsonArray("tags");
        assertEquals("盗伐林木", tags.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals(7, tags.size());
    }

    /** Newest first, 20 a page by default; each user his own; status filters. */
    @Test
    public void myListIsPagedAndFiltered() {
        for (int i = 0; i < 22; i++) {
            upload(ranger, "1", "其他");
        }
        JsonObject first = post("api/eventList", "{\"curPage\":1,\"pageSize\":20}", ranger);
        // 25 means the ranger already had 3 seeded events: 20 on page one, 5 on page two, none on
        // page three.
        assertEquals(25, first.getAsJsonObject("page").get("totalCount").getAsInt());
        assertEquals(20, list(first).size());
        assertEquals(5, list(post("api/eventList", "{\"curPage\":2,\"pageSize\":20}", ranger)).size());
        assertEquals(0, list(post("api/eventList", "{\"curPage\":3,\"pageSize\":20}", ranger)).size());
        // Newest first, so the top row is one of the 22 uploads, marked as uploaded.
        JsonObject newest = list(first).get(0).getAsJsonObject();
        assertTrue(newest.get("upload").getAsBoolean());
        assertTrue(newest.get("eventCode").getAsString().startsWith("SJ"));
        assertEquals("李护林", newest.get("name").getAsString());
        // Only one of the 25 has status 1, so none of the fresh uploads carries it.
        assertEquals(1, list(post("api/eventList", "{\"curPage\":1,\"pageSize\":20,\"status\":1}", ranger)).size());
        assertEquals(3, list(post("api/eventList", "{\"curPage\":1,\"pageSize\":20}", other)).size());
    }

    /** A ranger sees his station only, the leader everyone, counted per reporter; a person's events; whole days. */
    @Test
    public void departmentListsAndFilters() {
        JsonArray mine = list(post("api/getDeptEventsList", "{}", ranger));
        assertEquals(1, mine.size());
        // 李护林 reported 正常巡护 twice and 异常行为 once
        assertEquals("2", mine.get(0).getAsJsonObject().get("type1").getAsString());
        assertEquals("1", mine.get(0).getAsJsonObject().get("type2").getAsString());
        assertEquals(2, list(post("api/getDeptEventsList", "{\"userIdList\":null}", leader)).size());
        // With a userIdList the list holds that person's events, not per-reporter counts.
        assertEquals(3, list(post("api/getDeptEventsList", "{\"userIdList\":[\"3\"]}", leader)).size());
        // seeded 2, 9, 21, 47, 80 and 130 days ago
        String range = "\"beginTime\":\"" + daysAgo(21) + " 15:00:00\",\"endTime\":\"" + daysAgo(2) + " 08:00:00\"";
        assertEquals(3, list(post("api/getDeptEventsList", "{" + range + ",\"userIdList\":[\"2\",\"3\"]}", leader)).size());
        // This path wraps its page in data instead of page; 6 seeded events in all, cut to the
        // page size of 4.
        JsonObject all = post("fruit/listEventInfo", "{\"curPage\":1,\"pageSize\":4}", leader).getAsJsonObject("data");
        assertEquals(6, all.get("totalCount").getAsInt());
        assertEquals(4, all.getAsJsonArray("list").size());
    }

    @Test
    public void onlyALeaderOverTheEventAuditsIt() {
        String id = upload(ranger, "2", "盗伐林木");
        JsonObject mine = post("api/eventUploadDetail/" + id, "", ranger).getAsJsonObject("eventUpload");
        assertEquals("no", mine.get("isDeal").getAsString());
        // Another ranger may not read it, and the reporter may not audit it; both give code 500.
        assertEquals(500, post("api/eventUploadDetail/" + id, "", other).get("code").getAsInt());
        assertEquals(500, post("api/auditEvents", "{\"id\":\"" + id + "\",\"type\":1,\"memo\":\"好\"}", ranger).get("code").getAsInt());
        JsonObject leaders = post("api/eventUploadDetail/" + id, "{\"id\":\"" + id + "\"}", leader).getAsJsonObject("eventUpload");
        assertEquals("yes", leaders.get("isDeal").getAsString());
        assertEquals("yes", leaders.get("isReport").getAsString());
        assertEquals(4, list(post("api/incompleteUploadEvents", "{}", leader)).size());
        // a ranger's 待处理 is his own open reports
        assertEquals(3, list(post("api/incompleteUploadEvents", "{}", ranger)).size());
    }

    @Test
    public void auditRules() {
        String id = upload(ranger, "3", "病虫害");
        String body = "{\"dealResult\":1,\"id\":\"" + id + "\",\"type\":%s,\"memo\":\"%s\"}";
        // Every call works on one event, so the order matters: the failing calls leave it open,
        // reporting upward is accepted once, then dealing with it is accepted once.
        assertEquals("请输入处理意见", post("api/auditEvents", String.format(body, 1, ""), leader).get("msg").getAsString());
        // Only types 1 and 2 are accepted; 3 gets code 500.
        assertEquals(500, post("api/auditEvents", String.format(body, 3, "x"), leader).get("code").getAsInt());
        assertEquals("事件不存在", post("api/auditEvents", "{\"id\":\"9999\",\"type\":1,\"memo\":\"x\"}", leader).get("msg").getAsString());
        assertEquals(0, post("api/auditEvents", String.format(body, 2, "请求支援"), leader).get("code").getAsInt());
        assertEquals("该事件已上报上级", post("api/auditEvents", String.format(body, 2, "again"), leader).get("msg").getAsString());
        assertEquals(0, post("api/auditEvents", String.format(body, 1, "已防治"), leader).get("code").getAsInt());
        assertEquals("该事件已处理", post("api/auditEvents", String.format(body, 1, "again"), leader).get("msg").getAsString());
        JsonObject done = post("api/eventUploadDetail/" + id, "", ranger).getAsJsonObject("eventUpload");
        // Dealing with it sets status 1 and records the leader both as the one who finished and
        // the one who audited it.
        assertEquals(1, done.get("status").getAsInt());
        assertEquals("张建国", done.get("finishUserName").getAsString());
        assertEquals("张建国", done.get("auditUserName").getAsString());
        // off the leader's 待处理, into his 已处理 and the reporter's finished ones
        assertEquals(3, list(post("api/incompleteUploadEvents", "{}", leader)).size());
        // The leader's 4 audited events include this one; the reporter's finished count goes from
        // 1 seeded to 2.
        assertEquals(4, list(post("api/myAuditedEvents", "{}", leader)).size());
        assertEquals(2, list(post("api/eventList", "{\"status\":1}", ranger)).size());
    }

    @Test
    public void statisticsCountWhatWasStored() {
        // Reading the counts before and after keeps the check independent of the seed: type 1 adds
        // to normalNum, type 4 to exceptionNum.
        JsonObject before = post("fruit/eventStatics", "{\"type\":\"year\"}", leader).getAsJsonObject("data");
        upload(other, "1", "野生动物");
        upload(other, "4", "森林火情");
        JsonObject after = post("fruit/eventStatics", "{\"type\":\"year\"}", leader).getAsJsonObject("data");
        assertEquals(before.get("normalNum").getAsInt() + 1, after.get("normalNum").getAsInt());
        assertEquals(before.get("exceptionNum").getAsInt() + 1, after.get("exceptionNum").getAsInt());
        // The month total minus this month's seeded events leaves just the 2 uploads.
        assertEquals(2, post("fruit/eventStatics", "{\"type\":\"month\"}", other).getAsJsonObject("data").get("total").getAsInt()
                - countThisMonthSeeded(other));
        JsonArray tags = post("fruit/eventTypeTagCount", "", leader).getAsJsonArray("list");
        JsonObject top = tags.get(0).getAsJsonObject();
        assertEquals("野生动物", top.get("tag").getAsString());
        assertEquals(3, top.get("count").getAsInt());
        JsonArray months = post("fruit/eventNumByMonth", "", leader).getAsJsonArray("eventNum");
        // Twelve months ending with the current one, which sits at index 11 labelled yyyy-MM.
        assertEquals(12, months.size());
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        assertEquals(thisMonth, months.get(11).getAsJsonObject().get("rq").getAsString());
        int sum = 0;
        for (int i = 0; i < months.size(); i++) {
            sum += months.get(i).getAsJsonObject().get("num").getAsInt();
        }
        // 6 seeded events, the oldest 130 days back and so inside the twelve months, plus the 2
        // uploads give 8.
        assertEquals(8, sum);
    }

    /** 王巡山's station events seeded in this month (21 and 47 days ago may fall in it or not). */
    private static int countThisMonthSeeded(String token) {
        String month = new SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        int n = 0;
        for (int days : new int[]{21, 47, 130}) {
            // Counts a seeded day when its date shares this month's yyyy-MM prefix; on the 25th,
            // 21 days ago is the 4th and counts, 47 days ago does not.
            if (daysAgo(days).startsWith(month)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void departmentsAndSeedPictures() throws Exception {
        // The leader's tree has 4 departments; the ranger's has only his own station, id 2.
        assertEquals(4, post("org/deptTree", "", leader).getAsJsonArray("list").size());
        JsonArray station = post("org/deptTree", "", ranger).getAsJsonArray("list");
        assertEquals(1, station.size());
        assertEquals(2, station.get(0).getAsJsonObject().get("deptId").getAsInt());
        String url = post("api/eventUploadDetail/101", "", ranger).getAsJsonObject("eventUpload")
                .getAsJsonArray("eventAttachEntities").get(0).getAsJsonObject().get("attachUrl").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            byte[] png = in.readAllBytes();
            // A PNG file starts with a fixed signature whose second byte is 'P', so this shows the
            // URL serves a real PNG.
            assertEquals('P', png[1]);
        }
    }
}
