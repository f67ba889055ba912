/*
 * Shows a paged list of saved entries identified by a task id, reloaded by pull-down and extended
 * by pull-up. initData sets up the RecyclerView and adapter, and a tap opens TrackDetailsActivity
 * with that row's id. initView attaches the refresh and load-more listeners, and getData asks for
 * page 1. Every load goes through getCollectData, which posts type 2, a page number and page size
 * 20 to POST_MY_FAV. A page-1 response replaces the list and any later page is appended, while
 * isLoadMore, set from each response's row count, decides whether pull-up sends another request.
 */
package com.zalnetor.center.fragment;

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
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.activity.TrackDetailsActivity;
import com.zalnetor.center.adapter.Collect2Adapter;
import com.zalnetor.center.bean.CollectTrackBean;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏-轨迹
 */
public class Collect2Page extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    /**
     * Package-visible rather than private because Collect2Page_ViewBinding assigns it directly.
     */
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;

    /**
     * Holds the rows on screen; MyUtills.loadPage reads its data list to choose the next page, so
     * what is replaced or appended here affects later requests.
     */
    private Collect2Adapter collect2Adapter;
    /**
     * Page last requested; load more sets it before asking for the next page. Each response
     * replaces or appends by the page it asked for, not by this field.
     */
    private int currentPage = 1;
    /**
     * Gate for pull-up requests: starts true, is recomputed from each parsed list, and turns false
     * after a JSON parse error; a missing list leaves it unchanged.
     */
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.collect2;
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 10, 10));

        collect2Adapter = new Collect2Adapter();
        // The adapter shows this view whenever its data list is empty, which includes the time
        // before the first response.
        collect2Adapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(collect2Adapter);

        collect2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectTrackBean.PageBean.ListBean listBean = collect2Adapter.getData().get(position);
                // The extra is keyed "trackId" but carries the row's task id; no coordinates are
                // sent from this page.
                String trackId = listBean.getTaskId();

                Bundle bundle = new Bundle();
                // Type "2" matches this page's request type; Collect1Page sends "1" with lat and
                // lng instead.
                bundle.putString("type", "2");//轨迹
                bundle.putString("trackId", trackId);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), TrackDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initView(View view) {
        initListener();
    }

    @Override
    protected void getData() {
        // The first load always asks for page 1, so its response replaces the adapter's data.
        getCollectData(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    //下拉刷新
    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1.5 s whatever the request does; setNoMoreData(false)
                // re-enables the footer if an earlier load marked the end.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);

                // Asking for page 1 resets the field and makes the response replace the list, and
                // the recomputed isLoadMore can re-open paging.
                getCollectData(1);
            }
        });
    }

    //加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When false, no request goes out, but the footer is still closed below.
                if (isLoadMore) {
                    // The size 20 here must equal pageSize in the request body so the page number
                    // matches the rows already loaded.
                    currentPage = MyUtills.loadPage(collect2Adapter.getData(), 20);
                    getCollectData(currentPage);
                }
                // Closes the footer after 500 ms on every pull-up, sent or not, independent of the
                // response.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取收藏的轨迹列表
     */
    private void getCollectData(int currentPage) {
        // The parameter shadows the field. Only page 1 resets the field here; for later pages the
        // load-more listener has already stored it. The response reads the page this request
        // asked for to choose replace or append.
        if (currentPage == 1) {
            this.currentPage = 1;
        }

        Map<String, Object> map = new HashMap<>();
        // Type 2 distinguishes this list from Collect1Page's type 1 on the same endpoint; e.g. the
        // third page sends type 2, curPage 3, pageSize 20.
        map.put("type", 2);
        map.put("curPage", currentPage);
        map.put("pageSize", 20);
        String json = GsonUtils.toJson(map);

        // The request is tagged with this fragment in OkGo, and the callback uses the page number
        // captured from the parameter.
        OkGo.<String>post(Constant.getInstance().POST_MY_FAV)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // 界面数据渲染
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                //轨迹数据
                                Gson gson = GsonFactory.getSingletonGson();
                                CollectTrackBean collectTrackBean = gson.fromJson(body, CollectTrackBean.class);

                                // Gson yields null for a body that is JSON null; that case, like a
                                // missing page or list, leaves the adapter and isLoadMore as they
                                // were.
                                CollectTrackBean.PageBean page = collectTrackBean == null ? null : collectTrackBean.getPage();
                                List<CollectTrackBean.PageBean.ListBean> rows = page == null ? null : page.getList();
                                if (rows != null) {
                                    // 20 rows give true and pull-up asks again; 5 or 0 rows give
                                    // false. A final page of exactly 20 needs one more request,
                                    // which returns 0 rows, before paging stops.
                                    isLoadMore = rows.size() > 0 && rows.size() % 20 == 0;
                                    if (currentPage == 1) {
                                        collect2Adapter.replaceData(rows);
                                    } else {
                                        // For page 3 with 4 rows after 40 shown, the adapter ends
                                        // with 44.
                                        collect2Adapter.addData(rows);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // After a malformed body, pull-up stops requesting until a refresh
                                // returns a list that parses.
                                isLoadMore = false;
                                ToastUtils.showLong(Collect2Page.this.getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures only log the body; the list, currentPage and isLoadMore stay
                        // unchanged.
                        String body = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                    }
                });
    }
}
