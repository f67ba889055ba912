/*
 * Calls the backend API directly through RecordsTestSupport.post, with no screens. Each test gets
 * fresh tokens for the leader (user "1") and a ranger (user "2"). The tests check that calls
 * without a valid login answer 401 and that a ranger sees only his station's tracks. They also
 * check date and department filters, paging, mileage grades, and that an uploaded task and clock
 * show up in lists, counts and details. Counts such as 9, 7 and 17 rows come from the records
 * present after freshStart.
 */
package com.zalnetor.thspatrol.records;

import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.post;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The rules the records and statistics rest on, straight against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordApiRulesTest {

    /**
     * Tokens returned by signIn, passed to every post below.
     */
    private String leader;
    private String ranger;

    @Before
    public void setUp() {
        freshStart();
        leader = signIn("1");
        ranger = signIn("2");
    }

    /**
     * A date only, without time, the given number of calendar days before today; daysAgo(1) is
     * yesterday.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * For replies whose page sits at the top level; listTaskInfo nests it under "data" and is read
     * inline instead.
     */
    private static JsonArray list(JsonObject reply) {
        return reply.getAsJsonObject("page").getAsJsonArray("list");
    }

    @Test
    public void withoutLoginNothingIsAnswered() {
        // A missing token and an unknown token both answer 401.
        assertEquals(401, post("api/myTaskInfo", "{}", null).get("code").getAsInt());
        assertEquals(401, post("fruit/cloclList", "{}", "no-such-token").get("code").getAsInt());
    }

    @Test
    public void aRangerSeesHisStationOnly() {
        JsonObject reply = post("fruit/listTaskInfo", "{\"curPage\":1,\"pageSize\":20}", ranger);
        JsonArray rows = reply.getAsJsonObject("data").getAsJsonObject("page").getAsJsonArray("list");
        // All nine rows belong to one person, 李护林, the ranger's own station.
        assertEquals(9, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals("李护林", rows.get(i).getAsJsonObject().get("name").getAsString());
        }
        // A ranger may not ask for another member's tasks, and a leader's request without userId
        // is refused as well.
        assertEquals(500, post("api/patrolPeopleTask", "{\"userId\":\"3\"}", ranger).get("code").getAsInt());
        assertEquals(500, post("api/patrolPeopleTask", "{}", leader).get("code").getAsInt());
    }

    /** Whole days, both included; departments with those below them; the end not before the start. */
    @Test
    public void timeAndDepartmentFilters() {
        // The begin is a bare date and the end a date at 00:00:00, yet the end day still counts
        // whole. Tracks 1, 2, 3, 5, 8, 10 and 15 days ago all fall in 1–20, giving 7.
        String days = "\"beginTime\":\"" + daysAgo(20) + "\",\"endTime\":\"" + daysAgo(1) + " 00:00:00\"";
        // tracks 1, 3, 8 and 15 days ago (李护林), 2 and 10 (王巡山), 5 (张建国)
        JsonObject all = post("api/getDeptTaskCount", "{" + days + "}", leader).getAsJsonObject("statics");
        assertEquals("7", all.get("totalCount").getAsString());
        // Department 2 counts only 李护林's four tracks (1, 3, 8 and 15 days ago).
        JsonObject station = post("api/getDeptTaskCount", "{" + days + ",\"deptIdList\":[\"2\"]}", leader).getAsJsonObject("statics");
        assertEquals("4", station.get("totalCount").getAsString());
        // Department 1 includes the departments below it, so all 7 are counted again.
        JsonObject top = post("api/getDeptTaskCount", "{" + days + ",\"deptIdList\":[\"1\"]}", leader).getAsJsonObject("statics");
        assertEquals("7", top.get("totalCount").getAsString());
        // Begin and end on the same day, three days ago, match that day's single track.
        JsonObject oneDay = post("api/getDeptTaskCount", "{\"beginTime\":\"" + daysAgo(3) + "\",\"endTime\":\"" + daysAgo(3) + "\"}", leader);
        assertEquals("1", oneDay.getAsJsonObject("statics").get("totalCount").getAsString());
        // An end before the begin is refused with code 500.
        JsonObject wrong = post("api/getDeptTaskCount", "{\"beginTime\":\"" + daysAgo(1) + "\",\"endTime\":\"" + daysAgo(3) + "\"}", leader);
        assertEquals(500, wrong.get("code").getAsInt());
    }

    @Test
    public void listsArePaged() {
        // Pages 1–3 of five rows are full and page 4 holds 2, so the leader sees 17 rows; the
        // ranger's nine fit on page 1, leaving page 2 empty.
        JsonObject last = post("fruit/listTaskInfo", "{\"curPage\":4,\"pageSize\":5}", leader);
        assertEquals(2, last.getAsJsonObject("data").getAsJsonObject("page").getAsJsonArray("list").size());
        assertEquals(0, list(post("api/myTaskInfo", "{\"curPage\":2,\"pageSize\":20}", ranger)).size());
    }

    /** The ranking grades the cumulative mileage, the week's statistics the week's: 300 km a 护林能手, 800 km a 护林卫士. */
    @Test
    public void gradesFollowTheMileage() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        // 王巡山 has 20.58 km; 279.42 km more make 300
        String third = signIn("3");
        post("api/uploadTask", "{\"beginTime\":\"" + now + "\",\"endTime\":\"" + now
                + "\",\"duration\":3600,\"mileage\":\"279.42\",\"dataList\":\"\"}", third);
        // First row of the ranking, which is ordered by cumulative mileage.
        JsonObject first = list(post("fruit/taskTopNew", "{\"curPage\":1,\"pageSize\":20}", leader)).get(0).getAsJsonObject();
        assertEquals("王巡山", first.get("name").getAsString());
        assertEquals("300", first.get("totalMileage").getAsString());
        assertEquals("护林能手", first.get("gradeType").getAsString());
        // his week, 279.42 km and less than 20.58 km before, stays below 300 km
        assertEquals("护林新人", post("fruit/myStatics", "{}", third).getAsJsonObject("currentWeek").get("gradeType").getAsString());
        // 279.42 + 520.58 = 800 km this week, which reaches 护林卫士.
        post("api/uploadTask", "{\"beginTime\":\"" + now + "\",\"endTime\":\"" + now
                + "\",\"duration\":3600,\"mileage\":\"520.58\",\"dataList\":\"\"}", third);
        assertEquals("护林卫士", post("fruit/myStatics", "{}", third).getAsJsonObject("currentWeek").get("gradeType").getAsString());
        // the rest stay 护林新人
        assertEquals("护林新人", list(post("fruit/taskTopNew", "{\"curPage\":2,\"pageSize\":1}", leader))
                .get(0).getAsJsonObject().get("gradeType").getAsString());
    }

    /** An uploaded sign-in is listed first and counted on the track it was made on. */
    @Test
    public void uploadsShowUpInListsDetailsAndCounts() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        // The dataList string is stored as given and returned unchanged as "points" by taskDetail
        // below.
        String taskId = post("api/uploadTask", "{\"beginTime\":\"" + now + "\",\"endTime\":\"" + now
                + "\",\"duration\":60,\"mileage\":\"0.2\",\"dataList\":\"H4sIAAAAAAAA\"}", ranger).get("taskId").getAsString();
        post("api/clockTask", "{\"lnglat\":\"113.33,35.38\",\"content\":\"界碑\",\"clockTime\":\"" + now
                + "\",\"taskClockAttachVOList\":[{\"url\":\"https://www.patrolapp.example/files/9/a.png\"}]}", ranger);

        // The newest sign-in comes first; its attachments come back as taskClockAttachEntityList.
        JsonObject clock = list(post("fruit/myCloclList", "{\"curPage\":1,\"pageSize\":20}", ranger)).get(0).getAsJsonObject();
        assertEquals("界碑", clock.get("content").getAsString());
        assertEquals(1, clock.getAsJsonArray("taskClockAttachEntityList").size());
        JsonObject track = post("fruit/listTaskInfo", "{\"curPage\":1,\"pageSize\":1}", ranger)
                .getAsJsonObject("data").getAsJsonObject("page").getAsJsonArray("list").get(0).getAsJsonObject();
        // With pageSize 1 the first track is the one just uploaded, and its clockNum counts the
        // sign-in.
        assertEquals(taskId, track.get("id").getAsString());
        assertEquals(1, track.get("clockNum").getAsInt());
        assertEquals("H4sIAAAAAAAA", post("api/taskDetail/" + taskId, "{}", ranger).get("points").getAsString());
        // An unknown task id and favourite type 3 are both refused with 500.
        assertEquals(500, post("api/taskDetail/99999", "{}", ranger).get("code").getAsInt());
        assertEquals(500, post("api/myFavorite", "{\"type\":3}", ranger).get("code").getAsInt());
    }
}
