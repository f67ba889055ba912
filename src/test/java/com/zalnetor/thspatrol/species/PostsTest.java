/*
 * Drives the species forum screens under Robolectric with a paused main looper. Each test logs a
 * seeded user in, opens activities from the intents they start, and polls with waitFor until
 * server replies have reached the views. Results between screens are passed by hand: the next
 * started intent is captured, the child screen is opened from it, and its result is fed back with
 * receiveResult. Screen contents are checked against direct API reads through api, and the counts
 * and titles asserted rely on the state freshStart leaves before every test.
 */
package com.zalnetor.thspatrol.species;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.typeAtCursor;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.main.MainTestSupport.open;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.api;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.clickInDialog;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.dialogWith;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.download;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.layout;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.login;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.loginToMain;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.open;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.pickPicture;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.uploadCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnetor.center.activity.ResourceRecordActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.IdentifyActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.MyFindActivity;
import com.zalnetor.thspatrol.activity.PostDetailsActivity;
import com.zalnetor.thspatrol.activity.PostingActivity;
import com.zalnetor.thspatrol.activity.ReplyPostActivity;
import com.zalnetor.thspatrol.adapter.FindBioSubAdapter;
import com.zalnetor.thspatrol.fragment.BioFindFragment;
import com.zalnetor.thspatrol.fragment.FindBioFragment;
import com.zalnetor.thspatrol.fragment.FindBioSubFragment;
import com.zalnetor.thspatrol.fragment.MyCommentFragment;
import com.zalnetor.thspatrol.fragment.MyIdentifyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 发现与帖子：posting a find with a photo, the forum lists, comments, replies, deletes and an expert's identification. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostsTest {

    /**
     * Runs before every test, so each one sees the same seeded posts, comments and
     * identifications; the counts and titles asserted below assume that state.
     */
    @Before
    public void setUp() {
        freshStart();
    }

    /**
     * The details screen takes the post id as the string extra speciesId; for example, "201" opens
     * the post whose three replies are checked below.
     */
    private static Intent detailsIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("speciesId", id);
    }

    /**
     * Reads the names from the adapter's data rather than from laid-out rows, so the check does
     * not depend on which rows the list has bound yet.
     */
    private static List<String> titles(FindBioSubAdapter adapter) {
        List<String> list = new ArrayList<>();
        adapter.getData().forEach(item -> list.add(item.getName()));
        return list;
    }

    /**
     * Returns the first attached fragment of the type, subclasses included through isInstance. If
     * none is attached, it fails the test with the type's name instead of letting a null surface
     * later.
     */
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The forum page (资源采集) lists every post newest first; its "+" posts a find with a photo, which then leads the list and my finds. */
    @Test
    public void postingAFindWithAPhotoShowsItInTheForumAndMyFinds() {
        // The forum is under the species tab. The tab layout's first child holds the tab views,
        // and the one at TAB_BIO is clicked to switch to it.
        MainActivity main = loginToMain("13800000002", "ranger123");
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(MainActivity.TAB_BIO));
        BioFindFragment bioFind = fragment(main.getSupportFragmentManager().getFragments(), BioFindFragment.class);
        ((ViewPager) bioFind.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Lays the window out after choosing pager page 1, so the nested pages exist and their
        // lists bind before the child fragments are looked up.
        layout(main);
        FindBioFragment forum = fragment(bioFind.getChildFragmentManager().getFragments(), FindBioFragment.class);
        FindBioSubFragment all = fragment(forum.getChildFragmentManager().getFragments(), FindBioSubFragment.class);
        FindBioSubAdapter adapter = (FindBioSubAdapter) ((RecyclerView) all.getView().findViewById(R.id.recycler)).getAdapter();
        // Six is the seeded post count. Waiting for it means the first page has arrived, and its
        // newest post leads.
        waitFor(() -> titles(adapter).size() == 6);
        assertEquals("黄色蝴蝶", titles(adapter).get(0));

        click(forum.getView().findViewById(R.id.iv_plus));
        PostingActivity posting = open(PostingActivity.class, nextIntent(main, PostingActivity.class));
        GridView grid = posting.findViewById(R.id.mgv_picture_video);
        ((EditText) posting.findViewById(R.id.edit_name)).setText("岩松鼠");
        ((EditText) posting.findViewById(R.id.edit_describe)).setText("核桃树上看到两只岩松鼠");
        // The counter shows the characters still allowed. The 11 characters of the description
        // leave 189, so the limit is 200.
        assertEquals("189", text(posting, R.id.tv_total_text_count));
        // The title bar's 采集记录 opens the records.
        click(posting.findViewById(R.id.tv_right_text));
        // The records screen is only checked as started and is never opened, so the posting screen
        // stays in front for the steps below.
        nextIntent(posting, ResourceRecordActivity.class);

        // No picture yet: the screen asks for one and sends nothing.
        click(posting.findViewById(R.id.but_submit));
        // With no picture, submit shows this toast and sends nothing; the assertion relies on it
        // being the most recent toast.
        assertEquals("请上传视频、图片相关文件！", latestToast());

        // Uses a real seeded picture from the server, so the upload carries genuine image bytes.
        File photo = download("/jz-api/app/res/pic/1-1.png", "squirrel.png");
        // Answers the picker opened from the first grid cell. The screen uploads the file and
        // records the returned entry in picVideoArray, which is read directly below.
        pickPicture(uploadCell(grid, 0, R.id.raiv_place), photo, "image/png");
        waitFor(() -> posting.picVideoArray.size() == 1);
        String url = (String) posting.picVideoArray.get(0).get("url");
        // The uploaded URL is kept to compare with the attachment the server stores on the new
        // post.
        assertTrue(url.startsWith("https://www.patrolapp.example/files/"));

        click(posting.findViewById(R.id.but_submit));
        // A successful submit finishes the posting screen, so isFinishing marks the point where
        // the server has accepted the post.
        waitFor(posting::isFinishing);
        assertEquals("提交成功！", latestToast());

        // Checks the server side rather than a screen. The user's newest find comes first, and its
        // first attachment must carry the very URL uploaded above.
        JsonObject mine = api("/jz-api/app/species/myFoundList", "{\"curPage\":1,\"pageSize\":20}")
                .getAsJsonObject("page").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("岩松鼠", mine.get("name").getAsString());
        assertEquals(url, mine.getAsJsonArray("speciesInfoAttachEntities").get(0).getAsJsonObject().get("url").getAsString());

        // A pull on the forum list shows the new post first.
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) all.getView().findViewById(R.id.srl_up)).autoRefresh();
        // autoRefresh runs asynchronously, so the wait keeps polling until the reloaded list puts
        // the new post on top.
        waitFor(() -> !titles(adapter).isEmpty() && "岩松鼠".equals(titles(adapter).get(0)));
    }

    /** Details show the post, its expert result and comments; the reply screen adds a comment, which reloads them. */
    @Test
    public void detailsShowPostAndReplyScreenAddsAComment() {
        // A second ranger. The post opened here already has an expert result and three replies in
        // the seed.
        login("13800000003", "ranger456");
        PostDetailsActivity details = open(PostDetailsActivity.class, detailsIntent("201"));
        waitFor(() -> "太行山猕猴".equals(text(details, R.id.tv_title)));
        assertEquals("李护林", text(details, R.id.tv_user_name));
        assertEquals("发表于：2024-04-02 09:15:20", text(details, R.id.tv_time));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_expert).getVisibility());
        assertEquals("鉴别专家：张建国", text(details, R.id.tv_expert_name));
        assertEquals("鉴别物种：太行山猕猴", text(details, R.id.tv_species_name));
        // The header counts nested replies as well as comments: three in total, although the list
        // below shows only two comment rows.
        assertEquals("共3条回复", text(details, R.id.tv_comment_num));
        RecyclerView comments = details.findViewById(R.id.recycler);
        List<String> rows = rows(comments);
        assertEquals(2, rows.size());
        // A comment row shows its author with its nested replies rendered as name：text, so one row
        // can hold several people's words.
        assertTrue(rows.get(0), rows.get(0).contains("王巡山") && rows.get(0).contains("李护林：应该是同一群"));
        // A ranger is no expert: no identify button.
        assertEquals(View.GONE, details.findViewById(R.id.iv_identify).getVisibility());

        // The intent is captured so that the same one can be passed back to receiveResult after
        // the reply screen finishes.
        click(details.findViewById(R.id.iv_reply));
        Intent intent = nextIntent(details, ReplyPostActivity.class);
        ReplyPostActivity reply = open(ReplyPostActivity.class, intent);
        ((EditText) reply.findViewById(R.id.edit_describe)).setText("今天又看到了这群猴子");
        click(reply.findViewById(R.id.but_submit));
        waitFor(reply::isFinishing);
        // 200 is the result code the reply screen sets on success, and it is the code handed to
        // the details screen below.
        assertEquals(200, shadowOf(reply).getResultCode());

        // Robolectric starts no real activities, so the result is delivered by hand. The details
        // screen then reloads and the count becomes four.
        shadowOf(details).receiveResult(intent, 200, null);
        waitFor(() -> "共4条回复".equals(text(details, R.id.tv_comment_num)));
        assertTrue(String.join("\n", rows(comments)).contains("今天又看到了这群猴子"));
    }

    /** A comment's reply box adds a reply; the user deletes an own reply and an own comment. */
    @Test
    public void replyToACommentThenDeleteOwnReplyAndComment() {
        login("13800000003", "ranger456");
        // Post 203 has a single comment written by this user, which is why the delete button is
        // expected to show on it.
        PostDetailsActivity details = open(PostDetailsActivity.class, detailsIntent("203"));
        waitFor(() -> "共1条回复".equals(text(details, R.id.tv_comment_num)));
        RecyclerView comments = details.findViewById(R.id.recycler);
        // rows lays the list out first, so that getChildAt(0) returns a bound row instead of null.
        rows(comments);
        View row = comments.getChildAt(0);
        // Own comment: the delete button shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete).getVisibility());

        // Tapping the comment's reply count opens a dialog, which is found by its 发送 button text.
        click(row.findViewById(R.id.layout_num));
        Dialog box = dialogWith("发送");
        assertNotNull(box);
        ((EditText) box.findViewById(R.id.edit_reply)).setText("确认是太行花");
        clickInDialog("发送");
        // Replies count toward the total, so one comment plus the new reply reads 共2条回复.
        waitFor(() -> "共2条回复".equals(text(details, R.id.tv_comment_num)));
        assertTrue(String.join("\n", rows(comments)).contains("王巡山：确认是太行花"));

        // After a reload the new reply has its id and can be deleted by its author.
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) details.findViewById(R.id.srl_up)).autoRefresh();
        // Confirms through the API that the server holds exactly one reply under the first comment
        // before the screen is inspected.
        waitFor(() -> api("/jz-api/app/species/info/203", "{}").getAsJsonObject("speciesInfoEntity")
                .getAsJsonArray("speciesCommentEntities").get(0).getAsJsonObject()
                .getAsJsonArray("speciesReplyEntities").size() == 1);
        // Lays the list out again on each poll. It waits until the single reply view is bound with
        // a click listener, which is what makes the reply deletable.
        waitFor(() -> {
            rows(comments);
            ViewGroup r = comments.getChildAt(0).findViewById(R.id.layout_reply);
            return r.getChildCount() == 1 && r.getChildAt(0).hasOnClickListeners();
        });
        // Tapping the reply offers 删除; confirming it brings the total back to the lone comment.
        click(((ViewGroup) comments.getChildAt(0).findViewById(R.id.layout_reply)).getChildAt(0));
        clickInDialog("删除");
        waitFor(() -> "共1条回复".equals(text(details, R.id.tv_comment_num)));

        rows(comments);
        // Deleting a comment needs a 确定 confirmation. Success is checked on the server first, then
        // on the emptied list.
        click(comments.getChildAt(0).findViewById(R.id.tv_delete));
        clickInDialog("确定");
        waitFor(() -> api("/jz-api/app/species/info/203", "{}").getAsJsonObject("speciesInfoEntity")
                .getAsJsonArray("speciesCommentEntities").size() == 0);
        waitFor(() -> rows(comments).isEmpty());
    }

    /** An expert (the leader) sees the identify button; the identification shows on the post and in 我鉴定的. */
    @Test
    public void expertIdentifiesAPost() {
        // The leader account counts as an expert. Post 204 is still unidentified, so the expert
        // panel is hidden and the identify button shows.
        login("13800000001", "leader123");
        PostDetailsActivity details = open(PostDetailsActivity.class, detailsIntent("204"));
        waitFor(() -> "红外相机拍到的野猪".equals(text(details, R.id.tv_title)));
        assertEquals(View.GONE, details.findViewById(R.id.layout_expert).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_identify).getVisibility());

        click(details.findViewById(R.id.iv_identify));
        Intent intent = nextIntent(details, IdentifyActivity.class);
        IdentifyActivity identify = open(IdentifyActivity.class, intent);
        // An empty species name is rejected with a toast before anything is sent; the form is
        // filled only afterwards.
        click(identify.findViewById(R.id.but_submit));
        assertEquals("请填写物种名称！", latestToast());
        click(identify.findViewById(R.id.radio_animal));
        ((EditText) identify.findViewById(R.id.edit_name)).setText("野猪");
        ((EditText) identify.findViewById(R.id.edit_describe)).setText("体毛黑褐，成群活动，为野猪。");
        click(identify.findViewById(R.id.but_submit));
        waitFor(identify::isFinishing);
        assertEquals(200, shadowOf(identify).getResultCode());

        // Feeding the success code back makes the details screen reload, and the expert panel
        // appears with the new species.
        shadowOf(details).receiveResult(intent, 200, null);
        waitFor(() -> details.findViewById(R.id.layout_expert).getVisibility() == View.VISIBLE);
        assertEquals("鉴别物种：野猪", text(details, R.id.tv_species_name));
        assertEquals("鉴别专家：张建国", text(details, R.id.tv_expert_name));

        MyFindActivity mine = open(MyFindActivity.class);
        ViewPager pager = mine.findViewById(R.id.view_pager);
        // Page index 2 of 我的发现 is the identifications list. Layout creates that page before its
        // fragment is looked up.
        pager.setCurrentItem(2);
        layout(mine);
        RecyclerView list = fragment(mine.getSupportFragmentManager().getFragments(), MyIdentifyFragment.class)
                .getView().findViewById(R.id.recycler);
        waitFor(() -> !rows(list).isEmpty() && rows(list).get(0).contains("鉴别物种：野猪"));
    }

    /** Characters typed in the middle of the identification land where the cursor is, one after another. */
    @Test
    public void identifyFormKeepsTheCursorWhileTyping() {
        login("13800000001", "leader123");
        PostDetailsActivity details = open(PostDetailsActivity.class, detailsIntent("204"));
        waitFor(() -> details.findViewById(R.id.iv_identify).getVisibility() == View.VISIBLE);
        click(details.findViewById(R.id.iv_identify));
        IdentifyActivity identify = open(IdentifyActivity.class, nextIntent(details, IdentifyActivity.class));
        // Starts from 体毛黑褐，为野猪。 with the cursor at offset 5, just after 体毛黑褐，. Typing 成群 must put
        // both characters there in order.
        assertEquals("体毛黑褐，成群为野猪。", typeAtCursor(identify.findViewById(R.id.edit_describe), "体毛黑褐，为野猪。", 5, "成群"));
    }

    /** 我的发现: my posts, my comments (with the post's name) and, for a ranger, no identifications. */
    @Test
    public void myFindListsPostsCommentsAndIdentifications() {
        // For this ranger the seed has three posts, three comments and no identifications.
        login("13800000002", "ranger123");
        MyFindActivity mine = open(MyFindActivity.class);
        layout(mine);
        List<Fragment> pages = mine.getSupportFragmentManager().getFragments();
        FindBioSubAdapter found = (FindBioSubAdapter) ((RecyclerView) fragment(pages, FindBioSubFragment.class)
                .getView().findViewById(R.id.recycler)).getAdapter();
        // Compares the whole list in order, so a missing, extra or reordered post fails the wait.
        waitFor(() -> titles(found).equals(List.of("溪流里的大鲵", "崖壁上的白花", "太行山猕猴")));

        RecyclerView comments = fragment(pages, MyCommentFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> rows(comments).size() == 3);
        // A comment row shows the comment text together with the name of the post it belongs to.
        assertTrue(rows(comments).get(0), rows(comments).get(0).contains("已经上报管理站。") && rows(comments).get(0).contains("溪流里的大鲵"));

        View identified = fragment(pages, MyIdentifyFragment.class).getView();
        // With nothing identified, the page shows its empty layout and hides the list; both
        // visibilities are checked.
        waitFor(() -> identified.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, identified.findViewById(R.id.recycler).getVisibility());
    }
}
