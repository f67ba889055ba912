/*
 * Shows the pending task list (status 0) in a RecyclerView inside a SmartRefreshLayout, fetched 20
 * items at a time by posting JSON to the assignment list endpoint. initData sets up the layout
 * manager, spacing, adapter and item click, then installs the refresh and load-more listeners, and
 * getData requests page 1. Pull-to-refresh resets the page to 1, load-more derives the next page
 * from the rows already loaded, and both go through getTaskList. Its success callback shares
 * currentPage, isLoadMore and DataBean with the listeners, and DataBean is also the list the click
 * handler indexes by position.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.SendTaskDetailsActivity;
import com.zalnetor.thspatrol.adapter.SendTaskAdapter;
import com.zalnetor.thspatrol.bean.TaskListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类名：UnfinishedFragment
 * @功能：巡逻-任务列表fragment
 */
public class UnfinishedFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler; //主列表

    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp; //刷新控件

    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout; //默认显示的view控件

    /**
     * Built in initData; after each successful page it receives the whole DataBean list.
     */
    private SendTaskAdapter sendTaskAdapter;
    /**
     * Rows accumulated across pages; the item click reads the tapped row from here by position, so
     * it has to line up with what the adapter shows.
     */
    private List<TaskListBean.PageBean.ListBean> DataBean = new ArrayList<>();


    /**
     * The success handler reads this field for the toast and the empty view, and the page it was
     * requested with to decide whether to clear the list.
     */
    private int currentPage = 1; //初始化当前的页数
    /**
     * Set by each parsed response: true only when the last page came back full, so the load-more
     * listener knows whether to ask for another; a JSON parse error sets it false.
     */
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unfinished;
    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 15, 15));
        sendTaskAdapter = new SendTaskAdapter(context, false);
        recycler.setAdapter(sendTaskAdapter);
        sendTaskAdapter.setOnItemClickListener(new SendTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The numeric id is turned into a String for the Bundle; the details screen
                // receives it under the key "taskId".
                String taskId = DataBean.get(position).getId() + "";
                //传参
                if (!StringUtils.isEmpty(taskId)){
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    IntentUtils.getInstance().readyGo(getActivity(), SendTaskDetailsActivity.class, bundle);
                }else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });

        // Listeners go on srlUp only after the adapter exists, since both callbacks lead to
        // getTaskList, whose success path updates sendTaskAdapter.
        initListener();
    }

    @Override
    protected void getData() {
        //待办任务列表
        getTaskList(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    //初始化下拉刷新监听
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1500 ms whether or not the request has
                // returned; clearing the no-more-data flag lets load-more fire again once the list
                // restarts from page 1.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false); //控制是否加载更多为有效
                currentPage = 1;
                getTaskList(currentPage);
            }
        });
    }

    //初始化加载更多监听
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the previous page was short, no request is sent, but the footer is still
                // finished below so its spinner does not hang.
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage given the rows loaded so
                    // far and the same page size of 20 that the request sends.
                    currentPage = MyUtills.loadPage(DataBean, 20);
                    getTaskList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 待办任务/任务调度列表
     *
     * @param curPage 当前页
     */
    private void getTaskList(int curPage) {
        // getData and refresh pass 1 directly. Resetting the field lets onSuccess show the empty
        // view; the adapter is cleared when curPage is 1.
        if (curPage == 1) {
            currentPage = 1;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("curPage", curPage);
        params.put("pageSize", 20);
        params.put("status", 0); //0待处理
        // The map becomes a JSON body with curPage, pageSize and status, which upJson posts as the
        // request body.
        String jsonStr = GsonUtils.toJson(params);
        // Tagging with the fragment lets OkGo cancel this request by that tag.
        OkGo.<String>post("https://api.patrol.example/jz-api/app/assignment/list")
                .tag(this)
                .upJson(jsonStr)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty or null body is ignored, leaving the list and views as they
                        // were.
                        if (!StringUtils.isEmpty(body)) {
                            //1、使用Gson拿到json串
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                TaskListBean bean = gson.fromJson(body, TaskListBean.class);
                                // A missing bean or page object yields null, which the else branch
                                // below treats as no data.
                                List<TaskListBean.PageBean.ListBean> listBeans = (bean == null || bean.getPage() == null) ? null : bean.getPage().getList();
                                try {
                                    // Starts by showing the list and hiding the empty view; the
                                    // branches below switch back only for an empty first page.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (listBeans != null) {
                                        // Worked example: 20 rows gives true, 13 rows gives false
                                        // (last page), 0 rows gives false.
                                        isLoadMore = (listBeans.size() > 0) && (listBeans.size() % 20 == 0);
                                        if (!isLoadMore) {
                                            // A short page after page 1 only toasts no-more-data;
                                            // on page 1 the empty view appears only when zero rows
                                            // came back, so a short non-empty first page still
                                            // shows its rows.
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else {
                                                if (listBeans.size() == 0) {
                                                    emptyLayout.setIsShowView(true);
                                                    recycler.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // This tests the curPage this request was sent with,
                                        // whereas the branches above read the currentPage field.
                                        if (curPage == 1) {
                                            sendTaskAdapter.clearData();
                                        }
                                        // Rows are appended to DataBean and the whole list is
                                        // handed to the adapter.
                                        DataBean.addAll(listBeans);
                                        sendTaskAdapter.upData(DataBean);
                                    } else {
                                        // A null list changes the views only when the field is on
                                        // page 1; on later pages the rows already shown stay.
                                        if (currentPage == 1) {
                                            recycler.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception while updating the views or the adapter is
                                    // only printed; no toast or empty view follows.
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A body that is not valid JSON for TaskListBean stops further
                                // load-more and shows the empty view with an error toast, whatever
                                // page was requested.
                                isLoadMore = false;
                                emptyLayout.setIsShowView(true);
                                recycler.setVisibility(View.GONE);
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }

                    }
                });
    }

    /**
     * Public way to reload page 1 from outside the fragment, through the same page-1 path that
     * getData uses.
     */
    public void refresh(){
        //待办任务列表
        getTaskList(1);
    }
}
