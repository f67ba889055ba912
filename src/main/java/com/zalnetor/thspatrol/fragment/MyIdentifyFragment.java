/*
 * Lists records fetched twenty at a time by a server POST request in a RecyclerView, with
 * pull-to-refresh and load-more on a SmartRefreshLayout, and opens PostDetailsActivity for a
 * tapped item. initData builds the list and adapter, while getData attaches the refresh listeners
 * and requests page 1, so the listeners exist only once getData has run. Every request goes
 * through getMyIdentifyList, whose callback appends or replaces adapter rows and switches between
 * the list and the empty view. The fields currentPage and isLoadMore are shared by the listeners
 * and that callback, and they decide which page is asked for next and whether load-more sends
 * anything.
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
import com.zalnetor.common.decoration.CustomDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.PostDetailsActivity;
import com.zalnetor.thspatrol.adapter.MyIdentifyAdapter;
import com.zalnetor.thspatrol.base.BaseAnimatorAdapter;
import com.zalnetor.thspatrol.bean.MyIdentifyBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIdentifyFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private MyIdentifyAdapter myIdentifyAdapter;
    /**
     * Page last requested; set back to 1 on refresh and by getMyIdentifyList for page 1, and read
     * by the response callback to choose between the empty view and the no-more-data toast.
     */
    private int currentPage = 1;
    private boolean isLoadMore = true;//是否允许上拉加载数据

    public static MyIdentifyFragment getInstance() {
        return new MyIdentifyFragment();
    }
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new CustomDecoration(getActivity(), CustomDecoration.VERTICAL_LIST, R.drawable.shape_dive_line, 0));
        myIdentifyAdapter = new MyIdentifyAdapter(context);
        myIdentifyAdapter.setShowAnimator(false);
        recycler.setAdapter(myIdentifyAdapter);
        myIdentifyAdapter.setOnItemClickListener(new BaseAnimatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id is turned into a string by concatenation and passed as the speciesId
                // extra; position indexes the adapter's own data list, so it has to match the rows
                // the adapter displays.
                String speciesId = myIdentifyAdapter.getData().get(position).getId() + "";
                Bundle bundle = new Bundle();
                bundle.putString("speciesId", speciesId);
                IntentUtils.getInstance().readyGo(getActivity(), PostDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    protected void getData() {
        initListener();
        getMyIdentifyList(1);
    }
    //初始化加载更多、下拉刷新
    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();

    }
    //初始化下拉刷新
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//设置刷新控件颜色

        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is closed after a fixed 1500 ms rather than when the response
                // arrives, and the footer's no-more-data state is cleared before page 1 is
                // reloaded.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);//恢复上拉状态
                currentPage = 1;
                getMyIdentifyList(1);
            }
        });
    }

    //初始化加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A request goes out only while the last response allowed it, for the page
                // MyUtills.loadPage works out from the adapter's rows and the size 20; the footer
                // is closed after 500 ms either way, so a blocked load-more still ends its
                // animation.
                if (isLoadMore) {
                    currentPage = MyUtills.loadPage(myIdentifyAdapter.getData(), 20);
                    getMyIdentifyList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }

        });


    }
    private void getMyIdentifyList(int curPage){
        // The response callback clears the list by curPage, but picks the empty view or the
        // no-more-data toast by the field currentPage, so it must be reset here for page 1.
        if (curPage == 1) {
            currentPage = 1;
        }
        // The body is a JSON object of curPage and pageSize; the 20 here must match the 20 used by
        // load-more and by the full-page check in the callback.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        String sendMessage = GsonUtils.toJson(map);
        OkGo.<String>post("https://www.patrol-api.example/jz-api/app/species/myCheckupList")
                .tag(this)
                .upJson(sendMessage)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String message = response.body();
                        if (!StringUtils.isEmpty(message)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyIdentifyBean bean = gson.fromJson(message, MyIdentifyBean.class);
                                // A missing body object or page object counts as a null list,
                                // which leads to the empty-view branch for page 1 rather than an
                                // exception.
                                List<MyIdentifyBean.PageBean.ListBean> data = (bean == null || bean.getPage() == null) ? null : bean.getPage().getList();
                                try {
                                    // The list is shown by default and is hidden again below only
                                    // when page 1 turns out empty.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (data != null) {
                                        // A full page means more may follow: 20 or 40 rows keep
                                        // load-more on, while 13 or 0 rows turn it off, show a
                                        // toast on later pages, and on page 1 show the empty view
                                        // only for 0 rows.
                                        if (data.size() > 0 && data.size() % 20 == 0) {
                                            isLoadMore = true;
                                        } else {
                                            isLoadMore = false;
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            }else{
                                                if(data.size() == 0){
                                                    emptyLayout.setIsShowView(true);
                                                    recycler.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // Old rows are dropped only for page 1, after the
                                        // empty-view choice, so a refresh replaces the list and
                                        // later pages append to it.
                                        if (curPage == 1) {
                                            myIdentifyAdapter.clearData();
                                        }
                                        myIdentifyAdapter.addData(data);
                                    }else{
                                        // With no list in the response, page 1 hides the list
                                        // behind the empty view without clearing the adapter, and
                                        // later pages leave everything as it was.
                                        if (currentPage == 1) {
                                            recycler.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }catch (JsonSyntaxException exception){
                                // Unparseable JSON stops load-more, hides the list behind the
                                // empty view and shows an error toast, whatever page was
                                // requested.
                                exception.printStackTrace();
                                isLoadMore = false;
                                emptyLayout.setIsShowView(true);
                                recycler.setVisibility(View.GONE);
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_identify;
    }
}
