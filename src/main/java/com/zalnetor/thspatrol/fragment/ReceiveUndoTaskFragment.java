/*
 * Shows a paged, pull-to-refresh list of received pending tasks fetched by POST, and opens a
 * screen that depends on the task type when a row is tapped. initView builds the RecyclerView and
 * the adapter around the shared DataBean list. getData installs the refresh and load-more
 * handlers, then requests page 1. getUndoTaskList sends the page number with a page size of 20 as
 * JSON, and its callback either replaces the adapter data for page 1 or appends it, updating
 * isLoadMore. Returning from a detail screen with result 200 asks the parent fragment to reload
 * both this list and the finished-task list.
 */
package com.zalnetor.thspatrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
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
import com.zalnetor.thspatrol.activity.ReportedDetailsActivity;
import com.zalnetor.thspatrol.activity.TaskDetails2Activity;
import com.zalnetor.thspatrol.adapter.ReceiveUndoTaskAdapter;
import com.zalnetor.thspatrol.bean.TaskListCommonBean;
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
 * <pre>
 *     desc      : 已接收待办任务
 * </pre>
 */
public class ReceiveUndoTaskFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    private ReceiveUndoTaskAdapter receiveUndoTaskAdapter;

    /**
     * Page number last requested. Pull-to-refresh and any page-1 request reset it to 1; on
     * load-more it is recomputed from the data already loaded.
     */
    private int currentPage = 1;
    /**
     * Whether another page is assumed to exist. It starts true, is recomputed from the item count
     * of each successful response, and is set false on a JSON parse error.
     */
    private boolean isLoadMore = true;
    /**
     * Backing list handed to the adapter at construction; later updates go through the adapter's
     * replaceData and addData.
     */
    private List<TaskListCommonBean.PageBean.ListBean> DataBean = new ArrayList<>();

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    /**
     * Plain factory; no arguments are passed in a Bundle.
     */
    public static ReceiveUndoTaskFragment getInstance() {
        return new ReceiveUndoTaskFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_undo_task;
    }

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(mLinearLayoutManager);
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        // The adapter starts with the empty DataBean list, so the empty view set below shows until
        // the first page arrives.
        receiveUndoTaskAdapter = new ReceiveUndoTaskAdapter(DataBean);
        if (MyConstant.isOpenLoadAnimation) {
            receiveUndoTaskAdapter.isFirstOnly(MyConstant.isFirstOnly);
            //动画
            receiveUndoTaskAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        receiveUndoTaskAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(receiveUndoTaskAdapter);
        receiveUndoTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes the adapter's current data, so the item matches the tapped
                // row even after pages have been appended.
                TaskListCommonBean.PageBean.ListBean dataBean = receiveUndoTaskAdapter.getData().get(i);
                int type = dataBean.getType();
                int taskId = dataBean.getId();

                // Type 1 only shows a toast. Types 2 and 3 open screens for a result with request
                // code 100. Type 4 opens the fire task screen without awaiting a result, so it
                // never triggers the reload in onActivityResult. Any other type is ignored.
                switch (type) {
                    case 1:
                        ToastUtils.showLong("巡护任务没有详情哦~");
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), TaskDetails2Activity.class);
                        // The int id is sent as a string extra, so id 42 becomes "42".
                        intent.putExtra("taskId", taskId + "");
                        intent.putExtra("taskType", "下发");
                        startActivityForResult(intent, 100);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), ReportedDetailsActivity.class);
                        // The same item id is passed under the key eventId for this screen.
                        intent3.putExtra("eventId", taskId + "");
                        intent3.putExtra("sourceType", "0");
                        startActivityForResult(intent3, 100);
                        break;
                    case 4:
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("taskId", taskId + "");
                        bundle4.putString("taskType", "火情");
                        IntentUtils.getInstance().readyGo(getActivity(), FireTaskActivity.class, bundle4);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {
        // Handlers are installed before the first request, so pull and load-more gestures are
        // ready by the time the list fills.
        initListener();
        getUndoTaskList(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the request-code-100 screens triggers a reload. The casts
        // require the parent fragment to be a ReceiveTaskFragment; otherwise they throw
        // ClassCastException.
        if (requestCode == 100 && resultCode == 200) {
            // 从详情页面返回，刷新数据
            ((ReceiveTaskFragment) getParentFragment()).refreshReceiveUndoTaskData();
            ((ReceiveTaskFragment) getParentFragment()).refreshFinishTaskData();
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
                // The refresh indicator closes after 1500 ms, whether or not the request has
                // finished.
                srlUp.finishRefresh(1500);
                // Clearing the no-more-data flag lets load-more fire again after an earlier
                // end-of-list state.
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getUndoTaskList(currentPage);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // When isLoadMore is false no request is made, but the footer is still closed
                // below.
                if (isLoadMore) {
                    // MyUtills.loadPage derives the next page number from the items already loaded
                    // and the page size 20.
                    currentPage = MyUtills.loadPage(receiveUndoTaskAdapter.getData(), 20);
                    getUndoTaskList(currentPage);
                }

                // Closes the load-more footer after 500 ms in both branches.
                srlUp.finishLoadMore(500);

            }
        });
    }


    /**
     * 获取已接收待办任务列表
     */
    public void getUndoTaskList(int pageNum) {
        // Page 1 forces currentPage to 1, and onSuccess replaces the list instead of appending.
        // refresh() relies on this.
        if (pageNum == 1) {
            currentPage = 1;
        }
        // The request body is serialized to JSON with the keys curPage and pageSize. This pageSize
        // is the same 20 used by the modulo check in onSuccess and by loadPage.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", pageNum);
        map.put("pageSize", 20);
        String gsonString = GsonUtils.toJson(map);

        // tag(this) groups this fragment's OkGo requests so they can be cancelled together by tag.
        OkGo.<String>post("https://www.patrol.example/jz-api/app/tasksummary/list")
                .tag(this)
                .upJson(gsonString)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final String res = response.body();
                        // An empty body leaves both the list and isLoadMore unchanged.
                        if (!StringUtils.isEmpty(res)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                TaskListCommonBean commonBean = gson.fromJson(res, TaskListCommonBean.class);
                                // A missing page object or list yields null, which also leaves
                                // everything unchanged.
                                List<TaskListCommonBean.PageBean.ListBean> dataBeans = commonBean != null && commonBean.getPage() != null ? commonBean.getPage().getList() : null;
                                if (dataBeans != null) {
                                    try {
                                        // A full page suggests more may follow. For example, 20
                                        // items set isLoadMore true, while 0 or 7 items set it
                                        // false.
                                        if (dataBeans.size() > 0 && dataBeans.size() % 20 == 0) {
                                            isLoadMore = true;
                                        } else {
                                            isLoadMore = false;
                                        }
                                        // Uses pageNum, not the currentPage field, to choose
                                        // between replacing and appending.
                                        if (pageNum == 1) {
                                            receiveUndoTaskAdapter.replaceData(dataBeans);
                                        } else {
                                            receiveUndoTaskAdapter.addData(dataBeans);
                                        }
                                    } catch (Exception e) {
                                        // Adapter errors are only logged, and isLoadMore keeps the
                                        // value just set.
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A malformed response stops further load-more requests until a
                                // later successful response recomputes the flag.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    /**
     * Public entry point for reloading from page 1, which replaces the current data on success.
     */
    public void refresh() {
        getUndoTaskList(1);
    }
}
