/*
 * Shows one category of notices, chosen by the integer id passed to getInstance, as a paged list
 * of 20 per request from the content list endpoint. onCreate reads the id from the arguments,
 * initView builds the adapter with its empty view and click handler, initData requests page 1, and
 * getData installs the refresh and load-more listeners. The adapter's data is the only copy of the
 * rows: page 1 replaces it, later pages append to it, and both the next page number and the
 * clicked row are read from it.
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
import com.zalnetor.thspatrol.adapter.UnitNoticeAdapter;
import com.zalnetor.thspatrol.bean.NoticeBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类名：UnitNoticeFragment
 * @功能：新闻页-新闻咨询fragment
 */
public class UnitNoticeFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    /**
     * Argument key under which getInstance stores the category id and onCreate reads it back.
     */
    private static final String ARG_PARAM = "param";

    @BindView(R.id.recycler)
    RecyclerView recycler; //主列表

    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp; //刷新控件

    /**
     * Sent as contentType with every request; stays 0 when the fragment has no arguments or the
     * key is absent.
     */
    private int noticeTypeId; //公告咨询类型id

    private int currentPage = 1; //初始化当前的页数

    /**
     * Updated by each parsed response; true only when the last page was full, so load-more knows
     * whether to send another request.
     */
    private boolean isLoadMore = true;

    private UnitNoticeAdapter unitNoticeAdapter;

    /**
     * Factory to use instead of the constructor, so the id is kept in the arguments Bundle, which
     * Android restores when it recreates the fragment.
     */
    public static UnitNoticeFragment getInstance(int id) {
        UnitNoticeFragment fragment = new UnitNoticeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            noticeTypeId = getArguments().getInt(ARG_PARAM,0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unit_notice;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        unitNoticeAdapter = new UnitNoticeAdapter(context);
        // The scale-in item animation applies only when MyConstant enables it; isFirstOnly decides
        // whether items animate only on their first appearance.
        if (MyConstant.isOpenLoadAnimation) {
            unitNoticeAdapter.isFirstOnly(MyConstant.isFirstOnly);
            unitNoticeAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The adapter shows this view while its data is empty, so this fragment binds no separate
        // empty layout.
        EmptyDataLayout emptyDataLayout = new EmptyDataLayout(context);
        unitNoticeAdapter.setEmptyView(emptyDataLayout);
        recycler.setAdapter(unitNoticeAdapter);
        unitNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NoticeBean.PageBean.ListBean> data = unitNoticeAdapter.getData();
                // Reads the row from the adapter's own data, the same list the refresh and
                // load-more paths update.
                String id = data.get(position).getId() + ""; //新闻id
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                // The extra "notice" entry is passed alongside the id for NewsDetailsActivity to
                // read.
                bundle.putString("notice","notice");
                IntentUtils.getInstance().readyGo(getActivity(),
                        NewsDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        //接口请求列表数据
        getNoticeList(1);
    }

    @Override
    protected void getData() {
        // Refresh and load-more listeners are set only here, so pulling the list does nothing
        // until this hook has run.
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    //初始化下拉刷新监听
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh animation after 1500 ms whether or not the request has
                // returned; re-enabling load-more lets paging start over from page 1.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false); //控制是否加载更多为有效
                currentPage = 1;
                getNoticeList(currentPage);
            }
        });
    }

    //初始化加载更多监听
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page was short, nothing is requested, but the footer is still
                // finished so it does not keep spinning.
                if (isLoadMore) {
                    // The next page comes from MyUtills.loadPage given the rows the adapter holds
                    // now and the page size of 20 sent in the request.
                    currentPage = MyUtills.loadPage(unitNoticeAdapter.getData(),20);
                    //接口请求列表数据
                    getNoticeList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 公告咨询列表
     * @param curPage 当前页数
     */
    private void getNoticeList(int curPage) {
        // currentPage is not set here, so callers set it for load-more. onSuccess branches on
        // curPage, not on the field.
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", curPage);
        params.put("pageSize", 20);
        // The category id from the arguments selects which notices the server returns.
        params.put("contentType", noticeTypeId);
        String jsonStr = GsonUtils.toJson(params);
        OkGo.<String>post("https://api.patrol.example/jz-api/app/content/contentList")
                .tag(this)
                .upJson(jsonStr)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty or null body changes nothing.
                        if (!StringUtils.isEmpty(body)){
                            //1、使用Gson拿到json串
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                NoticeBean bean = gson.fromJson(body, NoticeBean.class);
                                // A missing bean or page gives null, and a null list leaves the
                                // adapter and isLoadMore untouched.
                                List<NoticeBean.PageBean.ListBean> listBeans = (bean != null && bean.getPage() != null) ? bean.getPage().getList() : null;
                                if (listBeans != null) {
                                    try {
                                        // Example: 20 rows allows another load-more; 7 rows or 0
                                        // rows marks the end.
                                        isLoadMore = (listBeans.size() > 0) && (listBeans.size() % 20 == 0);
                                        // Page 1 replaces all rows so a refresh drops stale items,
                                        // and an empty page 1 leaves the adapter showing its empty
                                        // view; other pages append.
                                        if (curPage == 1) {
                                            unitNoticeAdapter.replaceData(listBeans);
                                        } else {
                                            unitNoticeAdapter.addData(listBeans);
                                        }
                                    }catch (Exception e){
                                        // Adapter errors are printed and otherwise ignored.
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // Invalid JSON stops further load-more and shows an error toast;
                                // the rows already shown are kept.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }

                    }
                });
    }

}
