/*
 * Lists posts of one content type, given as an int argument, in a paged list with pull-to-refresh
 * and load-more. getData installs the refresh and load-more listeners and asks for page 1; every
 * request posts curPage, pageSize 20 and contentType as JSON. A reply for page 1 replaces the
 * adapter's items and any other page appends them, while isLoadMore records whether another page
 * may exist. Tapping an item opens NewsDetailsActivity with that item's id.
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
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.NewsDetailsActivity;
import com.zalnetor.thspatrol.adapter.ExchangeAdapter;
import com.zalnetor.thspatrol.bean.ExchangeMessageBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * 交流互动
 */
public class ExchangeFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    /**
     * getInstance writes under this key, but onCreate reads the literal "param", so the two must
     * stay equal.
     */
    private static final String ARG_PARAM = "param";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Sent as contentType; stays 0 when the fragment has no arguments.
     */
    private int id;
    private ExchangeAdapter exchangeAdapter;
    /**
     * 1-based number of the page last requested; reset to 1 by refresh and by any page-1 request.
     */
    private int currentPage = 1;
    /**
     * True only when the last reply held a non-empty multiple of 20 items; while false, load-more
     * sends nothing.
     */
    private boolean isLoadMore = true;

    public ExchangeFragment() {

    }

    public static ExchangeFragment getInstance(int param) {
        ExchangeFragment fragment = new ExchangeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("param");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        //添加底部间距
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        exchangeAdapter = new ExchangeAdapter(context);
        // The scale-in item animation is used only when the app-wide switch is on, and isFirstOnly
        // decides whether it replays.
        if (MyConstant.isOpenLoadAnimation) {
            exchangeAdapter.isFirstOnly(MyConstant.isFirstOnly);//true:仅第一次执行，false:重复执行
            exchangeAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The adapter shows this view in place of the rows whenever its item list is empty.
        exchangeAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(exchangeAdapter);
        exchangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The numeric id is put into the bundle as a String under the key "id".
                String id = exchangeAdapter.getData().get(position).getId() + "";
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                IntentUtils.getInstance().readyGo(getActivity(), NewsDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void getData() {
        // Listeners are installed before the first page-1 request.
        initListener();
        getNewList(1);
    }

    //初始化下拉刷新和上拉加载更多监听
    private void initListener() {
        initPullRefresh();
        //加载更多监听
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed after 1500 ms whatever happens to the request, and the
                // no-more-data state is cleared so the footer can load again.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getNewList(1);
            }
        });
    }

    /**
     * 加载更多监听
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the adapter's
                    // current items and the page size 20.
                    currentPage = MyUtills.loadPage(exchangeAdapter.getData(), 20);
                    getNewList(currentPage);
                }
                // The footer closes after 500 ms whether or not a request was sent.
                srlUp.finishLoadMore(500);
            }
        });
    }

    private void getNewList(int page) {
        // Page 1 also resets currentPage; the response checks the page it asked for.
        if (page == 1) {
            currentPage = 1;
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // The pageSize here must match the 20 used by the load-more page count and the end-of-list
        // check.
        stringObjectHashMap.put("curPage", page);
        stringObjectHashMap.put("pageSize", 20);
        stringObjectHashMap.put("contentType", id);
        String json = GsonUtils.toJson(stringObjectHashMap);
        String url = "https://www.server.example/jz-api/app/content/contentList";
        OkGo.<String>post(url).tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        final String data = response.body();
                        if (!StringUtils.isEmpty(data)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                ExchangeMessageBean exchangeMessageBean = gson.fromJson(data, ExchangeMessageBean.class);
                                // A missing page object or list leaves both the adapter and
                                // isLoadMore unchanged.
                                List<ExchangeMessageBean.PageBean.ListBean> itemList = exchangeMessageBean.getPage() != null ? exchangeMessageBean.getPage().getList() : null;
                                if (itemList != null) {
                                    try {
                                        // 已经没有数据
                                        if (itemList.size() > 0 && itemList.size() % 20 == 0) {
                                            isLoadMore = true;
                                        } else {
                                            isLoadMore = false;
                                        }
                                        // Decided by the page that was requested, not by
                                        // currentPage when the response arrives.
                                        if (page == 1) {
                                            exchangeAdapter.replaceData(itemList);
                                        } else {
                                            exchangeAdapter.addData(itemList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // After a parse failure load-more stays off until a later reply
                                // brings a full page.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }
}
