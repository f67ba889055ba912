/*
 * Shows the notice list in a lazily loaded pager page, fetched from the server twenty rows at a
 * time. getData and refresh load page 1. getNoticeList posts the page number with a fixed
 * contentType of 7, parses the reply into NoticeBean rows and appends them to DataBean in server
 * order. It then passes DataBean to the adapter and to the parent IndexFragment, whose load-more
 * array slot 1 it updates. Tapping a row opens NewsDetailsActivity with the row id, and nothing is
 * reloaded on return.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.NewsDetailsActivity;
import com.zalnetor.thspatrol.adapter.NavAdapter2;
import com.zalnetor.thspatrol.bean.NoticeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通知
 */
public class Nav2Fragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    FrameLayout layout;
    /**
     * This is the backing list given to the adapter. The click handler indexes it with the adapter
     * position.
     */
    private List<NoticeBean.PageBean.ListBean> DataBean = new ArrayList<>();
    private NavAdapter2 navAdapter2;
    private EmptyDataLayout emptyLayout;

    private int currentPage = 1;
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav2;
    }

    @Override
    protected void initView(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);//初始化圖層
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_dive_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        navAdapter2 = new NavAdapter2(context, DataBean);
        recyclerView.setAdapter(navAdapter2);
        navAdapter2.setOnItemClickListener(new NavAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The numeric id is turned into a string and passed in a bundle under the key
                // "id".
                String id = DataBean.get(position).getId() + "";
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                IntentUtils.getInstance().readyGo(getActivity(), NewsDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {
        getNoticeList(1);
    }

    //列表
    public void getNoticeList(int currentpage) {
        // currentPage follows the requested page, so only page 1 clears rows and can show the
        // empty layout.
        if (currentpage == 1) {
            currentPage = 1;
        } else {
            currentPage = currentpage;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("curPage",currentpage);
        // The 20 here must match the divisor the handler uses to decide whether another page may
        // exist.
        paramsMap.put("pageSize",20);
        paramsMap.put("contentType",7);
        String jsonStrs = GsonUtils.toJson(paramsMap);
        PostRequest postRequest = OkGo.post("https://patrol.example/jz-api/app/content/contentList").tag(this);
        postRequest.upJson(jsonStrs);
        postRequest.execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // An empty body returns without changing any view.
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                try {
                    Gson gson = GsonFactory.getSingletonGson();
                    NoticeBean noticeBean = gson.fromJson(result, NoticeBean.class);
                    // A missing page object gives a null list, which shows the empty layout on
                    // page 1 only.
                    List<NoticeBean.PageBean.ListBean> list = noticeBean.getPage() != null ? noticeBean.getPage().getList() : null;
                    try {
                        //隐藏数据为空图层
                        emptyLayout.setIsShowView(false);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (list != null) {
                            // A full page of 20 rows gives true, while 7 rows or none give false.
                            // The value goes into slot 1 of the parent's array. If the parent is
                            // not an IndexFragment, the cast throws and the catch below only
                            // prints it.
                            isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                            ((IndexFragment) getParentFragment()).getIsLoadMoreArray()[1] = isLoadMore;
                            //表单加载完毕提示
                            if (!isLoadMore) {
                                // The field was set from the argument before the request, so this
                                // tests the page just asked for.
                                if (currentPage > 1) {
                                    //当前页大于1则加载完毕
                                    ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                } else {
                                    //当前页等于1时,检测集合元素是否为空
                                    if (list.size() == 0) {
                                        //集合为0,那么返回无数据
                                        emptyLayout.setIsShowView(true);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }

                            if (currentpage == 1) {
                                // Clearing first means a page-1 reload replaces the old rows
                                // instead of adding to them.
                                navAdapter2.clearData();
                            }

                            // Unlike the task tab, rows are kept in the order the server sends
                            // them.
                            DataBean.addAll(list);
                            navAdapter2.upData(DataBean);

                            IndexFragment parentFragment = (IndexFragment) getParentFragment();
                            parentFragment.setIndexNoticeDataBean(DataBean);
                        } else {
                            // On later pages a null list leaves the current rows on screen.
                            if (currentPage == 1) {
                                recyclerView.setVisibility(View.GONE);
                                emptyLayout.setIsShowView(true);
                            }
                        }
                    } catch (Exception e) {
                        // Failures while updating the views or the parent are only printed, so the
                        // screen may be left half updated.
                        e.printStackTrace();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A parse error stops paging and shows the empty layout whatever page was
                    // asked for. The parent's array keeps its previous value.
                    isLoadMore = false;
                    //隐藏列表
                    recyclerView.setVisibility(View.GONE);
                    //显示数据为空图层
                    emptyLayout.setIsShowView(true);
                    //弹出json数据解析Toast
                    ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                }
            }
        });
    }

    public void refresh() {
        getNoticeList(1);
    }

}
