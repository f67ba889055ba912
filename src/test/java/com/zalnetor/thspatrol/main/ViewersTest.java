/*
 * Opens the app's viewer screens directly with hand-built intents and checks that each one reads
 * its extras. NotificationActivity picks its page from type, and PhotoViewActivity takes its list
 * and start position. QbWebviewActivity loads its url, and VideoPlayActivity reads its
 * comma-separated urls, title and share flag. The only shared step is the login in setUp, which
 * saves a token before any screen is built. Extra keys such as positon and vodeoUrl are passed
 * exactly as the screens read them, so a differently spelled key would leave the extra unread.
 */
package com.zalnetor.thspatrol.main;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.login;
import static com.zalnetor.thspatrol.main.MainTestSupport.open;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.NotificationActivity;
import com.zalnetor.thspatrol.activity.PhotoViewActivity;
import com.zalnetor.thspatrol.activity.QbWebviewActivity;
import com.zalnetor.thspatrol.activity.VideoPlayActivity;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;
import com.zalnetor.thspatrol.fragment.UnitNoticeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/**
 * With a paused looper, lists filled from server replies are only checked through waitFor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViewersTest {

    @Before
    public void setUp() {
        freshStart();
        // Every test runs as the ranger account, so a token exists when the screens below are
        // built.
        login("13800000002", "ranger123");
    }

    private static Intent intent(Class<?> type) {
        // An explicit intent from the application context, the same kind of intent the app would
        // start for these screens; open builds the activity from it and idles the looper.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Notifications open on the page they are given; the unit notices come from their column. */
    @Test
    public void notificationsOpenOnGivenPage() {
        NotificationActivity messages = open(NotificationActivity.class,
                intent(NotificationActivity.class).putExtra("type", 1).putExtra("noticeTypeId", 4));
        // type 1 opens on the second page, and the pager and the tab bar must agree on it.
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
        CommonTabLayout tabs = messages.findViewById(R.id.common_tab);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("单位通知", tabs.getTitleView(0).getText().toString());
        assertEquals("消息通知", tabs.getTitleView(1).getText().toString());

        NotificationActivity notices = open(NotificationActivity.class,
                intent(NotificationActivity.class).putExtra("type", 0).putExtra("noticeTypeId", 4));
        // The unit notice fragment's view only exists once the pager has been laid out, so layout
        // comes before the fragment is looked up.
        MainTestSupport.layout(notices);
        Fragment unit = notices.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnitNoticeFragment).findFirst().get();
        RecyclerView list = unit.getView().findViewById(R.id.recycler);
        // rows lays out the list again on every call, so polling it picks up the four notices once
        // the reply has been bound.
        waitFor(() -> rows(list).size() == 4);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("关于节假日期间加强森林防火巡护的通知"));
    }

    /** The photo viewer pages through the pictures it is given, from the one it is told. */
    @Test
    public void photoViewerShowsGivenPictures() {
        ArrayList<InfraredRecordImgBean.DataBean.ListBean> pictures = new Gson().fromJson(
                "[{\"id\":\"1\",\"url\":\"https://www.patrolapp.example/files/1/a.png\",\"cameraName\":\"1\"},"
                        + "{\"id\":\"2\",\"url\":\"https://www.patrolapp.example/files/2/b.png\",\"cameraName\":\"2\"}]",
                new TypeToken<ArrayList<InfraredRecordImgBean.DataBean.ListBean>>() {
                }.getType());
        // positon 1 starts at the second of the two pictures, so the title reads 2/2 and the
        // banner still holds both.
        PhotoViewActivity photos = open(PhotoViewActivity.class,
                intent(PhotoViewActivity.class).putExtra("list", pictures).putExtra("positon", 1));
        assertEquals("2/2", text(photos, R.id.tv_title));
        assertEquals(2, ((Banner) photos.findViewById(R.id.banner)).getRealCount());
        click(photos.findViewById(R.id.iv_back));
        assertTrue(photos.isFinishing());
    }

    /** The X5 page loads the url it is given. */
    @Test
    public void webPageLoadsGivenUrl() {
        String url = "https://www.patrolapp.example/jzPolicy/";
        QbWebviewActivity web = open(QbWebviewActivity.class, intent(QbWebviewActivity.class).putExtra("url", url));
        com.tencent.smtt.sdk.WebView view = web.findViewById(R.id.web_view);
        View inner = view.getView();
        // The X5 view may wrap a platform WebView; if it does, Robolectric's shadow records the
        // last loaded url, otherwise the X5 view's own getUrl is read.
        String loaded = inner instanceof android.webkit.WebView
                ? shadowOf((android.webkit.WebView) inner).getLastLoadedUrl() : view.getUrl();
        assertEquals(url, loaded);
    }

    /** The video player shows the title; several urls get the video list picker. */
    @Test
    public void videoPlayerShowsTitleAndListPicker() {
        // Two urls joined by a comma count as a list, so the list picker icon shows and the more
        // icon is hidden.
        VideoPlayActivity two = open(VideoPlayActivity.class, intent(VideoPlayActivity.class)
                .putExtra("vodeoUrl", "https://www.patrolapp.example/files/1/a.mp4,https://www.patrolapp.example/files/2/b.mp4")
                .putExtra("title", "巡护视频"));
        assertEquals("巡护视频", text(two, R.id.tv_title));
        assertEquals(View.VISIBLE, two.findViewById(R.id.iv_multi).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.iv_more).getVisibility());

        VideoPlayActivity one = open(VideoPlayActivity.class, intent(VideoPlayActivity.class)
                .putExtra("vodeoUrl", "https://www.patrolapp.example/files/1/a.mp4").putExtra("shareFlag", true));
        assertEquals(View.GONE, one.findViewById(R.id.iv_multi).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.iv_more).getVisibility());

        // No url extra at all leaves nothing to play, and the screen only shows the toast checked
        // below.
        open(VideoPlayActivity.class, intent(VideoPlayActivity.class));
        assertEquals("抱歉，未获取到直播链接哦~", latestToast());
    }
}
