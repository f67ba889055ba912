/*
 * Shows supervision tasks as a paged list, requesting 20 rows at a time from the
 * superviseTodayList endpoint with filter values kept in SPStaticUtils storage. getData attaches
 * the pull-to-refresh and load-more listeners, then requests page 1. Every request goes through
 * getSuperJobList, whose success callback replaces the adapter data for page 1 and appends it for
 * later pages. The listeners and the callback share currentPage and isLoadMore, and the callback
 * drops any response whose page no longer equals currentPage. Tapping a row picks a detail screen
 * from the row's type text.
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

/**
 * 描    述：监督任务
 */

public class JobTodatyFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private JobSupervisionAdapter jobSupervisionAdapter;
    //页数
    private int currentPage = 1;
    /**
     * Gates load-more requests. It starts true, is set from each parsed page, and is cleared on a
     * JSON parse error.
     */
    private boolean isLoadMore = true;
    //任务类型
    private String type = null;
    public static JobTodatyFragment getInstance(){
        return new JobTodatyFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_today;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(final View v) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        //top间距
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        //底部间距
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        jobSupervisionAdapter = new JobSupervisionAdapter(context);
        // Load animation is set up only when MyConstant.isOpenLoadAnimation is on. isFirstOnly
        // decides whether rows animate only on their first appearance.
        if (MyConstant.isOpenLoadAnimation) {//设置Item动画
            jobSupervisionAdapter.isFirstOnly(MyConstant.isFirstOnly);
            jobSupervisionAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        EmptyDataLayout emptyDataLayout = new EmptyDataLayout(context);
        jobSupervisionAdapter.setEmptyView(emptyDataLayout);//设置空数据提示View
        recycler.setAdapter(jobSupervisionAdapter);
        jobSupervisionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SuperJobListBean.PageBean.ListBean listBean = jobSupervisionAdapter.getData().get(position);
                String taskId = listBean.getId()+"";
                String type = listBean.getType();
                // The markers are tested in order with indexOf, so a type holding several markers
                // takes the first matching branch. A type matching none does nothing on tap.
                if(type.indexOf("巡护")!=-1){
                    ToastUtils.showLong("巡护任务没有详情哦~");
                }else if(type.indexOf("下发")!=-1){
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId",taskId);
                    bundle.putString("taskType",type);
                    IntentUtils.getInstance().readyGo(getActivity(), TaskDetails1Activity.class,bundle);
                }else if(type.indexOf("火情")!=-1){
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", "" + taskId);
                    bundle.putString("taskType",type);
                    IntentUtils.getInstance().readyGo(getActivity(), FireTaskActivity.class,bundle);
                }
            }
        });

    }

    @Override
    protected void getData() {
        //初始化所有监听
        initListener();
        getSuperJobList(1);
    }

    /**
     * 初始化所有监听
     */
    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }


    /**
     * 初始化下拉刷新
     */
    private void initPullRefresh() {
        //初始化背景色，字体颜色。
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        //初始化下拉刷新
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after a fixed 1500 ms, whenever the response
                // arrives. setNoMoreData(false) lets the footer load more again after an earlier
                // end of list.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                // Reset before the request so its page-1 response passes the staleness check in
                // onSuccess.
                currentPage = 1;
                getSuperJobList(1);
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
                if (isLoadMore) {
                    // MyUtills.loadPage derives the next page from the loaded rows and the page
                    // size 20. It is stored in currentPage before the request so the matching
                    // response is accepted.
                    currentPage = MyUtills.loadPage(jobSupervisionAdapter.getData(), 20);
                    getSuperJobList(currentPage);
                }
                // Runs even when isLoadMore is false, so the footer still closes after 500 ms when
                // no request was sent.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取监督任务
     */
    private void getSuperJobList(int page) {
        // Page 1 resets currentPage here as well, which covers filtJob and resetData. Later pages
        // rely on the caller having set currentPage first.
        if(page==1){
            currentPage = 1;
        }
        // Filters are read from storage on every request, so values stored before filtJob apply to
        // that reload and to each later page.
        String beginTime = SPStaticUtils.getString("SuperJobFliteBeginTime");
        String endTime = SPStaticUtils.getString("SuperJobFliteEndTime");
        String superJobType = SPStaticUtils.getString("superJobType");

        Map<String, Object> params = new HashMap<>();
        params.put("curPage",page);
        params.put("pageSize",20);
        params.put("beginTime",beginTime);
        params.put("endTime",endTime);
        params.put("type",superJobType);

        String json = GsonUtils.toJson(params);

        OkGo.<String>post("https://patrol.example/jz-api/app/assignment/superviseTodayList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A response for a page other than the current one is outdated.
                        if (page != currentPage) {
                            // Example: page 3 is requested, then the user pulls to refresh, so
                            // currentPage becomes 1. The page-3 response is discarded here instead
                            // of being appended to the new first page.
                            return;
                        }
                        String jsonData = response.body();
                        if(!StringUtils.isEmpty(jsonData)){
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                SuperJobListBean jobRootBean = gson.fromJson(jsonData, SuperJobListBean.class);
                                // A response without a page object yields null, so the list and
                                // isLoadMore stay unchanged.
                                List<SuperJobListBean.PageBean.ListBean> jobBeans = jobRootBean.getPage() != null ? jobRootBean.getPage().getList() : null;
                                try {
                                    if (jobBeans != null) {
                                        // More pages are assumed only when the row count is a
                                        // nonzero multiple of 20. For example, 20 rows keep
                                        // load-more on, while 13 or 0 rows turn it off.
                                        isLoadMore = jobBeans.size() > 0 && jobBeans.size() % 20== 0 ? true : false;
                                        // Page 1 replaces the whole list, so a refresh or filter
                                        // drops the old rows.
                                        if (currentPage == 1) {
                                            jobSupervisionAdapter.replaceData(jobBeans);
                                        } else {
                                            jobSupervisionAdapter.addData(jobBeans);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A malformed body stops load-more until a later response sets the
                                // flag again.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    //筛选任务
    public void filtJob() {
        //部门和时间筛选
        getSuperJobList(1);
    }
    //重置筛选
    public void resetData() {
        // Only this field is cleared. The stored filter values are untouched, so the reload uses
        // whatever is stored.
        type = null;
        getSuperJobList(1);
    }
}
