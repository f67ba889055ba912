/*
 * Shows the server's infrared warning list, paging in 20 rows at a time. getData wires up
 * pull-to-refresh and load-more on the SmartRefreshLayout, then requests page 1. Both gestures end
 * in getWarningList, whose callback either replaces dataList (page 1) or appends to it. It then
 * hands the list to the adapter and switches between the list and the empty view. The callback
 * needs the adapter that initData creates, and isLoadMore, set from each reply's size, decides
 * whether a load-more gesture sends a request at all.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.LRSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.EcWarningRecordAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.InfraredWarningBean;
import com.zalnetor.thspatrol.utils.MyConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预警记录: the infrared cameras' warnings (devices offline or low on power, animals and people
 * caught on camera), 20 per page, newest first.
 */
public class WarningRecordActivity extends MyBaseActivity {

    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;

    /**
     * Sent as pageSize and also used to detect the end of the list: a reply whose size is not a
     * positive multiple of it turns load-more off.
     */
    private static final int PAGE_SIZE = 20;
    private int currentPage = 1;
    /**
     * True while the last parsed reply was a full page. Load-more requests go out only while it
     * holds, and a JSON error sets it false until a later reply parses.
     */
    private boolean isLoadMore = true;
    // Every row loaded so far; the next page number is worked out from it.
    private final List<InfraredWarningBean.PageBean.ListBean> dataList = new ArrayList<>();
    private EcWarningRecordAdapter warningRecordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_record;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("预警记录");
    }

    @Override
    protected void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        recycler.addItemDecoration(new LRSpaceItemDecoration());
        warningRecordAdapter = new EcWarningRecordAdapter(dataList);
        recycler.setAdapter(warningRecordAdapter);
    }

    @Override
    protected void getData() {
        initPullRefresh();
        initLoadMoreListener();
        getWarningList(1);
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The argument is a delay in milliseconds, so the header closes after 1.5 s
                // whether or not the reply has come back. setNoMoreData(false) clears any
                // end-of-list state so load-more works again.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getWarningList(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page was short, no request is sent, but finishLoadMore below still
                // runs so the footer does not keep spinning.
                if (isLoadMore) {
                    // The page number comes from MyUtills.loadPage, given the rows held and the
                    // page size, and is kept in currentPage.
                    currentPage = MyUtills.loadPage(dataList, PAGE_SIZE);
                    getWarningList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    private void getWarningList(int page) {
        // A page-1 request resets currentPage. The rows themselves are cleared only in the
        // callback, so the old list stays on screen until the new page arrives.
        if (page == 1) {
            currentPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The body is a JSON object with curPage and pageSize, for example curPage 2 and pageSize
        // 20.
        map.put("curPage", page);
        map.put("pageSize", PAGE_SIZE);
        OkGo.<String>post(MyConstant.POST_INF_WARNING_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body leaves the rows, isLoadMore and the empty view as they
                        // were.
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            InfraredWarningBean bean = GsonFactory.getSingletonGson().fromJson(body, InfraredWarningBean.class);
                            List<InfraredWarningBean.PageBean.ListBean> list =
                                    bean.getPage() == null ? null : bean.getPage().getList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Examples: 20 rows gives true, 13 gives false, and 0 gives false
                            // because of the size check. A full last page leaves it true; the next
                            // request then returns 0 rows and shows the no-more-data toast.
                            isLoadMore = list.size() > 0 && list.size() % PAGE_SIZE == 0;
                            // Page 1 replaces everything, even with an empty reply. For later
                            // pages, an empty reply only adds a toast and keeps the rows already
                            // shown.
                            if (page == 1) {
                                dataList.clear();
                            } else if (list.isEmpty()) {
                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                            }
                            dataList.addAll(list);
                            warningRecordAdapter.upData(dataList);
                            // Visibility follows the whole list, not this reply, so an empty later
                            // page keeps the list visible.
                            boolean empty = dataList.isEmpty();
                            emptyLayout.setIsShowView(empty);
                            recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // Stops load-more until a later reply parses, and leaves the rows
                            // already shown untouched.
                            isLoadMore = false;
                            ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                        }
                    }
                });
    }
}
