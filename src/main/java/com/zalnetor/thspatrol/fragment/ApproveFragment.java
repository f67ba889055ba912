/*
 * Shows a paged list of approval tasks and opens a task's details when one is tapped. The status
 * and type passed to getInstance go into the request body and choose which of two list endpoints
 * getApproveList posts to. The begin time, end time and search key are read from shared
 * preferences on every request. Pull-to-refresh and refreshData reload page 1 and replace the
 * rows, while load-more asks for a later page and appends it. currentPage and isLoadMore are
 * shared by the listeners and the network callback, and isLoadMore decides whether load-more sends
 * any request.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ApproveDetailsActivity;
import com.zalnetor.thspatrol.adapter.ApproveAdapter;
import com.zalnetor.thspatrol.bean.ApproveListBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * Use the {@link ApproveFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class ApproveFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    /**
     * Argument keys: the first carries status and the second carries type, written by getInstance
     * and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private ApproveAdapter approveAdapter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    //页数
    private int currentPage = 1;
    /**
     * Rewritten after each successful parse; when false, onLoadMore sends no request, though the
     * layout still closes its load-more footer.
     */
    private boolean isLoadMore = true;

    /**
     * Sent as the status field of every list request and passed on to the details screen; it stays
     * 0 unless the arguments supply it.
     */
    private int status = 0;


    /**
     * 0待我审批
     * 1我的审批
     */
    private int type = 0;

    /**
     * Puts status and type into the arguments bundle, which the fragment keeps across re-creation
     * and onCreate reads back.
     */
    public static ApproveFragment getInstance(int status, int type) {
        ApproveFragment fragment = new ApproveFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putInt(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(ARG_PARAM1);
            type = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(15, 15, 0, 15, 15));

        approveAdapter = new ApproveAdapter();
        // The scale-in animation is used only when the shared constant turns it on, and
        // MyConstant.isFirstOnly decides whether BaseQuickAdapter animates each item only the
        // first time it appears.
        if (MyConstant.isOpenLoadAnimation) {
            approveAdapter.isFirstOnly(MyConstant.isFirstOnly);
            approveAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        approveAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(approveAdapter);
        approveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list directly. The details screen gets the
                // task id under the key approveId, along with this fragment's status and type. An
                // empty task id only shows a data-error toast.
                ApproveListBean.PageBean.ListBean listBean = approveAdapter.getData().get(position);
                String taskId = listBean.getTaskId();
                if (!StringUtils.isEmpty(taskId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("approveId", taskId);
                    bundle.putInt("status", status);
                    bundle.putInt("type", type);
                    IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), ApproveDetailsActivity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The first page is requested before the refresh and load-more listeners are attached.
        getApproveList(1);
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    //触摸刷新
    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation closes after a fixed 1500 ms delay rather than when the
                // request returns, and setNoMoreData(false) lets load-more run again.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getApproveList(1);
            }
        });
    }

    //加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // MyUtills.loadPage is given the rows already held and the same page size of
                    // 20 that getApproveList sends.
                    currentPage = MyUtills.loadPage(approveAdapter.getData(), 20);
                    getApproveList(currentPage);
                }
                // This runs whether or not a request was sent, so the footer closes after 500 ms
                // even when isLoadMore is false.
                srlUp.finishLoadMore(500);
            }
        });
    }


    private void getApproveList(int pageVal) {
        // pageVal decides in onSuccess whether rows replace or append. Page 1 always resets
        // currentPage. Other pages rely on the caller having set it, as onLoadMore does.
        if (pageVal == 1) {
            currentPage = 1;
        }
        // The filter values are read from shared preferences on each call, so whatever was last
        // stored under these keys applies to refreshes and later pages alike; the keys are used
        // exactly as written.
        String beginTime = SPStaticUtils.getString("approveFliteBeginTime");
        String endTime = SPStaticUtils.getString("approveFFliteEndTime");
        String searchKey = SPStaticUtils.getString("approveSearchKey");

        HashMap map = new HashMap<>();
        // Empty filters are left out of the body. status, curPage and pageSize are always sent,
        // and pageSize is fixed at 20.
        if (!StringUtils.isEmpty(beginTime)) {
            map.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            map.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(searchKey)) {
            map.put("applyUserName", searchKey);
        }
        map.put("status", status);
        map.put("curPage", pageVal);
        map.put("pageSize", 20);
        String json = GsonUtils.toJson(map);

        String url = "";
        if (type == 0) {//待我审批
            url = "https://patrol.example/jz-api/app/audit/auditList";
        } else if (type == 1) {//我的审批
            url = "https://patrol.example/jz-api/app/audit/myApplyList";
        }
        OkGo.<String>post(url).tag(this).upJson(json).execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String results = response.body();
                if (!StringUtils.isEmpty(results)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        ApproveListBean resultBean = gson.fromJson(results, ApproveListBean.class);
                        // A reply with no page or no list leaves both the adapter and isLoadMore
                        // as they were, and an empty body does nothing at all.
                        List<ApproveListBean.PageBean.ListBean> list = resultBean.getPage() != null ? resultBean.getPage().getList() : null;
                        if (list != null) {
                            try {
                                // A full page means more may follow. For example, 20 rows gives
                                // true, 13 rows gives false, and 0 rows gives false, so an empty
                                // page stops further load-more requests.
                                isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                                if (pageVal == 1) {
                                    approveAdapter.replaceData(list);
                                } else {
                                    approveAdapter.addData(list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        // Malformed JSON turns load-more off and shows a parse-error toast,
                        // leaving the current rows in place.
                        isLoadMore = false;
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String results = response.body();
                // Errors are only logged; the rows, currentPage and isLoadMore stay as they were.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + results);
            }
        });
    }

    /**
     * Public way to reload page 1 with the currently stored filters, replacing the rows on
     * success.
     */
    public void refreshData() {
        getApproveList(1);
    }
}
