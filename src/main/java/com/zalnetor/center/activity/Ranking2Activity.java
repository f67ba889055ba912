/*
 * Shows a paged ranking list, fetched by POST from POST_TSAK_TOP_NEW at 20 rows per page, inside a
 * SmartRefreshLayout. getData and pull-to-refresh both ask for page 1, whose rows replace the
 * adapter's. Load-more works out the next page from the rows already held and appends that page's
 * rows. Every request goes through getRankingData, whose success callback recomputes isLoadMore,
 * and the load-more listener checks that flag before asking for anything.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.adapter.Ranking2Adapter;
import com.zalnetor.center.bean.RankingNewBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.common.view.EmptyDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class Ranking2Activity extends BaseActivity {
    @BindView(R2.id.recycler_view)
    RecyclerView recycler;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    /**
     * Page last requested through load-more; any page-1 request sets it back to 1.
     */
    private int currentPage = 1;

    /**
     * Whether another page may exist; recomputed from each parsed response and read by the
     * load-more listener before it sends a request.
     */
    private boolean isLoadMore = true;

    private Ranking2Adapter ranking2Adapter;

    @OnClick({R2.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back){
            ActivityUtil.removeActivity(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking2;
    }

    @Override
    protected void initView() {
        hideHeadView();
        // Moves the back button down by the status bar height once the base header has been
        // hidden.
        StatusBarUtil.addStatusBarHeightMarginTop(ivBack);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);

        ranking2Adapter = new Ranking2Adapter(context);
        // The empty view shows whenever the adapter holds no rows, including before the first
        // response arrives.
        ranking2Adapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(ranking2Adapter);

    }

    @Override
    protected void initData() {
        initListener();
    }

    @Override
    protected void getData() {
        getRankingData(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1.5 s delay, whether or not the request
                // has returned by then.
                srlUp.finishRefresh(1500);
                // Clears the footer's no-more-data state so load-more can fire again after a
                // refresh.
                srlUp.setNoMoreData(false);
                getRankingData(1);
            }
        });
    }

    private void initLoadMoreListener(){
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a short page, for example 13 rows, the flag is false and pull-ups request
                // nothing until a page-1 response sets it again.
                if (isLoadMore){
                    // MyUtills.loadPage works out the page number from the rows already in the
                    // adapter and the page size of 20, so it follows what is shown rather than
                    // counting requests.
                    currentPage = MyUtills.loadPage(ranking2Adapter.getData(), 20);
                    getRankingData(currentPage);
                }
                // Runs even when no request was sent, so the footer always closes after 500 ms.
                srlUp.finishLoadMore(500);
            }
        });
    }

    private void getRankingData(int curPage) {
        // onSuccess reads curPage, not currentPage, to choose between replace and append, and a
        // page-1 request also resets currentPage here.
        if (curPage == 1){
            currentPage = 1;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        // Must match the 20 passed to loadPage and used in the isLoadMore test, or paging goes out
        // of step.
        map.put("pageSize", 20);
        String jsonStr = GsonUtils.toJson(map);
        // Tagging with the activity lets any OkGo cancel-by-tag call reach this request.
        PostRequest request = OkGo.<String>post(Constant.getInstance().POST_TSAK_TOP_NEW).tag(this);
        request.upJson(jsonStr).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String tasks_result_str = response.body();
                // An empty body leaves both the rows and isLoadMore unchanged.
                if (StringUtils.isEmpty(tasks_result_str)){
                    return;
                }

                try {
                    Gson gson = GsonFactory.getSingletonGson();
                    RankingNewBean rankingNewBean;
                    rankingNewBean = gson.fromJson(tasks_result_str, RankingNewBean.class);
                    // A missing page object gives a null list, which skips both the adapter update
                    // and the flag change.
                    List<RankingNewBean.PageBean.ListBean> list = rankingNewBean.getPage() != null ? rankingNewBean.getPage().getList() : null;

                    if (list != null) {
                        // More pages are assumed only for a non-zero multiple of 20 rows: 20 gives
                        // true, while 13 or 0 gives false.
                        isLoadMore = list.size() > 0 && (list.size() % 20 == 0);
                        if (curPage == 1){
                            ranking2Adapter.replaceData(list);
                        } else {
                            ranking2Adapter.addData(list);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged, so the rows and isLoadMore keep their
                    // previous values.
                    MyLogUtil.e("error", e.toString());
                }
            }
            @Override
            public void onError(Response<String> response) {
                String str = response.body();
                // If the body is null, the log reads "onError==null"; the list is left as it was.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + str);
            }
        });
    }

}
