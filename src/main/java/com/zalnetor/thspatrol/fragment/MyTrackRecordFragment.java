/*
 * Shows track records as a paged list, combining server rows with tracks still stored locally,
 * under a header of totals. getMyTrackInfo posts a request for 20 rows with beginTime and endTime.
 * For page 1 it replaces the list and then prepends local tracks from noUploadData; later pages
 * are appended. A failed request swaps in the local tracks and keeps server rows.
 * getMyTrackInfoCount fetches total mileage, count and duration for the same range and writes them
 * into the header. The initial load, pull-to-refresh and an EventBus message run both requests;
 * load-more fetches only further list pages.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;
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
import com.zalnetor.center.bean.MyTrackBean;
import com.zalnetor.center.bean.MyTrackTotalBean;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.room.TrackEvent;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.TrackDetailsActivity;
import com.zalnetor.thspatrol.adapter.MyRecordTrackAdapter;
import com.zalnetor.thspatrol.utils.MyConstant;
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
 * 我的--我的轨迹记录
 */
public class MyTrackRecordFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    /**
     * srlUp, the recycler and the three header text views are all assigned by view binding, so
     * initView, initListener and the totals callback need them bound.
     */
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * 头部--总里程
     */
    @BindView(R.id.tv_total_mileage)
    TextView tvTotalMileage;

    /**
     * 头部--总次数
     */
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;

    /**
     * 头部--总时长
     */
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;

    /**
     * 我的轨迹记录列表
     */
    private MyRecordTrackAdapter myRecordTrackAdapter;

    /**
     * Keys for the argument bundle that getInstance(String, String) writes and onCreate reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The time range sent as beginTime and endTime in both the list and totals requests; it stays
     * null when no arguments were given.
     */
    private String beginTime = null;
    private String endTime = null;

    /**
     * 当前页面
     *
     */
    private int currentPage = 1;

    /**
     * 是否可以加载更多
     */
    private boolean isLoadMore = true;


    /**
     * No arguments are set, so both time bounds stay null.
     */
    public static MyTrackRecordFragment getInstance() {
        return new MyTrackRecordFragment();
    }

    public static MyTrackRecordFragment getInstance(String param1, String param2) {
        MyTrackRecordFragment fragment = new MyTrackRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            beginTime = getArguments().getString(ARG_PARAM1);
            endTime = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initData() {
        // Listeners are attached here, so srlUp must already be bound; EventBus registration is
        // paired with the unregister in onDestroy.
        initListener();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        // Sets up the list with spacing decorations, an empty view and a click handler; every
        // request callback uses the adapter created here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 添加分割线
        recyclerView.addItemDecoration(new TopSpaceItemDecoration());
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration());
        myRecordTrackAdapter = new MyRecordTrackAdapter();
        if (MyConstant.isOpenLoadAnimation) {
            myRecordTrackAdapter.isFirstOnly(MyConstant.isFirstOnly);
            myRecordTrackAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }

        // 自定义空布局
        myRecordTrackAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(myRecordTrackAdapter);

        myRecordTrackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Local tracks sit at the top of the adapter data, so the first positions can be
                // offline rows.
                MyTrackBean.PageBean.ListBean listBean = myRecordTrackAdapter.getData().get(position);
                boolean isUpload = listBean.getIsUpload();
                // Server rows have isUpload set to true and open TrackDetailsActivity with their
                // id under trackId; local rows get no id and only show a toast.
                if (isUpload) {
                    String id = listBean.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("trackId", id);
                    IntentUtils.getInstance().readyGo(getActivity(), TrackDetailsActivity.class, bundle);
                } else {
                    ToastUtils.showLong("离线的轨迹数据暂不能查看详情哦");
                }
            }
        });
    }

    /**
     * The list and the totals are requested separately, and neither waits for the other.
     */
    @Override
    protected void getData() {
        // 获取我的轨迹记录列表
        getMyTrackInfo(1);
        // 获取我的轨迹总数量
        getMyTrackInfoCount();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus消息传递
     *
     * @param event
     */
    @Subscribe
    public void onStringEvent(MyEventBus event) {
        String eventMessgae = event.getMessgae();
        // Only refresh_my_track_data causes a reload; both requests restart, the list from page 1.
        if (eventMessgae.equals("refresh_my_track_data")) {
            // Exceptions thrown while starting the requests are printed and ignored; failures
            // after that are handled inside the callbacks.
            try {
                // 获取我的轨迹记录列表
                getMyTrackInfo(1);
                // 获取我的轨迹总数量
                getMyTrackInfoCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initListener() {
        // 初始化下拉刷新
        initPullRefresh();
        // 初始化加载更多
        initLoadMoreListener();
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullRefresh() {
        // 默认只有水滴。
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after 1500 ms, whatever state the requests are in.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);//恢复上拉状态
                // Resetting to 1 makes the next success replace every row, local ones included,
                // and then prepend the local tracks again.
                currentPage = 1;
                getMyTrackInfo(1);
                // 获取我的轨迹总数量
                getMyTrackInfoCount();
            }
        });
    }

    /**
     * 初始化加载更多
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isLoadMore comes from the last list response; when it is false no request is
                // made, but the indicator still closes after 500 ms.
                if (isLoadMore) {
                    // The page number is worked out from the current row count at 20 rows per
                    // page, and that count includes any local rows at the top.
                    currentPage = MyUtills.loadPage(myRecordTrackAdapter.getData(), 20);
                    getMyTrackInfo(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取我的轨迹记录列表
     *
     * @param currentPage 当前页面
     */
    private void getMyTrackInfo(int currentPage) {
        // Only a page 1 request resets the field; for later pages the load-more listener has
        // already set it.
        if(currentPage == 1){
            this.currentPage = 1;
        }

        // The request body carries curPage, pageSize 20 and the time range, for example curPage 3
        // with the fragment's beginTime and endTime.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", currentPage);
        map.put("pageSize", 20);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);

        String json = GsonUtils.toJson(map);
        OkGo.<String>post(Constant.getInstance().POST_MY_TASK_INFO)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            try{
                                Gson gson = GsonFactory.getSingletonGson();
                                MyTrackBean myTrackBean = gson.fromJson(result, MyTrackBean.class);
                                // If the body object, the page or the list is missing, nothing
                                // changes in the adapter and no local merge runs.
                                List<MyTrackBean.PageBean.ListBean> list = myTrackBean != null && myTrackBean.getPage() != null ? myTrackBean.getPage().getList() : null;
                                if (list != null) {
                                    try {
                                        // Another page is expected only after a full page: 20 rows
                                        // sets it to true, while 7 or 0 rows set it to false.
                                        isLoadMore = list != null && list.size() > 0 && list.size() % 20 == 0;
                                        if (list != null && list.size() > 0) {
                                            for (int m = 0; m < list.size(); m++) {
                                                list.get(m).setIsUpload(true);
                                            }
                                        }
                                        // The captured method parameter, not the field, decides
                                        // this branch. Only page 1 merges local tracks;
                                        // replaceData has just dropped every earlier row, so each
                                        // local track is added once. Appended pages leave the
                                        // local block as it is.
                                        if (currentPage == 1) {
                                            myRecordTrackAdapter.replaceData(list);
                                            // 加载未上传的数据
                                            noUploadData();
                                        } else {
                                            myRecordTrackAdapter.addData(list);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            catch (JsonSyntaxException e){
                                e.printStackTrace();
                                // Malformed JSON blocks further load-more requests until a later
                                // successful response sets isLoadMore again, and an error toast is
                                // shown.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed list request only logs the body and prepends the local tracks.
                        // Server rows already shown stay; local rows shown before are replaced.
                        String result = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + result);
                        for (int i = myRecordTrackAdapter.getData().size() - 1; i >= 0; i--) {
                            if (!myRecordTrackAdapter.getData().get(i).getIsUpload()) {
                                myRecordTrackAdapter.remove(i);
                            }
                        }
                        // 加载未上传的数据
                        noUploadData();

                    }
                });
    }

    /**
     * 获取我的轨迹总数
     */
    private void getMyTrackInfoCount() {
        // The totals use the same time range as the list, without paging.
        Map<String, Object> map = new HashMap<>();
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);

        String json = GsonUtils.toJson(map);
        OkGo.<String>post(Constant.getInstance().POST_MY_TASK_INFO_COUNT)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyTrackTotalBean myTrackTotalBean = gson.fromJson(result, MyTrackTotalBean.class);
                                // A missing body object or count section leaves the header texts
                                // unchanged.
                                if (myTrackTotalBean == null || myTrackTotalBean.getCount() == null) {
                                    return;
                                }
                                MyTrackTotalBean.CountBean countBean = myTrackTotalBean.getCount();
                                // 总里程
                                String totalMileage = countBean.getTotalMileage();
                                // 总时长
                                String totalDuration = countBean.getTotalDuration();
                                // 总次数
                                String totalCount = countBean.getTotalCount();
                                if (!StringUtils.isEmpty(totalMileage)) {
                                    // Mileage is rounded half up to one decimal place: 12.345
                                    // shows as 12.3, 12.35 as 12.4, and 5 as 5.0 once the double
                                    // is turned into text.
                                    BigDecimal mileage = new BigDecimal(totalMileage);
                                    double value = mileage.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    totalMileage = "" + value;
                                    tvTotalMileage.setText(totalMileage);
                                }
                                if (!StringUtils.isEmpty(totalCount)) {
                                    tvTotalCount.setText(totalCount + "");
                                }
                                if (!StringUtils.isEmpty(totalDuration)) {
                                    long newTotalDuration = 0;
                                    // Only the integer part of the duration is kept before it is
                                    // formatted by MyUtills.formatSeconds2: 3725.8 becomes 3725,
                                    // and 3725 stays as it is.
                                    if (totalDuration.indexOf(".") != -1) {
                                        String[] str = totalDuration.split("\\.");
                                        newTotalDuration = Long.parseLong(str[0]);
                                    } else {
                                        newTotalDuration = Long.parseLong(totalDuration);
                                    }
                                    String time = MyUtills.formatSeconds2(newTotalDuration);
                                    tvTotalTime.setText(time + "");
                                }
                            } catch (JsonSyntaxException | NumberFormatException e) {
                                // A mileage or duration that is not a number, such as .5 whose
                                // part before the dot is empty, stops the update here; header
                                // texts set earlier keep their new values and later ones stay
                                // unchanged.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed totals request is only logged, and the header keeps its
                        // previous texts.
                        String result = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + result);

                    }
                });
    }

    /**
     * 加载未上传的数据
     */
    private void noUploadData() {
        // 加载未上传的记录
        List<MyTrackBean.PageBean.ListBean> myNoUploadTrackList = new ArrayList<>();
        // Each stored track becomes a row with isUpload set to false, copying its begin and end
        // time, duration and mileage.
        List<TrackEvent> newTrackEventList = BaseApplication.getBaseApplication().getTrackEventDao().getAll();
        for (int j = 0; j < newTrackEventList.size(); j++) {
            MyTrackBean.PageBean.ListBean listBean = new MyTrackBean.PageBean.ListBean();
            TrackEvent trackEvent = newTrackEventList.get(j);
            String duration = trackEvent.getDuration();
            // These locals shadow the fragment's time-range fields and hold the stored track's own
            // times.
            String beginTime = trackEvent.getBeginTime();
            String endTime = trackEvent.getEndTime();
            String mileage = trackEvent.getMileage();
            listBean.setBeginTime(beginTime);
            listBean.setEndTime(endTime);
            listBean.setDuration(duration);
            listBean.setMileage(mileage);
            listBean.setIsUpload(false);
            myNoUploadTrackList.add(listBean);
        }
        if (myNoUploadTrackList.size() > 0) {
            // Local rows go in at position 0 as one block above the server rows; this method
            // removes nothing, so each caller clears earlier local rows first.
            myRecordTrackAdapter.addData(0, myNoUploadTrackList);
        }
    }


    @Override
    protected int getLayoutId() {
        // The layout must contain srl_up, recycler and the three header text ids bound above.
        return R.layout.fragment_track_record;
    }
}
