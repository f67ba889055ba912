/*
 * Shows supervised tasks in a paged list, 20 rows per page, loaded from a server endpoint. Each
 * request reads a time window and a type from SharedPreferences, so filtJob and resetData only
 * reload page 1 with whatever is currently stored. initView builds the adapter with an empty view
 * and routes item taps by task type. getData attaches the refresh and load-more listeners, then
 * loads page 1. A page-1 response replaces the adapter's data and later pages append to it. The
 * adapter's data also serves as the paging state for load-more.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.FireTaskActivity;
import com.zalnetor.thspatrol.activity.TaskDetails1Activity;
import com.zalnetor.thspatrol.adapter.JobSupervisionAdapter;
import com.zalnetor.thspatrol.bean.SuperJobListBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobTimeoutFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private JobSupervisionAdapter jobSupervisionAdapter;
    //当前页
    private int currentPage = 1;
    //是否能加载更多数据
    private boolean isLoadMore = true;  //默认能加载更多

    public static JobTimeoutFragment getInstance() {
        return new JobTimeoutFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_time_out;
    }

    @Override
    protected void initView(View v) {
        // The adapter and its empty view are set up here, before getData, so the first response
        // always finds an adapter to fill.
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new TopSpaceItemDecoration());  //顶部间距
        recycler.addItemDecoration(new BottomSpaceItemDecoration());  //底部间距
        jobSupervisionAdapter = new JobSupervisionAdapter(context);
        // BaseQuickAdapter shows this view in place of the rows whenever its data list is empty.
        EmptyDataLayout emptyDataLayout = new EmptyDataLayout(context);
        if (MyConstant.isOpenLoadAnimation) {
            //是否仅对第一屏的列表项进行加载动画
            jobSupervisionAdapter.isFirstOnly(MyConstant.isFirstOnly);
            //列表项加载动画
            jobSupervisionAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        jobSupervisionAdapter.setEmptyView(emptyDataLayout);
        recycler.setAdapter(jobSupervisionAdapter);
        jobSupervisionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list directly.
                SuperJobListBean.PageBean.ListBean listBean = jobSupervisionAdapter.getData().get(position);
                String taskId = "" + listBean.getId();
                String taskType = listBean.getType();
                // The type text is checked for three substrings in a fixed order, and the first
                // match wins. The first shows a toast, and the next two open different detail
                // activities with the same taskId and taskType extras. A type matching none does
                // nothing.
                if (taskType.indexOf("巡护") != -1){
                    ToastUtils.showLong("巡护任务没有详情哦~");
                } else if (taskType.indexOf("下发") != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("taskType", taskType);
                    IntentUtils.getInstance().readyGo(getActivity(), TaskDetails1Activity.class, bundle);
                } else if (taskType.indexOf("火情") != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", "" + taskId);
                    bundle.putString("taskType", taskType);
                    IntentUtils.getInstance().readyGo(getActivity(), FireTaskActivity.class, bundle);
                }
            }
        });

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void getData() {
        //初始化下拉刷新
        initListener();
        getSuperJobList(1);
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
                // The header closes after 1.5 seconds regardless of the response.
                // setNoMoreData(false) re-enables the footer before page 1 reloads.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getSuperJobList(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the previous response disabled load-more, no request is made, but the
                // footer still closes after 0.5 seconds.
                if (isLoadMore) {
                    // The next page is computed from the number of rows already in the adapter and
                    // the page size of 20.
                    currentPage = MyUtills.loadPage(jobSupervisionAdapter.getData(), 20);
                    getSuperJobList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取督办任务列表
     *
     * @param page
     */
    private void getSuperJobList(final int page) {
        // The handler checks the requested page, so a page 1 result replaces the list instead of
        // being appended. Page 1 also resets currentPage here.
        if (page == 1) {
            currentPage = 1;
        }
        String beginTime = SPStaticUtils.getString("SuperJobFliteBeginTime");
        String endTime = SPStaticUtils.getString("SuperJobFliteEndTime");
        // The stored type filter is sent as the request's type field. The time window keys are
        // separate from the ones used by the picture list.
        String superJobType = SPStaticUtils.getString("superJobType");

        Map<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        // This 20 must match the 20 used in the load-more check and in loadPage; otherwise the
        // page numbers and the load-more decision would drift.
        map.put("pageSize", 20);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("type", superJobType);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://patrol.example/jz-api/app/assignment/superviseList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body leaves the list and isLoadMore unchanged.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson singletonGson = GsonFactory.getSingletonGson();
                                SuperJobListBean superJobListBean = singletonGson.fromJson(body, SuperJobListBean.class);
                                // A missing page object gives null data, and the response is then
                                // ignored.
                                List<SuperJobListBean.PageBean.ListBean> data = superJobListBean.getPage() != null ? superJobListBean.getPage().getList() : null;
                                if (data != null) {
                                    try {
                                        // A nonzero multiple of 20 keeps load-more on, while 19 or
                                        // 0 rows turn it off. Zero rows on page 1 clear the list,
                                        // which reveals the empty view.
                                        if (data.size() > 0 && data.size() % 20 == 0)
                                            isLoadMore = true;
                                        else
                                            isLoadMore = false;
                                        if (page == 1) {
                                            // replaceData discards the old rows for a refresh or a
                                            // filter change. addData appends a further page.
                                            jobSupervisionAdapter.replaceData(data);
                                        } else {
                                            jobSupervisionAdapter.addData(data);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                // A malformed body disables load-more but keeps the rows already
                                // shown.
                                e.printStackTrace();
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    /**
     * Reloads page 1. The caller is expected to store the filter keys first.
     */
    public void filtJob() {
        getSuperJobList(1);
    }

    /**
     * Reloads page 1 without changing any stored filter key.
     */
    public void resetData() {
        getSuperJobList(1);
    }
}
