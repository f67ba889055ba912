/*
 * Shows assignments with status 1 in a pull-to-refresh list, 20 per page, and opens the task
 * details screen with a "taskId" extra on tap. Setup happens in `initData`, which builds the list,
 * adapter and listeners. `getData` loads page 1. Each reply's items are appended to `DataBean`,
 * and that whole list is then handed to the adapter. Clicks and the load-more page number both
 * read `DataBean`. The empty layout and the list's visibility are switched by hand according to
 * the page number and the reply size.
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

public class FinishedFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    /**
     * Holds every loaded item in arrival order; it is passed whole to the adapter after each
     * reply, and click positions index into it.
     */
    private List<TaskListBean.PageBean.ListBean> DataBean = new ArrayList<>();
    private SendTaskAdapter sendTaskAdapter;
    /**
     * Page last requested; page-1 requests and pull-to-refresh set it to 1, and the reply handler
     * reads it to choose between the toast and the empty state.
     */
    private int currentPage = 1;
    /**
     * True only while the last reply held a non-zero multiple of 20 items.
     */
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finished;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 15, 15));

        sendTaskAdapter = new SendTaskAdapter(context, true);
        recycler.setAdapter(sendTaskAdapter);
        sendTaskAdapter.setOnItemClickListener(new SendTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes `DataBean`, so its order must match the adapter's rows.
                String taskId = DataBean.get(position).getId() + "";
                if (!StringUtils.isEmpty(taskId)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("taskId", taskId);
                    IntentUtils.getInstance().readyGo(getActivity(), SendTaskDetailsActivity.class, mBundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });

        // Listeners are attached after the adapter exists, since load more reads `DataBean` and
        // the adapter setup above.
        initListener();
    }

    @Override
    protected void getData() {
        getTaskList(1);
    }

    private void initListener() {
        //初始化刷新
        initPullRefresh();
        //初始化加载更多
        initLoadMoreListener();
    }

    /**
     * 初始化刷新
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getTaskList(currentPage);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // A short last page blocks further requests, but the footer is still closed after
                // 500 ms.
                if (isLoadMore) {
                    // The page number comes from `MyUtills.loadPage` given `DataBean` and page
                    // size 20.
                    currentPage = MyUtills.loadPage(DataBean, 20);
                    getTaskList(currentPage);
                }

                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取任务列表资料
     */
    private void getTaskList(int curPage) {
        // Page-1 requests reset the field, so the reply handler's `currentPage` checks treat the
        // reply as a first page.
        if (curPage == 1) {
            currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        map.put("status", 1);
        String json = GsonUtils.toJson(map);

        // Posts `curPage`, `pageSize` 20 and `status` 1 as JSON, tagged with this fragment.
        OkGo.<String>post("https://www.patrol-server.example/jz-api/app/assignment/list")
                .tag(this)//
                .upJson(json)//
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                TaskListBean mTaskListBean = gson.fromJson(result, TaskListBean.class);
                                List<TaskListBean.PageBean.ListBean> dataList = mTaskListBean.getPage() != null ? mTaskListBean.getPage().getList() : null;
                                try {
                                    // The list is shown first, then hidden again below only when a
                                    // first page comes back empty or null.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (dataList != null) {
                                        isLoadMore = dataList.size() > 0 && dataList.size() % 20 == 0 ? true : false;
                                        // With a short page, a later page toasts no more data, and
                                        // a first page with 0 items shows the empty layout. For
                                        // example, page 3 returning 7 items gives a toast, and
                                        // page 1 returning 0 gives the empty state.
                                        if (!isLoadMore) {
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else {
                                                if (dataList.size() == 0) {
                                                    emptyLayout.setIsShowView(true);
                                                    recycler.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // A page-1 reply clears the adapter before the new items
                                        // are appended to `DataBean` and the whole list is pushed
                                        // to it.
                                        if (curPage == 1) {
                                            sendTaskAdapter.clearData();
                                        }
                                        DataBean.addAll(dataList);
                                        sendTaskAdapter.upData(DataBean);
                                    } else {
                                        if (currentPage == 1) {
                                            recycler.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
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
