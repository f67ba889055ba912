/*
 * Shows a paged list of patrol people with track records, plus three totals for mileage, duration
 * and count, filtered by a begin time, an end time and a department id list. The filter values
 * come from fragment arguments or the public setters. They are read each time a request is built,
 * so a new filter shows only after the next fetch. getTrackPeopleList posts one page of 20 and
 * merges the result into DataBean, the list the adapter was built on. getTrackCount fills the
 * summary labels on its own. Pull to refresh reloads page one and the totals, while load more asks
 * for the next page only while the last response held a full page.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.bean.PatrolPeopleBean;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.RecordTrackListActivity;
import com.zalnetor.thspatrol.adapter.RecordTrackAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @description 轨迹人员
 */
public class TrackRecordFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    /**
     * The view fields below are assigned from the layout by TrackRecordFragment_ViewBinding, so
     * they are null before binding and after unbind.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    @BindView(R.id.tv_total_mileage)
    TextView tvTotalMileage;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;

    /**
     * Page last requested. It is reset to 1 on refresh and read by the response handler for the
     * no-more toast and the empty view, so it must be set before the request is sent.
     */
    private int currentPage = 1;
    /**
     * True while the last page response held a positive multiple of 20 rows; it gates load more
     * and starts true before any response arrives.
     */
    private boolean isLoadMore = true;

    private RecordTrackAdapter recordTrackAdapter;
    private String beginTime=null;
    private String endTime = null;
    /**
     * Null until setDeptIdList is called; the null is still put into both request maps.
     */
    private List<String> deptIdList = null;

    /**
     * Argument keys for beginTime and endTime, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static TrackRecordFragment getInstance() {
        return new TrackRecordFragment();
    }

    /**
     * Presets beginTime and endTime through arguments; the no-argument getInstance leaves both
     * null until the setters run.
     */
    public static TrackRecordFragment getInstance(String param1, String param2) {
        TrackRecordFragment fragment = new TrackRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are applied here, so values set through the setters before onCreate are
        // replaced on a fragment made with arguments.
        if (getArguments() != null) {
            beginTime = getArguments().getString(ARG_PARAM1);
            endTime = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track_record;
    }

    @Override
    protected void initData() {
        // Loads page one and the totals as two independent requests that may finish in either
        // order.
        getTrackPeopleList(1);
        getTrackCount();
    }

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(mLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 15, 15));
        // The adapter gets DataBean itself. It is already non-null here even though it is declared
        // further down, because field initializers run at construction, before any lifecycle call.
        recordTrackAdapter = new RecordTrackAdapter(DataBean);
        recycler.setAdapter(recordTrackAdapter);
        recordTrackAdapter.setOnItemClickListener(new RecordTrackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i indexes DataBean directly, so DataBean must stay in the same order as
                // the adapter's rows.
                String name = DataBean.get(i).getName();
                String userId = DataBean.get(i).getUserId();
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("userId", userId);
                IntentUtils.getInstance().readyGo(getActivity(), RecordTrackListActivity.class, bundle);
            }
        });
    }

    /**
     * Rows gathered across pages: the page response appends to it, and the adapter and the click
     * handler both read it.
     */
    private LinkedList<PatrolPeopleBean.PageBean.ListBean> DataBean = new LinkedList<>();

    @Override
    protected void getData() {
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1.5 seconds whether or not the requests have returned.
                srlUp.finishRefresh(1500);
                // Clears the no-more-data state so load more works again after a refresh.
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getTrackPeopleList(1);
                getTrackCount();
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // The page number comes from MyUtills.loadPage over the loaded rows, using the
                    // same 20 that the request sends as pageSize.
                    currentPage = MyUtills.loadPage(DataBean, 20);
                    getTrackPeopleList(currentPage);
                }
                // Runs even when isLoadMore is false, so the footer closes when nothing is
                // requested.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * Only stores the value; no request is sent until a refresh or another fetch.
     */
    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setDeptIdList(List<String> deptIdList)
    {
        this.deptIdList = deptIdList;
    }

    public void getTrackPeopleList(int curPage) {
        // A first-page request resets currentPage. The callback compares curPage, not
        // currentPage, when deciding whether to clear the list.
        if (curPage == 1) {
            currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("deptIdList", deptIdList);

        // The body holds curPage, pageSize 20, both times and the department list.
        String param = GsonUtils.toJson(map);
        OkGo.<String>post(Constant.getInstance().POST_PATROL_PEOPLE_LIST).tag(this).upJson(param).execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // A null or empty body is ignored and leaves the list and the views as they were.
                if (!StringUtils.isEmpty(result)) {

                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        PatrolPeopleBean patrolPeopleBean = gson.fromJson(result, PatrolPeopleBean.class);
                        // Data stays null when the parsed bean or its page is missing; that case
                        // is handled apart from an empty list.
                        final List<PatrolPeopleBean.PageBean.ListBean> Data = (patrolPeopleBean == null || patrolPeopleBean.getPage() == null) ? null : patrolPeopleBean.getPage().getList();
                        try {
                            // Each parsed response first restores the list view; the empty view
                            // returns below only for an empty or missing first page.
                            emptyLayout.setIsShowView(false);
                            recycler.setVisibility(View.VISIBLE);
                            if (Data != null) {
                                // A page counts as full when its size is a positive multiple of
                                // 20: 20 rows keeps load more on, while 13 or 0 rows turn it off.
                                isLoadMore = Data.size() > 0 && Data.size() % 20 == 0;
                                if (!isLoadMore) {
                                    // currentPage is the page last requested. A short page after
                                    // page one shows the no-more toast, and an empty first page
                                    // shows the empty view.
                                    if (currentPage > 1) {
                                        ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                    } else {
                                        if (Data.size() == 0) {
                                            emptyLayout.setIsShowView(true);
                                            recycler.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Page one replaces the adapter content; later pages only append.
                                if (curPage == 1) {
                                    recordTrackAdapter.clearData();
                                }
                                // New rows go into DataBean, and the whole list is handed back to
                                // the adapter.
                                DataBean.addAll(Data);
                                recordTrackAdapter.upData(DataBean);
                            } else {
                                // A missing page object on the first page shows the empty view; on
                                // later pages the rows already loaded stay.
                                if (currentPage == 1) {
                                    recycler.setVisibility(View.GONE);
                                    emptyLayout.setIsShowView(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON stops load more and swaps the list for the empty view
                        // with an error toast.
                        e.printStackTrace();
                        e.printStackTrace();
                        isLoadMore = false;
                        recycler.setVisibility(View.GONE);
                        emptyLayout.setIsShowView(true);
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });
    }

    /**
     * Posts the same time and department filter without paging and writes the three totals into
     * the header labels. A parse or number error is caught and leaves the labels unchanged.
     */
    public void getTrackCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("deptIdList", deptIdList);
        String param = GsonUtils.toJson(map);
        OkGo.<String>post("https://api.example/jz-api/app/api/getDeptTaskCount").tag(this).upJson(param).execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                        // If statics is absent this is null and the next line throws, which the
                        // catch below absorbs.
                        com.alibaba.fastjson.JSONObject statics = jsonObject.getJSONObject("statics");
                        String totalDuration = statics.getString("totalDuration");
                        String totalMileage = statics.getString("totalMileage");
                        String totalCount = statics.getString("totalCount");

                        if (!StringUtils.isEmpty(totalDuration)) {
                            long totalDurationNew = 0;
                            // Drops any fractional part before parsing: "3725.6" becomes 3725
                            // before it is passed to MyUtills.formatSeconds2.
                            if (totalDuration.indexOf(".") != -1) {
                                totalDurationNew = Long.parseLong(totalDuration.split("\\.")[0]);
                            } else {
                                totalDurationNew = Long.parseLong(totalDuration);
                            }
                            tvTotalTime.setText(MyUtills.formatSeconds2(totalDurationNew));
                        } else {
                            // An empty value shows "0" instead of keeping the previous text.
                            tvTotalTime.setText("0");
                        }
                        if (!StringUtils.isEmpty(totalMileage)) {
                            // The mileage is shown exactly as received, with no rounding or unit
                            // added.
                            tvTotalMileage.setText(totalMileage + "");
                        } else {
                            tvTotalMileage.setText("0");
                        }
                        if (!StringUtils.isEmpty(totalCount)) {
                            tvTotalCount.setText(totalCount + "");
                        } else {
                            tvTotalCount.setText("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
