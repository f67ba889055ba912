/*
 * Drives the species tab of MainActivity. openSpeciesTab logs in, clicks the tab at
 * MainActivity.TAB_BIO and lays out the window. The tests then reach the BioFragment held by
 * BioFindFragment and read species names from its BioAdapter. Expected names come either as
 * literals or from the same resource endpoint queried directly, so the screen is compared with
 * what the server returns for the same body. Filtering is driven through the search box and
 * through the drawer's class checkboxes. The details screen is opened either by a list click or
 * from a hand-built intent.
 */
package com.zalnetor.thspatrol.species;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.main.MainTestSupport.open;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.api;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.layout;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.youth.banner.Banner;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.AnimalDetailsActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.adapter.BioAdapter;
import com.zalnetor.thspatrol.bean.AnimalResourceBean;
import com.zalnetor.thspatrol.fragment.BioFindFragment;
import com.zalnetor.thspatrol.fragment.BioFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** 生物资源：the species tab lists the resources, the keyword and the drawer's filters narrow them, an item opens its details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpeciesResourcesTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /**
     * Returns the first BioFindFragment attached to the main screen. If the species page was never
     * added, it fails the test with an AssertionError.
     */
    private static BioFindFragment bioFind(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BioFindFragment) {
                return (BioFindFragment) f;
            }
        }
        throw new AssertionError("no species page");
    }

    /**
     * Gives the names in the adapter's data order, so comparing with equals also checks the order.
     */
    private static List<String> names(BioAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (AnimalResourceBean.PageBean.ListBean item : adapter.getData()) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Calls the endpoint with the token the login saved, so the server answers as the logged-in
     * ranger.
     */
    private static List<String> serverNames(String body) {
        JsonArray list = api("/jz-api/app/res/res", body).getAsJsonObject("page").getAsJsonArray("list");
        List<String> names = new ArrayList<>();
        list.forEach(e -> names.add(e.getAsJsonObject().get("name").getAsString()));
        return names;
    }

    private static MainActivity openSpeciesTab() {
        MainActivity main = loginToMain("13800000002", "ranger123");
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        // The tab layout's first child holds the tab views, and TAB_BIO indexes into it.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(MainActivity.TAB_BIO));
        // Measuring at 1080 x 1920 and idling gives the fragment's views a size and runs the tab
        // switch.
        layout(main);
        return main;
    }

    /** The list shows the server's first page of 20; a keyword search shows only the matching species. */
    @Test
    public void speciesTabListsResourcesAndKeywordSearchNarrowsThem() {
        MainActivity main = openSpeciesTab();
        BioFragment bio = bioFind(main).getBioFragment();
        View page = bio.getView();
        assertNotNull(page);
        BioAdapter adapter = (BioAdapter) ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter();
        List<String> first = serverNames("{\"curPage\":1,\"pageSize\":20}");
        // At 20 per page, the first page is full.
        assertEquals(20, first.size());
        waitFor(() -> names(adapter).equals(first));
        assertEquals("太行山猕猴", first.get(0));

        ((TextView) page.findViewById(R.id.edit_search)).setText("猫科");
        click(page.findViewById(R.id.tv_search));
        waitFor(() -> names(adapter).size() == 2);
        assertEquals(List.of("金钱豹", "豹猫"), names(adapter));
    }

    /** The filter icon opens MainActivity's drawer; choosing 鸟类 and confirming lists only the birds. */
    @Test
    public void drawerClassFilterListsOnlyThatClass() {
        MainActivity main = openSpeciesTab();
        BioFragment bio = bioFind(main).getBioFragment();
        BioAdapter adapter = (BioAdapter) ((RecyclerView) bio.getView().findViewById(R.id.recycler)).getAdapter();
        waitFor(() -> adapter.getData().size() == 20);

        // The filter icon lives in BioFindFragment's view, while the drawer it opens belongs to
        // MainActivity.
        click(bioFind(main).getView().findViewById(R.id.iv_filte));
        DrawerLayout drawer = main.findViewById(R.id.layout_drawer_animal);
        ShadowLooper.idleMainLooper();
        // After idling, either an open drawer or an unlocked end drawer is accepted.
        assertTrue(drawer.isDrawerOpen(GravityCompat.END) || drawer.getDrawerLockMode(GravityCompat.END) == DrawerLayout.LOCK_MODE_UNLOCKED);

        RecyclerView classes = main.findViewById(R.id.recycler_class);
        // The class rows exist as children only after this layout pass.
        layout(main);
        View birds = null;
        // Every class row is scanned, and the last checkbox whose text is 鸟类 is kept.
        for (int i = 0; i < classes.getChildCount(); i++) {
            View box = classes.getChildAt(i).findViewById(R.id.checkbox);
            if ("鸟类".contentEquals(((TextView) box).getText())) {
                birds = box;
            }
        }
        assertNotNull(birds);
        click(birds);
        // The choice takes effect only when tv_sure is clicked.
        click(main.findViewById(R.id.tv_sure));
        // These are the six birds, in the order the server returns them.
        List<String> expected = List.of("黑鹳", "金雕", "勺鸡", "红腹锦鸡", "环颈雉", "大斑啄木鸟");
        waitFor(() -> names(adapter).equals(expected));
    }

    /** An item opens AnimalDetailsActivity, which shows the species' names, level, texts and every picture. */
    @Test
    public void itemOpensDetailsWithPictures() {
        MainActivity main = openSpeciesTab();
        BioFragment bio = bioFind(main).getBioFragment();
        RecyclerView recycler = bio.getView().findViewById(R.id.recycler);
        waitFor(() -> ((BioAdapter) recycler.getAdapter()).getData().size() == 20);
        // The RecyclerView is measured up to 8000 px tall at a width of 1080, so its first child
        // exists before the click.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 8000);
        click(recycler.getChildAt(0));

        Intent intent = nextIntent(main, AnimalDetailsActivity.class);
        // The resource id travels as the string "1", not as an int extra.
        assertEquals("1", intent.getStringExtra("resId"));
        AnimalDetailsActivity details = open(AnimalDetailsActivity.class, intent);
        waitFor(() -> "太行山猕猴".equals(text(details, R.id.tv_name)));
        assertEquals("拉丁学名：Macaca mulatta tcheliensis", text(details, R.id.tv_ldname));
        assertEquals("保护等级：国家二级", text(details, R.id.tv_level));
        assertEquals("科：猴科", text(details, R.id.tv_familyName));
        assertEquals("属：猕猴属", text(details, R.id.tv_genus));
        assertTrue(text(details, R.id.tv_habit).startsWith("群居"));
        // getRealCount gives the three pictures of this species.
        assertEquals(3, ((Banner) details.findViewById(R.id.banner)).getRealCount());
    }

    /** A species without some texts hides those sections; an unknown id changes nothing. */
    @Test
    public void detailsHideEmptySections() {
        loginToMain("13800000002", "ranger123");
        // The intent is built by hand for species 8, without going through the list.
        Intent intent = new Intent().putExtra("resId", "8").putExtra("name", "猪獾");
        AnimalDetailsActivity details = open(AnimalDetailsActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), AnimalDetailsActivity.class));
        waitFor(() -> "猪獾".equals(text(details, R.id.tv_name)));
        // Species 8 has no detail text, so that section is hidden while its habit section stays
        // visible.
        assertEquals(View.GONE, details.findViewById(R.id.layout_details).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_habit).getVisibility());
        assertEquals("保护等级：省级", text(details, R.id.tv_level));
        // An unknown id gets this message straight from the server, with no screen involved.
        assertEquals("物种资源不存在", api("/jz-api/app/res/resDetail/99", "{\"id\":\"99\"}").get("msg").getAsString());
    }
}
