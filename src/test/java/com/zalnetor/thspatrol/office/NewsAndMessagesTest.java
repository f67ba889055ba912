/*
 * Robolectric tests of the news and notice screens: news columns as tabs with their lists and
 * details, news attachments and their download, and unit notices and personal messages. Opening an
 * unread message must mark it read on the server. Expected titles and counts come from
 * PatrolServer's "main-contents" and "main-messages" seed arrays through contents and unread, not
 * from fixed strings. Because the looper is paused, frame idles it so pagers create their pages,
 * and fragment then picks out the page of a given type whose view exists.
 */
package com.zalnetor.thspatrol.office;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.row;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ExchangeActivity;
import com.zalnetor.thspatrol.activity.MsgDetailsActivity;
import com.zalnetor.thspatrol.activity.NewsDetailsActivity;
import com.zalnetor.thspatrol.activity.NotificationActivity;
import com.zalnetor.thspatrol.fragment.ExchangeFragment;
import com.zalnetor.thspatrol.fragment.MsgNoticeFragment;
import com.zalnetor.thspatrol.fragment.UnitNoticeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsAndMessagesTest {

    @Before
    public void setUp() {
        freshStart();
        // User "2" is signed in, so unread("2") counts this user's messages.
        signIn("2");
    }

    /** Lets the screen draw a frame, so pagers create their pages. */
    private static void frame() {
        // Advances the paused main looper's clock by 100 ms and runs the work that comes due.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the first fragment of the type whose view has been created; a fragment without a
     * view has no list to read. If none is shown, an AssertionError names the type.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycler);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 单位新闻: one tab per news column, each listing its news; a news item opens its details. */
    @Test
    public void newsColumnsListsAndDetails() {
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        com.flyco.tablayout.SlidingTabLayout tabs = exchange.findViewById(R.id.slide_tab);
        // The tabs come from the server, so they are awaited first; frame() then lets the pager
        // create the first page before it is looked up.
        waitFor(() -> tabs.getTabCount() == 3);
        frame();
        assertEquals("单位新闻", tabs.getTitleView(0).getText().toString());
        assertEquals("政策法规", tabs.getTitleView(2).getText().toString());

        ExchangeFragment news = fragment(exchange, ExchangeFragment.class);
        // contents(1) gives the first column's seeded items in the order the list shows them, so
        // row 0 must begin with the first item's title.
        List<JsonObject> seeded = contents(1);
        waitFor(() -> rows(list(news)).size() == seeded.size());
        String title = seeded.get(0).get("contentTitle").getAsString();
        assertTrue(rows(list(news)).get(0), rows(list(news)).get(0).startsWith(title));

        click(row(list(news), 0));
        NewsDetailsActivity details = next(exchange, NewsDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_title).length() > 0);
        assertEquals(title, text(details, R.id.tv_title));
        assertTrue(text(details, R.id.tv_time).startsWith("发布时间："));
        assertEquals("来源：" + seeded.get(0).get("source").getAsString(), text(details, R.id.tv_source));
        // This first news item has no files, so the attachment section stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.layout_attach).getVisibility());
    }

    /** A news item with files lists them under 附件. */
    @Test
    public void newsDetailsWithAttachment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class);
        // Id "3" is a news item with exactly one attached file.
        intent.putExtra("id", "3");
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        waitFor(() -> details.findViewById(R.id.layout_attach).getVisibility() == View.VISIBLE);
        List<String> files = rows((RecyclerView) details.findViewById(R.id.recycler_attach));
        assertEquals(1, files.size());
        assertEquals("野生动物识别培训课件.pdf", files.get(0));
    }

    /** Tapping an attached file asks for the phone's storage; once the user allows it, the file is downloaded. */
    @Test
    public void attachmentDownloadsOnceStorageIsAllowed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class);
        intent.putExtra("id", "3");
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        RecyclerView attach = details.findViewById(R.id.recycler_attach);
        waitFor(() -> rows(attach).size() == 1);
        click(row(attach, 0));
        // The tap leads to a storage request that allowStorageWhenAsked answers; a non-empty file
        // in Downloads shows the content was written.
        OfficeTestSupport.allowStorageWhenAsked(details);
        waitFor(() -> OfficeTestSupport.toastShown("下载成功"));
        assertTrue(new File(PathUtils.getExternalDownloadsPath(), "野生动物识别培训课件.pdf").length() > 0);
    }

    /** 通知: the unit notices, and my messages; opening an unread message marks it read on the server. */
    @Test
    public void noticesAndMessageMarkedRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        // The same type 4 is passed to contents below, so the expected notices match the tab being
        // shown.
        intent.putExtra("noticeTypeId", 4);
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        frame();
        UnitNoticeFragment unit = fragment(notices, UnitNoticeFragment.class);
        List<JsonObject> seeded = contents(4);
        waitFor(() -> rows(list(unit)).size() == seeded.size());
        String title = seeded.get(0).get("contentTitle").getAsString();
        assertTrue(rows(list(unit)).get(0), rows(list(unit)).get(0).startsWith(title));
        click(row(list(unit), 0));
        NewsDetailsActivity notice = next(notices, NewsDetailsActivity.class);
        waitFor(() -> text(notice, R.id.tv_title).length() > 0);
        // Opened from the notices, the details screen titles itself "单位通知" rather than showing the
        // news title bar.
        assertEquals("单位通知", text(notice, com.zalnetor.common.R.id.tvTitlebarTitle));
        assertEquals(title, text(notice, R.id.tv_title));

        MsgNoticeFragment messages = fragment(notices, MsgNoticeFragment.class);
        waitFor(() -> rows(list(messages)).size() == 3);
        // The newest message is unread: its red mark shows.
        assertEquals(View.VISIBLE, OfficeTestSupport.rowView(list(messages), 0, R.id.view_flag).getVisibility());
        // Two of this user's three messages start unread, and row 0, the newest, carries the red
        // mark.
        assertEquals(2, unread("2"));

        click(row(list(messages), 0));
        MsgDetailsActivity details = next(notices, MsgDetailsActivity.class);
        assertEquals("任务提醒", text(details, R.id.tv_title));
        // Marking read is a server request made after the details open, so the test waits for the
        // stored count to drop from 2 to 1.
        waitFor(() -> unread("2") == 1);
        // Back on the list, the row is drawn as read.
        details.finish();
        // finish() alone does not deliver a result in Robolectric; receiveResult hands RESULT_OK
        // back to the notices for the details' own intent, which redraws row 0 without its flag.
        org.robolectric.Shadows.shadowOf(notices).receiveResult(details.getIntent(), android.app.Activity.RESULT_OK, null);
        assertEquals(View.GONE, OfficeTestSupport.rowView(list(messages), 0, R.id.view_flag).getVisibility());
    }

    /** A message opened without its content (e.g. from a push) shows the server's copy. */
    @Test
    public void messageDetailsFromServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailsActivity.class);
        // Only an id is passed, so the activity must fetch the message. Loading it also marks it
        // read, leaving user "2" one unread message.
        intent.putExtra("id", "312");
        MsgDetailsActivity details = Robolectric.buildActivity(MsgDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(details, R.id.tv_title).length() > 0);
        assertEquals("事件处理", text(details, R.id.tv_title));
        assertTrue(text(details, R.id.tv_time).length() > 0);
        assertEquals(1, unread("2"));
    }

    /** MainApi's seeded items of a column, newest first. */
    private static List<JsonObject> contents(int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : PatrolServer.get().store().seedArray("main-contents")) {
            if (e.getAsJsonObject().get("contentType").getAsInt() == type) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get("daysAgo").getAsInt())
                .thenComparing(c -> c.get("time").getAsString(), Comparator.reverseOrder()));
        return list;
    }

    /**
     * Counts the user's messages with status 0 in the current store, so it sees changes the app
     * made through the server.
     */
    private static int unread(String userId) {
        int n = 0;
        for (JsonElement e : PatrolServer.get().store().seedArray("main-messages")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())
                    && e.getAsJsonObject().get("status").getAsInt() == 0) {
                n++;
            }
        }
        return n;
    }
}
