/*
 * Checks what the patrol map's server endpoints answer when called through post. Every endpoint
 * refuses a call without a token with code 401. Favourites of type 1 (a named place) and type 2 (a
 * track) are validated and kept per user. The interest point and people layers show what the
 * signed-in ranger posted. Recommended routes carry a distance, a time and a flag on the one that
 * starts nearest. setUp resets the app and signs user "2" in; where ownership matters, a second
 * token for user "3" comes from the server's store.
 */
package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.post;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnetor.server.PatrolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The rules of the patrol map's endpoints (PatrolApi of the backend stand-in). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatrolApiRulesTest {

    /**
     * Login of user "2", passed as the third argument of post; the login test passes null there
     * instead.
     */
    private String token;

    @Before
    public void setUp() {
        freshStart();
        token = signIn("2");
    }

    /**
     * Every rule below is checked by comparing this text, so a reply without a "msg" field fails
     * here with a NullPointerException rather than a clean assertion.
     */
    private static String msg(JsonObject reply) {
        return reply.get("msg").getAsString();
    }

    @Test
    public void everyEndpointNeedsALogin() {
        // These are the favourite and deleteFavorite paths and the five layer paths; an empty JSON
        // body is enough, since only the reply code is checked.
        for (String path : new String[]{"/jz-api/app/api/favorite", "/jz-api/app/api/deleteFavorite/1",
                "/jz-api/app/layer/people", "/jz-api/app/layer/devices", "/jz-api/app/layer/interestPoints",
                "/jz-api/app/layer/location", "/jz-api/app/layer/recommendTracks"}) {
            // The path is the assertion message, so a failure names the endpoint that let the call
            // through.
            assertEquals(path, 401, post(path, "{}", null).get("code").getAsInt());
        }
    }

    @Test
    public void theReserveOutlineIsGeoJson() throws IOException {
        // Fetched with a plain OkHttpClient rather than post, so no token is sent.
        Request request = new Request.Builder().url("https://static.patrolapp.example/jiaozuo/reserve_gcj02.geojson").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body can be read only once; try-with-resources closes the response afterwards.
            JsonObject geo = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals("FeatureCollection", geo.get("type").getAsString());
            JsonArray features = geo.getAsJsonArray("features");
            assertEquals(3, features.size());
            // Only the first feature's geometry type is checked; the other two are only counted.
            assertEquals("MultiPolygon", features.get(0).getAsJsonObject().getAsJsonObject("geometry").get("type").getAsString());
        }
    }

    @Test
    public void favouritesNeedAKnownTrackOrANamedPlace() {
        // Type 3 is neither of the two accepted kinds: 1 is a place given by name, lat and lng,
        // and 2 is a track given by taskId.
        assertEquals("收藏类型不正确", msg(post("/jz-api/app/api/favorite", "{\"type\":3}", token)));
        assertEquals("巡护轨迹不存在", msg(post("/jz-api/app/api/favorite", "{\"type\":2,\"taskId\":\"9999\"}", token)));
        assertEquals("名称不能为空", msg(post("/jz-api/app/api/favorite", "{\"type\":1,\"lat\":\"35.3\",\"lng\":\"113.1\"}", token)));
        // This call has a name, but its latitude is not a number, so it fails on the position
        // instead of the name.
        assertEquals("位置不正确", msg(post("/jz-api/app/api/favorite", "{\"type\":1,\"name\":\"x\",\"lat\":\"north\",\"lng\":\"113.1\"}", token)));

        // a track the ranger uploaded can be collected once; asking again answers the same favourite
        JsonObject task = post("/jz-api/app/api/uploadTask", "{\"beginTime\":\"2026-12-17 08:00:00\",\"endTime\":\"2026-12-17 09:00:00\",\"duration\":3600,\"mileage\":\"2.10\"}", token);
        // uploadTask answers the new taskId, which makes the track one that user "2" owns.
        String taskId = task.get("taskId").getAsString();
        String favId = post("/jz-api/app/api/favorite", "{\"type\":2,\"taskId\":\"" + taskId + "\"}", token).get("favId").getAsString();
        // A second collect of the same track answers the same favId instead of adding a duplicate.
        assertEquals(favId, post("/jz-api/app/api/favorite", "{\"type\":2,\"taskId\":\"" + taskId + "\"}", token).get("favId").getAsString());
        // someone else's track cannot be collected, nor the favourite taken back by someone else
        String other = PatrolServer.get().store().newToken("3");
        assertEquals("巡护轨迹不存在", msg(post("/jz-api/app/api/favorite", "{\"type\":2,\"taskId\":\"" + taskId + "\"}", other)));
        // Another user's delete is answered as if the favourite did not exist, and the owner's
        // delete still works on the next line.
        assertEquals("收藏不存在", msg(post("/jz-api/app/api/deleteFavorite/" + favId, "", other)));
        assertEquals("success", msg(post("/jz-api/app/api/deleteFavorite/" + favId, "", token)));
        assertEquals("收藏不存在", msg(post("/jz-api/app/api/deleteFavorite/" + favId, "", token)));
    }

    @Test
    public void interestPointsAreTheRangersOwnPlaces() {
        // Counted first, so the assertion below does not depend on how many points the store was
        // seeded with.
        int seeded = post("/jz-api/app/layer/interestPoints", "{}", token).getAsJsonArray("data").size();
        post("/jz-api/app/api/favorite", "{\"type\":1,\"name\":\"瞭望塔\",\"lat\":\"35.33\",\"lng\":\"113.05\"}", token);
        JsonArray mine = post("/jz-api/app/layer/interestPoints", "{}", token).getAsJsonArray("data");
        assertEquals(seeded + 1, mine.size());
        // The new place is expected last, so points must come back in the order they were added.
        assertEquals("瞭望塔", mine.get(mine.size() - 1).getAsJsonObject().get("name").getAsString());
        String other = PatrolServer.get().store().newToken("3");
        for (JsonElement p : post("/jz-api/app/layer/interestPoints", "{}", other).getAsJsonArray("data")) {
            assertFalse("瞭望塔".equals(p.getAsJsonObject().get("name").getAsString()));
        }
    }

    @Test
    public void layersCheckWhatIsAskedFor() {
        // An unknown type and a missing type get the same refusal.
        assertEquals("图层类型不正确", msg(post("/jz-api/app/layer/devices", "{\"type\":8}", token)));
        assertEquals("图层类型不正确", msg(post("/jz-api/app/layer/devices", "{}", token)));
        // Type 3 yields exactly two devices, and each reports its type as the string "3".
        JsonArray fire = post("/jz-api/app/layer/devices", "{\"type\":3}", token).getAsJsonArray("data");
        assertEquals(2, fire.size());
        for (JsonElement d : fire) {
            assertEquals("3", d.getAsJsonObject().get("type").getAsString());
        }
        assertEquals("单位不存在", msg(post("/jz-api/app/layer/people", "{\"level\":1,\"name\":\"无此单位\"}", token)));
        // With an empty body only the top unit comes back: one entry, at level 1.
        JsonArray top = post("/jz-api/app/layer/people", "{}", token).getAsJsonArray("data");
        assertEquals(1, top.size());
        assertEquals(1, top.get(0).getAsJsonObject().get("level").getAsInt());
        // A latitude of 95 is outside −90..90 and is refused.
        assertEquals("位置不正确", msg(post("/jz-api/app/layer/location", "{\"lat\":\"95\",\"lng\":\"113\"}", token)));
        assertEquals("success", msg(post("/jz-api/app/layer/location", "{\"lat\":\"35.4\",\"lng\":\"113.2\"}", token)));
        // The ranger's unit at level 2 is looked up; its first entry is expected to be the ranger,
        // who is now online at the latitude just posted.
        JsonObject me = post("/jz-api/app/layer/people", "{\"level\":2,\"name\":\"修武管理站\"}", token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(me.get("online").getAsBoolean());
        assertEquals("35.4", me.get("lat").getAsString());
    }

    @Test
    public void routesAreMeasuredAndTheNearestIsMarked() {
        // Without a position, none of the four routes is marked nearest and none carries
        // startDistance.
        JsonArray plain = post("/jz-api/app/layer/recommendTracks", "{}", token).getAsJsonArray("features");
        assertEquals(4, plain.size());
        for (JsonElement f : plain) {
            assertFalse(f.getAsJsonObject().get("minDistance").getAsBoolean());
            assertFalse(f.getAsJsonObject().has("startDistance"));
        }
        // 峰林峡谷道: two steps of about 0.9 km
        JsonObject r4 = plain.get(3).getAsJsonObject();
        assertEquals(1.7, Double.parseDouble(r4.get("distance").getAsString()), 0.2);
        // The time is the distance divided by 3: for a distance of 1.7 that is about 0.57, within
        // 0.06.
        assertEquals(Double.parseDouble(r4.get("distance").getAsString()) / 3.0,
                Double.parseDouble(r4.get("time").getAsString()), 0.06);

        // A position close to the fourth route's start marks only index 3, and its startDistance
        // is formatted with two decimals.
        JsonArray near = post("/jz-api/app/layer/recommendTracks", "{\"lat\":35.381,\"lng\":113.201}", token).getAsJsonArray("features");
        for (int i = 0; i < near.size(); i++) {
            assertEquals(i == 3, near.get(i).getAsJsonObject().get("minDistance").getAsBoolean());
        }
        assertEquals("0.14", near.get(3).getAsJsonObject().get("startDistance").getAsString());
    }
}
