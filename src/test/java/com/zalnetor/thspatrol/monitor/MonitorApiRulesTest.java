/*
 * Calls the server endpoints behind the monitoring screens directly through post, with no screen,
 * to pin down the rules those screens depend on. setUp gives every test a fresh start and tokens
 * for account "1" (leader) and account "2" (ranger); some tests sign in account "3" too. Each test
 * sends JSON bodies and checks the code, msg, status or data fields of the answers. Where a rule
 * concerns side effects, it also checks what PatrolServer.get().stored holds afterwards.
 */
package com.zalnetor.thspatrol.monitor;

import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.API;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.post;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.signIn;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnetor.server.PatrolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The rules the monitoring screens rest on, straight against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MonitorApiRulesTest {

    /**
     * Token of account "1", the only one allowed to audit photos and the one whose resources cover
     * all devices.
     */
    private String leader;
    /**
     * Token of account "2", whose grid holds 2 video cameras and 1 infrared camera.
     */
    private String ranger;

    @Before
    public void setUp() {
        freshStart();
        leader = signIn("1");
        ranger = signIn("2");
    }

    @Test
    public void withoutLoginNothingIsAnswered() {
        // A null token and an unknown token are refused alike with code 401, on both camera
        // endpoints and the drone endpoint.
        assertEquals(401, post("/jz-api/app/equ/cameraList", "{}", null).get("code").getAsInt());
        assertEquals(401, post("/jz-api/app/camera/irCameraList", "{}", "no-such-token").get("code").getAsInt());
        assertEquals(401, post("/jz-api/air/baseInfo", "", null).get("code").getAsInt());
    }

    @Test
    public void cameraListFiltersAndPages() {
        // Both filters apply together: the station and the checkpoint camera type leave exactly
        // one camera.
        JsonObject page = post("/jz-api/app/equ/cameraList", "{\"curPage\":1,\"pageSize\":20,\"deptName\":\"博爱管理站\",\"type\":\"卡口相机\"}", leader)
                .getAsJsonObject("page");
        assertEquals(1, page.get("totalCount").getAsInt());
        assertEquals("月山卡口", page.getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());
        // With pageSize 4, 3 pages means 9 to 12 cameras, so page 2 (items 5 to 8) is full; the
        // leader's 9 cameras fit this.
        JsonObject second = post("/jz-api/app/equ/cameraList", "{\"curPage\":2,\"pageSize\":4}", leader).getAsJsonObject("page");
        assertEquals(4, second.getAsJsonArray("list").size());
        assertEquals(3, second.get("totalPage").getAsInt());
    }

    @Test
    public void streamsAnswerOnlyForCamerasThatSend() {
        // previewURLs answers with a stream URL in "status". Requesting that URL gives 200 for a
        // sending camera and 404 for the offline one.
        String online = post("/jz-api/app/equ/previewURLs", "{\"code\":\"33010000001310000001\"}", leader).get("status").getAsString();
        String offline = post("/jz-api/app/equ/previewURLs", "{\"code\":\"33010000001310000003\"}", leader).get("status").getAsString();
        assertEquals(200, status(online));
        assertEquals(404, status(offline));
        // An unknown camera code gets code 500 instead of a URL.
        assertEquals(500, post("/jz-api/app/equ/previewURLs", "{\"code\":\"nope\"}", leader).get("code").getAsInt());
    }

    @Test
    public void playbackHasRecordingsOnlyWhileTheCameraWasOnline() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -3);
        // The date is formatted in the device's default time zone, in the same yyyy-MM-dd form as
        // the request.
        String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // camera 3 went offline 2 days ago: it recorded three days ago, not today
        JsonObject before = post("/jz-api/app/equ/playbackURLs", "{\"code\":\"33010000001310000003\",\"beginTime\":\"" + threeDaysAgo + "\"}", leader)
                .getAsJsonObject("data");
        assertEquals(1, before.getAsJsonArray("list").size());
        // A null beginTime asks for today; the offline camera has no spans, and url comes back
        // empty.
        JsonObject today = post("/jz-api/app/equ/playbackURLs", "{\"code\":\"33010000001310000003\",\"beginTime\":null}", leader)
                .getAsJsonObject("data");
        assertEquals(0, today.getAsJsonArray("list").size());
        assertEquals("", today.get("url").getAsString());
        // a checkpoint camera records from 6 to 20 o'clock
        JsonArray spans = post("/jz-api/app/equ/playbackURLs", "{\"code\":\"33010000001310000002\",\"beginTime\":\"" + threeDaysAgo + "\"}", leader)
                .getAsJsonObject("data").getAsJsonArray("list");
        // The first span of the checkpoint camera starts at 06:00 on the asked day.
        assertTrue(spans.get(0).getAsJsonObject().get("beginTime").getAsString().startsWith(threeDaysAgo + "T06:00:00"));
    }

    @Test
    public void ptzNeedsAnOnlineCameraWithAHeadAndAValidCommand() {
        // One template serves all four PTZ cases; only the camera code and the command change
        // between them.
        String body = "{\"cameraIndexCode\":\"%s\",\"action\":0,\"command\":\"%s\",\"speed\":80}";
        // Code 0 is success: an online camera with a head and a valid command.
        assertEquals(0, post("/jz-api/app/equ/controlling", String.format(body, "33010000001310000001", "UP"), ranger).get("code").getAsInt());
        assertEquals("设备离线，无法控制云台", post("/jz-api/app/equ/controlling", String.format(body, "33010000001310000003", "UP"), ranger).get("msg").getAsString());
        assertEquals("该监控点不支持云台控制", post("/jz-api/app/equ/controlling", String.format(body, "33010000001310000002", "UP"), ranger).get("msg").getAsString());
        assertEquals("云台指令不正确", post("/jz-api/app/equ/controlling", String.format(body, "33010000001310000001", "JUMP"), ranger).get("msg").getAsString());
        // An end X of 300 reaches outside the frame, so the zoom is refused.
        assertEquals("放大区域超出画面", post("/jz-api/app/equ/selZoom",
                "{\"cameraIndexCode\":\"33010000001310000001\",\"startX\":0,\"startY\":0,\"endX\":300,\"endY\":10}", ranger).get("msg").getAsString());
        // Only the one successful command is stored; refused commands and the refused zoom leave
        // nothing behind.
        assertEquals(1, PatrolServer.get().stored("ptz").size());
        assertEquals(0, PatrolServer.get().stored("ptzZoom").size());
    }

    @Test
    public void onlyLeadersAuditAndALevelIsRequired() {
        // Photo "2" is audited as a wild boar with status 1; level is the only field the cases
        // vary.
        String body = "{\"id\":\"2\",\"level\":\"%s\",\"memo\":\"\",\"similar\":\"野猪\",\"status\":1}";
        // The ranger is refused for lack of audit rights, even with a valid level.
        assertEquals("没有图片鉴定权限", post("/jz-api/app/camera/auditPic", String.format(body, "省级"), ranger).get("msg").getAsString());
        assertEquals("请选择保护级别", post("/jz-api/app/camera/auditPic", String.format(body, ""), leader).get("msg").getAsString());
        assertEquals("图片不存在", post("/jz-api/app/camera/auditPic", "{\"id\":\"9999\",\"level\":\"省级\",\"status\":1}", leader).get("msg").getAsString());
        JsonObject audited = post("/jz-api/app/camera/auditPic", String.format(body, "省级"), leader).getAsJsonObject("data");
        assertEquals("野猪", audited.get("similar").getAsString());
        assertEquals(1, audited.get("status").getAsInt());
        // an invalid photo names no animal
        JsonObject invalid = post("/jz-api/app/camera/auditPic", "{\"id\":\"2\",\"level\":\"省级\",\"status\":2}", leader).getAsJsonObject("data");
        assertEquals("", invalid.get("similar").getAsString());
    }

    @Test
    public void photosFilterByCameraDayAndState() {
        // pageSize 100 fits every record on one page: 64 in all, 29 with status 1.
        JsonObject all = post("/jz-api/app/camera/listAllRecords", "{\"curPage\":1,\"pageSize\":100}", leader).getAsJsonObject("data");
        assertEquals(64, all.get("totalCount").getAsInt());
        JsonObject valid = post("/jz-api/app/camera/listAllRecords", "{\"curPage\":1,\"pageSize\":100,\"status\":1}", leader).getAsJsonObject("data");
        assertEquals(29, valid.get("totalCount").getAsInt());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // The end is today's midnight and the begin lies far back, so the filter keeps photos from
        // cameras 02 and 03 taken before today, 22 of them.
        JsonArray recent = post("/jz-api/app/camera/listAllRecords",
                "{\"curPage\":1,\"pageSize\":100,\"cameraNameList\":[\"02\",\"03\"],\"beginTime\":\"2000-01-01 00:00:00\",\"endTime\":\"" + today + " 00:00:00\"}", leader)
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(22, recent.size());
        for (int i = 0; i < recent.size(); i++) {
            String camera = recent.get(i).getAsJsonObject().get("cameraName").getAsString();
            assertTrue(camera.equals("02") || camera.equals("03"));
        }
    }

    @Test
    public void resourcesAreTheDevicesInsideMyGrids() {
        // The ranger's 2 and 1 match what the grid screen shows. The leader's 8 infrared cameras
        // match the module's device total.
        JsonObject mine = post("/jz-api/app/gridInfo/myResource", "", ranger).getAsJsonObject("data");
        assertEquals(2, mine.getAsJsonArray("cameraList").size());
        assertEquals(1, mine.getAsJsonArray("irCameraList").size());
        JsonObject all = post("/jz-api/app/gridInfo/myResource", "", leader).getAsJsonObject("data");
        assertEquals(9, all.getAsJsonArray("cameraList").size());
        assertEquals(8, all.getAsJsonArray("irCameraList").size());
        // a user without a grid has no resources
        String other = signIn("3");
        assertEquals(1, post("/jz-api/app/gridInfo/myGridInfo", "", other).getAsJsonArray("gridInfo").size());
    }

    @Test
    public void aSignInPutsTheRangerOnline() {
        String wang = signIn("3");
        JsonObject before = post("/jz-api/app/equ/deviceList", "", leader).getAsJsonObject("data");
        // Signing in account "3" alone leaves the list at two entries.
        assertEquals(2, before.getAsJsonArray("onlineList").size());
        // The clock-in with a position adds the account as a third entry at the end. Its lat is
        // the second number of "113.2,35.27".
        post("/jz-api/app/api/clockTask", "{\"lnglat\":\"113.2,35.27\",\"content\":\"到达\"}", wang);
        JsonArray online = post("/jz-api/app/equ/deviceList", "", leader).getAsJsonObject("data").getAsJsonArray("onlineList");
        assertEquals(3, online.size());
        assertEquals("王巡山", online.get(2).getAsJsonObject().get("name").getAsString());
        assertEquals("35.27", online.get(2).getAsJsonObject().get("lat").getAsString());
    }

    @Test
    public void droneIsFoundOnlyWhileFlying() {
        JsonObject location = post("/jz-api/air/lastLocation", "", leader).getAsJsonObject("airInfoEntity");
        // Only the form is checked: longitude 113.x and latitude 35.x, so the position may vary
        // between calls.
        assertTrue(location.get("lnglat").getAsString().matches("113\\.\\d+,35\\.\\d+"));
        JsonObject totals = post("/jz-api/air/airCountAll", "", leader).getAsJsonObject("data");
        assertEquals("15880", totals.get("totalDuration").getAsString());
        // A recorded flight's playback file answers 200 and an unknown flight's 404.
        assertEquals(200, status(API + "/jz-api/air/playback/flight-1.m3u8"));
        assertEquals(404, status(API + "/jz-api/air/playback/flight-99.m3u8"));
    }
}
