/*
 * Shows overall flight totals (mileage, duration and flight count) above a paged list of flight
 * records, and opens the video screen when a tapped record has a playback URL. getData fires the
 * totals request and the page-1 record request, then attaches the pull-to-refresh and load-more
 * listeners. The listeners and the record callback share currentPage and isLoadMore. A page-1
 * reply replaces the list and later pages append to it. A reply holding a non-zero multiple of 20
 * records keeps load-more enabled; any other reply disables it.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.LRSpaceItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.AircraftRecordAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AirRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AircraftDataAnalysisActivity extends MyBaseActivity {

    @BindView(R.id.tv_total_mileage)
    TextView tvTotalMileage;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Holds the loaded records; the click handler indexes its data by the tapped position.
     */
    private AircraftRecordAdapter aircraftRecordAdapter;
    //当前页
    private int currentPage = 1;
    //是否还有更多页
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aircraft_data_analysis;
    }

    @Override
    protected void initView() {
        setModuleTitle("数据分析");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Read once and captured by the click listener as the video title; it is null if the extra
        // was not supplied.
        String airName = intent.getStringExtra("airName");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        recycler.addItemDecoration(new LRSpaceItemDecoration());
        aircraftRecordAdapter = new AircraftRecordAdapter();
        // Animation settings are only applied when the shared constant enables them; otherwise the
        // adapter keeps its defaults.
        if (MyConstant.isOpenLoadAnimation) {
            aircraftRecordAdapter.isFirstOnly(MyConstant.isFirstOnly);
            aircraftRecordAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The empty view shows while the adapter holds no records, including before the first
        // reply arrives.
        aircraftRecordAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(aircraftRecordAdapter);
        aircraftRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null or empty backUrl leads to the toast branch instead of navigation.
                String backUrl = aircraftRecordAdapter.getData().get(position).getBackUrl();
                if (!StringUtils.isEmpty(backUrl)) {
                    // The bundle keys are passed exactly as spelled here, so the receiving screen
                    // must read the same spellings.
                    Bundle bundle = new Bundle();
                    bundle.putString("vodeoUrl", backUrl);
                    bundle.putString("title", airName);
                    bundle.putBoolean("shareFlag", true);
                    IntentUtils.getInstance().readyGo(AircraftDataAnalysisActivity.this, VideoPlayActivity.class, bundle);
                } else {
                    ToastUtils.showLong("未获取到直播链接地址~");
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The two requests are independent and may complete in either order. Listeners are
        // attached only after the first page has been requested.
        getAirCountAll();
        getAirRecord(1);
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    //设置下拉刷新
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header closes after a fixed 1500 ms, whether or not the reply has
                // arrived. Clearing no-more-data re-enables the footer for a fresh paging run.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getAirRecord(currentPage);
            }
        });
    }

    //设置加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last reply was a short page, no request is made, but the footer is
                // still finished below so it does not stay spinning.
                if (isLoadMore) {
                    // Page size 20 here must match the pageSize sent in getAirRecord and the
                    // multiple-of-20 test in its callback.
                    currentPage = MyUtills.loadPage(aircraftRecordAdapter.getData(), 20);
                    getAirRecord(currentPage);
                }
                //finish
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 总计统计
     */
    private void getAirCountAll() {
        // Posts an empty JSON body. The activity tag lets OkGo requests be cancelled by tag.
        OkGo.<String>post("https://patrol.example/jz-api/air/airCountAll")
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String msg = jsonObject.getString("msg");
                            // Only a "success" message updates the views; any other reply leaves
                            // them as they were.
                            if (msg.equals("success")) {
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                if (dataObj != null) {
                                    String totalDuration = dataObj.getString("totalDuration");
                                    String totalMileage = dataObj.getString("totalMileage");
                                    String totalCount = dataObj.getString("totalCount");
                                    if (!StringUtils.isEmpty(totalDuration)) {
                                        // A decimal duration keeps only its whole-second part:
                                        // "3600.75" splits on the literal dot to "3600", which
                                        // parses to 3600 seconds before it is formatted.
                                        if (totalDuration.indexOf(".") != -1) {
                                            String[] strings = totalDuration.split("\\.");
                                            totalDuration = strings[0];
                                        }
                                        long totalSecond = Long.parseLong(totalDuration);
                                        tvTotalTime.setText(MyUtills.formatSeconds2(totalSecond));
                                    } else {
                                        // An empty duration shows "0" rather than a formatted
                                        // time.
                                        tvTotalTime.setText("0");
                                    }
                                    // An empty mileage or count leaves the previous text
                                    // unchanged.
                                    if (!StringUtils.isEmpty(totalMileage)) {
                                        tvTotalMileage.setText("" + totalMileage);
                                    }
                                    if (!StringUtils.isEmpty(totalCount)) {
                                        tvTotalCount.setText("" + totalCount);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged; the totals keep whatever they showed before.
                        String result = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + result);
                    }
                });
    }

    /**
     * 获取飞行记录
     *
     * @param page 页面页码
     */
    private void getAirRecord(int page) {
        // A page-1 call, including the first one from getData, puts currentPage back to 1.
        if (1 == page) {
            currentPage = 1;

        }
        Map<String, Object> params = new HashMap<>();
        // For page 2 the body is {"curPage":2,"pageSize":20}.
        params.put("curPage", page);
        params.put("pageSize", 20);
        String jsonStr = GsonUtils.toJson(params);
        OkGo.<String>post("https://patrol.example/jz-api/air/record")
                .tag(this)
                .upJson(jsonStr)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                AirRecordBean airRecordBean = gson.fromJson(result, AirRecordBean.class);
                                List<AirRecordBean.DataBean.ListBean> list = airRecordBean.getData().getList();
                                if (list != null) {
                                    try {
                                        // A full page of 20 or 40 suggests more records may
                                        // follow; 0 or 7 ends paging until the next refresh.
                                        if (list.size() > 0 && list.size() % 20 == 0) {
                                            isLoadMore = true;
                                        } else {
                                            isLoadMore = false;
                                        }
                                        // This reads the page that was requested, not currentPage
                                        // when the reply arrives. A page-1 reply replaces the
                                        // list and later pages append to it.
                                        if (page == 1) {
                                            aircraftRecordAdapter.replaceData(list);
                                        } else {
                                            aircraftRecordAdapter.addData(list);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A parse failure stops further load-more requests until a later
                                // reply sets the flag again.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }
}
