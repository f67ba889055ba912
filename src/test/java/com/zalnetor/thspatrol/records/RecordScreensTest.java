/*
 * Exercises the patrol and sign-in record screens end to end. Each test resets state, signs a
 * seeded user in, and builds or navigates to an activity. It then reads private fragments and
 * adapters through reflection and checks the figures once asynchronous loading has filled them.
 * Expected counts and totals come from the seeded data, plus any track or sign-in a test posts
 * itself before the screen opens, so a change to the seed changes these numbers. Drill-down
 * screens are followed with next, or with nextIntent when the next activity must be built by hand
 * from its intent.
 */
package com.zalnetor.thspatrol.records;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.post;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rows;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.signIn;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.MyRecordActivity;
import com.zalnetor.thspatrol.activity.PeopleRecordActivity;
import com.zalnetor.thspatrol.activity.RecordActivity;
import com.zalnetor.thspatrol.activity.RecordReportListActivity;
import com.zalnetor.thspatrol.activity.RecordTrackListActivity;
import com.zalnetor.thspatrol.activity.TrackDetailsActivity;
import com.zalnetor.thspatrol.fragment.AllSignInRecordFragment;
import com.zalnetor.thspatrol.fragment.AllTrackRecordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 巡护记录 and 签到记录: everyone's, mine, per person, and a track's details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecordScreensTest {

    @Before
    public void setUp() {
        // Runs before every test, so each starts from the state that the seeded figures below
        // assume.
        freshStart();
    }

    /**
     * Uses the pattern the upload and sign-in requests carry. The sign-in page later shows this
     * exact string, so the post and the check must share one call and one second.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The leader sees every track and sign-in with the totals; the 单位 filter narrows both. */
    @Test
    public void allRecordsListTracksSignInsTotalsAndFilterByDepartment() {
        // User 1 is the leader, whose view the seventeen-track totals below assume.
        signIn("1");
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // Private fields are read by name. Renaming them in the activity or fragments breaks these
        // lookups at run time, not at compile time.
        AllTrackRecordFragment tracks = ReflectionHelpers.getField(activity, "trackRecordFragment");
        AllSignInRecordFragment clocks = ReflectionHelpers.getField(activity, "signInRecordFragment");
        BaseQuickAdapter<?, ?> trackRows = ReflectionHelpers.getField(tracks, "allRecordTrackAdapter");
        BaseQuickAdapter<?, ?> clockRows = ReflectionHelpers.getField(clocks, "allSignInRecordAdapter");
        // The two lists load independently, so the wait covers both counts before any total is
        // read.
        waitFor(() -> trackRows.getData().size() == 17 && clockRows.getData().size() == 10);
        // 17 seeded tracks, 55.97 km, 59717 s on 17 days, 10 sign-ins
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_total_mileage).equals("56"));
        View root = activity.getWindow().getDecorView();
        assertEquals("17", text(root, R.id.tv_total_day_num));
        assertEquals("10", text(root, R.id.tv_total_sign_in_num));
        // Time is shown in hours with two decimals: 59717 s / 3600 = 16.588, shown as 16.59.
        // Mileage is rounded to a whole number, so 55.97 km shows as 56.
        assertEquals("16.59", text(root, R.id.tv_total_time));
        // rowTexts lays the list out first, because rows that were never laid out are not bound
        // and contribute no text.
        List<String> rows = rowTexts(tracks.getView().findViewById(R.id.recycler));
        assertTrue(rows.contains("李护林"));
        assertTrue(rows.contains("2.26km"));

        // 单位: 博爱管理站 only (王巡山: 6 tracks, 20.58 km, 3 sign-ins)
        RecyclerView depts = activity.findViewById(R.id.recycler_depart);
        // The department list loads on its own, and tapping before it has items would find
        // nothing.
        waitFor(() -> depts.getAdapter() != null && depts.getAdapter().getItemCount() > 0);
        // Called only for its layout pass, which binds the department rows so findText can reach
        // them. The returned texts are unused.
        rowTexts(depts);
        click(findText(depts, "博爱管理站"));
        click(activity.findViewById(R.id.tv_sure));
        waitFor(() -> trackRows.getData().size() == 6 && clockRows.getData().size() == 3);
        // 20.58 km rounds to 21 by the same whole-number rule as the unfiltered 56.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_total_mileage).equals("21"));
    }

    /** 我的记录: my tracks with their totals and my sign-ins, including what I just uploaded. */
    @Test
    public void myRecordsShowMyUploadsAndTotals() {
        // Signs in as user 2, whose token is needed to post straight to the API before the screen
        // opens.
        String token = signIn("2");
        String now = now();
        // Uploads a 600 s, 1.05 km track that begins and ends now, with an empty point list. Reply
        // code 0 must come back before the test relies on the new row.
        assertEquals(0, post("api/uploadTask", "{\"beginTime\":\"" + now + "\",\"endTime\":\"" + now
                + "\",\"duration\":600,\"mileage\":\"1.05\",\"dataList\":\"\"}", token).get("code").getAsInt());
        assertEquals(0, post("api/clockTask", "{\"lnglat\":\"113.33,35.38\",\"content\":\"界碑签到\",\"clockTime\":\""
                + now + "\"}", token).get("code").getAsInt());

        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        // mFragments holds the pages in tab order: index 0 is the track page and index 2 the
        // sign-in page used below.
        List<Fragment> pages = ReflectionHelpers.getField(activity, "mFragments");
        View trackPage = pages.get(0).getView();
        // 9 seeded tracks and the new one: 28.58 km in 30977 s
        waitFor(() -> text(trackPage, R.id.tv_total_count).equals("10"));
        // This page keeps one decimal, so 28.58 shows as 28.6. Time is 30977 s / 3600 = 8.6047
        // hours, shown as 8.60.
        assertEquals("28.6", text(trackPage, R.id.tv_total_mileage));
        assertEquals("8.60", text(trackPage, R.id.tv_total_time));
        RecyclerView mine = trackPage.findViewById(R.id.recycler);
        // Counts the adapter's data rows, which excludes empty views and footers, before any texts
        // are read.
        waitFor(() -> rows(mine) >= 10);
        assertTrue(rowTexts(mine).contains("1.05km"));

        // Tapping the tab title brings the sign-in page forward so its list loads.
        click(findText(activity.getWindow().getDecorView(), "签到记录"));
        RecyclerView signIns = pages.get(2).getView().findViewById(R.id.recycler);
        // The row joins a label with the exact clockTime posted above.
        waitFor(() -> rowTexts(signIns).contains("签到时间：" + now));
    }

    /** The leader's 历史记录, from his home page's grid. */
    private static RecordActivity history() {
        MainActivity main = loginToMain("13800000001", "leader123");
        GridView menu = main.getIndexFragment().getView().findViewById(R.id.grid_view);
        // Builds the third grid cell with the adapter's getView and taps its layout. The helper
        // relies on that cell being the history entry, so it breaks if the grid order changes.
        click(menu.getAdapter().getView(2, null, menu).findViewById(R.id.layout));
        return next(main, RecordActivity.class);
    }

    /** 历史记录 filtered to 博爱管理站, then 取消 in the filter: its totals open 人员记录 of that station only, which adds up to them. */
    @Test
    public void peopleRecordsKeepTheFilterOfTheTotals() {
        RecordActivity records = history();
        RecyclerView depts = records.findViewById(R.id.recycler_depart);
        waitFor(() -> depts.getAdapter() != null && depts.getAdapter().getItemCount() > 0);
        rowTexts(depts);
        click(findText(depts, "博爱管理站"));
        click(records.findViewById(R.id.tv_sure));
        // Waits for the filtered totals so that the cancel below acts on a filter that is already
        // applied.
        waitFor(() -> text(records.getWindow().getDecorView(), R.id.tv_total_mileage).equals("21"));
        // 取消 drops only the drawer's pending choice: the lists and totals keep 博爱管理站
        click(records.findViewById(com.zalnetor.common.R.id.ivTitlebarRight));
        click(records.findViewById(R.id.tv_cancel));
        // Tapping the totals block opens the per-person records, which should inherit the applied
        // department filter.
        click(records.findViewById(R.id.layout_total));
        PeopleRecordActivity people = next(records, PeopleRecordActivity.class);
        List<Fragment> pages = ReflectionHelpers.getField(people, "mFragments");
        RecyclerView patrols = pages.get(0).getView().findViewById(R.id.recycler);
        waitFor(() -> rowTexts(patrols).contains("王巡山"));
        // Exactly one row is expected: the filtered station's one ranger, whose total must equal
        // the station's 20.58 km.
        assertEquals(1, patrols.getAdapter().getItemCount());
        assertTrue(rowTexts(patrols).toString(), rowTexts(patrols).contains("20.58km"));
    }

    /**
     * The leader's 巡护记录 → the totals → 人员记录: a person's tracks open the track details, which
     * draw the track from its points; 上报人员 counts each reporter's reports by type and opens them.
     */
    @Test
    public void peopleRecordsOpenAPersonsTracksAndReports() {
        RecordActivity records = history();
        click(records.findViewById(R.id.layout_total));
        PeopleRecordActivity people = next(records, PeopleRecordActivity.class);
        List<Fragment> pages = ReflectionHelpers.getField(people, "mFragments");

        // Page 1 lists reporters with a count for each report type.
        RecyclerView persons = pages.get(1).getView().findViewById(R.id.recycler);
        waitFor(() -> persons.getAdapter().getItemCount() == 2);
        // Called for its layout, so findViewHolderForAdapterPosition below returns a bound holder
        // instead of null.
        rowTexts(persons);
        // 王巡山: 异常行为, 疫源疫病 and 紧急事件 once each
        View wang = persons.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("王巡山", text(wang, R.id.tv_name));
        assertEquals("0", text(wang, R.id.tv_times1));
        assertEquals("1", text(wang, R.id.tv_times4));
        click(wang);
        RecordReportListActivity reports = next(people, RecordReportListActivity.class);
        assertEquals("王巡山的上报记录", text(reports.getWindow().getDecorView(), R.id.tvTitlebarTitle));
        // One row for each of the reporter's three reports.
        waitFor(() -> rows(reports.findViewById(R.id.recycler_view)) == 3);

        RecyclerView patrols = pages.get(0).getView().findViewById(R.id.recycler);
        // Four people have tracks. Position 1 is the same ranger, whose six tracks are opened
        // below.
        waitFor(() -> patrols.getAdapter().getItemCount() == 4);
        rowTexts(patrols);
        click(patrols.findViewHolderForAdapterPosition(1).itemView);
        RecordTrackListActivity list = next(people, RecordTrackListActivity.class);
        assertEquals("王巡山的巡护记录", text(list.getWindow().getDecorView(), R.id.tvTitlebarTitle));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows(rows) == 6);
        rowTexts(rows);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        // The first track row sends trackId "10" as a string extra. Its intent is captured rather
        // than followed.
        Intent details = nextIntent(list, TrackDetailsActivity.class);
        assertEquals("10", details.getStringExtra("trackId"));

        // Built from the captured intent, so the map reads the same trackId extra.
        TrackDetailsActivity map = Robolectric.buildActivity(TrackDetailsActivity.class, details).setup().get();
        // track 10 has 11 points; the start marker is set once they are read
        waitFor(() -> {
            // The field is read again on every check because it can still be null before the
            // points have loaded.
            List<?> points = ReflectionHelpers.getField(map, "myPointList");
            return points != null && points.size() == 11;
        });
        // The markers list is fetched once and then watched. This holds only while the activity
        // adds to that same list object rather than replacing it.
        List<?> markers = ReflectionHelpers.getField(map, "markers");
        waitFor(() -> !markers.isEmpty());
    }
}
