/*
 * Lists report events 20 per page and opens an event's details on tap. A stored isLeader flag
 * picks the endpoint: non-leaders get the event list filtered by status 0, and leaders get the
 * incomplete-upload list. getData installs the pull-to-refresh and load-more listeners and fetches
 * page one. Every fetch goes through getUndoReportList, which replaces the adapter data for page
 * one and appends it otherwise. The adapter holds the rows itself and shows an EmptyDataLayout
 * while it has none.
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
import com.zalnetor.thspatrol.activity.ReportedDetailsActivity;
import com.zalnetor.thspatrol.adapter.LeaderReportEventAdapter;
import com.zalnetor.thspatrol.bean.MyReportRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UndoReportEventFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    private LeaderReportEventAdapter leaderReportEventAdapter;

    /**
     * Page last requested: reset to 1 by refresh and by any page-one fetch, and recomputed from
     * the adapter's rows on load more.
     */
    private int currentPage = 1;
    /**
     * Whether the last response held a positive multiple of 20 rows; load more sends nothing while
     * it is false.
     */
    private boolean isLoadMore=true;

    /**
     * Read once when the fragment object is built, so a later change to the stored flag applies
     * only to new instances.
     */
    private boolean isLeader = SPStaticUtils.getBoolean("isLeader");
    public static UndoReportEventFragment getInstance() {
        return new UndoReportEventFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leader_undo_event;
    }

    /**
     * Nothing loads here; getData fetches the first page together with installing the listeners.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        leaderReportEventAdapter = new LeaderReportEventAdapter();
        // Item animation is used only when MyConstant turns it on, with isFirstOnly also taken
        // from MyConstant.
        if (MyConstant.isOpenLoadAnimation) {
            leaderReportEventAdapter.isFirstOnly(MyConstant.isFirstOnly);
            leaderReportEventAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The adapter shows this view in place of rows while its data is empty, so the response
        // handler needs no empty-state code.
        EmptyDataLayout emptyDataLayout = new EmptyDataLayout(context);
        leaderReportEventAdapter.setEmptyView(emptyDataLayout);
        recycler.setAdapter(leaderReportEventAdapter);
        leaderReportEventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event id is sent as a string under eventId, together with sourceType "0", to
                // ReportedDetailsActivity.
                String content = "" + leaderReportEventAdapter.getData().get(position).getId();
                if (!StringUtils.isEmpty(content)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("eventId", content);
                    bundle.putString("sourceType", "0");
                    IntentUtils.getInstance().readyGo(getActivity(), ReportedDetailsActivity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
    }

    @Override
    protected void getData() {
        initListener();
        getUndoReportList(1);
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
                // The header closes after 1.5 seconds regardless of the request.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getUndoReportList(currentPage);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // MyUtills.loadPage derives the next page from the rows the adapter already
                    // holds, using the same 20 as pageSize.
                    currentPage = MyUtills.loadPage(leaderReportEventAdapter.getData(), 20);
                    getUndoReportList(currentPage);
                }
                // Always closes the footer, even when nothing was requested.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * Reloads page one for callers outside the fragment; the refresh header is not involved and
     * the no-more state is left as it is.
     */
    public void refresh() {
        getUndoReportList(1);
    }
    private void getUndoReportList(int curPage) {
        // The callback uses curPage, not currentPage, to decide between replace and append.
        if (curPage == 1) {
            currentPage = 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", curPage);
        params.put("pageSize", 20);
        String url="";
        // non-leaders query their own event list filtered by status; leaders use a dedicated endpoint
        if(!isLeader)
        {
            params.put("status", 0);
            url="https://api.example/jz-api/app/api/eventList";
        }
        else
        {
            url="https://api.example/jz-api/app/api/incompleteUploadEvents";
        }
        // The body holds curPage and pageSize 20, plus status 0 for non-leaders.
        String param = GsonUtils.toJson(params);
        OkGo.<String>post(url).tag(this).upJson(param).execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // An empty body changes nothing.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        MyReportRecordBean myReportRecordBean = gson.fromJson(result, MyReportRecordBean.class);
                        final List<MyReportRecordBean.PageBean.ListBean> Data = (myReportRecordBean == null || myReportRecordBean.getPage() == null)
                                ? null : myReportRecordBean.getPage().getList();
                        // A missing bean or page leaves the current rows and isLoadMore untouched.
                        if (Data != null) {
                            try {
                                // For example, 20 rows keeps load more on, while 7 rows or none
                                // turn it off.
                                isLoadMore = Data.size() > 0 && Data.size() % 20 == 0;

                                if (curPage == 1) {
                                    leaderReportEventAdapter.replaceData(Data);
                                } else {
                                    leaderReportEventAdapter.addData(Data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON turns off load more and shows an error toast; the rows
                        // already shown stay.
                        e.printStackTrace();
                        isLoadMore = false;
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });
    }
}
