/*
 * Covers the Mine page's weekly statistics and the screens that open from it. Each test logs a
 * ranger in through the login screen, reads the token the app stored, and uploads one 1.05 km
 * track, so the current week has mileage. Expected week figures come from a direct myStatics query
 * and are compared with what the screens show. The grade, history and ranking screens are reached
 * from that state, and the week tab fragment is also hosted on its own. One test uploads a very
 * long track to reach the top grade.
 */
package com.zalnetor.thspatrol.records;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.post;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rows;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.zalnetor.center.activity.Ranking2Activity;
import com.zalnetor.center.activity.RecordActivity;
import com.zalnetor.center.activity.StatisticsActivity;
import com.zalnetor.center.activity.TrackGradeActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.fragment.MineFragment;
import com.zalnetor.thspatrol.fragment.Tab3Page;
import com.zalnetor.thspatrol.main.MainTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** 巡护统计 of the week, 巡护等级, 历史记录 and 排行榜, from the Mine page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StatisticsScreensTest {

    /**
     * The main screen reached at login; openStatistics navigates from its Mine fragment.
     */
    private MainActivity main;
    private String token;

    @Before
    public void setUp() {
        freshStart();
        main = loginToMain("13800000002", "ranger123");
        // Reads the token the login stored in shared preferences, so the direct posts run as the
        // logged-in ranger.
        token = SPStaticUtils.getString("token");
        upload("1.05");
    }

    /**
     * Posts a 600 s track at the current time with the mileage passed as a string. The reply is
     * not checked.
     */
    private void upload(String km) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        post("api/uploadTask", "{\"beginTime\":\"" + now + "\",\"endTime\":\"" + now
                + "\",\"duration\":600,\"mileage\":\"" + km + "\",\"dataList\":\"\"}", token);
    }

    /** 我的 → 巡护统计: the week's figures. */
    private StatisticsActivity openStatistics() {
        // Picks the Mine fragment among those attached to the main activity. get() throws if none
        // is present.
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        RecyclerView shortcuts = mine.findViewById(R.id.recycler);
        // Guards the index: shortcut 7 must be the statistics entry before it is tapped by
        // position.
        assertEquals("巡护统计", MainTestSupport.rows(shortcuts).get(7));
        // getChildAt counts laid-out child views, so index 7 matches adapter position 7 only while
        // the list shows its rows from the first one.
        click(shortcuts.getChildAt(7));
        return next(main, StatisticsActivity.class);
    }

    /** The week's figures come from the server; the grade opens 巡护等级, 查看历史记录 the weeks, 排行榜 everyone by mileage. */
    @Test
    public void weekStatisticsLeadToGradeHistoryAndRanking() {
        JsonObject week = post("fruit/myStatics", "{}", token).getAsJsonObject("currentWeek");
        StatisticsActivity activity = openStatistics();
        View root = activity.getWindow().getDecorView();
        // The server's mileage and count are shown with the units km and 次 appended.
        waitFor(() -> text(root, R.id.tv_trask_mileage).equals(week.get("taskMileage").getAsString() + "km"));
        assertEquals(week.get("taskNum").getAsString() + "次", text(root, R.id.tv_trask_times));
        assertEquals("护林新人", text(root, R.id.tv_grade));
        assertEquals("护林", text(root, R.id.aftv_name));

        // the grade and the way to the next one both go by the week's mileage
        click(activity.findViewById(R.id.layout_grade));
        TrackGradeActivity grade = next(activity, TrackGradeActivity.class);
        // The distance to the next grade is 300 minus the week's mileage, computed with BigDecimal
        // so decimal subtraction stays exact. A week of 1.05 km gives 298.95 and the text
        // 还差298.95km.
        double left = new BigDecimal("300").subtract(new BigDecimal(week.get("taskMileage").getAsString())).doubleValue();
        assertEquals("还差" + left + "km", text(grade.getWindow().getDecorView(), R.id.tv_dif_mileage));
        assertEquals("护林能手", text(grade.getWindow().getDecorView(), R.id.tv_next_grade));

        // The grade screen was started from the statistics activity, so the next taps still go to
        // that activity's views.
        click(activity.findViewById(R.id.tv_patrol_history));
        RecordActivity history = next(activity, RecordActivity.class);
        RecyclerView weeks = history.findViewById(R.id.recycler_view);
        waitFor(() -> rows(weeks) > 0);
        // Builds the current week from Monday to Sunday, with Monday as the first day. The history
        // row must show it as yyyy-MM-dd至yyyy-MM-dd.
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<String> rows = rowTexts(weeks);
        assertTrue(rows.toString(), rows.contains(day.format(monday.getTime()) + "至" + day.format(sunday.getTime())));

        click(activity.findViewById(R.id.layout_ranking));
        RecyclerView ranking = next(activity, Ranking2Activity.class).findViewById(R.id.recycler_view);
        // Four rows: one per user, including the one with no mileage.
        waitFor(() -> rows(ranking) == 4);
        List<String> texts = rowTexts(ranking);
        // 李护林 28.58 km, 王巡山 20.58 km, 张建国 7.86 km, 陈立新 none
        assertTrue(texts.indexOf("李护林") < texts.indexOf("王巡山"));
        assertTrue(texts.indexOf("王巡山") < texts.indexOf("张建国"));
        // Only the first-ranked row is checked for its visible flag layout.
        assertEquals(View.VISIBLE, ranking.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_flag).getVisibility());
    }

    /** At the top grade the way to the next one is replaced by the final grade. */
    @Test
    public void topGradeShowsTheFinalGrade() {
        // Adds 8000 km, so the week's mileage goes past the highest grade threshold.
        upload("8000");
        StatisticsActivity activity = openStatistics();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_grade).equals("森林守护神"));
        click(activity.findViewById(R.id.layout_grade));
        TrackGradeActivity grade = next(activity, TrackGradeActivity.class);
        // At the top grade the progress and remaining-distance blocks are hidden and the
        // final-grade block is shown.
        assertEquals(View.GONE, grade.findViewById(R.id.layout_grade).getVisibility());
        assertEquals(View.VISIBLE, grade.findViewById(R.id.layout_final).getVisibility());
        assertEquals(View.GONE, grade.findViewById(R.id.layout_dif).getVisibility());
    }

    /** The week's score and the share of colleagues beaten. */
    @Test
    public void weekTabShowsScoreAndBeat() {
        JsonObject week = post("fruit/myStatics", "{}", token).getAsJsonObject("currentWeek");
        // Hosts Tab3Page in a bare FragmentActivity, so the week tab is tested without the main
        // screen. commitNow attaches it synchronously before its view is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab3Page page = new Tab3Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> text(page.getView(), R.id.tv_grade).equals(week.get("grade").getAsString()));
        assertEquals(week.get("beat").getAsString(), text(page.getView(), R.id.tv_beat));
    }
}
