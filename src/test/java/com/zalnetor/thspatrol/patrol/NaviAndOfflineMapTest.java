package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.main.MainTestSupport.layout;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.network;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.open;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.signIn;
import static com.zalnetor.thspatrol.report.ReportTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.center.activity.MyOffLineMapActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.NaviMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The way to a given point (NaviMapActivity: route planning needs AMap's navigation service,
 * which the screen reports as unreachable here) and the offline maps (MyOffLineMapActivity lists
 * the cities of AMap's offline map manager; a download cannot reach AMap and the row says so).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NaviAndOfflineMapTest {

    @Before
    public void setUp() {
        freshStart();
        signIn("2");
        PatrolTestSupport.locatedAt(35.3301, 113.0465);
    }

    /** Runs the main looper (and the SDK's own threads) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static NaviMapActivity navi(boolean isFire) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviMapActivity.class);
        intent.putExtra("lng", "113.0912");
        intent.putExtra("lat", "35.3620");
        intent.putExtra("isFire", isFire);
        NaviMapActivity navi = open(NaviMapActivity.class, intent).get();
        layout(navi);
        return navi;
    }

    @Test
    public void naviMapPlansTheWayAndSaysWhenAMapCannotBeReached() {
        NaviMapActivity navi = navi(false);
        View root = navi.getWindow().getDecorView();
        await(() -> texts(root).contains("路线规划失败：无法连接高德导航服务"));
        // the map type switch and back to the own position work without a route
        click(navi.findViewById(R.id.iv_switch));
        click(navi.findViewById(R.id.iv_location));
        assertFalse(navi.isFinishing());
    }

    @Test
    public void naviMapToAFireShowsTheFireAndTheSameReport() {
        NaviMapActivity navi = navi(true);
        View root = navi.getWindow().getDecorView();
        await(() -> texts(root).contains("路线规划失败：无法连接高德导航服务"));
        assertFalse(navi.isFinishing());
    }

    @Test
    public void offlineMapsListTheCitiesAndSayWhenDownloadsFail() {
        MyOffLineMapActivity screen = open(MyOffLineMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOffLineMapActivity.class)).get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        layout(screen);
        List<String> texts = texts(list);
        // Jiaozuo and Zhengzhou with their download sizes (the city the ranger is in is not marked:
        // it comes from AMap's reverse geocoder, out of reach here)
        assertTrue(texts.toString(), texts.contains("焦作市"));
        assertTrue(texts.contains("郑州市"));
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(" MB")));

        // no network: nothing is tried
        network(false);
        click(list.getChildAt(0));
        assertEquals("请先打开网络设置哦~", latestToast());

        // with network the download is asked of AMap, which cannot be reached
        network(true);
        View row = list.getChildAt(0);
        click(row);
        await(() -> {
            layout(screen);
            return texts(list.getChildAt(0)).contains("下载异常");
        });
        assertFalse(screen.isFinishing());
    }
}
