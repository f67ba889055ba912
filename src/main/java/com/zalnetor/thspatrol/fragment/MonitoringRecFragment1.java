/*
 * Shows a paged list of records filtered by a begin and end time saved in SharedPreferences, and
 * opens an image preview of a record's snapshot when it is tapped. getData attaches refresh and
 * load-more listeners, then requests page 1. getRecRecord reads both stored times on each call,
 * posts them with the page number, and replaces or appends rows. isLoadMore decides whether more
 * pages are requested. refreshData lets a caller reload page 1, so times stored since the last
 * request take effect.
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
import com.zalnetor.thspatrol.adapter.MonitoringRecAdapter1;
import com.zalnetor.thspatrol.bean.MonitoringRecZdPeople;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitoringRecFragment1 extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Bundle key shared by getInstance and onCreate.
     */
    private static final String ARG_PARAM = "param";

    private int position;
    // 当前页码
    private int currentPage = 1;
    // 是否允许上拉加载的控制变量
    private boolean isLoadMore = true;

    private MonitoringRecAdapter1 monitoringRecAdapter;


    /**
     * Stores the int argument in the fragment's arguments, which the system keeps when it
     * recreates the fragment; onCreate reads it back into position.
     */
    public static MonitoringRecFragment1 getInstance(int param) {
        MonitoringRecFragment1 fragment = new MonitoringRecFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, param);
        fragment.setArguments(args);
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
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        // 设置 Adapter
        monitoringRecAdapter = new MonitoringRecAdapter1(context);
        // Row animation depends on the global flag, and isFirstOnly controls whether rows animate
        // only on their first appearance.
        if (MyConstant.isOpenLoadAnimation) {
            monitoringRecAdapter.isFirstOnly(MyConstant.isFirstOnly);
            monitoringRecAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // Shown while no rows are loaded, including before the first response.
        monitoringRecAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(monitoringRecAdapter);
        monitoringRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's snapshot URL becomes a one-item media list, and the preview
                // starts at index 0 of that list.
                MonitoringRecZdPeople.DataBean.ListBean listBean = monitoringRecAdapter.getData().get(position);
                String url = listBean.getSnapInfo().getSnapUrl();
                ArrayList<LocalMedia> arrayList = new ArrayList<>();
                arrayList.add(LocalMedia.generateHttpAsLocalMedia(url));
                BaseApplication.initPreviewModel().startActivityPreview(0, false, arrayList);
            }
        });
    }

    @Override
    protected void getData() {
        // Listeners are registered before page 1 is requested.
        initListener();
        getRecRecord(1);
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
                // The header closes after 1.5 s whatever the response; no-more-data is cleared so
                // load-more works again after a refresh.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getRecRecord(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With isLoadMore false no request goes out, but the footer still closes after 500
                // ms.
                if (isLoadMore) {
                    // Next page is worked out from the rows already loaded and the page size of
                    // 20, matching the pageSize in the request.
                    currentPage = MyUtills.loadPage(monitoringRecAdapter.getData(), 20);
                    getRecRecord(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    // 显示人员布控数据
    private void getRecRecord(int page) {

        // currentPage is reset here; onSuccess replaces the list for page 1 instead of appending
        // to it.
        if (page == 1) {
            currentPage = 1;
        }

        // Both times are read again on every request, so a page or refresh uses whatever values
        // are stored at that moment.
        String beginTime = SPStaticUtils.getString("monitoringRecFliteBeginTime");
        String endTime = SPStaticUtils.getString("monitoringRecFliteEndTime");

        // 提交布控的参数
        Map<String, Object> dictionaryMap = new HashMap<>();
        // Request body: page number, page size 20, and the stored begin and end times.
        dictionaryMap.put("curPage", page);
        dictionaryMap.put("pageSize", 20);
        dictionaryMap.put("beginTime", beginTime);
        dictionaryMap.put("endTime", endTime);
        String json = GsonUtils.toJson(dictionaryMap);

        // Tagged with the fragment so OkGo can cancel the request by that tag.
        OkGo.<String>post("https://www.patrol.example/jz-api/app/equ/zdrySearch")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String s = response.body();
                        if (!StringUtils.isEmpty(s)) {
                            MonitoringRecZdPeople monitoringRecBean;
                            List<MonitoringRecZdPeople.DataBean.ListBean> items = null;
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                monitoringRecBean = gson.fromJson(s, MonitoringRecZdPeople.class);
                                // A null bean or missing data object leaves items null, so nothing
                                // changes in the adapter.
                                if (monitoringRecBean != null && monitoringRecBean.getData() != null) {
                                    items = monitoringRecBean.getData().getList();
                                }
                                // A full page of 20 sets isLoadMore true; 7 rows or 0 rows set it
                                // false and stop paging.
                                if (items != null) {
                                    try {
                                        // 如果是第一页，使用替换数据的方式，这样只会有一个Loading的动画。
                                        isLoadMore = items.size() > 0 && (items.size() % 20 == 0);
                                        // Page 1 replaces every row, so refreshData after a new
                                        // time range shows only the new results.
                                        if (page == 1) {
                                            monitoringRecAdapter.replaceData(items);
                                        } else {
                                            monitoringRecAdapter.addData(items);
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
     * Public entry point that reloads from page 1 with the currently stored times.
     */
    public void refreshData(){
        getRecRecord(1);
    }

}
