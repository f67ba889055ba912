/*
 * Shows the current user's assigned tasks as a paged list with pull-to-refresh and load-more.
 * getData attaches the refresh and load-more listeners, then requests page 1. Each request posts
 * curPage and pageSize 20 as JSON. The reply either replaces the shared DataBean list (page 1) or
 * is appended to it, and is then handed to Task2Adapter. Tapping a row opens TaskDetails2Activity
 * with the task id, and a result code of 200 from that screen reloads page 1. The listeners and
 * the reply handler share currentPage and isLoadMore.
 */
package com.zalnetor.thspatrol.fragment;

import android.content.Intent;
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
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.TaskDetails2Activity;
import com.zalnetor.thspatrol.adapter.Task2Adapter;
import com.zalnetor.thspatrol.bean.TaskTemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *
 *      我的任务
 *
 */
public class Task2Fragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable{


    /**
     * Task2Fragment_ViewBinding assigns these views from the inflated layout and sets them back to
     * null on unbind.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;

    private Task2Adapter task2Adapter;

    /**
     * Page last requested; pull-to-refresh and every page-1 request reset it to 1.
     */
    private int currentPage = 1;                //当前页
    /**
     * True only while the last parsed reply held a full page, meaning a positive multiple of 20
     * items; load-more sends no request once it is false.
     */
    private boolean isLoadMore = true;

    /**
     * The same list instance is given to the adapter, so the position from a click indexes
     * straight into it.
     */
    private List<TaskTemBean.PageBean.ListBean> DataBean = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task2;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 15, 15));
        task2Adapter = new Task2Adapter(context, DataBean);
        recycler.setAdapter(task2Adapter);
        task2Adapter.setOnItemClickListener(new Task2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row's id is converted to a string and sent as the "taskId" extra.
                String id = DataBean.get(position).getId()+"";
                if (!StringUtils.isEmpty(id)){
                    Intent mIntent = new Intent(getActivity(), TaskDetails2Activity.class);
                    mIntent.putExtra("taskId", id);
                    // onActivityResult matches this request code, 100.
                    startActivityForResult(mIntent, 100);
                }else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {
        // The refresh and load-more listeners are attached before the first request for page 1 is
        // sent.
        initListener();
        getTaskList(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 100 triggers a reload from page 1; any other result
        // leaves the list as it is.
        if (requestCode == 100 && resultCode == 200) {
            getTaskList(1);
        }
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
                // The refresh indicator closes on a 1500 ms timer rather than when the reply
                // arrives, and the footer's no-more-data state is cleared before page 1 is fetched
                // again.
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
                if (isLoadMore) {
                    // MyUtills.loadPage picks the next page number from the loaded list and the
                    // page size 20.
                    currentPage = MyUtills.loadPage(DataBean, 20);
                    getTaskList(currentPage);
                }
                // This runs whether or not a request was sent, so the footer stops after 500 ms
                // even when isLoadMore is false.
                srlUp.finishLoadMore(500);
            }
        });
    }

    private void getTaskList(int page) {
        // Callers such as onActivityResult pass 1 without touching currentPage, so it is reset
        // here. The reply clears the list for page 1 instead of appending to it.
        if (page == 1) {
            currentPage = 1;
        }
        //获取我的任务列表
        Map<String, Object> map = new HashMap<>();
        // The body has the shape {"curPage":1,"pageSize":20}; the size 20 must match the value
        // passed to loadPage and the full-page test in the reply handler.
        map.put("curPage", page);
        map.put("pageSize", 20);
        String jsonString = GsonUtils.toJson(map);
        OkGo.< String > post("https://patrol.example/jz-api/app/assignment/myAssignmentList")
                .tag(this)
                .upJson(jsonString)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body leaves both the list and the views untouched.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                TaskTemBean TaskTem = gson.fromJson(body, TaskTemBean.class);
                                // A missing page object is handled the same way as a null list.
                                List<TaskTemBean.PageBean.ListBean> list = TaskTem.getPage() != null ? TaskTem.getPage().getList() : null;

                                try {
                                    // The list is made visible first; the checks below switch to
                                    // the empty view only for the first page.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);

                                    if (list != null) {
                                        // For example, 20 items gives true because another page
                                        // may exist, while 13 or 0 items gives false.
                                        isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                                        if (!isLoadMore) {
                                            // On a later page a short reply only shows a
                                            // no-more-data toast; on page 1 an empty reply shows
                                            // the empty view instead.
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else {
                                                if (list.size()==0){
                                                    emptyLayout.setIsShowView(true);
                                                    recycler.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                        // The requested page, not currentPage, decides whether the
                                        // old rows are cleared before the new ones are appended.
                                        if (page == 1) {
                                            task2Adapter.clearData();
                                        }

                                        DataBean.addAll(list);
                                        task2Adapter.upData(DataBean);
                                    } else {
                                        // With a null list the empty view appears only on page 1;
                                        // on later pages the rows already shown stay.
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
                                // Malformed JSON stops further load-more, shows the empty view and
                                // raises an error toast.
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
