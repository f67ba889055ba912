/*
 * MainActivity hosts the app's five tab pages in a non-swipeable ViewPager kept in step with a
 * CommonTabLayout, and hides or shows the title bar, status bar spacer and voice bar per tab. It
 * has two drawers. The left drawer forwards map-type and layer choices to the track fragment when
 * it implements MapDrawerListener. The right drawer keeps a cascading species filter (class, then
 * family, then genus, plus protection level), whose lists come from the server and whose values go
 * to the species list on confirm or reset. EventBus messages open, lock and close the filter
 * drawer and ask the home page to recount messages. Holding the robot icon records a voice clip,
 * which is uploaded as a file and then sent to the voice endpoint by its url. The back key closes
 * an open drawer first, and otherwise needs two presses to leave.
 */
package com.zalnetor.thspatrol.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.activity.MyCollectActivity;
import com.zalnetor.center.activity.MyOffLineMapActivity;
import com.zalnetor.center.activity.MyTrackActivity;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.viewpager.NoScrollViewPager;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FilteClassAdapter;
import com.zalnetor.thspatrol.adapter.FilteGenusAdapter;
import com.zalnetor.thspatrol.adapter.FilteKmAdapter;
import com.zalnetor.thspatrol.adapter.FilteLevelAdapter;
import com.zalnetor.thspatrol.adapter.LayerAdapter;
import com.zalnetor.thspatrol.adapter.TabbarAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.BioFindFragment;
import com.zalnetor.thspatrol.fragment.BioFragment;
import com.zalnetor.thspatrol.fragment.IndexFragment;
import com.zalnetor.thspatrol.fragment.IndexFragment2;
import com.zalnetor.thspatrol.fragment.IndexFragment3;
import com.zalnetor.thspatrol.fragment.LotFragment;
import com.zalnetor.thspatrol.fragment.MineFragment;
import com.zalnetor.thspatrol.fragment.TrackFragment;
import com.zalnetor.thspatrol.utils.MyConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页：五个标签页（首页、物联、巡护、物种、我的）, a left drawer for the patrol map (map type,
 * layers, my tracks, favourites, offline maps), a right drawer with the species filters, and the
 * push-to-talk voice bar for users with the voice right. The index page follows the user's role.
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends MyBaseActivity {

    /**
     * What the patrol map fragment may implement to follow the left drawer. MainActivity calls it
     * only when the map fragment implements it.
     */
    public interface MapDrawerListener {
        /** 1 standard, 2 satellite, 3 night (the order of rb_map1..3). */
        void onMapTypeChanged(int mapType);

        /** Position in LayerAdapter: 0 功能区划, 1 在线人员. */
        void onLayerChanged(int position, boolean visible);
    }

    // Tab positions.
    public static final int TAB_INDEX = 0;
    /**
     * Each constant indexes mFragments, mTitles and both icon arrays at once; initTabs adds the
     * fragments in exactly this order, so reordering one without the others mislabels pages.
     */
    public static final int TAB_LOT = 1;
    public static final int TAB_TRACK = 2;
    public static final int TAB_BIO = 3;
    public static final int TAB_MINE = 4;

    /**
     * No view field is assigned in this class, yet initView, initData and the click handlers
     * dereference them, so they must already be bound when those hooks run.
     */
    NoScrollViewPager viewPager;
    CommonTabLayout commonTabLayout;
    DrawerLayout drawerLayoutMap;
    LinearLayout layoutLeftDrawers;
    RelativeLayout layoutTitle;
    TextView tvTitle;
    MultiGridView mgv;
    RadioButton rbMap1;
    RadioButton rbMap2;
    RadioButton rbMap3;
    RadioGroup radioGroup;
    LinearLayout layoutTrack;
    LinearLayout layoutCollect;
    TextView tvOffLine;
    View statusBarView;
    TextView tvCancel;
    TextView tvFoldKm;
    LinearLayout layoutArrowKm;
    RelativeLayout layoutKm;
    RecyclerView recyclerKm;
    TextView tvReset;
    TextView tvSure;
    LinearLayout layoutRightDrawer;
    View statusBarViewLeftDrawer;
    DrawerLayout drawerLayoutAnimal;
    ImageView ivFilte;
    TextView tvFoldLevel;
    LinearLayout layoutArrowLevel;
    RelativeLayout layoutLevel;
    RecyclerView recyclerLevel;
    TextView tvFoldGenus;
    LinearLayout layoutArrowGenus;
    RelativeLayout layoutGenus;
    RecyclerView recyclerGenus;
    RecyclerView recyclerClass;
    ImageView ivRobotAnim;
    ImageView ivVoiceAnim;
    TextView tvVoiceInfo;
    FrameLayout layoutBottomVoice;
    FrameLayout layoutTab;
    ImageView ivTrack;

    /**
     * Titles, selected icons and normal icons are matched by index, and by the TAB_ constants.
     */
    private final String[] mTitles = {"首页", "物联", "巡护", "物种", "我的"};
    /**
     * Must be at least as long as mTitles: initTabs loops over mTitles.length and indexes both
     * icon arrays, so a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private final int[] mSeleIcons = {R.mipmap.icon_main_tab1_selected, R.mipmap.icon_main_tab2_selected,
            R.mipmap.icon_main_tab3_selected, R.mipmap.icon_main_tab4_selected, R.mipmap.icon_main_tab5_selected};
    private final int[] mNormalIcons = {R.mipmap.icon_main_tab1_normal, R.mipmap.icon_main_tab2_normal,
            R.mipmap.icon_main_tab3_normal, R.mipmap.icon_main_tab4_normal, R.mipmap.icon_main_tab5_normal};
    /**
     * Filled once in initTabs and handed to the tab layout; each entry pairs a title with its two
     * icons.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Handed to TabbarAdapter, so the page order here is the order the tabs show.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Chosen by role once in initTabs; a role change in SharedPreferences shows only when the
     * activity is rebuilt.
     */
    private Fragment indexFragment;
    private TrackFragment trackFragment;
    /**
     * Kept so applyFilters can reach the species list it holds.
     */
    private BioFindFragment bioFindFragment;

    // Species filters; null means "any".
    private List<String> classList;
    /**
     * Each server answer replaces these lists wholesale. The click listeners read them by
     * position, so they and their adapters must hold the same list, which the callbacks ensure
     * with upData(list).
     */
    private List<String> kmList = new ArrayList<>();
    private List<String> genusList = new ArrayList<>();
    private List<String> levelList = new ArrayList<>();
    private FilteClassAdapter filteClassAdapter;
    private FilteKmAdapter filteKmAdapter;
    private FilteGenusAdapter filteGenusAdapter;
    private FilteLevelAdapter filteLevelAdapter;
    /**
     * The current filter choices, sent as request parameters and passed to the species list.
     */
    private String classType;
    private String kmName;
    private String genus;
    private String levelName;
    /**
     * Both start folded, which limits the family and genus grids to their folded height.
     */
    private boolean kmFold = true;
    private boolean genusFold = true;

    // Push-to-talk.
    private MediaRecorder mediaRecorder;
    private File voiceFile;
    /**
     * Milliseconds at the moment recording started, used for the clip length.
     */
    private long voiceStart;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long firstPressedTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Both spacers take the status bar's height so content starts below it.
        hideHeadView();
        StatusBarUtil.addStatusBarHeight(statusBarView);
        StatusBarUtil.addStatusBarHeight(statusBarViewLeftDrawer);
        // Both drawers open only from code: the map drawer from the map, the filter drawer from
        // the species page's filter icon.
        drawerLayoutMap.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayoutAnimal.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; onEvent gets no drawer or message events
        // without it.
        EventBus.getDefault().register(this);
        initTabs();
        initMapDrawer();
        initFilterDrawer();
        initVoiceBar();
    }

    @Override
    protected void getData() {
        // The callbacks write into the filter adapters, so these requests need initFilterDrawer to
        // have run first.
        getKmList();
        getGenusList();
        getLevelList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases a recorder still running when the screen goes away, without uploading the clip.
        stopRecording(false);
        super.onDestroy();
    }

    // ---- tabs ----

    private void initTabs() {
        // Created first so the role-dependent home sits at TAB_INDEX.
        indexFragment = createIndexFragment();
        trackFragment = new TrackFragment();
        bioFindFragment = new BioFindFragment();
        mFragments.add(indexFragment);
        mFragments.add(new LotFragment());
        mFragments.add(trackFragment);
        mFragments.add(bioFindFragment);
        mFragments.add(new MineFragment());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mSeleIcons[i], mNormalIcons[i]));
        }
        // All five pages stay alive, so switching never rebuilds the map.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new TabbarAdapter(getSupportFragmentManager(), mFragments));
        // Pages change only through the tab bar, showTab or other code calling setCurrentItem.
        viewPager.setNoScroll(true);
        // Runs for any page change, including ones made from code, so the tab bar, header, drawers
        // and voice bar follow it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                onTabChanged(position);
            }
        });
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // onTabChanged is called directly so the header and voice bar suit the first tab even if
        // no page-change event arrives for the start position.
        viewPager.setCurrentItem(TAB_INDEX, false);
        onTabChanged(TAB_INDEX);
    }

    /**
     * Leaders get the statistics home (IndexFragment3); users who may send tasks get the home
     * with the task-sending entry and the four lists (IndexFragment); everyone else the patrol
     * home with their to-do counts (IndexFragment2).
     */
    private Fragment createIndexFragment() {
        // Checked in order, so a leader who also has sendAuth still gets IndexFragment3; missing
        // keys read as false, which gives IndexFragment2.
        if (SPStaticUtils.getBoolean("isLeader")) {
            return IndexFragment3.getInstance();
        }
        if (SPStaticUtils.getBoolean("sendAuth")) {
            return new IndexFragment();
        }
        return IndexFragment2.getInstance();
    }

    /** The fragment shown on the first tab. */
    public Fragment getIndexFragment() {
        return indexFragment;
    }

    /** Shows one of the tabs, e.g. TAB_TRACK. */
    public void showTab(int position) {
        // Goes through the ViewPager, whose listener then moves the tab bar and runs onTabChanged.
        viewPager.setCurrentItem(position, false);
    }

    private void onTabChanged(int position) {
        // The statistics home and Mine draw their own header under the status bar.
        boolean ownHeader = position == TAB_MINE || (position == TAB_INDEX && indexFragment instanceof IndexFragment3);
        statusBarView.setVisibility(ownHeader ? View.GONE : View.VISIBLE);
        // The track tab hides only the title bar and keeps the status bar spacer.
        layoutTitle.setVisibility(ownHeader || position == TAB_TRACK ? View.GONE : View.VISIBLE);
        if (position == TAB_INDEX) {
            String appName = AppUtils.getAppName();
            // When the app name is empty the title falls back to 首页.
            tvTitle.setText(StringUtils.isEmpty(appName) ? mTitles[position] : appName);
        } else {
            tvTitle.setText(mTitles[position]);
        }
        ivTrack.setSelected(position == TAB_TRACK);
        if (position != TAB_TRACK) {
            drawerLayoutMap.closeDrawer(GravityCompat.START);
        }
        if (position != TAB_BIO) {
            // Leaving the species tab also locks the filter drawer, so it cannot be swiped open on
            // other pages.
            closeFilterDrawer(true);
        }
        // Example: a user with the voice right sees the bar on tabs 0 to 3 and not on 我的; a user
        // without it never sees it.
        layoutBottomVoice.setVisibility(hasVoiceRight() && position != TAB_MINE ? View.VISIBLE : View.GONE);
    }

    // ---- map drawer ----

    private void initMapDrawer() {
        LayerAdapter layerAdapter = new LayerAdapter(this, mgv);
        mgv.setAdapter(layerAdapter);
        // If TrackFragment does not implement MapDrawerListener, layer clicks reach no map.
        layerAdapter.setOnItemClickListener(new LayerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean visible) {
                // visible is the state before the click, so the layer turns to its opposite.
                if (trackFragment instanceof MapDrawerListener) {
                    ((MapDrawerListener) trackFragment).onLayerChanged(position, !visible);
                }
            }
        });
        // Checked before the listener is attached, so this initial choice neither stores mapType
        // nor notifies the map.
        rbMap1.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: rb_map3 gives 3 and rb_map2 gives 2; any other id, rb_map1 included,
                // gives 1.
                int mapType = checkedId == R.id.rb_map2 ? 2 : checkedId == R.id.rb_map3 ? 3 : 1;
                // Stored under mapType for code that reads it later.
                SPStaticUtils.put("mapType", mapType);
                if (trackFragment instanceof MapDrawerListener) {
                    ((MapDrawerListener) trackFragment).onMapTypeChanged(mapType);
                }
            }
        });
    }

    /** Opens the map drawer (map type, layers, tracks, favourites, offline maps). */
    public void openMapDrawer() {
        drawerLayoutMap.openDrawer(GravityCompat.START);
    }

    public void closeMapDrawer() {
        drawerLayoutMap.closeDrawer(GravityCompat.START);
    }

    // ---- species filter drawer ----

    private void initFilterDrawer() {
        // Fixed-size list from the resource array; position 0 stands for 全部 and maps to a null
        // classType.
        classList = Arrays.asList(getResources().getStringArray(R.array.main_species_class));
        filteClassAdapter = new FilteClassAdapter(this, classList);
        recyclerClass.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerClass.setAdapter(filteClassAdapter);
        filteClassAdapter.setOnItemClickListener(new FilteClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // One class is always chosen; the first, 全部, means any class.
                filteClassAdapter.upData(position);
                // StringUtils.equals handles null, so tapping 全部 while no class is set, or tapping
                // the current class again, leaves everything as it is.
                String chosen = position == 0 ? null : classList.get(position);
                if (!StringUtils.equals(chosen, classType)) {
                    classType = chosen;
                    // The families and genera follow the class.
                    kmName = null;
                    genus = null;
                    // Both lists are fetched for the new class; with kmName and genus already
                    // null, the callbacks keep no old selection.
                    getKmList();
                    getGenusList();
                }
            }
        });

        filteKmAdapter = new FilteKmAdapter(this, kmList);
        recyclerKm.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerKm.setAdapter(filteKmAdapter);
        filteKmAdapter.setOnItemClickListener(new FilteKmAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: with kmName 猫科, tapping 猫科 again clears it and its highlight, while
                // tapping another family selects that one.
                String chosen = kmList.get(position);
                // A second tap on the chosen family clears it.
                if (chosen.equals(kmName)) {
                    kmName = null;
                    filteKmAdapter.resetData();
                } else {
                    kmName = chosen;
                    filteKmAdapter.upData(position);
                }
                // Any family change, whether select or clear, drops the genus and refetches genera
                // for the new family.
                genus = null;
                getGenusList();
            }
        });

        filteGenusAdapter = new FilteGenusAdapter(this, genusList);
        recyclerGenus.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerGenus.setAdapter(filteGenusAdapter);
        filteGenusAdapter.setOnItemClickListener(new FilteGenusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String chosen = genusList.get(position);
                // Same toggle as the family grid, but genus has no dependants, so nothing is
                // refetched.
                if (chosen.equals(genus)) {
                    genus = null;
                    filteGenusAdapter.resetData();
                } else {
                    genus = chosen;
                    filteGenusAdapter.upData(position);
                }
            }
        });

        filteLevelAdapter = new FilteLevelAdapter(this, levelList);
        recyclerLevel.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerLevel.setAdapter(filteLevelAdapter);
        filteLevelAdapter.setOnItemClickListener(new FilteLevelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Level toggles the same way and, as the list is fetched without parameters, does
                // not depend on class or family.
                String chosen = levelList.get(position);
                if (chosen.equals(levelName)) {
                    levelName = null;
                    filteLevelAdapter.resetData();
                } else {
                    levelName = chosen;
                    filteLevelAdapter.upData(position);
                }
            }
        });
        // The level list is short and always shown whole.
        layoutArrowLevel.setVisibility(View.GONE);
        // Applies the initial folded state to both grids.
        setFold(layoutKm, tvFoldKm, kmFold);
        setFold(layoutGenus, tvFoldGenus, genusFold);
    }

    /** A folded list shows two rows; an unfolded one shows all. */
    private void setFold(RelativeLayout layout, TextView tvFold, boolean fold) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // 84 dp is turned into pixels for the screen density, e.g. 252 px at density 3;
        // WRAP_CONTENT lets the grid show every row.
        params.height = fold ? SizeUtils.dp2px(84) : ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);
        tvFold.setText(fold ? "展开" : "收起");
    }

    private void closeFilterDrawer(boolean lock) {
        // With lock false the drawer only closes, keeping its lock mode so the species page can
        // still swipe it open.
        drawerLayoutAnimal.closeDrawer(GravityCompat.END);
        // Locking is undone by the FILTE_BIO and SHOW_FILTE_BIO events.
        if (lock) {
            drawerLayoutAnimal.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        }
    }

    /** The filters go to the species list; false when its page has not been built yet. */
    private boolean applyFilters(boolean reset) {
        // Null until the species page has built its list; callers then get false and nothing is
        // sent.
        BioFragment bioFragment = bioFindFragment.getBioFragment();
        if (bioFragment == null) {
            return false;
        }
        // The reset button takes the reset path and the confirm button the refresh path; both pass
        // the same four values, null meaning no filter.
        if (reset) {
            bioFragment.reset(kmName, genus, levelName, classType);
        } else {
            bioFragment.refresh(kmName, genus, levelName, classType);
        }
        return true;
    }

    /** 科目 */
    private void getKmList() {
        Map<String, Object> map = new HashMap<>();
        // Families are fetched for the current class; a null class asks with no class chosen.
        map.put("type", classType);
        getFilterList(MyConstant.POST_RES_FILTE_KM, map, new FilterCallback() {
            @Override
            public void onList(List<String> list) {
                // The new list replaces the old one, then the previous family is highlighted again
                // if still offered. Example: kmName 猫科 found at index 3 calls upData(3); if it is
                // absent, kmName is cleared.
                kmList = list;
                filteKmAdapter.upData(kmList);
                // indexOf(null) gives -1, so with no family chosen the else branch only sets null
                // again.
                int index = kmList.indexOf(kmName);
                if (index >= 0) {
                    filteKmAdapter.upData(index);
                } else {
                    kmName = null;
                }
            }
        });
    }

    /** 属 */
    private void getGenusList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", classType);
        map.put("familyName", kmName);
        getFilterList(MyConstant.POST_RES_FILTE_GENUS, map, new FilterCallback() {
            @Override
            public void onList(List<String> list) {
                genusList = list;
                filteGenusAdapter.upData(genusList);
                int index = genusList.indexOf(genus);
                if (index >= 0) {
                    filteGenusAdapter.upData(index);
                } else {
                    genus = null;
                }
            }
        });
    }

    /** 保护级别 */
    private void getLevelList() {
        // Levels are fetched with an empty JSON body, once from getData.
        getFilterList(MyConstant.POST_RES_FILTE_LEVE, new HashMap<>(), new FilterCallback() {
            @Override
            public void onList(List<String> list) {
                levelList = list;
                filteLevelAdapter.upData(levelList);
                int index = levelList.indexOf(levelName);
                if (index >= 0) {
                    filteLevelAdapter.upData(index);
                } else {
                    levelName = null;
                }
            }
        });
    }

    private interface FilterCallback {
        void onList(List<String> list);
    }

    /** The filter endpoints answer {"data":["...", ...]}. */
    private void getFilterList(String url, Map<String, Object> params, FilterCallback callback) {
        // Each filter request is a POST with a JSON body, tagged with this activity.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(GsonUtils.toJson(params))
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            // A body that is not JSON, or lacks the expected fields, only prints
                            // the exception, so the current list and choice stay as they were.
                            JSONObject jsonObject = JSON.parseObject(body);
                            JSONArray data = jsonObject.getJSONArray("data");
                            // A msg other than success, or a missing data array, is ignored
                            // silently. The items are copied into a new ArrayList, which gives the
                            // callback a list it may change.
                            if ("success".equals(jsonObject.getString("msg")) && data != null) {
                                callback.onList(new ArrayList<>(data.toJavaList(String.class)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged; the lists and choices stay as they were.
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + response.body());
                    }
                });
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it may touch views directly.
     * REFRESH_MSG makes IndexFragment3 reload its notices and IndexFragment2 recount messages;
     * IndexFragment gets no call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyEventBus event) {
        String message = event.getMessgae();
        if (MyConstant.FILTE_BIO.equals(message)) {
            // The species page's filter icon toggles the drawer.
            if (drawerLayoutAnimal.isDrawerOpen(GravityCompat.END)) {
                // Closing leaves the lock mode unlocked, so the user can swipe the drawer open
                // again on the species page.
                drawerLayoutAnimal.closeDrawer(GravityCompat.END);
            } else {
                // Unlocking comes before opening so the user can swipe the opened drawer closed.
                drawerLayoutAnimal.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
                drawerLayoutAnimal.openDrawer(GravityCompat.END);
            }
        } else if (MyConstant.SHOW_FILTE_BIO.equals(message)) {
            // Back on the species list: the drawer may be swiped open again.
            drawerLayoutAnimal.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
        } else if (MyConstant.CLOSE_FILTE_BIO.equals(message)) {
            // Closes and locks, the same as leaving the species tab.
            closeFilterDrawer(true);
        } else if (MyConstant.REFRESH_MSG.equals(message)) {
            // A message was read: the home page recounts the unread ones from the server.
            if (indexFragment instanceof IndexFragment3) {
                ((IndexFragment3) indexFragment).getNoticeList();
            } else if (indexFragment instanceof IndexFragment2) {
                ((IndexFragment2) indexFragment).getMessageCount();
            }
        }
    }

    // ---- voice bar ----

    private boolean hasVoiceRight() {
        // The voice key defaults to false, which hides the voice bar.
        return SPStaticUtils.getBoolean("voice");
    }

    /**
     * The robot view only reacts to touch events, hence the accessibility suppression.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initVoiceBar() {
        tvVoiceInfo.setText(R.string.main_voice_hint);
        ivVoiceAnim.setVisibility(View.INVISIBLE);
        // Press and hold the robot to talk; releasing sends the recording to the team.
        ivRobotAnim.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action returns true so the view keeps the whole gesture; returning false
                // on DOWN would stop UP and CANCEL from arriving, and recording would never stop.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without permission, DOWN only asks for it and leaves mediaRecorder null,
                        // so the following UP does nothing and the user presses again after
                        // granting.
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                        stopRecording(true);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // CANCEL, e.g. when a parent view takes the gesture, stops and discards
                        // the clip.
                        stopRecording(false);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void startRecording() {
        if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
            // Request code 1; this method only requests the permission.
            requestPermission(1, Manifest.permission.RECORD_AUDIO);
            return;
        }
        try {
            // The app's external cache is used when present, otherwise the internal cache; the
            // millisecond timestamp gives each press its own file.
            voiceFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "voice_" + System.currentTimeMillis() + ".amr");
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order of source, output format, encoder, output file,
            // prepare, then start; another order throws IllegalStateException, which the catch
            // handles.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set only after start succeeds, so a failed start leaves no duration to measure.
            voiceStart = System.currentTimeMillis();
            tvVoiceInfo.setText(R.string.main_voice_recording);
            setVoiceAnim(true);
        } catch (Exception e) {
            e.printStackTrace();
            // A recorder built before the failure is released, and the field is cleared so the
            // following UP returns at once.
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            mediaRecorder = null;
            ToastUtils.showLong("录音失败，请检查麦克风权限");
        }
    }

    private void stopRecording(boolean send) {
        // The null guard lets both UP and onDestroy call this safely when nothing is recording.
        if (mediaRecorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured.
            mediaRecorder.stop();
        } catch (Exception e) {
            // Stopping right after starting throws; the recording is then empty.
            send = false;
        }
        // The recorder is released whether or not stop succeeded.
        mediaRecorder.release();
        mediaRecorder = null;
        setVoiceAnim(false);
        // Checked because onDestroy also calls this.
        if (tvVoiceInfo != null) {
            tvVoiceInfo.setText(R.string.main_voice_hint);
        }
        // Whole seconds, truncated: 1999 ms gives 1 and is sent, while 999 ms gives 0 and counts
        // as too short.
        long duration = (System.currentTimeMillis() - voiceStart) / 1000;
        if (!send) {
            return;
        }
        // A missing or empty file is treated as too short as well, so no empty clip is uploaded.
        if (duration < 1 || voiceFile == null || !voiceFile.exists() || voiceFile.length() == 0) {
            ToastUtils.showLong("说话时间太短");
            return;
        }
        uploadVoice(voiceFile, duration);
    }

    private void setVoiceAnim(boolean on) {
        if (ivVoiceAnim == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the bar's layout from shifting.
        ivVoiceAnim.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        Drawable drawable = ivVoiceAnim.getDrawable();
        // Only an AnimationDrawable is started or stopped; any other drawable is just shown or
        // hidden.
        if (drawable instanceof AnimationDrawable) {
            if (on) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    /** The recording goes up as a file, then its url to the voice endpoint. */
    private void uploadVoice(File file, long duration) {
        // The clip goes to the shared upload endpoint as the files parameter.
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        OkGo.<String>post(Constant.getInstance().POST_UPLOAD_FILE)
                .tag(this)
                .addFileParams("files", files)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            // Expects {"data":{"url":[{"url":"..."}]}}; only the first url is
                            // sent, together with the clip length in seconds.
                            JSONObject data = JSON.parseObject(body).getJSONObject("data");
                            JSONArray urls = data == null ? null : data.getJSONArray("url");
                            // A missing data object or an empty url array counts as a failed
                            // upload.
                            if (urls != null && urls.size() > 0) {
                                sendVoice(urls.getJSONObject(0).getString("url"), duration);
                            } else {
                                ToastUtils.showLong("语音上传失败！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("语音上传失败！");
                        }
                    }
                });
    }

    private void sendVoice(String url, long duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("duration", duration);
        OkGo.<String>post(MyConstant.POST_VOICE_SEND)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body shows nothing; otherwise the server's msg is shown when it
                        // is not success.
                        if (!StringUtils.isEmpty(body)) {
                            JSONObject jsonObject = JSON.parseObject(body);
                            if ("success".equals(jsonObject.getString("msg"))) {
                                ToastUtils.showLong("语音已发送");
                            } else {
                                ToastUtils.showLong(jsonObject.getString("msg"));
                            }
                        }
                    }
                });
    }

    // ---- clicks and keys ----

    public void onViewClicked(View view) {
        // Dispatches by view id; the three map-drawer entries open their screens and close the
        // drawer.
        int id = view.getId();
        if (id == R.id.layout_track) {
            // 我的轨迹
            IntentUtils.getInstance().readyGo(this, MyTrackActivity.class);
            // The drawer is closed after the screen starts, so it is shut on return.
            closeMapDrawer();
        } else if (id == R.id.layout_collect) {
            // 我的收藏
            IntentUtils.getInstance().readyGo(this, MyCollectActivity.class);
            closeMapDrawer();
        } else if (id == R.id.tv_off_line) {
            // 离线地图
            IntentUtils.getInstance().readyGo(this, MyOffLineMapActivity.class);
            closeMapDrawer();
        } else if (id == R.id.tv_cancel) {
            closeMapDrawer();
        } else if (id == R.id.layout_arrow_km) {
            // Each tap flips between the folded height and full height.
            kmFold = !kmFold;
            setFold(layoutKm, tvFoldKm, kmFold);
        } else if (id == R.id.layout_arrow_genus) {
            genusFold = !genusFold;
            setFold(layoutGenus, tvFoldGenus, genusFold);
        } else if (id == R.id.tv_reset) {
            // All four choices go back to no filter, with class back on 全部 and the level highlight
            // cleared. Families and genera are then refetched for no class, and their callbacks
            // drop the old selections.
            classType = null;
            kmName = null;
            genus = null;
            levelName = null;
            filteClassAdapter.upData(0);
            filteLevelAdapter.resetData();
            getKmList();
            getGenusList();
            // Sends the cleared values to the species list right away, before the refetched lists
            // arrive.
            applyFilters(true);
            // Closed without locking because the user is still on the species tab.
            closeFilterDrawer(false);
        } else if (id == R.id.tv_sure) {
            // If the species list is not built yet, the drawer stays open and the choices are
            // kept.
            if (!applyFilters(false)) {
                ToastUtils.showLong("物种列表尚未加载，请稍后再试");
                return;
            }
            closeFilterDrawer(false);
        } else if (id == R.id.iv_track) {
            // The track icon only switches tabs; onTabChanged then marks it selected.
            showTab(TAB_TRACK);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The map drawer is checked before the filter drawer, and each press closes at most one
        // drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open drawer closes first.
            if (drawerLayoutMap.isDrawerOpen(GravityCompat.START)) {
                // Returning true consumes the press, so it neither exits nor counts toward the
                // double press.
                closeMapDrawer();
                return true;
            }
            if (drawerLayoutAnimal.isDrawerOpen(GravityCompat.END)) {
                closeFilterDrawer(false);
                return true;
            }
            // Two presses within 2 s leave the app, as on the login screen.
            long secondPressedTime = System.currentTimeMillis();
            // Example: a press at 10 000 ms shows the toast and stores 10 000; one at 11 500 is
            // 1500 ms later and exits; one at 13 000 instead shows the toast again and restarts
            // the window.
            if (secondPressedTime - firstPressedTime < 2000) {
                ActivityUtil.removeAllActivity();
            } else {
                ToastUtils.showLong("再按一次退出");
                firstPressedTime = secondPressedTime;
            }
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
