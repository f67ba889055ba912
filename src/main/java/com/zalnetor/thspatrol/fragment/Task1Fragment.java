/*
 * Shows a paged list of daily tasks, 20 rows per request, fetched by a POST whose JSON body
 * carries curPage and pageSize. getData registers the pull-to-refresh and load-more listeners and
 * loads page 1. Refreshing reloads page 1; pulling up requests the next page only while isLoadMore
 * holds. Results are appended to DataBean, the list given to Task1Adapter, and a page-1 result
 * clears the adapter first. Tapping a row opens TaskDetails1Activity with that row, using request
 * code 100. The empty-data layout replaces the list when page 1 has no rows or the JSON cannot be
 * parsed.
 */
package com.zalnetor.thspatrol.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.TaskDetails1Activity;
import com.zalnetor.thspatrol.adapter.Task1Adapter;
import com.zalnetor.thspatrol.bean.TaskTrackBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务列表1
 */
public class Task1Fragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;

    /**
     * Created in initView over DataBean, and refreshed with upData after each page arrives.
     */
    private Task1Adapter task1Adapter;
    /**
     * The page most recently requested. Refresh and getTaskList(1) reset it to 1. The response
     * handler reads this field, not the request's own page number, to choose between the
     * no-more-data toast and the empty view.
     */
    private int currentPage = 1;
    /**
     * Starts true and is recomputed from each response's row count; while false, pulling up sends
     * no request.
     */
    private boolean isLoadMore = true;
    /**
     * Backing rows shared with the adapter; the click handler indexes it by adapter position, so
     * both must stay in the same order.
     */
    private List<TaskTrackBean.PageBean.ListBean> DataBean = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task1;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 15, 15));
        // The adapter receives the same list instance that responses append to.
        task1Adapter = new Task1Adapter(context, DataBean);
        recycler.setAdapter(task1Adapter);
        task1Adapter.setOnItemClickListener(new Task1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into DataBean.
                TaskTrackBean.PageBean.ListBean listBean = DataBean.get(position);
                String taskNo = listBean.getTaskNo();
                // The single row is wrapped in an ArrayList so it can travel as a Serializable
                // extra; the row type must itself be serializable for the intent to carry it.
                List<TaskTrackBean.PageBean.ListBean> list = new ArrayList<>();
                list.add(listBean);
                // A row without a task number shows a data-error toast instead of opening details.
                if (!StringUtils.isEmpty(taskNo)) {
                    Intent intent = new Intent(getActivity(), TaskDetails1Activity.class);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("taskId", taskNo);
                    startActivityForResult(intent,100);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }

            }
        });
    }

    /**
     * Listeners are registered before the first load, so a pull during that load is already
     * handled.
     */
    @Override
    protected void getData() {
        //初始化监听
        initListener();
        //获取列表
        getTaskList(1);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //下拉刷新
        initPullRefresh();
        //上拉加载
        initLoadMoreListener();
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 1.5 s regardless of the response. Clearing no-more-data
                // lets the footer load again after the end was reached.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getTaskList(1);
            }
        });
    }

    /**
     * 上拉加载
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page number comes from MyUtills.loadPage, given the rows held and the
                // page size of 20. The footer is closed after 0.5 s whether or not a request was
                // sent.
                if (isLoadMore) {
                    currentPage = MyUtills.loadPage(DataBean, 20);
                    getTaskList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取任务列表
     */
    private void getTaskList(int curPage) {
        // Page 1 resets currentPage, and the success handler clears rows when curPage is 1.
        if (curPage == 1) {
            currentPage = 1;
        }
        // The body is a JSON object such as curPage 2 and pageSize 20; HashMap gives no fixed key
        // order.
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", curPage);
        params.put("pageSize", 20);
        String json = GsonUtils.toJson(params);
        OkGo.<String>post("https://www.patrol-service.example/jz-api/app/tasksummary/getDailyTaskList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                TaskTrackBean taskListBean = gson.fromJson(body, TaskTrackBean.class);
                                // A missing bean or missing page yields null, which the else
                                // branch below handles.
                                List<TaskTrackBean.PageBean.ListBean> list = taskListBean != null && taskListBean.getPage() != null ? taskListBean.getPage().getList() : null;
                                try {
                                    // The list is made visible first and hidden again only by the
                                    // empty cases below.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (list != null) {
                                        //是否加载下一页
                                        isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                                        if (!isLoadMore) {
                                            // Past page 1 an empty or short page only shows a
                                            // toast; the rows already listed stay.
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else {
                                                // The empty view appears only when the first page
                                                // returned zero rows, not merely fewer than 20.
                                                if (list.size() == 0) {
                                                    emptyLayout.setIsShowView(true);
                                                    recycler.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // This branch uses the page number passed in, unlike the
                                        // checks above, which use currentPage.
                                        if (curPage == 1) {
                                            //清空数据
                                            task1Adapter.clearData();
                                        }
                                        // New rows go after any existing ones, and the whole list
                                        // is handed back to the adapter.
                                        DataBean.addAll(list);
                                        //更新列表
                                        task1Adapter.upData(DataBean);
                                    } else {
                                        //1页没数据
                                        if (currentPage == 1) {
                                            // A null list hides the rows only on page 1; on later
                                            // pages the current rows stay.
                                            recycler.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while updating the views is only logged.
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                // Unparseable JSON stops paging and shows the empty view with a
                                // toast, hiding existing rows even when this was a later page.
                                e.printStackTrace();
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
