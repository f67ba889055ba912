/*
 * UI tests for the record screens, with lists loaded asynchronously. Each test waits on
 * RecyclerView row counts or label text before asserting. The patrol-people tests log the leader
 * in through the app and open 巡护人员 from the home screen. From there a member's row opens their
 * tracks, and a track opens the map. The other tests sign in user "2" directly, build the activity
 * and compare the totals and lists against the records the server returns. They also add a
 * favourite through the API to see it listed and removed.
 */
package com.zalnetor.thspatrol.records;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.AppTestSupport.wheel;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.post;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rows;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.signIn;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.center.activity.MyCollectActivity;
import com.zalnetor.center.activity.MyTrackActivity;
import com.zalnetor.center.activity.PatrolPeopleActivity;
import com.zalnetor.center.activity.TrackDetailsActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** 巡护人员 → their tracks → the track on the map; 我的轨迹; 我的收藏. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PeopleAndCollectionsTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /** Logs the leader in; his home's patrol figures open 巡护人员. */
    private static PatrolPeopleActivity openPatrolPeople() {
        // The leader logs in through the login flow, and the home's patrol-figures block opens the
        // list; next returns the activity it started.
        MainActivity main = loginToMain("13800000001", "leader123");
        click(main.getIndexFragment().getView().findViewById(R.id.layout_patrol_data));
        return next(main, PatrolPeopleActivity.class);
    }

    /** The leader's home: the patrol figures open 巡护人员. */
    @Test
    public void patrolPeopleOpenTheirTracksAndTheMap() {
        PatrolPeopleActivity people = openPatrolPeople();
        RecyclerView rows = people.findViewById(R.id.recycler_view);
        // Four members in this list.
        waitFor(() -> rows(rows) == 4);
        List<String> texts = rowTexts(rows);
        // most mileage first: 李护林, 王巡山 (20.58 km), 张建国, 陈立新
        assertTrue(texts.indexOf("李护林") < texts.indexOf("王巡山"));
        assertTrue(texts.contains("20.58km"));
        // Row 1 is the second member by mileage; the intent it starts carries userId "3".
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = shadowOf(people).getNextStartedActivity();
        assertEquals(MyTrackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("userId"));

        MyTrackActivity tracks = Robolectric.buildActivity(MyTrackActivity.class, intent).setup().get();
        // Opened for another user's id, the screen hides its top totals block.
        assertEquals(View.GONE, tracks.findViewById(R.id.layout_top_view).getVisibility());
        RecyclerView trackRows = tracks.findViewById(R.id.recycler_view);
        // Six tracks for this member; each row shows its mileage as "巡护里程：…km".
        waitFor(() -> rows(trackRows) == 6);
        assertTrue(rowTexts(trackRows).contains("巡护里程：3.58km"));
        click(trackRows.findViewHolderForAdapterPosition(0).itemView);
        Intent details = shadowOf(tracks).getNextStartedActivity();
        // Type "2" marks a track, compare "1" for a collected point below; the first row is track
        // "10".
        assertEquals("2", details.getStringExtra("type"));
        assertEquals("10", details.getStringExtra("trackId"));

        TrackDetailsActivity map = Robolectric.buildActivity(TrackDetailsActivity.class, details).setup().get();
        waitFor(() -> {
            // The point list is filled asynchronously and is null until then, hence the null
            // check; the track has 11 points.
            List<?> points = ReflectionHelpers.getField(map, "myPointList");
            return points != null && points.size() == 11;
        });
        // the point uploaded on the way and the start
        List<?> markers = ReflectionHelpers.getField(map, "markers");
        waitFor(() -> markers.size() >= 2);
    }

    /** 巡护人员's filter: an end date before the start is refused and not sent, so 确定 lists the start's totals. */
    @Test
    public void patrolPeopleFilterDropsARefusedEndDate() {
        PatrolPeopleActivity people = openPatrolPeople();
        RecyclerView rows = people.findViewById(R.id.recycler_view);
        // Wait for the unfiltered totals so the later check can see them disappear.
        waitFor(() -> rowTexts(rows).contains("20.58km"));

        // start today, then an end a year before it
        click(people.findViewById(R.id.tv_start_time));
        // Accept the start-date dialog as it opens.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(people.findViewById(R.id.tv_end_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // setValue alone does not notify the picker's listener, so the change from this year to
        // last year is sent to it by hand.
        NumberPicker year = wheel(picker);
        year.setValue(thisYear - 1);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, thisYear, thisYear - 1);
        click(findText(picker, "确定"));
        // An end date before the start is refused with a toast.
        assertEquals("结束时间不对！", latestToast());

        click(people.findViewById(R.id.tv_sure));
        // After 确定 the list reloads with four members but without 20.58km: only the start date
        // went into the request.
        waitFor(() -> rows(rows) == 4 && !rowTexts(rows).contains("20.58km"));
    }

    @Test
    public void myTracksShowTheTotals() {
        signIn("2");
        MyTrackActivity activity = Robolectric.buildActivity(MyTrackActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // User "2" has nine tracks; the mileage and hour totals are checked once the count has
        // loaded.
        waitFor(() -> text(root, R.id.tv_total_count).equals("9"));
        assertEquals("27.5", text(root, R.id.tv_total_mileage));
        assertEquals("8.44", text(root, R.id.tv_total_hh));
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitFor(() -> rows(rows) == 9);
    }

    /** Collected points open on the map; a track collected after a patrol is listed until uncollected. */
    @Test
    public void collectionsListPointsAndCollectedTracks() {
        String token = signIn("2");
        // The same timestamp is used for begin and end, so the task is dated today.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Uploads a 900 s, 1.5 km task with no points and favourites it as type 2; the returned
        // favId is used to remove it at the end.
        String taskId = post("api/uploadTask", "{\"beginTime\":\"" + now + "\",\"endTime\":\"" + now
                + "\",\"duration\":900,\"mileage\":\"1.5\",\"dataList\":\"\"}", token).get("taskId").getAsString();
        String favId = post("api/favorite", "{\"type\":2,\"taskId\":\"" + taskId + "\"}", token).get("favId").getAsString();

        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // Page 0 lists collected points and page 1 collected tracks.
        List<Fragment> pages = ReflectionHelpers.getField(activity, "mFragments");
        RecyclerView points = pages.get(0).getView().findViewById(R.id.recycler_view);
        RecyclerView collectedTracks = pages.get(1).getView().findViewById(R.id.recycler_view);
        // Two collected points, plus the one track favourited above.
        waitFor(() -> rows(points) == 2 && rows(collectedTracks) == 1);
        assertTrue(rowTexts(collectedTracks).contains("巡护里程：1.5km"));

        List<String> texts = rowTexts(points);
        assertEquals("青龙峡猕猴活动点", texts.get(0));
        click(points.findViewHolderForAdapterPosition(0).itemView);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", site.getStringExtra("type"));
        // A point opens the map as type "1", with its latitude passed as a string.
        assertEquals("35.3862", site.getStringExtra("lat"));
        TrackDetailsActivity map = Robolectric.buildActivity(TrackDetailsActivity.class, site).setup().get();
        List<?> markers = ReflectionHelpers.getField(map, "markers");
        // A point shows a single marker.
        assertEquals(1, markers.size());

        // Code 0 means the removal succeeded; afterwards the type-2 favourite list is empty.
        assertEquals(0, post("api/deleteFavorite/" + favId, "", token).get("code").getAsInt());
        assertEquals(0, post("api/myFavorite", "{\"type\":2,\"curPage\":1,\"pageSize\":20}", token)
                .getAsJsonObject("page").getAsJsonArray("list").size());
    }
}
