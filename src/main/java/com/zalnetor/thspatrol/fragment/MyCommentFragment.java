/*
 * Shows the user's comments as a paged list, 20 per page, fetched by POST from the comment list
 * endpoint, with pull-to-refresh and load-more. View setup happens in initData, and getData
 * attaches the listeners and then requests page 1. Every request goes through getMyCommentList.
 * Its callback chooses between the list and a separate empty layout, clears the adapter for page 1
 * and appends otherwise, and updates isLoadMore, which the load-more listener checks before
 * sending anything. Tapping a row opens the post detail screen for that comment's speciesId.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.zalnetor.thspatrol.adapter.MyCommentAdapter;
import com.zalnetor.thspatrol.base.BaseAnimatorAdapter;
import com.zalnetor.thspatrol.bean.MyCommentBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Shown instead of the list when there is nothing to display. The callback toggles it together
     * with the recycler's visibility.
     */
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    private MyCommentAdapter myCommentAdapter;
    /**
     * Page of the latest request. The no-more-data toast in the callback reads this field rather
     * than the page argument.
     */
    private int currentPage = 1;
    /**
     * True only when the last parsed reply held a nonzero multiple of 20 rows. Load-more sends no
     * request while it is false.
     */
    private boolean isLoadMore = true;

    @Override
    protected void initView(View view) {

    }

    public static MyCommentFragment getInstance() {
        return new MyCommentFragment();
    }


    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        // Draws the divider drawable between rows.
        recycler.addItemDecoration(new CustomDecoration(getActivity(), CustomDecoration.VERTICAL_LIST, R.drawable.shape_dive_line, 0));
        myCommentAdapter = new MyCommentAdapter(context);
        // Row animation is turned off for this list.
        myCommentAdapter.setShowAnimator(false);
        recycler.setAdapter(myCommentAdapter);
        myCommentAdapter.setOnItemClickListener(new BaseAnimatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Appending "" turns the speciesId into its string form for the bundle.
                String speciesId = myCommentAdapter.getData().get(position).getSpeciesId() + "";
                Bundle bundle = new Bundle();
                bundle.putString("speciesId", speciesId);
                // Opens the detail screen with the bundle. No result is expected back, so nothing
                // is redrawn afterwards.
                IntentUtils.getInstance().readyGo(getActivity(), PostDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void getData() {
        initListener();
        // Listeners are attached before the first request is sent.
        getMyCommentList(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary,
                android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh header after 1500 ms whatever the request does, and resets
                // the footer's no-more-data state.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getMyCommentList(currentPage);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage over the loaded rows with
                    // a page size of 20, matching pageSize in the request.
                    currentPage = MyUtills.loadPage(myCommentAdapter.getData(), 20);
                    getMyCommentList(currentPage);
                }
                // The footer closes after 500 ms even when no request was sent.
                srlUp.finishLoadMore(500);
            }
        });
    }

    private void getMyCommentList(int page) {
        // Keeps the field in step when page 1 is requested by a direct call.
        if (page == 1) {
            currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        map.put("pageSize", 20);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://www.patrol.example/jz-api/app/species/myCommentList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        if (!StringUtils.isEmpty(s)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyCommentBean myRecordBean = gson.fromJson(s, MyCommentBean.class);
                                // A missing bean or page gives null records, which takes the else
                                // branch below.
                                List<MyCommentBean.PageBean.ListBean> records = myRecordBean != null && myRecordBean.getPage() != null ? myRecordBean.getPage().getList() : null;
                                try {
                                    // Starts with the list visible and the empty layout hidden.
                                    // The branches below switch back only for an empty first page
                                    // or a null list.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (records != null) {
                                        // A full page means there may be more to load
                                        isLoadMore = records.size() > 0 && records.size() % 20 == 0;
                                        if (!isLoadMore) {
                                            // Reads the field, not page. For example, if load-more
                                            // set currentPage to 3 and the reply holds 5 rows, the
                                            // toast shows. On page 1 with 5 rows nothing shows,
                                            // and with 0 rows the empty layout appears.
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else if (records.size() == 0) {
                                                emptyLayout.setIsShowView(true);
                                                recycler.setVisibility(View.GONE);
                                            }
                                        }
                                        // Page 1 clears the old rows before appending, which
                                        // amounts to replacing the list. Other pages append.
                                        if (page == 1) {
                                            myCommentAdapter.clearData();
                                        }
                                        myCommentAdapter.addData(records);
                                    } else {
                                        // A null list on the first page shows the empty layout. On
                                        // later pages the rows already loaded stay visible.
                                        if (currentPage == 1) {
                                            recycler.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A parse error hides the list even if earlier pages were loaded,
                                // and stops load-more until a later reply parses.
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
        return R.layout.fragment_my_comment;
    }
}
