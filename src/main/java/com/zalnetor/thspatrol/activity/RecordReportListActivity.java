/*
 * Shows one user's reported events as a paged list of 20 per request, with pull-to-refresh and
 * load-more both driving getReportRecord. initData sets up the list, item-tap navigation and
 * listeners, and reads the userId and name extras. getData then requests page 1 when a userId was
 * passed. Each parsed response replaces the adapter data for page 1 or appends it otherwise, and
 * it updates isLoadMore, which the load-more listener checks before asking for another page.
 */
package com.zalnetor.thspatrol.activity;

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
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.MyRecordReportAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.MyReportRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecordReportListActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private int currentPage = 1;    //当前加载页，重置、翻页
    private MyRecordReportAdapter myRecordReportAdapter;
    /**
     * Rewritten by each parsed response and set false on malformed JSON; while false, load-more
     * sends nothing until a refreshed page 1 sets it again.
     */
    private boolean isLoadMore = true;
    private String userId;
    /**
     * Request filter sent with every call; getData adds the user id to it before the first fetch.
     */
    private List<String> userIdList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_report_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new TopSpaceItemDecoration());
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration());//底部有间隙
        // The empty view is shown whenever the adapter's data is empty, including before the first
        // response arrives.
        myRecordReportAdapter = new MyRecordReportAdapter(context);
        // Animation settings come from shared constants; with isFirstOnly true, SCALEIN plays only
        // the first time an item appears.
        if (MyConstant.isOpenLoadAnimation) {
            myRecordReportAdapter.isFirstOnly(MyConstant.isFirstOnly);
            myRecordReportAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        myRecordReportAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(myRecordReportAdapter);
        //item点击
        myRecordReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, so the id belongs to the tapped record and
                // is passed on under the key eventId.
                String id = myRecordReportAdapter.getData().get(position).getId();
                //跳转到详情界面
                Bundle bundle = new Bundle();
                bundle.putString("eventId", id);
                IntentUtils.getInstance().readyGo(RecordReportListActivity.this, ReportedDetailsActivity.class, bundle);
            }
        });
        // Both extras may be missing here: an empty name gives the generic title, and an empty
        // userId is only caught when getData runs.
        String name = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("userId");
        if (!StringUtils.isEmpty(name)){
            setModuleTitle(name+"的上报记录");
        }else {
            setModuleTitle("上报记录");
        }
        initListener();

    }


    @Override
    protected void getData() {
        // Relies on userId read in initData; without it no request is made and only a toast is
        // shown.
        if (!StringUtils.isEmpty(userId)){
            userIdList.add(userId);
            getReportRecord(1);
        }else {
            ToastUtils.showLong("数据获取失败！");
        }
    }


    private void initListener(){
        initPullRefresh();
        initLoadMoreListener();
    }


    //初始化下拉控件
    private void initPullRefresh(){
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//设置主题颜色
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after a fixed 1500 ms delay, independent of when the response
                // arrives.
                srlUp.finishRefresh(1500);
                // Clears the footer's no-more-data state so load-more can trigger again after a
                // refresh.
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getReportRecord(currentPage);
            }
        });
    }

    //初始化加载更多监听
    private void initLoadMoreListener(){
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a short page no request is sent, but the footer is still closed below.
                if (isLoadMore){
                    // MyUtills.loadPage derives the next page number from the items already loaded
                    // and a page size of 20, which must match pageSize in the request body.
                    currentPage = MyUtills.loadPage(myRecordReportAdapter.getData(),20);
                    getReportRecord(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }


    public void getReportRecord(int curPage) {
        // The response handler checks the argument, not this field, so a page-1 answer replaces
        // the list instead of appending to it. Page 1 also resets the field here.
        if (curPage == 1) {
            currentPage = 1;
        }
        // Body fields are curPage, a pageSize fixed at 20, and userIdList; GsonUtils turns the map
        // into the JSON posted with upJson.
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        map.put("userIdList",userIdList);
        String json = GsonUtils.toJson(map);
        // Tagging with the activity lets OkGo cancel the request by that tag.
        OkGo.<String>post(Constant.getInstance().POST_LEADER_EVENT_LIST)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyReportRecordBean myReportRecordBean = gson.fromJson(json, MyReportRecordBean.class);
                                // A missing page object is handled like a missing list: the
                                // adapter and isLoadMore stay unchanged.
                                List<MyReportRecordBean.PageBean.ListBean> pageList = myReportRecordBean.getPage() == null ? null : myReportRecordBean.getPage().getList();
                                if (pageList != null) {
                                    try {
                                        // Only a full page allows another load: 20 items gives
                                        // true, while 13 or 0 items give false.
                                        isLoadMore = pageList.size() > 0 && pageList.size() % 20 == 0;
                                        if (curPage == 1) {
                                            // replaceData swaps the whole list, so rows shown
                                            // before a refresh are dropped.
                                            myRecordReportAdapter.replaceData(pageList);
                                        } else {
                                            myRecordReportAdapter.addData(pageList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException jsonSyntaxException) {
                                jsonSyntaxException.printStackTrace();
                                // Malformed JSON stops paging and shows the shared JSON-error
                                // string.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String json = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + json);
                    }
                });
    }
}
