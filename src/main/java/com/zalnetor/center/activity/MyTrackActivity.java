/*
 * Shows a paged list of tracks in one of two modes chosen from the launching intent: the user's
 * own tracks with a totals header, or the tracks of the person given by a userId extra, with the
 * header hidden. Page requests go to one of two endpoints. Each response's rows are marked as
 * uploaded and either replace the adapter data (page 1) or are appended, and the response size
 * decides whether another page may be requested. Pull-to-refresh, load-more and a bus message all
 * lead back into the same two loaders, which share currentPage and isLoadMore. In own-track mode,
 * locally stored track events can be shown at the top of the list, and tapping a row opens its
 * details only if the row is marked uploaded.
 */
package com.zalnetor.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.TrackAdapter;
import com.zalnetor.center.bean.MyTrackBean;
import com.zalnetor.center.bean.MyTrackTotalBean;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.room.TrackEvent;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的轨迹
 */
public class MyTrackActivity extends BaseActivity {

    /**
     * The views below are filled in by MyTrackActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_total_mileage)
    TextView tvTotalMileage;//总里程
    @BindView(R2.id.tv_total_count)
    TextView tvTotalCount;//总次数
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R2.id.tv_total_h)
    TextView tvTotalH;//总时间小时
    @BindView(R2.id.tv_total_m)
    TextView tvTotalM;//总时间分钟
    @BindView(R2.id.tv_total_s)
    TextView tvTotalS;//总时间秒
    @BindView(R2.id.tv_total_ss)
    TextView tvTotalSs;//总时间--小于1分钟取秒
    @BindView(R2.id.layout_ss)
    LinearLayout layoutSs;//小于1分钟，显示
    @BindView(R2.id.tv_total_hh)
    TextView tvTotalHh;//总时间
    @BindView(R2.id.layout_hh)
    LinearLayout layoutHh;//大于1分钟，显示
    @BindView(R2.id.layout_top_view)
    LinearLayout layoutTopView;

    /**
     * One adapter serves both modes; its data list is what loadPage counts and what the click
     * handler reads.
     */
    private TrackAdapter trackAdapter;
    /**
     * Set to 1 whenever a page-1 request is made and to the value loadPage computes on load more;
     * the loaders themselves send their parameter, not this field.
     */
    private int currentPage = 1;//默认第一页
    /**
     * Written by each list response: true only when the page came back non-empty with a size that
     * is a multiple of 20, false after a short or empty page or a JSON parse error; read by the
     * load-more listener.
     */
    private boolean isLoadMore = true;//是否可以加载数据
    /**
     * Sent as-is in the person-track request; no code here assigns either bound.
     */
    private String endTime = null;
    private String beginTime = null;
    /**
     * Taken from the "userId" intent extra; when non-empty it selects person mode and goes into
     * each person-track request.
     */
    private String userId;
    /**
     * Chosen once in initData; every choice of loader below branches on it.
     */
    private boolean dataFlag = false;//false:我的轨迹，true：巡逻人员轨迹

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_track;
    }

    @Override
    protected void initData() {
        // A non-empty userId selects person mode: the title uses the "name" extra, and the totals
        // header is hidden because getMyTrackInfoCount is never called in that mode.
        userId = getIntent().getStringExtra("userId");
        if (!StringUtils.isEmpty(userId)) {
            String name = getIntent().getStringExtra("name");
            setModuleTitle(name + "的轨迹");
            dataFlag = true;
            layoutTopView.setVisibility(View.GONE);
        } else {
            dataFlag = false;
            setModuleTitle("我的轨迹");
            layoutTopView.setVisibility(View.VISIBLE);
        }
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        // Pairs with the unregister in onDestroy; without it onStringEvent never receives bus
        // messages.
        EventBus.getDefault().register(this);
        trackAdapter = new TrackAdapter();
        // Shown by the adapter whenever its data list is empty, for example after a page-1
        // response with no list.
        trackAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(trackAdapter);
        trackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The loaders always set isUpload to true on server rows, so only local rows from
                // noUploadData that carry a stored false flag stop here.
                MyTrackBean.PageBean.ListBean item = trackAdapter.getData().get(position);
                boolean isUpload = item.getIsUpload();
                if (!isUpload) {//不可以点击，请上传数据后查看详情
                    ToastUtils.showLong("请上传数据后查看详情");
                    return;
                }
                String id = item.getId();
                Bundle bundle = new Bundle();
                // TrackDetailsActivity receives type "2" and the row's id under "trackId".
                bundle.putString("type", "2");
                bundle.putString("trackId", id);
                IntentUtils.getInstance()
                        .readyGo(MyTrackActivity.this, TrackDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 10, 0));
        initListener();
    }

    @Override
    protected void getData() {
        // Person mode loads only the list; own mode also loads the totals and then merges local
        // track events.
        if (dataFlag) {//巡检人轨迹
            peopleTrackInfo(1);
        } else {
            getMyTrackInfo(1);
            getMyTrackInfoCount();
        }
        // noUploadData runs as soon as the requests are sent, not after they return, so its rows
        // are inserted into whatever the adapter holds at that moment.
        if (!dataFlag) {
            noUploadData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads page 1 when a "refresh_my_track_data" message is posted and ignores other messages.
     * The try covers only the sending of the requests, because responses arrive later in
     * callbacks.
     */
    @Subscribe
    public void onStringEvent(MyEventBus event) {
        String message = event.getMessgae();
        if (message.equals("refresh_my_track_data")) {
            try {
                if (!dataFlag) {
                    getMyTrackInfo(1);
                    getMyTrackInfoCount();
                } else {
                    peopleTrackInfo(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        initPullRefresh();//刷新
        initLoadMoreListener();//加载更多监听
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1500 ms regardless of the request's progress, and
                // clearing no-more-data lets the footer load again. Only the list is reloaded; the
                // totals header keeps its values.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                if (!dataFlag) {
                    getMyTrackInfo(1);
                } else {
                    peopleTrackInfo(1);
                }
            }
        });
    }

    /**
     * 加载更多监听
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a short page no request is made and only the footer is closed. Otherwise
                // the next page number comes from MyUtills.loadPage over the current rows and a
                // page size of 20.
                if (isLoadMore) {
                    currentPage = MyUtills.loadPage(trackAdapter.getData(), 20);
                    if (!dataFlag) {
                        getMyTrackInfo(currentPage);
                    } else {
                        peopleTrackInfo(currentPage);
                    }
                }
                // Runs in both branches and closes the footer after 500 ms, independent of the
                // request.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取我的轨迹
     */
    private void getMyTrackInfo(int currentPage) {
        // Resetting the field only for page 1 keeps refreshes and bus reloads from leaving a later
        // page number behind; later pages were already stored by the load-more listener.
        if (currentPage == 1) {
            this.currentPage = currentPage;
        }
        Map<String, Object> map = new HashMap<>();
        // The body is a JSON object with curPage and pageSize; the page size must match the 20
        // used in the paging check and in loadPage.
        map.put("curPage", currentPage);
        map.put("pageSize", 20);
        String data = GsonUtils.toJson(map);
        OkGo.<String>post(Constant.getInstance().POST_MY_TASK_INFO)
                .tag(this)
                .upJson(data)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String results = response.body();
                        if (!StringUtils.isEmpty(results)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyTrackBean taskInfoBean = gson.fromJson(results, MyTrackBean.class);
                                List<MyTrackBean.PageBean.ListBean> list
                                        = taskInfoBean.getPage() != null ? taskInfoBean.getPage().getList() : null;
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // Example: 20 rows gives true, so more may follow; 13 rows gives
                                // false, the last page; 0 rows gives false. If the last page holds
                                // exactly 20 rows, the flag stays true, one more request comes
                                // back empty, and that sets it false.
                                if (list.size() > 0 && list.size() % 20 == 0) {//可以加载更多
                                    isLoadMore = true;
                                } else {
                                    isLoadMore = false;
                                }
                                if (list != null && list.size() > 0) {
                                    // Server rows are flagged uploaded so the click handler lets
                                    // them open details.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setIsUpload(true);
                                    }
                                }
                                // This checks the page this request asked for, not the field. A
                                // page 1 response replaces the list, while a later page appends.
                                if (currentPage == 1) {
                                    trackAdapter.replaceData(list);
                                } else {
                                    trackAdapter.addData(list);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors are only logged; the adapter and isLoadMore keep their previous
                        // state.
                        String json = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + json);
                    }
                });
    }

    /**
     * 巡检人轨迹
     *
     * @param currentPage
     */
    private void peopleTrackInfo(int currentPage) {
        // Same flow as getMyTrackInfo, but against the person-track endpoint, with userId,
        // beginTime and endTime added to the body.
        if (currentPage == 1) {
            this.currentPage = currentPage;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", currentPage);
        map.put("pageSize", 20);
        map.put("userId", userId);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        String data = GsonUtils.toJson(map);
        OkGo.<String>post(Constant.getInstance().POST_PATROL_PEOPLE_TASK)
                .tag(this)
                .upJson(data)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String results = response.body();
                        if (!StringUtils.isEmpty(results)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyTrackBean taskInfoBean = gson.fromJson(results, MyTrackBean.class);
                                List<MyTrackBean.PageBean.ListBean> list
                                        = taskInfoBean.getPage() != null ? taskInfoBean.getPage().getList() : null;
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // Same paging rule as the own-track loader: a non-empty page whose
                                // size is a multiple of 20 allows another request.
                                if (list.size() > 0 && list.size() % 20 == 0) {//可以加载更多
                                    isLoadMore = true;
                                } else {
                                    isLoadMore = false;
                                }
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setIsUpload(true);
                                    }
                                }
                                if (currentPage == 1) {
                                    trackAdapter.replaceData(list);
                                } else {
                                    trackAdapter.addData(list);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String json = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + json);
                    }
                });
    }

    /**
     * 获取轨迹统计数据
     */
    private void getMyTrackInfoCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("beginTime", "");
        map.put("endTime", "");
        String data = GsonUtils.toJson(map);
        OkGo.<String>post(Constant.getInstance().POST_MY_TASK_INFO_COUNT)
                .tag(this)
                .upJson(data)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String results = response.body();
                        if (!StringUtils.isEmpty(results)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyTrackTotalBean trackTotalBean = gson.fromJson(results, MyTrackTotalBean.class);
                                MyTrackTotalBean.CountBean countBean
                                        = trackTotalBean.getCount();
                                // Each total is applied only when non-empty, so a missing value
                                // leaves that view's previous text in place.
                                String totalMileage = countBean.getTotalMileage();
                                String totalDuration = countBean.getTotalDuration();
                                String totalCount = countBean.getTotalCount();
                                if (!StringUtils.isEmpty(totalMileage)) {
                                    // Mileage is rounded half-up to one decimal and shown through
                                    // a double, e.g. "12.345" gives 12.3, "12.35" gives 12.4, and
                                    // "12" shows as "12.0".
                                    BigDecimal decimal =
                                            new BigDecimal(totalMileage).setScale(1, BigDecimal.ROUND_HALF_UP);
                                    double doubleValue = decimal.doubleValue();
                                    tvTotalMileage.setText(doubleValue + "");
                                }
                                if (!StringUtils.isEmpty(totalCount)) {
                                    tvTotalCount.setText(totalCount);
                                }
                                if (!StringUtils.isEmpty(totalDuration)) {
                                    long duration;
                                    // A fractional part is cut off rather than rounded, e.g.
                                    // "3725.8" gives 3725; the whole part must parse as a long.
                                    if (totalDuration.indexOf(".") != -1) {
                                        String[] split = totalDuration.split("\\.");
                                        duration = Long.parseLong(split[0]);
                                    } else {
                                        duration = Long.parseLong(totalDuration);
                                    }
                                    String s = MyUtills.formatSeconds2(duration);
                                    // Under a minute, e.g. 45, the formatted text goes into the
                                    // seconds-only row; from 60 up, e.g. 3725, it goes into the
                                    // layoutHh row. The other row is hidden in each case.
                                    if (duration < 60) {
                                        tvTotalSs.setText(s);
                                        layoutSs.setVisibility(View.VISIBLE);
                                        layoutHh.setVisibility(View.GONE);
                                    } else {
                                        tvTotalHh.setText(s);
                                        layoutSs.setVisibility(View.GONE);
                                        layoutHh.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String json = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + json);
                    }
                });
    }

    /**
     * 没有上传的数据，回显
     */
    private void noUploadData() {
        // The whole local table is read before the check below decides whether any of it is used.
        List<TrackEvent> eventList = BaseApplication.getBaseApplication().getTrackEventDao().getAll();//本地数据
        // Local rows are shown only when the inherited netWorkState flag is false and at least one
        // event is stored.
        if (!netWorkState && eventList.size() > 0) {//加载本地
            List<MyTrackBean.PageBean.ListBean> list = new ArrayList<>();
            for (int i = 0; i < eventList.size(); i++) {
                Gson gson = GsonFactory.getSingletonGson();
                TrackEvent trackEvent = eventList.get(i);
                MyTrackBean.PageBean.ListBean localTrackEventBean = new MyTrackBean.PageBean.ListBean();
                String duration = trackEvent.getDuration();
                String beginTime = trackEvent.getBeginTime();
                String endTime = trackEvent.getEndTime();
                String mileage = trackEvent.getMileage();
                boolean isUpload = trackEvent.isUpload();
                // Fields are copied through a map and a JSON round trip, so Gson fills the
                // ListBean by the JSON names beginTime, endTime, duration, mileage and isUpload;
                // no id is copied.
                Map<String, Object> map = new HashMap<>();
                map.put("beginTime", beginTime);
                map.put("endTime", endTime);
                map.put("duration", duration);
                map.put("mileage", mileage);
                map.put("isUpload", isUpload);
                String data = GsonUtils.toJson(map);
                // The fresh instance only supplies its class; fromJson returns a new object that
                // takes its place.
                localTrackEventBean = gson.fromJson(data, localTrackEventBean.getClass());
                list.add(localTrackEventBean);
            }
            if (list.size() > 0) {
                // Inserting at index 0 places the local rows above any server rows already in the
                // adapter.
                trackAdapter.addData(0, list);
            }
        }
    }
}
