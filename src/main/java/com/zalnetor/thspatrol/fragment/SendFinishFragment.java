/*
 * Lists assignment tasks in a RecyclerView driven by a BaseQuickAdapter, with pull-to-refresh,
 * load-more in pages of 20, and an empty view supplied by the adapter. getData attaches the
 * listeners and loads page 1, and a specific activity result reloads page 1 as well. getTaskList
 * posts curPage, pageSize and a fixed status of 1, then either replaces the adapter's data or
 * appends to it depending on the page it was called with. currentPage and isLoadMore are shared
 * between the listeners and the response callback.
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
import com.zalnetor.thspatrol.activity.TaskDetails1Activity;
import com.zalnetor.thspatrol.adapter.SendFinishTaskAdapter;
import com.zalnetor.thspatrol.bean.SendTaskListBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendFinishFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    private SendFinishTaskAdapter sendFinishTaskAdapter;
    /**
     * Page last requested; it is reset to 1 by refresh and by any page-1 request.
     */
    private int currentPage = 1; // 查看第几页
    /**
     * Stays true only while each parsed response returns a full page of 20; a JSON error sets it
     * to false.
     */
    private boolean isLoadMore = true;

    public static SendFinishFragment getInstance() {
        return new SendFinishFragment();
    }

    /**
     * Nothing is loaded here; the first request is made from getData.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v) {

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());

        sendFinishTaskAdapter = new SendFinishTaskAdapter(context);
        // The scale-in load animation, and whether it plays only the first time, depend on flags
        // in MyConstant.
        if (MyConstant.isOpenLoadAnimation) {
            sendFinishTaskAdapter.isFirstOnly(MyConstant.isFirstOnly);
            sendFinishTaskAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The adapter shows this view on its own whenever its data list is empty, so the fragment
        // never toggles visibility itself.
        EmptyDataLayout emptyView = new EmptyDataLayout(context);
        sendFinishTaskAdapter.setEmptyView(emptyView);
        recycler.setAdapter(sendFinishTaskAdapter);
        sendFinishTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The id is concatenated into a string, and the row is read from the adapter's
                // current data at the clicked position.
                String taskId = sendFinishTaskAdapter.getData().get(position).getId() + "";
                if (!StringUtils.isEmpty(taskId)) {
                    //点击的条目
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    // A fixed task type label is passed along with the id to TaskDetails1Activity.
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
        //监听
        initListener();

        // The listeners are attached before the first page is requested.
        getTaskList(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request code 100 and result code 200 reloads page 1; any other result
        // is ignored.
        if (requestCode == 100 && resultCode == 200) {
            getTaskList(1);
        }
    }

    private void initListener() {
        //下拉刷新、上拉加载
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {

        //刷新的监听
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新需要做的操作
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);

                currentPage = 1;
                getTaskList(currentPage);
            }
        });
    }

    /**
     * 上拉加载
     */
    private void initLoadMoreListener() {

        //上拉加载更多需要做的操作
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No request is sent after a short page or a parse failure, but the footer is
                // still closed below.
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the adapter's
                    // current rows and the page size 20.
                    currentPage = MyUtills.loadPage(sendFinishTaskAdapter.getData(), 20);
                    getTaskList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 查询任务列表
     */
    private void getTaskList(int page) {
        // A page-1 request also resets currentPage; the callback uses its own page to pick replaceData.
        if (page == 1) {
            this.currentPage = 1;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        params.put("pageSize", 20);
        // The status value 1 is sent as it stands alongside the paging fields.
        params.put("status", 1);

        String json = GsonUtils.toJson(params);

        OkGo.<String>post("https://patrol.example/jz-api/app/assignment/list")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String dataJson = response.body();

                        // An empty body leaves the list and isLoadMore unchanged.
                        if (!StringUtils.isEmpty(dataJson)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                SendTaskListBean bean = gson.fromJson(dataJson, SendTaskListBean.class);
                                // A missing bean or page gives a null list, and the branch below
                                // then skips the update, so the current rows stay.
                                List<SendTaskListBean.PageBean.ListBean> beanDatum = (bean == null || bean.getPage() == null) ? null : bean.getPage().getList();

                                try {
                                    if (beanDatum != null) {
                                        // For example, 20 rows keeps load-more on, while 7 or 0
                                        // rows turns it off.
                                        isLoadMore = beanDatum.size() > 0 && beanDatum.size() % 20 == 0;

                                        // A page-1 response replaces all rows, which also clears
                                        // old rows after a refresh; any other page appends.
                                        if (page == 1) {
                                            sendFinishTaskAdapter.replaceData(beanDatum);
                                        } else {
                                            sendFinishTaskAdapter.addData(beanDatum);
                                        }

                                    }

                                } catch (Exception e) {
                                    // Adapter update errors are printed and swallowed, so
                                    // isLoadMore may already be changed when this happens.
                                    e.printStackTrace();
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // After a parse failure, load-more stays off until a page-1 reload
                                // returns a full page.
                                isLoadMore = false;

                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_finish_task;
    }

}
