/*
 * Shows species collection records in a paged list with pull-to-refresh and load-more.
 * getRepordRecord(page) posts the page number with a fixed size of 20 and picks the leader or
 * normal endpoint from the isLeader flag read in initData. It replaces the list for page 1 and
 * appends for later pages. The isLoadMore flag, updated from the size of each reply, decides
 * whether the load-more listener requests another page at all. Tapping a row opens
 * SpeciesRecordDetailsActivity with that record's id.
 */
package com.zalnetor.center.activity;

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
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.ResourceRecordAdapter;
import com.zalnetor.center.bean.ResourceRecordBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源采集记录
 */
public class ResourceRecordActivity extends BaseActivity {
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;

    private ResourceRecordAdapter resourceRecordAdapter;
    private int currentPage = 1;
    /**
     * Starts true so the first load-more gesture can fetch. After that each parsed reply with a
     * list sets it, and a JSON parse error turns it off.
     */
    private boolean isLoadMore = true;
    /**
     * getRepordRecord reads this to choose the endpoint, so initData must set it before the first
     * request is made.
     */
    private boolean isLeader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource_record;
    }

    @Override
    protected void initView() {
        setModuleTitle("采集记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 10, 10));
        //recycler设置适配器
        resourceRecordAdapter = new ResourceRecordAdapter();
        // The adapter displays this layout whenever its data list is empty, for example after page
        // 1 returns zero items.
        resourceRecordAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(resourceRecordAdapter);
        resourceRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's combined data, so a row from an appended page
                // maps to its index across all loaded pages.
                ResourceRecordBean.PageBean.ListBean listBean = resourceRecordAdapter.getData().get(position);
                String id = listBean.getId();
                // A record without an id cannot be opened; the user gets an error toast instead of
                // navigating.
                if (!StringUtils.isEmpty(id)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", id);
                    IntentUtils.getInstance().readyGo(ResourceRecordActivity.this, SpeciesRecordDetailsActivity.class, mBundle);
                } else {
                    ToastUtils.showLong("数据获取错误！");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A missing preference reads as false, so those users get the normal list endpoint.
        isLeader = SPStaticUtils.getBoolean("isLeader");
        initListener();
    }

    @Override
    protected void getData() {
        getRepordRecord(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(1500) ends the refresh indicator after 1.5 s, however long the
                // request takes. setNoMoreData(false) resets the footer's no-more-data state left
                // by an earlier end of list.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                // isLoadMore is not reset here; only the page-1 reply updates it.
                getRepordRecord(1);
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the flag is off no request is made, but the footer is still closed below.
                if (isLoadMore) {
                    //获取List的长度，根据长度的取余真伪页(每页20条)
                    currentPage = MyUtills.loadPage(resourceRecordAdapter.getData(), 20);
                    getRepordRecord(currentPage);
                }
                // The footer closes after 500 ms regardless of the request, so its state never
                // waits on the reply.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 采集记录
     *
     * @param page
     */
    private void getRepordRecord(int page) {
        // Page 1 resets the field, and its response replaces the list rather than appending to it.
        if (page == 1) {
            currentPage = 1;
        }
        String mUrl = Constant.getInstance().POST_SPECIES_LIST;
        if (isLeader) {
            mUrl = Constant.getInstance().POST_SPECIES_LEADER_LIST;
        }
        Map<String, Object> datas = new HashMap<>();
        // Pages count from 1 here: page 1 is the first page and the one that replaces the list.
        datas.put("curPage", page);
        // This 20 must match the page size passed to loadPage and the modulus in the isLoadMore
        // test; changing only one of them breaks paging.
        datas.put("pageSize", 20);
        String toJson = GsonUtils.toJson(datas);
        OkGo.<String>post(mUrl)
                .tag(this)
                .upJson(toJson)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String resultData = response.body();
                        if (!StringUtils.isEmpty(resultData)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                ResourceRecordBean recordBean = gson.fromJson(resultData, ResourceRecordBean.class);
                                ResourceRecordBean.PageBean pageBean =
                                        recordBean == null ? null : recordBean.getPage();
                                List<ResourceRecordBean.PageBean.ListBean> listBeans =
                                        pageBean == null ? null : pageBean.getList();
                                // A reply without a page or a list changes nothing, and both
                                // isLoadMore and the shown data stay as they were.
                                if (null != listBeans) {
                                    // A full page means more may follow: 20 items give true, while
                                    // 13 or 0 give false. When the total is an exact multiple of
                                    // 20, one extra request returns an empty list, which turns the
                                    // flag off.
                                    isLoadMore = listBeans.size() > 0 && listBeans.size() % 20 == 0;
                                    if (page == 1) {
                                        // replaceData drops the rows of any earlier pages, so a
                                        // refresh never duplicates them.
                                        resourceRecordAdapter.replaceData(listBeans);
                                    } else {
                                        resourceRecordAdapter.addData(listBeans);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A malformed reply blocks further load-more requests until a
                                // later successful reply sets the flag again.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String errorData = response.body();
                        // Network failures are only logged, and the list and isLoadMore stay
                        // unchanged.
                        MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + errorData);
                    }
                });
    }
}
