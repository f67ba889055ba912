/*
 * Covers two monitoring screens: recognition records, split over three tab fragments, and device
 * management with one page per camera type. Each test signs in, builds the activity, reaches its
 * fragments and adapters by field name, and polls the adapters' data sizes with waitFor until the
 * seeded counts appear. The day filter check also calls the server directly through
 * MonitorTestSupport.post with the token from signing in, so the filtered list sizes are compared
 * with the server's own totals rather than fixed numbers.
 */
package com.zalnetor.thspatrol.monitor;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.post;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.signIn;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MonitoringDequipmentActivity;
import com.zalnetor.thspatrol.activity.MonitoringRecRecordActivity;
import com.zalnetor.thspatrol.fragment.MonitoringDequiFragment;
import com.zalnetor.thspatrol.fragment.MonitoringRecFragment1;
import com.zalnetor.thspatrol.fragment.MonitoringRecFragment2;
import com.zalnetor.thspatrol.fragment.MonitoringRecFragment3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 识别记录 (key persons, strangers, vehicles) and 设备管理 (cameras by type). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoRecordsAndDevicesTest {

    /**
     * Token returned by signIn, kept per test for the direct server calls in the filter test.
     */
    private String token;

    /**
     * freshStart runs before signing in, so every test gets its own login and token.
     */
    @Before
    public void setUp() {
        freshStart();
        token = signIn("1");
    }

    /**
     * All three record fragments name their adapter field the same way, so one helper serves them
     * all; it answers null until the fragment has created its adapter.
     */
    private static BaseQuickAdapter<?, ?> adapterOf(Object fragment) {
        return ReflectionHelpers.getField(fragment, "monitoringRecAdapter");
    }

    /** The three tabs list the recognition records; a begin day narrows all three lists. */
    @Test
    public void recognitionRecordsListAndFilterByDay() {
        MonitoringRecRecordActivity activity = Robolectric.buildActivity(MonitoringRecRecordActivity.class).setup().get();
        // The fragments are taken from the activity by field name; their adapters may not exist
        // yet, hence the waits below.
        MonitoringRecFragment1 persons = ReflectionHelpers.getField(activity, "monitoringRecFragment1");
        MonitoringRecFragment2 strangers = ReflectionHelpers.getField(activity, "monitoringRecFragment2");
        MonitoringRecFragment3 vehicles = ReflectionHelpers.getField(activity, "monitoringRecFragment3");
        // Non-null adapters are awaited on their own first, so the size wait after it never calls
        // getData on a null adapter.
        waitFor(() -> adapterOf(persons) != null && adapterOf(strangers) != null && adapterOf(vehicles) != null);
        // 9 key persons, 14 strangers and 16 vehicles in the seeds, all of the last 25 days
        waitFor(() -> adapterOf(persons).getData().size() == 9 && adapterOf(strangers).getData().size() == 14
                && adapterOf(vehicles).getData().size() == 16);
        // The vehicle rows are read only once its adapter holds all 16 records; a row starting
        // with 豫H shows plate numbers are displayed.
        List<String> rows = rowTexts(vehicles.getView().findViewById(R.id.recycler));
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.startsWith("豫H")));

        // begin today: only today's records stay
        click(activity.findViewById(R.id.tv_start_time));
        // The day picker is taken as the most recent dialog; confirming without moving its wheels
        // keeps the default day, which the next assert expects to be today.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(findText(picker.getWindow().getDecorView(), "确定"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The chosen begin time is saved in SharedPreferences under this key as today's date
        // followed by 00:00:00.
        assertEquals(today + " 00:00:00", SPStaticUtils.getString("monitoringRecFliteBeginTime"));
        // Same query the screen is expected to send: first page, 20 rows, begin at today's
        // midnight, no end time.
        String filter = "{\"curPage\":1,\"pageSize\":20,\"beginTime\":\"" + today + " 00:00:00\",\"endTime\":\"\"}";
        // The two endpoints answer in different shapes: person totals sit under data.totalCount,
        // vehicle totals under page.totalCount.
        int todaysPersons = post("/jz-api/app/equ/zdrySearch", filter, token).getAsJsonObject("data").get("totalCount").getAsInt();
        int todaysCars = post("/jz-api/app/equ/getPicVehicleList", filter, token).getAsJsonObject("page").get("totalCount").getAsInt();
        waitFor(() -> adapterOf(persons).getData().size() == todaysPersons && adapterOf(vehicles).getData().size() == todaysCars);
        // Fewer than 16 proves the filter dropped records; if every vehicle record were from today
        // the wait above would pass without any filtering.
        assertTrue(todaysCars < 16);

        // Reset clears the begin day, and the vehicle list returns to all 16 records.
        click(activity.findViewById(R.id.tv_reset));
        waitFor(() -> adapterOf(vehicles).getData().size() == 16);
    }

    /** One tab per camera type; each page lists that type's cameras with their state. */
    @Test
    public void deviceManagementListsCamerasByType() {
        MonitoringDequipmentActivity activity = Robolectric.buildActivity(MonitoringDequipmentActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.slide_tab);
        // Three tabs means the camera types have loaded and the pages exist.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("高点监控", tabs.getTitleView(0).getText().toString());
        // mFragments holds the pages in tab order, so index 0 is the page of the first tab, 高点监控.
        List<?> fragments = ReflectionHelpers.getField(activity, "mFragments");
        MonitoringDequiFragment first = (MonitoringDequiFragment) fragments.get(0);
        // getView stays null until the pager has created the fragment's view; reading the adapter
        // earlier could find nothing.
        waitFor(() -> first.getView() != null);
        BaseQuickAdapter<?, ?> adapter = ReflectionHelpers.getField(first, "monitoringDequiAdapter");
        // 高点监控: 4 cameras, one of them offline
        waitFor(() -> adapter.getData().size() == 4);
        // rowTexts yields each text on its own, so name, state and department are matched as
        // separate strings.
        List<String> rows = rowTexts(first.getView().findViewById(R.id.recycler));
        assertTrue(rows.contains("峰林峡高点2号"));
        assertTrue(rows.contains("离线"));
        assertTrue(rows.contains("所属部门：修武管理站"));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Moving the pager to page 1 has it create the second fragment, whose view is then awaited
        // before its adapter is read.
        pager.setCurrentItem(1);
        MonitoringDequiFragment second = (MonitoringDequiFragment) fragments.get(1);
        waitFor(() -> second.getView() != null);
        BaseQuickAdapter<?, ?> cars = ReflectionHelpers.getField(second, "monitoringDequiAdapter");
        waitFor(() -> cars.getData().size() == 3);
    }
}
