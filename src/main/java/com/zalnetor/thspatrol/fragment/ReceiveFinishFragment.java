/*
 * Lists finished tasks page by page from the finishedList endpoint, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. getData attaches both listeners and loads page 1; each
 * response either replaces the adapter data (page 1) or appends to it, and sets isLoadMore from
 * the size of the page returned. Load-more asks MyUtills.loadPage for the next page number from
 * the items already shown. Tapping a row opens a detail screen chosen by the task's type. refresh
 * lets ReceiveTaskFragment reload page 1 without the pull gesture.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zalnetor.thspatrol.activity.FireTaskDetailsActivity;
import com.zalnetor.thspatrol.activity.ReportedDetailsActivity;
import com.zalnetor.thspatrol.activity.TaskDetails1Activity;
import com.zalnetor.thspatrol.adapter.ReceiveFinishTaskAdapter;
import com.zalnetor.thspatrol.bean.TaskListCommonBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReceiveFinishFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;


    private ReceiveFinishTaskAdapter receiveFinishTaskAdapter;
    /**
     * Page last requested; written by the listeners and reset to 1 by getTaskList for page 1.
     */
    private int currentPage = 1;
    /**
     * Whether another page may exist; load-more requests nothing while it is false.
     */
    private boolean isLoadMore = true;
    /**
     * Starting list handed to the adapter; later pages go through replaceData and addData.
     */
    private List<TaskListCommonBean.PageBean.ListBean> DataBean = new ArrayList<>();

    public static ReceiveFinishFragment getInstance() {
        return new ReceiveFinishFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_finish_task;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        TopSpaceItemDecoration topSpaceItemDecoration = new TopSpaceItemDecoration();
        recycler.addItemDecoration(topSpaceItemDecoration);
        BottomSpaceItemDecoration bottomSpaceItemDecoration = new BottomSpaceItemDecoration();
        recycler.addItemDecoration(bottomSpaceItemDecoration);
        // The adapter starts out with the empty DataBean list, so the empty view shows until the
        // first response.
        receiveFinishTaskAdapter = new ReceiveFinishTaskAdapter(DataBean);
        // The scale-in animation is applied only when MyConstant.isOpenLoadAnimation is on, and
        // isFirstOnly decides whether it plays just the first time an item appears.
        if (MyConstant.isOpenLoadAnimation) {
            receiveFinishTaskAdapter.isFirstOnly(MyConstant.isFirstOnly);
            //设置加载动画
            receiveFinishTaskAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        receiveFinishTaskAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(receiveFinishTaskAdapter);
        receiveFinishTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskListCommonBean.PageBean.ListBean listBean = receiveFinishTaskAdapter.getData().get(position);
                // Appending an empty string turns the id into its string form, e.g. 57 becomes
                // "57".
                String id = listBean.getId() + "";
                // type picks the screen: 1 only shows a toast, 2 opens TaskDetails1Activity as an
                // issued task, 3 opens ReportedDetailsActivity by event id, 4 opens
                // FireTaskDetailsActivity as a fire task; any other value does nothing.
                int type = listBean.getType();

                if (!StringUtils.isEmpty(id)) {
                    switch (type) {
                        case 1:
                            ToastUtils.showLong("巡护任务没有详情哦~");
                            break;
                        case 2:
                            Bundle bundle2 = new Bundle();
                            // Type 2 and type 4 share the taskId key and differ in the taskType
                            // label and target screen.
                            bundle2.putString("taskId", id);
                            bundle2.putString("taskType", "下发");
                            IntentUtils.getInstance().readyGo(getActivity(), TaskDetails1Activity.class, bundle2);
                            break;
                        case 3:
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("eventId", id);
                            IntentUtils.getInstance().readyGo(getActivity(), ReportedDetailsActivity.class, bundle3);
                            break;
                        case 4:
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("taskId", id + "");
                            bundle4.putString("taskType", "火情");
                            IntentUtils.getInstance().readyGo(getActivity(), FireTaskDetailsActivity.class, bundle4);
                            break;
                    }
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
    }


    @Override
    protected void getData() {
        initListener();
        getTaskList(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        //设置主题颜色
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes after a fixed 1500 ms, whether or not the request
                // has answered.
                srlUp.finishRefresh(1500);
                // Clears the no-more-data state so load-more works again after the list is reset.
                srlUp.setNoMoreData(false);
                //刷新数据
                currentPage = 1;
                getTaskList(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage given the items already
                    // loaded and the page size 20, which must match pageSize in the request.
                    currentPage = MyUtills.loadPage(receiveFinishTaskAdapter.getData(), 20);
                    getTaskList(currentPage);
                }
                // The load-more indicator closes after 500 ms on every pull, including when
                // isLoadMore is false and nothing was requested.
                srlUp.finishLoadMore(500);
            }
        });
    }


    /**
     * The parameter shadows the field. Only page 1 resets it, and the response callback replaces
     * the list for page 1 rather than appending.
     */
    private void getTaskList(int currentPage) {
        if (currentPage == 1) {
            this.currentPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", currentPage);
        map.put("pageSize", 20);
        String json = GsonUtils.toJson(map);
        // tag(this) lets OkGo cancel the request by this fragment as tag.
        OkGo.<String>post("https://www.patrol.example/jz-api/app/tasksummary/finishedList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                TaskListCommonBean taskListCommonBean = GsonFactory.getSingletonGson().fromJson(body,TaskListCommonBean.class);
                                TaskListCommonBean.PageBean page = taskListCommonBean.getPage();
                                // A reply without a page object is treated like one without a
                                // list: nothing changes.
                                List<TaskListCommonBean.PageBean.ListBean> list = page == null ? null : page.getList();
                                if (list != null){
                                    try {
                                        // A full page means more may follow: 20 items gives true,
                                        // 13 gives false, 0 gives false. When the last page holds
                                        // exactly 20, the next request returns 0 and only then
                                        // clears the flag.
                                        isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                                        // This checks the page this request asked for: page 1
                                        // replaces the data and later pages append.
                                        if (currentPage == 1) {
                                            receiveFinishTaskAdapter.replaceData(list);
                                        } else {
                                            receiveFinishTaskAdapter.addData(list);
                                        }
                                    } catch (Exception e) {
                                        // Adapter errors are only logged; isLoadMore keeps the
                                        // value just set.
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A malformed reply stops load-more until a later successful
                                // response sets the flag again.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }


    public void refresh() {
        // Requests page 1, which resets currentPage and replaces the list; the pull-to-refresh
        // header is not triggered.
        getTaskList(1);
    }

}
