/*
 * Shows a paged list of report records in a RecyclerView with pull-to-refresh and load-more, and
 * opens RecordReportListActivity for a tapped row, passing its name and userId. Each request posts
 * curPage, a page size of 20, userIdList, beginTime and endTime as JSON, and getReportRecord's
 * callback merges the returned rows into DataBean. currentPage and isLoadMore are shared by the
 * refresh and load-more listeners and the response callback: a response decides whether another
 * page may be asked for. Page 1 is loaded from initData, and getData only attaches the listeners.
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.RecordReportListActivity;
import com.zalnetor.thspatrol.adapter.RecordReportAdapter;
import com.zalnetor.thspatrol.bean.ReportRecordLeaderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportRecordFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;

    private RecordReportAdapter recordReportAdapter;
    /**
     * Page last requested; refresh and any page-1 request reset it to 1, and the callback reads it
     * to choose between the "no more data" toast and the empty view.
     */
    private int currentPage = 1; // 查看第几页
    /**
     * Gate for load-more, rewritten by every parsed response and cleared on a JSON error, so
     * further pages are asked for only while the server keeps returning full pages.
     */
    private boolean isLoadMore = true;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Query filters sent as they stand in each request body; null until set through the arguments
     * or the setters.
     */
    private String beginTime = null;
    private String endTime = null;
    private List<String> userIdList = null;

    /**
     * Backing list handed to the adapter; item clicks index into it by position, so it must stay
     * in step with what the adapter shows.
     */
    private  List<ReportRecordLeaderBean.PageBean.ListBean> DataBean=new ArrayList<>();



    public static ReportRecordFragment getInstance() {
        return new ReportRecordFragment();
    }
    /**
     * Carries the time range in the arguments bundle so it is read back in onCreate.
     */
    public static ReportRecordFragment getInstance(String beginTime,String endTime) {
        ReportRecordFragment fragment = new ReportRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, beginTime);
        args.putString(ARG_PARAM2, endTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, their values replace any times set through the setters before
        // onCreate; a missing key gives null.
        if (getArguments() != null) {
          beginTime = getArguments().getString(ARG_PARAM1);
          endTime = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initData() {
        // The first page is requested here, not in getData, which only wires the listeners.
        getReportRecord(1);
    }

    @Override
    protected void initView(View v) {

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0,0,15,15,15));
        recordReportAdapter=new RecordReportAdapter(DataBean);
        recycler.setAdapter(recordReportAdapter);
        recordReportAdapter.setOnItemClickListener(new RecordReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                // The clicked position is read from DataBean, so the row's name and userId come
                // from the fragment's own list.
                String name=DataBean.get(position).getName();
                String userId=DataBean.get(position).getUserId();

                Bundle bundle=new Bundle();
                bundle.putString("name",name);
                bundle.putString("userId",userId);
                IntentUtils.getInstance().readyGo(getActivity(),RecordReportListActivity.class,bundle);

            }
        });

    }

    @Override
    protected void getData() {
        //监听
        initListener();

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
                // The spinner closes after a fixed 1500 ms whatever the request does, and clearing
                // the no-more-data state lets the footer load again after a refresh.
                srlUp.setNoMoreData(false);

                currentPage = 1;
                getReportRecord(currentPage);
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


                // When the last response held fewer than 20 rows, or failed to parse, no request
                // is sent.
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the rows loaded so
                    // far and the page size 20 that the request also uses.
                    currentPage = MyUtills.loadPage(DataBean, 20);
                    getReportRecord(currentPage);
                }

                // Called on every load-more, including when no request was sent, so the footer
                // never stays in its loading state.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * These setters only change the filters for the next request; they do not reload the list.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime=beginTime;
    }
    public void setEndTime(String endTime) {
        this.endTime=endTime;
    }
    public void setUserIdList(List<String> userIdList) {
        this.userIdList=userIdList;
    }

    /**
     * The callback clears the list by the page argument, not by currentPage at response time.
     * Resetting the field here still serves its toast and empty-view checks for page 1.
     */
    public void getReportRecord(int page) {

        if (page == 1) {
            this.currentPage = 1;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        // The page size of 20 must match the 20 used by loadPage and by the full-page test in the
        // callback.
        params.put("pageSize", 20);
        params.put("userIdList",userIdList);
        params.put("beginTime",beginTime);
        params.put("endTime",endTime);
        String json = GsonUtils.toJson(params);
        // Tagging the request with this fragment lets OkGo cancel it by tag.
        OkGo.<String>post("https://patrol.example/jz-api/app/api/getDeptEventsList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String dataJson = response.body();
                        // An empty body changes nothing: neither the list, the views nor
                        // isLoadMore.
                        if (!StringUtils.isEmpty(dataJson)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                ReportRecordLeaderBean bean = gson.fromJson(dataJson, ReportRecordLeaderBean.class);
                                // A null bean or page yields a null list, which takes the
                                // empty-view branch below rather than throwing.
                                List<ReportRecordLeaderBean.PageBean.ListBean> beanDatum = (bean == null || bean.getPage() == null) ? null : bean.getPage().getList();

                                try {

                                    // Every parsed response first shows the list; the checks below
                                    // may switch back to the empty view.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);

                                    if (beanDatum != null) {
                                        // A full page means more may follow: 20 rows gives true,
                                        // while 13 or 0 rows gives false.
                                        isLoadMore = beanDatum.size() > 0 && beanDatum.size() % 20 == 0;

                                        if (!isLoadMore) {
                                            // A short page after page 1 only shows a toast; on
                                            // page 1, only zero rows switch to the empty view, so
                                            // 1 to 19 rows stay visible without a toast.
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else {
                                                if (beanDatum.size() == 0) {
                                                    emptyLayout.setIsShowView(true);
                                                    recycler.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                        // The adapter is cleared only for a page-1 response; later
                                        // pages are appended to DataBean and the whole list is
                                        // passed back through upData.
                                        if (page == 1) {
                                            // 清除原来的数据
                                            recordReportAdapter.clearData();

                                        }
                                        DataBean.addAll(beanDatum );
                                        recordReportAdapter.upData(DataBean);


                                    } else {
                                        // A missing list on page 1 hides the RecyclerView; on
                                        // later pages the existing rows stay.
                                        if (currentPage == 1) {
                                            recycler.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);
                                        }
                                    }

                                } catch (Exception e) {
                                    // Any exception while updating the views is printed and
                                    // swallowed, which can leave the list and flags half updated.
                                    e.printStackTrace();
                                }


                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // After unparseable JSON, load-more stays off until a refresh or a
                                // response with a full page.
                                isLoadMore = false;

                                recycler.setVisibility(View.GONE);
                                emptyLayout.setIsShowView(true);

                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String dataJson = response.body();
                        // Errors are only logged with the response body; the list, the views and
                        // isLoadMore are left as they were.
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + dataJson);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_record;
    }
}
