/*
 * Shows one page at a time of 20 report events in a pull-to-refresh list and opens the details
 * screen with an "eventId" extra when a row is tapped. `getFinishReportList` builds a JSON body
 * and picks its endpoint from `isLeader`. Non-leaders ask for events with status 1, and leaders
 * ask for their audited events. A page-1 reply replaces the adapter's rows and any later page is
 * appended. `getData` attaches the refresh and load-more listeners, then loads page 1.
 * `currentPage` and `isLoadMore` are shared between those listeners and the reply handler, and
 * they decide which page load more asks for and whether it asks at all.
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

public class FinishReportEventFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    /**
     * Assigned by the generated `FinishReportEventFragment_ViewBinding` from the `recycler` id, so
     * the layout must contain that id.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Created in `initView`; its data list backs item clicks and is what the load-more page number
     * is computed from.
     */
    private LeaderReportEventAdapter leaderReportEventAdapter;
    /**
     * Page last requested; set back to 1 by pull-to-refresh and by any page-1 request.
     */
    private int currentPage = 1;
    /**
     * True only while the last parsed page was full: 20 or 40 items gives true, while 13 or 0
     * gives false, and load more then requests nothing.
     */
    private boolean isLoadMore = true;
    /**
     * Read once when the instance is constructed, so it fixes the endpoint for this fragment's
     * whole life.
     */
    private boolean isLeader = SPStaticUtils.getBoolean("isLeader");

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leader_finish_event;
    }

    public static FinishReportEventFragment getInstance( ) {
        return new FinishReportEventFragment();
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

        leaderReportEventAdapter = new LeaderReportEventAdapter();
        // Animation options are set only when the constant flag is on, and before the adapter is
        // attached to the list.
        if (MyConstant.isOpenLoadAnimation) {
            //是否第一次显示
            leaderReportEventAdapter.isFirstOnly(MyConstant.isFirstOnly);
            //设置动画
            leaderReportEventAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        leaderReportEventAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(leaderReportEventAdapter);

        leaderReportEventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is turned into text by string concatenation, checked for emptiness, then
                // passed as the "eventId" extra.
                String id = leaderReportEventAdapter.getData().get(position).getId() + "";
                if (!StringUtils.isEmpty(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("eventId", id);
                    IntentUtils.getInstance().readyGo(getActivity(), ReportedDetailsActivity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Listeners are attached here rather than in `initView`, just before the first page-1
        // load.
        initListener();
        getFinishReportList(1);
    }

    private void initListener() {
        //初始化刷新
        initPullRefresh();
        //初始化加载更多
        initLoadMoreListener();
    }

    /**
     * 初始化刷新
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // The indicator is closed after a fixed 1500 ms whatever the request does, and
        // no-more-data is cleared so the footer can load again before page 1 is refetched.
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getFinishReportList(currentPage);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page was short, nothing is requested, but the footer is still
                // closed after 500 ms.
                if (isLoadMore) {
                    // The next page number comes from `MyUtills.loadPage` given the rows already
                    // shown and the page size 20.
                    currentPage = MyUtills.loadPage(leaderReportEventAdapter.getData(), 20);
                    getFinishReportList(currentPage);
                }

                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * Posts `curPage`, `pageSize` 20 and, for non-leaders only, `status` 1 as JSON. A page-2
     * non-leader request, for example, sends curPage 2, pageSize 20, status 1.
     */
    private void getFinishReportList(final int curPage) {
        // Page 1 also resets currentPage; the reply's replaceData branch checks curPage below.
        if (curPage == 1) {
            currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        String url = "";
        if (!isLeader) {
            map.put("status", 1);
            url = "https://www.patrol-server.example/jz-api/app/api/eventList";
        } else {
            url = "https://www.patrol-server.example/jz-api/app/api/myAuditedEvents";
        }

        String json = GsonUtils.toJson(map);
        // The request is tagged with this fragment, and its callback is built with the hosting
        // activity.
        OkGo.<String>post(url)
                .tag(this)//
                .upJson(json)//
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        // An empty body leaves the rows, `currentPage` and `isLoadMore` unchanged.
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyReportRecordBean mReportRecordBean = gson.fromJson(result, MyReportRecordBean.class);
                                MyReportRecordBean.PageBean page = mReportRecordBean.getPage();
                                // A missing page object or list yields null, and the branch below
                                // then changes nothing.
                                List<MyReportRecordBean.PageBean.ListBean> dataList = page != null ? page.getList() : null;

                                if (dataList != null) {
                                    try {
                                        isLoadMore = dataList.size() > 0 && dataList.size() % 20 == 0 ? true : false;
                                        // This reads the curPage argument of this request, not
                                        // the field currentPage at response time.
                                        if (curPage == 1) {
                                            leaderReportEventAdapter.replaceData(dataList);
                                        } else {
                                            leaderReportEventAdapter.addData(dataList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Reloads page 1, replacing the rows; unlike pull-to-refresh it does not clear the
        // no-more-data footer state.
        getFinishReportList(1);
    }

}
