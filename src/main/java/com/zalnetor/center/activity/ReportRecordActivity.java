/*
 * Lists report records, fetched by POST from POST_EVENT_LIST at 20 rows per page, inside a
 * SmartRefreshLayout. getData and pull-to-refresh ask for page 1 and replace the list; load-more
 * works out the next page from the rows already held and appends. getRepordRecord carries every
 * request, and its success callback sets isLoadMore, which gates the load-more listener. Tapping a
 * row opens ReportRecordDetailsActivity and passes that row inside a one-element list.
 */
package com.zalnetor.center.activity;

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
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.ReportRecordAdapter;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.uploadevent.bean.ReportRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportRecordActivity extends BaseActivity {
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;

    /**
     * Page last requested by load-more; any page-1 request sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Gate for load-more, recomputed for each parsed page and set false on malformed JSON.
     */
    private boolean isLoadMore = true;
    private ReportRecordAdapter reportRecordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_record;
    }

    @Override
    protected void initView() {
        setModuleTitle("上报记录");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        // 初始化上报记录列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 10, 10));
        // The listeners are registered before the adapter exists, but they read
        // reportRecordAdapter only when a gesture fires, by which time the lines below have
        // assigned it.
        initListener();
        reportRecordAdapter = new ReportRecordAdapter();
        reportRecordAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(reportRecordAdapter);
        reportRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read straight from the adapter's data at the clicked position.
                ReportRecordBean.PageBean.ListBean listBean = reportRecordAdapter.getData().get(position);
                // The row travels as a one-element ArrayList under the key "object"; ArrayList is
                // Serializable, and the row type must be too for the bundle to be written.
                ArrayList<ReportRecordBean.PageBean.ListBean> list = new ArrayList<>();
                list.add(listBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("object",list);
                // Starts the details screen from ActivityUtil.getTopActivity() rather than from
                // this activity directly.
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), ReportRecordDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    protected void getData() {
        getRepordRecord(1);
    }


    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }


    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1.5 s, however long the request takes.
                srlUp.finishRefresh(1500);
                // Resets the footer's no-more-data state so load-more works again after a refresh.
                srlUp.setNoMoreData(false);
                getRepordRecord(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A short page earlier leaves this false, and then pull-ups send nothing.
                if (isLoadMore) {
                    // MyUtills.loadPage derives the page from the rows already shown and the page
                    // size 20.
                    currentPage = MyUtills.loadPage(reportRecordAdapter.getData(), 20);
                    getRepordRecord(currentPage);
                }
                // Always closes the footer after 500 ms, even when no request went out.
                srlUp.finishLoadMore(500);
            }
        });
    }

    private void getRepordRecord(int curPage) {
        // onSuccess chooses replace over append by curPage; a page-1 call also resets currentPage.
        if (curPage == 1) {
            currentPage = 1;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        // Must match the 20 used by loadPage and the isLoadMore test.
        map.put("pageSize", 20);
        String jsonStr = GsonUtils.toJson(map);
        PostRequest request = OkGo.<String>post(Constant.getInstance().POST_EVENT_LIST).tag(this);
        request.upJson(jsonStr).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String tasks_result_str = response.body();
                // An empty body changes neither the rows nor the flag.
                if (StringUtils.isEmpty(tasks_result_str)) {
                    return;
                }


                try {
                    Gson gson = GsonFactory.getSingletonGson();
                    ReportRecordBean reportRecordBean;
                    reportRecordBean = gson.fromJson(tasks_result_str, ReportRecordBean.class);
                    // A missing page object gives a null list, so the adapter and flag stay as
                    // they were.
                    List<ReportRecordBean.PageBean.ListBean> list = reportRecordBean.getPage() != null ? reportRecordBean.getPage().getList() : null;
                    if (list != null) {
                        // Example: 20 rows leaves load-more on, while 11 rows or none turns it
                        // off.
                        isLoadMore = list.size() > 0 && (list.size() % 20 == 0);
                        if (curPage == 1) {
                            reportRecordAdapter.replaceData(list);
                        } else {
                            reportRecordAdapter.addData(list);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Stops load-more until a page-1 response parses and sets the flag again.
                    isLoadMore = false;
                    ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                String str = response.body();
                // Failures are only logged, and the current rows stay on screen.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + str);
            }
        });
    }

}
