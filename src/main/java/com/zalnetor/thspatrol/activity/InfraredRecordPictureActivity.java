/*
 * Shows infrared-camera capture records in two fragment pages under a tab bar, with a right-hand
 * drawer for filtering. getData picks the mode from the cameraName extra. With no name it loads a
 * camera list into a wrapping chip list and hands that adapter to both fragments. With a name it
 * hides the camera section and gives the fragments null instead. The drawer's date pickers and the
 * tab and page listeners write the begin time, end time and page index into SPStaticUtils
 * preferences, which initData blanks and onDestroy removes. Confirming the filter calls flitePic
 * on each resumed fragment, and an EventBus message refreshes both.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FliteDequAdapter;
import com.zalnetor.thspatrol.adapter.TabbarAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.InfraredDequiBean;
import com.zalnetor.thspatrol.fragment.InfraredRecordFragment1;
import com.zalnetor.thspatrol.fragment.InfraredRecordFragment2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfraredRecordPictureActivity extends MyBaseActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tab_nav)
    CommonTabLayout tabNav;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.layout_right_drawer)
    LinearLayout layoutRightDrawer;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.layout_dequ)
    LinearLayout layoutDequ;
    @BindView(R.id.recycler_dequ)
    RecyclerView recyclerDequ;
    @BindView(R.id.tv_fold_dequ)
    TextView tvFoldDequ;
    @BindView(R.id.layout_arrow_dequ)
    LinearLayout layoutArrowDequ;
    /**
     * Formatted start day that is written to preferences; it stays null until a start date is
     * picked.
     */
    private String beginTime = null;
    /**
     * Set to true once a start date is picked and back to false on reset; the end-date picker
     * rejects any choice while it is false.
     */
    private boolean startTimeFlag = false;
    private String endTime = null;
    /**
     * Midnight of the picked start day in milliseconds, the lower bound that an end date is
     * checked against.
     */
    private long startTimeMillis;
    /**
     * The two pages in tab order; index 0 and 1 line up with mTitles, because tab position and
     * page index are used interchangeably.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private InfraredRecordFragment1 infraredRecordFragment1;
    private InfraredRecordFragment2 infraredRecordFragment2;

    private static final String[] mTitles = {"识别鉴定", "实时抓拍"};
    private static final int[] mSeleIcons = {
            R.mipmap.icon_pic_auth_people_selected,
            R.mipmap.icon_pic_auth_all_selected
    };

    private static final int[] mNormalIcons = {
            R.mipmap.icon_pic_auth_people_normal,
            R.mipmap.icon_pic_auth_all_normal
    };

    /**
     * One entry per title, built in getData before setTabData.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String cameraName;
    /**
     * True while the full camera list is shown and false while only the first 15 are shown; the
     * arrow row toggles it.
     */
    private boolean dequFlag = false;
    /**
     * Non-null only in all-cameras mode; whether it is null decides which check the confirm button
     * makes.
     */
    private FliteDequAdapter fliteDequAdapter;
    /**
     * Full camera list from the server, set on each successful response.
     */
    private List<InfraredDequiBean.DataBean.ListBean> dataBeans;
    /**
     * The first 15 cameras; assigned only when the server returns more than 15.
     */
    private List<InfraredDequiBean.DataBean.ListBean> myDataBeans;

    /**
     * @return 必须返回当前Layout的layoutID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_record_picture;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("实时监测");
    }

    @Override
    protected void initData() {
        //清除筛选信息
        SPStaticUtils.put("picFliteBeginTime", "");
        SPStaticUtils.put("picFliteEndTime", "");
        SPStaticUtils.put("picFliteType", 0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getData() {
        // A null or empty extra selects all-cameras mode; any other value limits the screen to
        // that one camera.
        cameraName = getIntent().getStringExtra("cameraName");
        //判断是否是单个拍摄列表
        if (StringUtils.isEmpty(cameraName)) {
            //加载红外相机列表
            layoutDequ.setVisibility(View.VISIBLE);
            //创建FlexboxLayoutManager
            FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(InfraredRecordPictureActivity.this);
            //设置换行方式和主轴排列方式   FLEX_DIRECTION_ROW表示自左向右
            mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            //设置项目对齐方式  STRETCH拉伸填充
            mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerDequ.setLayoutManager(mFlexboxLayoutManager);
            // The adapter starts with no data; getDequiList fills it when the response arrives.
            fliteDequAdapter = new FliteDequAdapter(context, null);
            recyclerDequ.setAdapter(fliteDequAdapter);

            // Both fragments get this same adapter instance, which is also the one passed to
            // flitePic when the filter is confirmed.
            infraredRecordFragment1 = InfraredRecordFragment1.getInstance(cameraName, fliteDequAdapter);
            infraredRecordFragment2 = InfraredRecordFragment2.getInstance(cameraName, fliteDequAdapter);
            getDequiList();
        } else {
            layoutDequ.setVisibility(View.GONE);
            setModuleTitle(cameraName + "拍摄列表");
            // With a single camera there is no camera list, so null is passed in place of the
            // adapter.
            infraredRecordFragment1 = InfraredRecordFragment1.getInstance(cameraName, null);
            infraredRecordFragment2 = InfraredRecordFragment2.getInstance(cameraName, null);
        }
        mFragments.add(infraredRecordFragment1);
        mFragments.add(infraredRecordFragment2);

        // A limit of 2 is at least as large as the one other page, so neither fragment is torn
        // down by paging.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabbarAdapter(getSupportFragmentManager(), mFragments));
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // Two titles for two fragments; adding a page needs a matching title here.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabNav.setTabData(mTabEntities);
        tabNav.setOnTabSelectListener(onTabSelectListener);
    }

    @OnClick({R.id.iv_filte, R.id.tv_cancel, R.id.tv_sure,
            R.id.tv_reset, R.id.tv_start_time, R.id.tv_end_time, R.id.layout_arrow_dequ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The filter icon toggles the drawer, so a second tap closes it.
            case R.id.iv_filte:
                if (drawerLayout.isDrawerOpen(layoutRightDrawer)) {
                    closeDrawers();
                } else {
                    openDrawer();
                }
                break;
            case R.id.tv_reset:
                closeDrawers();
                resetData();
                break;
            case R.id.tv_sure:
                // In single-camera mode confirming needs both a start and an end date. In
                // all-cameras mode it needs at least one selected camera, and dates are optional.
                if (fliteDequAdapter == null) {
                    if (StringUtils.isEmpty(UIUtils.getTextView(tvStartTime))
                            || StringUtils.isEmpty(UIUtils.getTextView(tvEndTime))) {
                        ToastUtils.showLong("请选择时间！");
                        return;
                    }
                } else {
                    if (fliteDequAdapter.getDequNameList().size() == 0) {
                        ToastUtils.showLong("请选择设备！");
                        return;
                    }
                }
                closeDrawers();
                // Only a fragment that is resumed at this moment is told to filter; one that is
                // not resumed misses this call.
                boolean isVisible1 = infraredRecordFragment1.isResumed();
                boolean isVisible2 = infraredRecordFragment2.isResumed();
                if (isVisible1) {
                    infraredRecordFragment1.flitePic(fliteDequAdapter);
                }
                if (isVisible2) {
                    infraredRecordFragment2.flitePic(fliteDequAdapter);
                }
                break;
            case R.id.tv_start_time:
                // Flag 0 runs the start-date branch in initTimePicker, 1 the end-date branch.
                initTimePicker(0);
                break;
            case R.id.tv_end_time:
                initTimePicker(1);
                break;
            case R.id.tv_cancel:
                closeDrawers();
                break;
            case R.id.layout_arrow_dequ:
                // Switches between the first 15 cameras and the full list and flips the label to
                // match.
                if (dequFlag) {
                    dequFlag = false;
                    tvFoldDequ.setText("展开");
                    fliteDequAdapter.upData(myDataBeans);
                } else {
                    dequFlag = true;
                    tvFoldDequ.setText("收起");
                    fliteDequAdapter.upData(dataBeans);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData; the filter keys are removed so nothing lingers
        // after the screen is gone.
        EventBus.getDefault().unregister(this);
        SPStaticUtils.remove("picFliteBeginTime");
        SPStaticUtils.remove("picFliteEndTime");
        SPStaticUtils.remove("picFliteType");
    }

    @Subscribe
    public void onStringEvent(MyEventBus messageEvent) {
        // Any other message is ignored. On a match both fragments reload, whichever page is
        // visible.
        if (messageEvent.getMessgae().equals("refresh_infrared_record_data")) {
            infraredRecordFragment1.refresh();
            infraredRecordFragment2.refresh();
        }
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Clears both dates and the start flag, so the end picker refuses input until a new start
        // is chosen. picFliteType is left alone, so the current page stays recorded.
        SPStaticUtils.put("picFliteBeginTime", "");
        SPStaticUtils.put("picFliteEndTime", "");
        startTimeFlag = false;
        tvStartTime.setText("");
        tvEndTime.setText("");
        if (fliteDequAdapter != null) {
            fliteDequAdapter.resetData();
        }
        infraredRecordFragment1.resetData();
        infraredRecordFragment2.resetData();
    }

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Moves the pager without animation and records the position under the same key the
            // swipe listener uses, so a tap and a swipe both keep the stored index current.
            viewPager.setCurrentItem(position, false);
            SPStaticUtils.put("picFliteType", position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the tab bar in step when the user swipes between pages.
            tabNav.setCurrentTab(i);
            SPStaticUtils.put("picFliteType", i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public void closeDrawers() {
        // Closes only the right drawer, with animation.
        drawerLayout.closeDrawer(layoutRightDrawer, true);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(layoutRightDrawer);
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker(final int flag) {
        // The picker runs from a fixed earliest day up to today and opens on the current moment.
        Calendar nowCalendar = Calendar.getInstance();
        int year = nowCalendar.get(Calendar.YEAR);//获取当前年
        int month = nowCalendar.get(Calendar.MONTH);//获取当前月
        int day = nowCalendar.get(Calendar.DAY_OF_MONTH);//获取当前日
        Calendar startDate = Calendar.getInstance();
        startDate.set(2021, 6, 6);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a new start clears the end date, because an end chosen earlier could now
                // fall before the new start.
                if (flag == 0) {
                    tvEndTime.setText("");
                    SPStaticUtils.put("picFliteEndTime", "");
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // The picked date keeps a time of day, so hours, minutes and seconds are set
                    // to zero. A start picked at 15:30 is stored as that day's 00:00:00, which
                    // lets an end on the same day pass the check below.
                    ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DATE), 0, 0, 0);
                    Date dte = ca.getTime();
                    String time1 = UIUtils.getTime(dte);
                    startTimeMillis = TimeUtils.date2Millis(dte);
                    beginTime = UIUtils.getTime3(dte);
                    SPStaticUtils.put("picFliteBeginTime", beginTime);
                    tvStartTime.setText(time1);
                    tvStartTime.setTextColor(getResources().getColor(R.color.text_color333));
                    startTimeFlag = true;

                } else if (flag == 1) {
                    if (!startTimeFlag) {
                        ToastUtils.showLong("请选择开始时间！");
                        return;
                    }
                    // The end date is not truncated and is compared with the start's midnight. The
                    // same day passes; any earlier day is rejected.
                    long endTimeMillis = TimeUtils.date2Millis(date);
                    endTime = UIUtils.getTime3(date);
                    // A rejected end leaves the text view and the stored end time as they were.
                    if (endTimeMillis < startTimeMillis) {
                        ToastUtils.showLong("结束时间不对！");
                        return;
                    }
                    SPStaticUtils.put("picFliteEndTime", endTime);
                    String time = UIUtils.getTime(date);
                    tvEndTime.setText(time);
                    tvEndTime.setTextColor(getResources().getColor(R.color.text_color333));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .isDialog(true)
                .setOutSideColor(getResources().getColor(R.color.transparent))
                .setDate(nowCalendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // In dialog mode the picker container is stretched to full width and pinned to the bottom
        // with a slide animation; if there is no dialog or window, that styling is skipped.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    /**
     * 获取相机列表
     */
    private void getDequiList() {
        // Asks for page 1 with up to 500 cameras in one response; there is no further paging.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", 1);
        map.put("pageSize", 500);
        String json = GsonUtils.toJson(map);
        // tag(this) ties the request to the activity so it can be cancelled by that tag.
        OkGo.<String>post("https://www.patrol-api.example/jz-api/app/camera/irCameraList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body is ignored without a message, while malformed JSON shows
                        // an error toast.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                InfraredDequiBean infraredDequiBean = GsonFactory.getSingletonGson().fromJson(body, InfraredDequiBean.class);
                                // Missing data or an empty list leaves the adapter showing
                                // whatever it had before.
                                dataBeans = infraredDequiBean.getData() == null ? null : infraredDequiBean.getData().getList();
                                if (dataBeans != null && dataBeans.size() > 0) {
                                    // Example: with 40 cameras the adapter shows the first 15 and
                                    // the arrow row appears. Expanding shows all 40. myDataBeans
                                    // is a subList view backed by dataBeans.
                                    if (dataBeans.size() > 15) {
                                        myDataBeans = dataBeans.subList(0, 15);
                                        fliteDequAdapter.upData(myDataBeans);
                                        layoutArrowDequ.setVisibility(View.VISIBLE);
                                    } else {
                                        fliteDequAdapter.upData(dataBeans);
                                        layoutArrowDequ.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }
}
