/*
 * Shows a paged list of recognized motor-vehicle records fetched by POST, with pull-to-refresh,
 * load more, and a full-screen preview of a row's vehicle picture. initView sets up the list and
 * adapter, and getData installs the listeners and asks for page 1. Every fetch runs through
 * getRecRecord, which sends the page, a page size of 20 and the time range saved in shared
 * preferences. The reply's page list replaces the rows for page 1 and is appended otherwise, and
 * isLoadMore, taken from the reply size, gates further load-more requests.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.MonitoringRecAdapter3;
import com.zalnetor.thspatrol.bean.MonitoringRecCarBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监控回放-机动车车辆Frament
 */
public class MonitoringRecFragment3 extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    private static final String ARG_PARAM = "param";
    /**
     * Index handed to getInstance and restored from the arguments in onCreate.
     */
    private int position;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private MonitoringRecAdapter3 monitoringRecAdapter;
    /**
     * Page last requested by load more; reset to 1 by pull refresh and by any page-1 request.
     */
    private int currentPage = 1;
    /**
     * Goes false after an empty or partial page or a parse failure, and true again after a page
     * with a non-zero multiple of 20 rows.
     */
    private boolean isLoadMore = true;

    /**
     * Storing the index in the arguments bundle lets it survive the fragment being recreated.
     */
    public static MonitoringRecFragment3 getInstance(int position) {
        MonitoringRecFragment3 fragment = new MonitoringRecFragment3();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitoring_rec_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        //设置Top及Bottom样式
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        monitoringRecAdapter = new MonitoringRecAdapter3(context);

        // Turns on the scale-in row animation; isFirstOnly limits it to the first time each row is
        // shown.
        if (MyConstant.isOpenLoadAnimation) {
            monitoringRecAdapter.isFirstOnly(MyConstant.isFirstOnly);
            monitoringRecAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // Shown while the adapter has no rows, for example after an empty page-1 reply.
        monitoringRecAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(monitoringRecAdapter);
        monitoringRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position argument is the clicked row in the adapter data, which shadows the
                // field.
                String img = monitoringRecAdapter.getData().get(position).getCarPicUri();
                //拿到当前需要预览的图片，只有一张，放入集合中
                ArrayList<LocalMedia> images = new ArrayList<>();
                images.add(LocalMedia.generateHttpAsLocalMedia(img));
                //预览图片
                BaseApplication.initPreviewModel().startActivityPreview(0, false, images);
            }
        });

    }

    @Override
    protected void getData() {
        // Sets up the gesture listeners, then fetches the first page.
        initListener();
        getRecRecord(1);
    }

    /**
     * 设置刷新及加载监听
     */
    private void initListener() {
        //下拉刷新
        initPullRefresh();
        //上啦加载
        initLoadMoreListener();
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //延时完成刷新
                srlUp.finishRefresh(1500);
                //恢复上拉状态
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getRecRecord(1);
            }
        });
    }

    /**
     * 上啦加载
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With the flag false, no request is made, though the footer still closes below.
                if (isLoadMore) {
                    // MyUtills.loadPage works out the next page number from the loaded rows and
                    // the page size of 20.
                    currentPage = MyUtills.loadPage(monitoringRecAdapter.getData(), 20);
                    getRecRecord(currentPage);
                }
                //延时完成加载
                srlUp.finishLoadMore(500);
            }
        });
    }


    /**
     * 查询识别的机动车记录
     */
    private void getRecRecord(int currentPage) {

        // The response handler reads the page this request asked for to choose between replace
        // and append. Page 1 resets the field, so that load more counts from the first page again.
        if (currentPage == 1) {
            this.currentPage = 1;
        }
        // These are the same preference keys the recognition-record list reads, so both lists
        // share one time filter.
        String beginTime = SPStaticUtils.getString("monitoringRecFliteBeginTime");
        String endTime = SPStaticUtils.getString("monitoringRecFliteEndTime");
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", currentPage);
        map.put("pageSize", 20);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        // Sent as a JSON body, for example curPage 3, pageSize 20, beginTime and endTime.
        String params = GsonUtils.toJson(map);
        OkGo.<String>post("https://patrol-api.example/jz-api/app/equ/getPicVehicleList")//
                .tag(this)//
                .upJson(params)//
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        // An empty reply is ignored, keeping the rows and the flag as they were.
                        if (!StringUtils.isEmpty(result)) {
                            MonitoringRecCarBean monitoringRecRec = null;
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                monitoringRecRec = gson.fromJson(result, MonitoringRecCarBean.class);
                                // The rows sit under getPage() in this reply; a missing page or
                                // list gives null and leaves everything unchanged.
                                List<MonitoringRecCarBean.PageBean.ListBean> list = (monitoringRecRec != null && monitoringRecRec.getPage() != null) ? monitoringRecRec.getPage().getList() : null;
                                if (list != null) {
                                    try {
                                        // With 20 rows the flag becomes true, with 7 rows or none
                                        // it becomes false.
                                        isLoadMore = (list.size() > 0) && list.size() % 20 == 0;
                                        // This compares the page this call requested, captured
                                        // from the argument, not the field that a later load more
                                        // may have changed.
                                        if (currentPage == 1) {
                                            monitoringRecAdapter.replaceData(list);
                                        } else {
                                            monitoringRecAdapter.addData(list);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }


    /**
     * 刷新数据
     */
    public void refreshData() {
        getRecRecord(1);
    }


}
