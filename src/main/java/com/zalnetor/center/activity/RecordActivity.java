/*
 * Shows history records, fetched by POST from POST_HISTORY at 20 rows per page, inside a
 * SmartRefreshLayout. getData and pull-to-refresh ask for page 1, whose rows replace the
 * adapter's. Load-more works out the next page from the rows already shown and appends that page's
 * rows. getHistoryRecordData carries every request, and its success callback sets the isLoadMore
 * flag that gates load-more. Malformed JSON turns load-more off and shows an error toast.
 */
package com.zalnetor.center.activity;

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
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.RecordAdapter;
import com.zalnetor.center.bean.TrackRecordBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * 历史记录页面
 */
public class RecordActivity extends BaseActivity {
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;

    private RecordAdapter recordAdapter;

    /**
     * Page last requested by load-more; any page-1 request sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Turns false after a short or unparsable response; the load-more listener checks it before
     * sending a request.
     */
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initData() {
        setModuleTitle("历史记录");
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        recordAdapter = new RecordAdapter();
        recordAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(recordAdapter);
        // The listeners read recordAdapter only when a gesture fires, which is after the adapter
        // above has been assigned.
        initListener();
    }

    @Override
    protected void getData() {
        getHistoryRecordData(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1.5 s, not when the response arrives.
                srlUp.finishRefresh(1500);
                // Lets load-more fire again after a refresh has reset the list.
                srlUp.setNoMoreData(false);
                getHistoryRecordData(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the flag is false nothing is requested, but the footer is still closed
                // below.
                if (isLoadMore) {
                    // The next page comes from MyUtills.loadPage, working from the rows held and
                    // the page size 20, so it follows the data on screen.
                    currentPage = MyUtills.loadPage(recordAdapter.getData(), 20);
                    getHistoryRecordData(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取历史记录数据
     */
    private void getHistoryRecordData(int curPage) {
        // onSuccess replaces rows only when curPage is 1; a page-1 request also resets currentPage
        // here.
        if (curPage == 1) {
            currentPage = 1;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        // Must stay equal to the 20 used by loadPage and by the isLoadMore test.
        map.put("pageSize", 20);
        String jsonStr = GsonUtils.toJson(map);
        PostRequest request = OkGo.<String>post(Constant.getInstance().POST_HISTORY).tag(this);
        request.upJson(jsonStr).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String tasks_result_str = response.body();
                // An empty body changes neither the rows nor isLoadMore.
                if (StringUtils.isEmpty(tasks_result_str)) {
                    return;
                }

                try {
                    Gson gson = GsonFactory.getSingletonGson();
                    TrackRecordBean trackRecordBean;
                    trackRecordBean = gson.fromJson(tasks_result_str, TrackRecordBean.class);
                    // With no page object the list is null, so nothing below changes.
                    List<TrackRecordBean.PageBean.ListBean> list = trackRecordBean.getPage() != null ? trackRecordBean.getPage().getList() : null;

                    if (list != null) {
                        // Example: 20 rows keeps load-more on, while 7 rows or an empty list turns
                        // it off.
                        isLoadMore = list.size() > 0 && (list.size() % 20 == 0);
                        if (curPage == 1) {
                            recordAdapter.replaceData(list);
                        } else {
                            recordAdapter.addData(list);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Blocks further load-more until a page-1 response parses and recomputes the
                    // flag.
                    isLoadMore = false;
                    ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                String str = response.body();
                // Failures are only logged; the list keeps its current rows and the flag is
                // unchanged.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + str);
            }
        });
    }
}
