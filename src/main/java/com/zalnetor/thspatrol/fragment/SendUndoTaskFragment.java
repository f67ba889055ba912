/*
 * Shows a paged list of assignments fetched from the server with status 0. The user can pull down
 * to reload from page 1, scroll up to append the next page, and tap a row to open its detail
 * screen. initView builds the list and adapter, getData attaches the refresh and load-more
 * listeners and asks for page 1, and every request goes through getUndoTaskList. Its success
 * callback either replaces or appends the adapter data. The listeners and that callback share
 * currentPage and isLoadMore, and isLoadMore decides whether a load-more gesture sends any
 * request.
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.TaskDetails1Activity;
import com.zalnetor.thspatrol.adapter.SendUndoTaskAdapter;
import com.zalnetor.thspatrol.bean.SendTaskListBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendUndoTaskFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private SendUndoTaskAdapter sendUndoTaskAdapter;
    private int currentPage = 1;//当前加载页数
    /**
     * Starts true so the first load-more gesture is allowed. After each parsed page it stays true
     * only when the page held a non-zero multiple of 20 items, and it becomes false on a JSON
     * error.
     */
    private boolean isLoadMore = true;

    public static SendUndoTaskFragment getInstance() {
        return new SendUndoTaskFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_undo_task;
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
        sendUndoTaskAdapter = new SendUndoTaskAdapter(context);
        if (MyConstant.isOpenLoadAnimation) {
            sendUndoTaskAdapter.isFirstOnly(MyConstant.isFirstOnly);
            sendUndoTaskAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        sendUndoTaskAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(sendUndoTaskAdapter);
        sendUndoTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String taskId = sendUndoTaskAdapter.getData().get(position).getId();
                // An empty or null id opens nothing and only shows a data error toast, because the
                // detail screen is keyed by this id.
                if (!StringUtils.isEmpty(taskId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putString("taskType", "下发");
                    IntentUtils.getInstance().readyGo(getActivity(), TaskDetails1Activity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
    }

    @Override
    protected void getData() {
        initListener();
        getUndoTaskList(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * 初始刷新监听
     */
    private void initPullRefresh() {
        //刷新头部
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes on a 1500 ms timer, whether or not the request has finished by
                // then.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);//设置为还有更多的数据加载,否则调用loadMoreFinished后不能继续触发上拉加载方法
                // Resets paging before the reload; the page-1 reply then replaces the list rather
                // than appending to it.
                currentPage = 1;
                getUndoTaskList(1);
            }
        });
    }

    /**
     * 初始加载监听
     */
    private void initLoadMoreListener() {
        //加载更多尾部
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page was short or empty, no request is sent, but the footer is
                // still closed below so it does not keep spinning.
                if (isLoadMore) {
                    //加载更多数据，只有当前有数据的情况才会加载更多
                    currentPage = MyUtills.loadPage(sendUndoTaskAdapter.getData(), 20);
                    getUndoTaskList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取未接收记录列表
     */
    public void getUndoTaskList(final int curPage) {
        if (curPage == 1) {
            currentPage = 1;
        }
        // The request body is JSON {"curPage":n,"pageSize":20,"status":0}; only curPage changes
        // between calls.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        map.put("status", 0);
        String json = GsonUtils.toJson(map);
        String url = "https://patrol.example/jz-api/app/assignment/list";
        PostRequest<String> undoTask = OkGo.<String>post(url).tag(this);
        undoTask.upJson(json);
        undoTask.execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String msg = response.body();//这个就是返回来的结果
                if (!StringUtils.isEmpty(msg)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        SendTaskListBean sendTaskListBean = gson.fromJson(msg, SendTaskListBean.class);        //通过Gson进行转换
                        // A null bean or a missing page gives null, which skips the update
                        // silently and leaves isLoadMore unchanged.
                        List<SendTaskListBean.PageBean.ListBean> list = sendTaskListBean == null || sendTaskListBean.getPage() == null ? null : sendTaskListBean.getPage().getList();
                        if (list != null) {
                            try {
                                // Example: 20 rows gives 20 % 20 == 0, so more may follow. 13 rows
                                // or 0 rows set false, and load-more then sends nothing until a
                                // later page-1 reply sets it again.
                                isLoadMore = list.size() > 0 && (list.size() % 20 == 0) ? true : false;
                                // Page 1 replaces all rows so a refresh does not duplicate
                                // entries; later pages are appended after the rows already shown.
                                if (curPage == 1) {
                                    //清空集合，再添加新的数据
                                    sendUndoTaskAdapter.replaceData(list);
                                } else {
                                    sendUndoTaskAdapter.addData(list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // After a malformed body, later load-more gestures send no request.
                        isLoadMore = false;
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }

                }
            }
        });
    }

    /**
     * Lets other classes reload from page 1. Unlike onRefresh, it does not clear the no-more-data
     * flag on the refresh layout.
     */
    public void refresh(){
        getUndoTaskList(1);
    }
}
