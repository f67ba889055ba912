/*
 * Checks the server's rules by calling its endpoints over HTTP, with no screen involved. Each test
 * posts JSON with one of three tokens fetched in setUp and asserts on the parsed reply. The tests
 * cover paging and filtering of species resources, validation and visibility of saved species
 * records, and the forum's sort orders. They also cover who may delete comments or give an expert
 * identification, the reply when plant recognition fails, and which camera pictures each account
 * sees and may delete. Several tests change server state and then assert on it within the same
 * test, for example by deleting something twice.
 */
package com.zalnetor.thspatrol.species;

import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.api;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.tokenOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The backend stand-in's rules the species screens rest on. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpeciesApiRulesTest {

    /**
     * A token for the ranger account used across the species screens.
     */
    private String ranger;
    /**
     * A token for a second ranger, who owns comment 301 and sees a separate set of records.
     */
    private String other;
    /**
     * A token for the account the tests expect to hold expert rights and to see every camera
     * picture.
     */
    private String leader;

    @Before
    public void setUp() {
        // The three logins come after freshStart, so each test gets its tokens from the state it
        // starts in.
        freshStart();
        ranger = tokenOf("13800000002", "ranger123");
        other = tokenOf("13800000003", "ranger456");
        leader = tokenOf("13800000001", "leader123");
    }

    /**
     * Digs page.list out of a paged reply; a reply without page makes this throw instead of
     * returning an empty array.
     */
    private static JsonArray list(JsonObject reply) {
        return reply.getAsJsonObject("page").getAsJsonArray("list");
    }

    @Test
    public void resourcesArePagedAndFiltered() {
        // There are 32 resources at 20 per page: page 1 holds 20 and page 2 holds 32 - 20 = 12.
        assertEquals(20, list(api("/jz-api/app/res/res", "{\"curPage\":1,\"pageSize\":20}", ranger)).size());
        assertEquals(12, list(api("/jz-api/app/res/res", "{\"curPage\":2,\"pageSize\":20}", ranger)).size());
        assertEquals(32, api("/jz-api/app/res/res", "{\"curPage\":1,\"pageSize\":20}", ranger)
                .getAsJsonObject("page").get("totalCount").getAsInt());
        // The level filter narrows the 32 resources to the 4 of that level.
        JsonArray firstClass = list(api("/jz-api/app/res/res", "{\"curPage\":1,\"pageSize\":20,\"level\":\"国家一级\"}", ranger));
        assertEquals(4, firstClass.size());
        // Comparing the array's toString checks the order of the families as well as their names.
        assertEquals("[\"猴科\",\"猫科\",\"猪科\",\"鹿科\",\"犬科\",\"鼬科\"]",
                api("/jz-api/app/res/getKmList", "{\"type\":\"兽类\"}", ranger).getAsJsonArray("data").toString());
        assertEquals("[\"国家一级\",\"国家二级\",\"省级\"]", api("/jz-api/app/res/getLevelList", "{}", ranger).getAsJsonArray("data").toString());
        assertEquals("[\"豹属\",\"豹猫属\"]", api("/jz-api/app/res/getGenusList", "{\"type\":\"兽类\",\"familyName\":\"猫科\"}", ranger)
                .getAsJsonArray("data").toString());
        // A null token sends no token header, and the reply carries code 401.
        assertEquals(401, api("/jz-api/app/res/res", "{}", null).get("code").getAsInt());
    }

    @Test
    public void savingNeedsNameDescriptionAndAPicture() {
        // A body with a memo but no name fails on the name first.
        assertEquals("请输入物种名称", api("/jz-api/app/species/save", "{\"memo\":\"x\"}", ranger).get("msg").getAsString());
        // With a name and a memo but an empty attachment list, the picture rule is the one that
        // refuses.
        assertEquals("请上传视频、图片相关文件！",
                api("/jz-api/app/species/save", "{\"name\":\"a\",\"memo\":\"b\",\"speciesInfoAttachEntityList\":[]}", ranger).get("msg").getAsString());
        JsonObject ok = api("/jz-api/app/species/save",
                "{\"name\":\"a\",\"memo\":\"b\",\"speciesInfoAttachEntityList\":[{\"type\":1,\"url\":\"u\"}]}", ranger);
        assertEquals("ok", ok.get("success").getAsString());
        // Own records: three seeded and the new one; the other ranger's list is unchanged.
        assertEquals(4, list(api("/jz-api/app/species/list", "{\"curPage\":1,\"pageSize\":20}", ranger)).size());
        // The second ranger's own list still holds only that ranger's 3 seeded records.
        assertEquals(3, list(api("/jz-api/app/species/list", "{\"curPage\":1,\"pageSize\":20}", other)).size());
        // With orderBy 0 the list is no longer limited to the caller's records and holds 7.
        assertEquals(7, list(api("/jz-api/app/species/list", "{\"curPage\":1,\"pageSize\":20,\"orderBy\":0}", other)).size());
    }

    @Test
    public void forumOrders() {
        // orderBy 2 and orderBy 3 are sorts that also filter, returning 3 and 2 records.
        JsonArray featured = list(api("/jz-api/app/species/list", "{\"curPage\":1,\"pageSize\":20,\"orderBy\":2}", ranger));
        assertEquals(3, featured.size());
        JsonArray identified = list(api("/jz-api/app/species/list", "{\"curPage\":1,\"pageSize\":20,\"orderBy\":3}", ranger));
        assertEquals(2, identified.size());
        // orderBy 1 sorts by comment count, from most to least: the first record has 3 comments
        // and the last has none.
        JsonArray discussed = list(api("/jz-api/app/species/list", "{\"curPage\":1,\"pageSize\":20,\"orderBy\":1}", ranger));
        assertEquals("3", discussed.get(0).getAsJsonObject().get("commentNum").getAsString());
        assertEquals("0", discussed.get(discussed.size() - 1).getAsJsonObject().get("commentNum").getAsString());
    }

    @Test
    public void onlyAuthorsDeleteAndOnlyExpertsIdentify() {
        // Comment 301 belongs to the second ranger, so the first ranger is refused and the owner's
        // delete succeeds.
        assertEquals("只能删除自己的评论", api("/jz-api/app/species/deleteComment/301", "{}", ranger).get("msg").getAsString());
        assertEquals("success", api("/jz-api/app/species/deleteComment/301", "{}", other).get("msg").getAsString());
        // Repeating the owner's delete shows that the comment is really gone.
        assertEquals("评论不存在", api("/jz-api/app/species/deleteComment/301", "{}", other).get("msg").getAsString());
        assertEquals("只能删除自己的回复", api("/jz-api/app/species/deleteReplay/402", "{}", ranger).get("msg").getAsString());
        // The empty comment is checked before the species id, and an unknown species id 999 gets
        // its own message.
        assertEquals("请输入评论内容", api("/jz-api/app/species/addComment", "{\"comment\":\"\",\"speciesId\":\"201\"}", ranger).get("msg").getAsString());
        assertEquals("记录不存在", api("/jz-api/app/species/addComment", "{\"comment\":\"x\",\"speciesId\":\"999\"}", ranger).get("msg").getAsString());

        // The same body is sent by both accounts, so only the token decides the outcome.
        String body = "{\"officalResult\":\"野猪\",\"officalMemo\":\"x\",\"speciesId\":204,\"type\":0}";
        assertEquals("您没有专家鉴定权限", api("/jz-api/app/species/expert", body, ranger).get("msg").getAsString());
        assertEquals("success", api("/jz-api/app/species/expert", body, leader).get("msg").getAsString());
        // The leader's checkup list holds 3 entries, counting the identification just made.
        assertEquals(3, list(api("/jz-api/app/species/myCheckupList", "{\"curPage\":1,\"pageSize\":20}", leader)).size());
    }

    @Test
    public void recognitionFailureKeepsAnEmptyPage() {
        // The posted body is not an image, so recognition fails with code 500 and an empty page
        // array.
        JsonObject reply = api("/jz-api/app/ocr/plant", "{\"base64Str\":\"bm90IGEgcGljdHVyZQ==\"}", ranger);
        assertEquals(500, reply.get("code").getAsInt());
        assertEquals(0, reply.getAsJsonArray("page").size());
        // The recognition history for type 0 stays empty, so a failed recognition saves nothing.
        assertEquals(0, list(api("/jz-api/app/ocr/myList", "{\"curPage\":1,\"pageSize\":15,\"type\":0}", ranger)).size());
    }

    @Test
    public void cameraPicturesFollowTheStation() {
        // The ranger sees the 3 pictures of that ranger's station, while the leader sees 6.
        assertEquals(3, api("/jz-api/app/camera/picList", "{\"curPage\":1,\"pageSize\":20}", ranger)
                .getAsJsonObject("page").getAsJsonArray("records").size());
        assertEquals(6, api("/jz-api/app/camera/picList", "{\"curPage\":1,\"pageSize\":20}", leader)
                .getAsJsonObject("page").getAsJsonArray("records").size());
        // Picture 502 is outside what the ranger may delete. The leader's delete succeeds, and a
        // second delete finds nothing.
        assertEquals("无权删除该图片", api("/jz-api/app/camera/updateStatus", "{\"picId\":\"502\"}", ranger).get("msg").getAsString());
        assertEquals("success", api("/jz-api/app/camera/updateStatus", "{\"picId\":\"502\"}", leader).get("msg").getAsString());
        assertEquals("图片不存在", api("/jz-api/app/camera/updateStatus", "{\"picId\":\"502\"}", leader).get("msg").getAsString());
        // A search of type 保护站点 lists the 4 stations.
        assertTrue(api("/jz-api/app/api/search", "{\"curPage\":1,\"pageSize\":20,\"type\":\"保护站点\"}", ranger)
                .getAsJsonObject("page").getAsJsonArray("list").size() == 4);
    }
}
