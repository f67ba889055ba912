/*
 * Drives the search screens under Robolectric with a paused main looper. Each test logs a ranger
 * in, opens SearchActivity and follows the intents it fires, first into SearchListActivity and
 * then into SearchDetailsActivity. Robolectric does not launch started activities itself, so the
 * tests open each one with the intent they pulled. The list fills its RecyclerView from the server
 * after the screen opens, so every test waits for the expected row count before reading rows. The
 * category tile sends list type 0 and the keyword button sends type 10. The details screen's
 * distance line depends on whether a position was set before it opened.
 */
package com.zalnetor.thspatrol.species;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.main.MainTestSupport.open;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.locatedAt;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.login;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.home.activity.SearchActivity;
import com.zalnetor.home.activity.SearchDetailsActivity;
import com.zalnetor.home.activity.SearchListActivity;
import com.zalnetor.thspatrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/** 搜索：the category rows and the keyword list places from the server; a result opens its details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test below sets up its own login and, where needed, its
        // own position.
        freshStart();
    }

    /** 古树名木 lists the old trees; one opens its details with type, address and the distance from here. */
    @Test
    public void categoryListsPlacesAndOpensDetails() {
        // Only the login's effect matters here; the intent it returns for the main screen is not
        // used.
        login("13800000002", "ranger123");
        // standing at the tree: the GPS gives WGS-84, the places are on the map's GCJ-02
        locatedAt(35.283857, 113.405501);
        SearchActivity search = open(SearchActivity.class);
        // The first category tile, whose intent asks the list screen for category 0, the old
        // trees.
        click(search.findViewById(R.id.layout1));
        // The started intent is taken from SearchActivity and is then used to open the list by
        // hand.
        Intent intent = nextIntent(search, SearchListActivity.class);
        assertEquals(0, intent.getIntExtra("type", -1));
        SearchListActivity list = open(SearchListActivity.class, intent);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // The four rows arrive from the server only after the screen opens, so the looper is run
        // until they are there.
        waitFor(() -> rows(recycler).size() == 4);
        // Each row's texts are joined with " | ", and the coordinates are shown to four decimals.
        assertEquals("千年侧柏 | 经纬度：35.2836,113.4121 | 地址：修武县一斗水村东", rows(recycler).get(0));

        click(recycler.getChildAt(0));
        SearchDetailsActivity details = open(SearchDetailsActivity.class, nextIntent(list, SearchDetailsActivity.class));
        assertEquals("千年侧柏", text(details, R.id.tv_title));
        assertEquals("古树名木", text(details, R.id.tv_type));
        assertEquals("地址：修武县一斗水村东", text(details, R.id.tv_address));
        // With the converted position on the tree, the one-decimal distance rounds to zero.
        assertEquals("距离：0.0公里", text(details, R.id.tv_mileage));
    }

    /** Before the phone has a position the details still show the place, only without a distance. */
    @Test
    public void detailsWithoutAPosition() {
        // There is no locatedAt call here, so the phone has no position when the details open.
        login("13800000002", "ranger123");
        SearchActivity search = open(SearchActivity.class);
        click(search.findViewById(R.id.layout1));
        SearchListActivity list = open(SearchListActivity.class, nextIntent(search, SearchListActivity.class));
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows(recycler).size() == 4);

        click(recycler.getChildAt(0));
        SearchDetailsActivity details = open(SearchDetailsActivity.class, nextIntent(list, SearchDetailsActivity.class));
        assertEquals("千年侧柏", text(details, R.id.tv_title));
        assertEquals("古树名木", text(details, R.id.tv_type));
        assertEquals("地址：修武县一斗水村东", text(details, R.id.tv_address));
        // Without a position the distance view is left empty rather than showing a zero.
        assertEquals("", text(details, R.id.tv_mileage));
    }

    /** A keyword search lists the places whose name, type or address hold it; an empty keyword is refused. */
    @Test
    public void keywordSearch() {
        login("13800000002", "ranger123");
        SearchActivity search = open(SearchActivity.class);
        click(search.findViewById(R.id.tv_search));
        // An empty keyword field only raises this toast.
        assertEquals("请输入搜索关键词~", latestToast());
        // getNextStartedActivity returns null, which proves the refused search started no screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.edit_keyword)).setText("一斗水");
        click(search.findViewById(R.id.tv_search));
        Intent intent = nextIntent(search, SearchListActivity.class);
        // Type 10 marks a keyword search, as against category indexes such as 0.
        assertEquals(10, intent.getIntExtra("type", -1));
        SearchListActivity list = open(SearchListActivity.class, intent);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Two places match: 千年侧柏 matches through its address 修武县一斗水村东, and 一斗水瞭望塔 matches through
        // its name.
        waitFor(() -> rows(recycler).size() == 2);
        List<String> rows = rows(recycler);
        assertTrue(rows.get(0).startsWith("千年侧柏"));
        assertTrue(rows.get(1).startsWith("一斗水瞭望塔"));
    }
}
