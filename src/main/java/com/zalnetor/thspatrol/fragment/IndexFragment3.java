/*
 * Runs the patrol app's home screen, which shows a greeting for the hour, patrol statistics, a
 * rotating banner of unit notice titles, a short news list, a menu grid and a dot for new
 * messages. getData and pull-to-refresh both fire the same set of requests, and each request's
 * callback fills in only its own views. Only one pair of requests is chained: getUnitNoticeType
 * stores the type id in noticeTypeId and then calls getUnitNotice with it. The notice layouts and
 * banner clicks later read that same field. The fragment registers on EventBus in initData and
 * unregisters in onDestroy.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.activity.PatrolPeopleActivity;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ContactsActivity;
import com.zalnetor.thspatrol.activity.ExchangeActivity;
import com.zalnetor.thspatrol.activity.FileDataActivity;
import com.zalnetor.thspatrol.activity.FireNoticeActivity;
import com.zalnetor.thspatrol.activity.NewsDetailsActivity;
import com.zalnetor.thspatrol.activity.NotificationActivity;
import com.zalnetor.thspatrol.activity.RecordActivity;
import com.zalnetor.thspatrol.activity.ReportRecordActivity;
import com.zalnetor.thspatrol.activity.ReportedEventLeaderActivity;
import com.zalnetor.thspatrol.activity.ResultStatisticsActivity;
import com.zalnetor.thspatrol.adapter.IndexNewsAdapter;
import com.zalnetor.thspatrol.adapter.MenuAdapter2;
import com.zalnetor.thspatrol.adapter.NoticeBannerAdapter;
import com.zalnetor.thspatrol.bean.IndexNewsBean;
import com.zalnetor.thspatrol.bean.IndexTopNumBean;
import com.zalnetor.thspatrol.bean.MyMessageBean;
import com.zalnetor.thspatrol.bean.NoticeBean;
import com.zalnetor.thspatrol.bean.UnitNoticeTypeBean;
import com.zalnetor.thspatrol.callback.MyStringDialogCallback;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexFragment3 extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.view_msg_flag)
    View viewMsgFlag;
    @BindView(R.id.layout_msg_notice)
    FrameLayout layoutMsgNotice;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.grid_view)
    MultiGridView gridView;
    @BindView(R.id.recycler_news)
    RecyclerView recyclerNews;
    @BindView(R.id.layout_more_news)
    LinearLayout layoutMoreNews;
    @BindView(R.id.layout_unit_notice)
    LinearLayout layoutUnitNotice;
    private SmartRefreshLayout srlUp;
    /**
     * Holds the titles shown by the banner. Only getUnitNotice clears and refills it, and only
     * when a non-empty notice list arrives, so a failed or empty response leaves the previous
     * titles in place.
     */
    private List<String> list = new ArrayList();
    private NoticeBannerAdapter noticeBannerAdapter;
    /**
     * Stays 0 until getUnitNoticeType gets a non-null data object. A tap on the notice layouts or
     * the banner before that passes 0 to NotificationActivity.
     */
    private int noticeTypeId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_measure_num)
    TextView tvMeasureNum;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_track_mileage_num)
    AutofitTextView tvTrackMileageNum;
    @BindView(R.id.tv_reported_num)
    TextView tvReportedNum;
    @BindView(R.id.layout_event)
    LinearLayout layoutEvent;
    @BindView(R.id.tv_track_date_num)
    AutofitTextView tvTrackDateNum;
    @BindView(R.id.tv_sign_in_num)
    AutofitTextView tvSignInNum;
    @BindView(R.id.tv_track_time_num)
    AutofitTextView tvTrackTimeNum;
    @BindView(R.id.layout_progress)
    LinearLayout layoutProgress;
    private IndexNewsAdapter indexNewsAdapter;
    //判断是否是领导
    private boolean isLeader = SPStaticUtils.getBoolean("isLeader");

    /**
     * Returns a new fragment on every call, with no arguments bundle attached.
     */
    public static IndexFragment3 getInstance() {
        return new IndexFragment3();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index3;
    }

    @Override
    protected void initData() {
        // Must be paired with the unregister in onDestroy. EventBus needs the @Subscribe method
        // onStringEvent to exist for this call to register the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        // srlUp is looked up by hand instead of bound. It must be assigned before initListener
        // runs, because initPullRefresh uses it straight away.
        srlUp = view.findViewById(R.id.srl_up);
        // The click positions handled in MenuOnItenClickListner (0 to 4) must match the item order
        // this adapter builds for the isLeader value.
        MenuAdapter2 menuAdapter = new MenuAdapter2(getContext(), isLeader);
        gridView.setAdapter(menuAdapter);
        // The menu grid shows two columns, so items fill row by row in pairs.
        gridView.setNumColumns(2);
        menuAdapter.setOnItemClickListener(new MenuOnItenClickListner());
        // The patrol figures open the patrol people behind them.
        view.findViewById(R.id.layout_patrol_data).setOnClickListener(v -> IntentUtils.getInstance().readyGo(getActivity(), PatrolPeopleActivity.class));
        // Must stay after the srlUp lookup above, or initPullRefresh would call methods on a null
        // field.
        initListener();
        // Gives the placeholder view the status bar's height so the header content sits below the
        // system bar.
        StatusBarUtil.addStatusBarHeight(statusBarView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerNews.setLayoutManager(layoutManager);
        recyclerNews.addItemDecoration(new BottomSpaceItemDecoration());
        indexNewsAdapter = new IndexNewsAdapter(context);
        // 设置入场动画
        if (MyConstant.isOpenLoadAnimation) {
            indexNewsAdapter.isFirstOnly(MyConstant.isFirstOnly);
            //设置动画效果
            indexNewsAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // 设置空页面
        indexNewsAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerNews.setAdapter(indexNewsAdapter);
        // Ties the banner to the host activity's lifecycle, so the banner can follow that
        // activity's start and stop.
        banner.addBannerLifecycleObserver(getActivity());
        indexNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which getNewList replaces on
                // each load. The numeric id becomes a string by concatenation, for example 42
                // becomes "42".
                String id = indexNewsAdapter.getData().get(position).getId() + "";
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                IntentUtils.getInstance().readyGo(getActivity(), NewsDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void getData() {
        // These calls only start asynchronous requests, so their callbacks can finish in any
        // order. setTime is the only step that completes here.
        getMessageCount();
        getUnitNoticeType();//获取通知类型
        setTime();
        getTopEventNum();
        getNoticeList();
        // Asks for six news items. The number goes into both the request path and the request
        // body.
        getNewList(6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed fragment and could deliver
        // events to it.
        EventBus.getDefault().unregister(IndexFragment3.this);
    }

    @Subscribe
    public void onStringEvent(MyEventBus myEventBus) {
        myEventBus.getMessgae().equals("refresh_fire_notice_data");
    }

    private void initListener() {
        initPullRefresh();
    }

    private void initPullRefresh() {
        // 设置刷新控件主题色
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // Only pull-down refresh is used, since the news list is a fixed number of items with no
        // paging.
        srlUp.setEnableLoadMore(false);// 禁止上拉加载更多
        srlUp.setEnableOverScrollDrag(true);// 开启越界拖动功能
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1500 ms, whether or not the requests
                // below have finished.
                srlUp.finishRefresh(1500);
                // Clears any no-more-data state on the layout before reloading.
                srlUp.setNoMoreData(false);
                // Repeats the same request sequence as getData, so every block on the screen
                // reloads on a pull.
                getMessageCount();
                getUnitNoticeType();//获取通知类型
                setTime();
                getTopEventNum();
                getNoticeList();
                getNewList(6);
            }
        });
    }

    @OnClick({R.id.layout_unit_notice, R.id.layout_more_news, R.id.layout_msg_notice, R.id.layout_event, R.id.layout_progress})
    public void onViewClicked(View view) {
        // One bundle is created for every click, but only the two notice cases put anything in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.layout_progress:
                IntentUtils.getInstance().readyGo(getActivity(), ResultStatisticsActivity.class);
                break;
            case R.id.layout_event:
                IntentUtils.getInstance().readyGo(getActivity(), ReportedEventLeaderActivity.class);
                break;
            case R.id.layout_unit_notice:
                // type 0 opens NotificationActivity for unit notices and type 1 opens it for
                // personal messages. Both cases pass the notice type id fetched earlier.
                bundle.putInt("type", 0);
                bundle.putInt("noticeTypeId", noticeTypeId);
                IntentUtils.getInstance().readyGo(getActivity(), NotificationActivity.class, bundle);
                break;
            case R.id.layout_msg_notice:
                // Reading a message posts MyConstant.REFRESH_MSG; MainActivity then reloads the flag.
                bundle.putInt("type", 1);
                bundle.putInt("noticeTypeId", noticeTypeId);
                IntentUtils.getInstance().readyGo(getActivity(), NotificationActivity.class, bundle);
                break;
            case R.id.layout_more_news:
                IntentUtils.getInstance().readyGo(getActivity(), ExchangeActivity.class);
                break;
        }
    }

    /**
     * 获取消息总数
     */
    public void getMessageCount() {
        String url = "https://www.patrol-service.example/jz-api/app/myMessageCount";
        // Posts an empty JSON body. The response is parsed with fastjson, and its data field is
        // read only when msg is "success".
        OkGo.<String>post(url).tag(this)
                .upJson("")
                .execute(new MyStringDialogCallback(getActivity()) {

                            @Override
                            public void onSuccess(Response<String> response) {
                                String data = response.body();
                                if (!StringUtils.isEmpty(data)) {
                                    JSONObject item = JSON.parseObject(data);
                                    String msg = item.getString("msg");
                                    if (msg.equals("success")) {
                                        String data2 = item.getString("data");
                                        StringUtils.isEmpty(data2);
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * 获取单位通知内容列表
     */
    private void getUnitNotice(int noticeTypeId) {
        String url = "https://www.patrol-service.example/jz-api/app/content/contentList";
        HashMap<String, Object> map = new HashMap<>();
        // Requests page 1 with 5 items, filtered by the notice type id passed in by
        // getUnitNoticeType.
        map.put("curPage", 1);
        map.put("pageSize", 5);
        map.put("contentType", noticeTypeId);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post(url)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 String data = response.body();
                                 if (!StringUtils.isEmpty(data)) {
                                     try {
                                         Gson gson = GsonFactory.getSingletonGson();
                                         NoticeBean noticeBean = gson.fromJson(data, NoticeBean.class);
                                         NoticeBean.PageBean page = noticeBean.getPage();
                                         // A missing page is treated like a missing list, so the
                                         // banner is left untouched in both cases.
                                         List<NoticeBean.PageBean.ListBean> notices = page == null ? null : page.getList();
                                         if (notices != null) {
                                             int size = notices.size();
                                             // An empty list does not clear the old titles, so the
                                             // banner keeps showing the last set it had.
                                             if (size > 0) {
                                                 list.clear();
                                                 // Caps the banner at five titles. For example, eight
                                                 // notices are cut to the first five by subList(0,
                                                 // 5).
                                                 if (size > 5) {
                                                     // 做输出处理，最多输出5条
                                                     notices = notices.subList(0, 5);
                                                 }
                                                 for (int i = 0; i < notices.size(); i++) {
                                                     // 获取标题
                                                     String contentTitle = notices.get(i).getContentTitle();
                                                     // Concatenating with "" gives a non-null entry for
                                                     // each notice. A null title is shown as the text
                                                     // "null".
                                                     list.add("" + contentTitle);
                                                 }
                                                 // A new adapter is built on each successful load,
                                                 // wrapping the shared list field that was refilled
                                                 // above.
                                                 noticeBannerAdapter = new NoticeBannerAdapter(context, list);
                                                 // Every banner item opens the same unit notice list
                                                 // (type 0), whatever the clicked position, using the
                                                 // current noticeTypeId.
                                                 banner.setAdapter(noticeBannerAdapter).setOnBannerListener(new OnBannerListener() {
                                                     @Override
                                                     public void OnBannerClick(Object data, int position) {
                                                         Bundle bundle = new Bundle();
                                                         bundle.putInt("type", 0);
                                                         bundle.putInt("noticeTypeId", IndexFragment3.this.noticeTypeId);
                                                         IntentUtils.getInstance().readyGo(getActivity(), NotificationActivity.class, bundle);
                                                     }
                                                 })
                                                         .setIndicator(new CircleIndicator(context.getApplicationContext()), false);
                                             }
                                         }
                                     } catch (JsonSyntaxException e) {
                                         // A malformed body is only logged. The banner keeps its
                                         // previous content and no toast is shown.
                                         e.printStackTrace();
                                     }
                                 }
                             }
                         }
                );
    }

    /**
     * 获取单位通知类型
     */
    private void getUnitNoticeType() {
        String url = "https://www.patrol-service.example/jz-api/app/content/notifyContentType";
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringDialogCallback(getActivity()) {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 String data = response.body();
                                 if (!StringUtils.isEmpty(data)) {
                                     try {
                                         Gson gson = GsonFactory.getSingletonGson();
                                         // Reads the notice type from the data object. Without
                                         // data the method returns before getUnitNotice, so no
                                         // notice request is sent.
                                         UnitNoticeTypeBean unitNoticeTypeBean = gson.fromJson(data, UnitNoticeTypeBean.class);
                                         UnitNoticeTypeBean.DataBean dataBean = unitNoticeTypeBean.getData();
                                         if (dataBean == null) {
                                             return;
                                         }
                                         noticeTypeId = dataBean.getId();
                                         // Chains the notice list request after the type id is
                                         // known, using the value just stored in the field.
                                         getUnitNotice(noticeTypeId);
                                     } catch (JsonSyntaxException e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }
                         }
                );
    }

    /**
     * 按当前时间设置问候文本
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23. The branches split it into 0-3, 4-6, 7-9, 10-11, 12-13,
        // 14-18, 19-21 and 22-23, so each hour gets exactly one greeting. For example, 10:30 gives
        // hour 10 and lands in the 10-11 branch.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour <= 3) {
            tvTime.setText("已经凌晨了，注意休息哦！");
        } else if (hour > 3 && hour <= 6) {
            tvTime.setText("这个点还在工作，注意休息哦！");
        } else if (hour > 6 && hour <= 9) {
            tvTime.setText("早上好！");
        } else if (hour > 9 && hour <= 11) {
            tvTime.setText("上午好！");
        } else if (hour > 11 && hour <= 13) {
            tvTime.setText("中午好！");
        } else if (hour > 13 && hour <= 18) {
            tvTime.setText("下午好！");
        } else if (hour > 18 && hour <= 21) {
            tvTime.setText("晚上好！");
        } else if (hour > 21 && hour < 24) {
            tvTime.setText("夜深了，早点休息哦！");
        }
    }

    /**
     * 首页标签数
     */
    public void getTopEventNum() {
        // Posts with no body and fills in the statistics counters from the data object.
        String url = "https://www.patrol-service.example/jz-api/app/fruit/taskStationStatics";
        OkGo.<String>post(url).tag(this).execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                if (!StringUtils.isEmpty(data)) {
                    Gson gson = GsonFactory.getSingletonGson();
                    IndexTopNumBean indexTopNumBean;
                    try {
                        // A parse failure returns before any view is touched, so the counters keep
                        // their previous values.
                        indexTopNumBean = gson.fromJson(data, IndexTopNumBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        return;
                    }
                    // A null bean or a null data object also leaves every counter unchanged.
                    if (indexTopNumBean == null || indexTopNumBean.getData() == null) {
                        return;
                    }
                    IndexTopNumBean.DataBean dataBean = indexTopNumBean.getData();
                    int measureNum = dataBean.getMeasureNum();
                    int progress = dataBean.getProgress();
                    String eventNum = dataBean.getEventNum();
                    // 总里程
                    int totalMileage = dataBean.getTotalMileage();
                    // 时长单位 s
                    String totalDuration = dataBean.getTotalDuration();
                    // 任务数
                    String taskNum = dataBean.getTaskNum();
                    // 打卡数
                    String clockNum = dataBean.getClockNum();
                    try {
                        // The int fields are shown as they are, so a missing numeric value in the
                        // JSON appears as 0 through Gson's default.
                        tvMeasureNum.setText(String.valueOf(measureNum));
                        tvProgress.setText(String.valueOf(progress));
                        tvTrackMileageNum.setText(String.valueOf(totalMileage));
                        // The string counts fall back to "0" when null or empty, so none of these
                        // views is ever left blank by this branch.
                        if (!StringUtils.isEmpty(eventNum)) {
                            tvReportedNum.setText(String.valueOf(eventNum));
                        } else {
                            tvReportedNum.setText("0");
                        }
                        if (!StringUtils.isEmpty(taskNum)) {
                            tvTrackDateNum.setText(String.valueOf(taskNum));
                        } else {
                            tvTrackDateNum.setText("0");
                        }
                        if (!StringUtils.isEmpty(clockNum)) {
                            tvSignInNum.setText(String.valueOf(clockNum));
                        } else {
                            tvSignInNum.setText("0");
                        }
                        // totalDuration is in seconds and may contain a fraction, which is dropped
                        // before formatting. For example, "3725.6" splits to "3725" and becomes
                        // 3725, which MyUtills.formatSeconds2 then formats.
                        if (!StringUtils.isEmpty(totalDuration)) {
                            long duration;
                            if (totalDuration.indexOf(".") != -1) {
                                String[] split = totalDuration.split("\\.");
                                // Long.parseLong throws NumberFormatException on non-numeric text.
                                // That is caught below, after the earlier counters have already
                                // been set.
                                duration = Long.parseLong(split[0]);
                            } else {
                                duration = Long.parseLong(totalDuration);
                            }
                            tvTrackTimeNum.setText(MyUtills.formatSeconds2(duration));
                        } else {
                            tvTrackTimeNum.setText("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void showMsgFlag() {
        // Shows the new-message dot. getNoticeList calls this or hideMsgFlag after each successful
        // parse.
        viewMsgFlag.setVisibility(View.VISIBLE);
    }

    public void hideMsgFlag() {
        viewMsgFlag.setVisibility(View.GONE);
    }

    /**
     * Fetches the first 200 messages and sets the dot from their status values. Messages beyond
     * the first 200 are not checked.
     */
    public void getNoticeList() {
        String url = "https://www.patrol-service.example/jz-api/app/myMessageList";
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", 1);
        map.put("pageSize", 200);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post(url).tag(this).upJson(json).execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                if (!StringUtils.isEmpty(data)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        MyMessageBean myMessageBean = gson.fromJson(data, MyMessageBean.class);
                        MyMessageBean.PageBean page = myMessageBean.getPage();
                        if (page == null) {
                            return;
                        }
                        // If records is null, the loop below throws, and the inner catch leaves
                        // the dot as it was.
                        List<MyMessageBean.PageBean.RecordsBean> records = page.getRecords();
                        try {
                            List<Integer> statuses = new ArrayList<>();
                            for (int i = 0; i < records.size(); i++) {
                                statuses.add(records.get(i).getStatus());
                            }
                            // The LinkedHashSet removes duplicates but keeps their first order.
                            // contains gives the same answer as it would on the full list. For
                            // example, statuses [1, 0, 1] become [1, 0], and the dot is shown
                            // because 0 is present.
                            List<Integer> distinctStatuses = new ArrayList<>(new LinkedHashSet(statuses));
                            if (distinctStatuses.contains(0)) {
                                showMsgFlag();
                            } else {
                                hideMsgFlag();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // Only a JSON syntax error shows the toast. Other failures are handled
                        // silently by the catches above.
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });
    }

    /**
     * num is sent both as the last path segment and as the body field. For example, 6 gives a path
     * ending in /6 and the body {"num":6}.
     */
    private void getNewList(int num) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("num", num);//需要的条数
        String json = GsonUtils.toJson(map);
        String url = "https://www.patrol-service.example/jz-api/app/content/indexList/" + num;
        OkGo.<String>post(url).tag(this).upJson(json).execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                if (!StringUtils.isEmpty(data)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        IndexNewsBean indexNewsBean = gson.fromJson(data, IndexNewsBean.class);
                        // A null data list leaves the current news items on screen. Otherwise
                        // replaceData swaps in the new items, and the empty view shows if the list
                        // is empty.
                        List<IndexNewsBean.DataBean> dataBeanList = indexNewsBean.getData();
                        if (dataBeanList != null) {
                            try {
                                indexNewsAdapter.replaceData(dataBeanList);
                            } catch (Exception e) {
                                e.printStackTrace();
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

    /**
     * Maps grid positions to screens. It holds no state and reads only the enclosing fragment's
     * activity.
     */
    private class MenuOnItenClickListner implements MenuAdapter2.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Positions follow the order of the menu grid items. Any position other than 0 to 4
            // does nothing.
            switch (position) {
                case 0:// 资料
                    IntentUtils.getInstance().readyGo(getActivity(), FileDataActivity.class);
                    break;
                case 1:// 通信录
                    IntentUtils.getInstance().readyGo(getActivity(), ContactsActivity.class);
                    break;
                case 2:// 我的任务记录
                    // RecordActivity receives type 0 here, the same key other screens read from
                    // the bundle.
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", 0);
                    IntentUtils.getInstance().readyGo(getActivity(), RecordActivity.class, bundle2);
                    break;
                case 3:// 我的上报记录
                    IntentUtils.getInstance().readyGo(getActivity(), ReportRecordActivity.class);
                    break;
                case 4:// 火情预警
                    IntentUtils.getInstance().readyGo(getActivity(), FireNoticeActivity.class);
                    break;
            }
        }
    }
}
