/*
 * Shows infrared camera record pictures as a paged list, grouped under date headings, loaded from
 * a server endpoint. Each request built by getPictureList sends a camera name list and a time
 * window. The camera names come from the getInstance argument or from a FliteDequAdapter kept in a
 * static field, and the time window comes from two SharedPreferences keys. Pull-to-refresh,
 * load-more, flitePic, resetData and refresh all go through getPictureList. Its response handler
 * adds the rows to DataBean, clearing it first for page 1, then regroups the whole list by date
 * and hands the groups to the adapter.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FliteDequAdapter;
import com.zalnetor.thspatrol.adapter.InfrareGroupPictureAdapter;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class InfraredRecordFragment2 extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    //列表DataBean
    private List<InfraredRecordImgBean.DataBean.ListBean> DataBean = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private InfrareGroupPictureAdapter infrareGroupPictureAdapter;
    private static final String ARG_PARAM = "param";
    /**
     * Single camera name read from the ARG_PARAM argument in onCreate. When it is non-null it
     * takes precedence over the static adapter.
     */
    private String cameraName;
    /**
     * Sent as cameraNameList in every request. It is left null when neither an argument nor an
     * adapter is available, and it is set to null by resetData.
     */
    private List<String> cameraNameList;
    /**
     * Static, so the adapter passed to the most recent getInstance call is shared by every
     * instance of this class. onCreate reads it only when no camera name argument was given.
     */
    private static FliteDequAdapter fliteDequAdapter;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    //当前页
    private int currentPage = 1;
    //是否能加载更多数据
    private boolean isLoadMore = true;  //默认能加载更多
    /**
     * Rows requested per page. After a response, load-more stays enabled only when the row count
     * is a nonzero multiple of this value: 32 or 64 rows keep it on, while 20 or 0 rows turn it
     * off.
     */
    private int PAGE_SIZE = 32;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;

    /**
     * param1 goes into the arguments bundle and is read back in onCreate. The adapter is stored
     * statically before the fragment is returned, so it is already in place when onCreate runs.
     */
    public static InfraredRecordFragment2 getInstance(String param1, FliteDequAdapter _fliteDequAdapter) {
        InfraredRecordFragment2 fragment = new InfraredRecordFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        fragment.setArguments(args);
        fliteDequAdapter = _fliteDequAdapter;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_infrared_record_picture2;
    }

    @Override
    protected void initView(View v) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null name gives a one-element list. Otherwise the names come from the static
        // adapter, and if that is also null, cameraNameList stays null.
        if (getArguments() != null) {
            cameraName = getArguments().getString(ARG_PARAM);
        }
        if (cameraName != null) {
            cameraNameList = new ArrayList<>();
            cameraNameList.add(cameraName);
        } else {
            if (fliteDequAdapter != null) {
                cameraNameList = fliteDequAdapter.getDequNameList();
            }
        }
    }

    @Override
    protected void initData() {
        // Creates the adapter that the response handler clears and fills. It must exist before
        // getData starts the first request.
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 15, 0));
        infrareGroupPictureAdapter = new InfrareGroupPictureAdapter(getActivity(), context);
        recycler.setAdapter(infrareGroupPictureAdapter);
    }

    @Override
    protected void getData() {
        //初始化刷新和加载更多监听
        initListener();
        //获取当前页列表数据
        getPictureList(1);
    }

    /**
     * 停止观看时回收保存的adapter对象
     */
    @Override
    public void onDestroy() {
        // Nulling the static field also drops the adapter for any other live instance, which keeps
        // whatever cameraNameList it already built.
        super.onDestroy();
        fliteDequAdapter = null;
    }

    private void initListener() {
        this.initPullRefresh();
        this.initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 1.5 seconds whether or not the response has arrived.
                // setNoMoreData(false) re-enables the footer that the last page may have disabled.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getPictureList(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isLoadMore comes from the previous response. When it is false, no request is
                // sent, but the footer still finishes after 0.5 seconds.
                if (isLoadMore) {
                    // The next page number is derived from the number of accumulated rows and
                    // PAGE_SIZE. This is why failed rows are taken out of DataBean below.
                    currentPage = MyUtills.loadPage(DataBean, PAGE_SIZE);
                    getPictureList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * A null argument keeps the current camera list. DataBean is not cleared here; the page-1
     * response clears it before the new rows are added.
     */
    public void flitePic(FliteDequAdapter _fliteDequAdapter) {
        if (_fliteDequAdapter != null) {
            cameraNameList = _fliteDequAdapter.getDequNameList();
        }
        getPictureList(1);
    }

    /**
     * Stores empty begin and end times, so the next request carries an empty time window. It also
     * drops the camera filter and the static adapter, and empties DataBean right away, before the
     * response arrives.
     */
    public void resetData() {

        SPStaticUtils.put("picFliteBeginTime", "");
        SPStaticUtils.put("picFliteEndTime", "");
        cameraNameList = null;
        fliteDequAdapter = null;
        DataBean.clear();
        getPictureList(1);
    }

    /**
     * Reloads page 1 with the current camera list and the stored time window.
     */
    public void refresh() {
        getPictureList(1);
    }

    /**
     * 获取红外全部图片
     */
    private void getPictureList(int page) {
        // The response handler clears the old list by page, not currentPage, before new data is
        // added. Page 1 also resets currentPage here.
        if (page == 1) {
            currentPage = 1;
        }
        String beginTime = SPStaticUtils.getString("picFliteBeginTime");
        String endTime = SPStaticUtils.getString("picFliteEndTime");

        Map<String, Object> map = new HashMap<>();
        // Uses the page argument, which may differ from currentPage only when a page other than 1
        // is requested.
        map.put("curPage", page);
        map.put("pageSize", PAGE_SIZE);
        map.put("cameraNameList", cameraNameList);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("status", null);

        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://patrol.example/jz-api/app/camera/listAllRecords")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body leaves the list, the empty view and isLoadMore unchanged.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson singletonGson = GsonFactory.getSingletonGson();
                                InfraredRecordImgBean parsedBean = singletonGson.fromJson(body, InfraredRecordImgBean.class);
                                // Missing outer objects give null data, which is handled by the
                                // else branch below.
                                List<InfraredRecordImgBean.DataBean.ListBean> data = parsedBean != null && parsedBean.getData() != null ? parsedBean.getData().getList() : null;
                                try {
                                    // The list is made visible first, so that a previous empty
                                    // state is cleared before this response decides again.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (data != null) {
                                        if (data.size() > 0 && data.size() % PAGE_SIZE == 0)
                                            isLoadMore = true;
                                        else
                                            isLoadMore = false;
                                        if (!isLoadMore) {
                                            // On later pages, a short page only shows a toast. On
                                            // page 1, the empty view replaces the list only when
                                            // there are zero rows; for example, 5 rows on page 1
                                            // show the list normally.
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else {
                                                if (data.size() == 0) {
                                                    emptyLayout.setIsShowView(true);
                                                    recycler.setVisibility(View.GONE);

                                                }
                                            }
                                        }
                                        // Clearing by requested page means a refresh replaces the
                                        // accumulated rows instead of appending to them.
                                        if (page == 1) {
                                            DataBean.clear();
                                            infrareGroupPictureAdapter.clearData();
                                        }
                                        for (int i = 0; i < data.size(); i++) {
                                            // The date is the text before the first space of
                                            // createTime. A value with no space leaves the row's
                                            // date as it was. groupingBy throws on a null key, and
                                            // that exception is caught below.
                                            String[] dateTime = data.get(i).getCreateTime().split(" ");
                                            if (dateTime.length > 1) {
                                                String date = dateTime[0];
                                                data.get(i).setDate(date);
                                            }
                                        }
                                        DataBean.addAll(data);
                                        // Groups all accumulated rows, not just this page.
                                        // LinkedHashMap keeps the dates in the order they first
                                        // appear, so groups follow server order; a later page that
                                        // adds rows to an existing date extends that same group.
                                        LinkedHashMap<String, List<InfraredRecordImgBean.DataBean.ListBean>> groupedMap = DataBean.stream()
                                                .collect(Collectors.groupingBy(InfraredRecordImgBean.DataBean.ListBean::getDate,
                                                        LinkedHashMap::new,
                                                        Collectors.toList()));
                                        infrareGroupPictureAdapter.upData(groupedMap);
                                    } else {
                                        // Null data shows the empty view only while on the first
                                        // page. isLoadMore keeps its previous value.
                                        if (currentPage == 1) {
                                            recycler.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Removes this response's rows so that DataBean and the page
                                    // computed from it do not count rows that never reached the
                                    // adapter.
                                    if (data != null) {
                                        DataBean.removeAll(data);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A malformed body disables load-more and shows the empty view,
                                // even when a later page failed.
                                isLoadMore = false;
                                emptyLayout.setIsShowView(true);
                                recycler.setVisibility(View.GONE);
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }
}
