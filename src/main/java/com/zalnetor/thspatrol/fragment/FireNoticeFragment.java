/*
 * Shows a paged list of fire records for one status value, fetched from a remote endpoint and
 * displayed through FireNoticeAdapter. The status comes from the fragment arguments. It is sent
 * with every request and also picks which details screen an item tap opens. Pull-to-refresh,
 * load-more, filtJob and resetData all go through getFireNoticetList, which posts a JSON query
 * with page size 20 and then either replaces or appends the adapter data. The load-more listener
 * and the response handler share currentPage and isLoadMore, and each response decides whether
 * another page may be requested.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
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
import com.zalnetor.common.decoration.LRSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.ScreenUtils;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.IndexFireDetails1Activity;
import com.zalnetor.thspatrol.activity.IndexFireDetails2Activity;
import com.zalnetor.thspatrol.adapter.FireNoticeAdapter;
import com.zalnetor.thspatrol.bean.IndexFireBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FireNoticeFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    /**
     * Bundle key under which getInstance stores the status and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    private FireNoticeAdapter fireNoticeAdapter;
    /**
     * Status value sent as the query filter; it stays 0 when the fragment has no arguments, which
     * sends taps to the first details screen.
     */
    private int status;
    /**
     * Page most recently requested; refresh and page-1 reloads reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Set by each parsed response: true only when a non-empty page holding a multiple of 20 items
     * arrived, so 20 or 40 items give true and 13 or 0 give false; a JSON error sets it false.
     */
    private boolean isLoadMore = true;

    /**
     * Creates the fragment with the status kept in its arguments, so the value is still there when
     * the fragment manager recreates it.
     */
    public static FireNoticeFragment getInstance(int status) {
        FireNoticeFragment fragment = new FireNoticeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected void initView(View view) {
        // Tablets get a two-column grid with 15dp spacing that includes the outer edges; other
        // devices get a single column with top, bottom and side spacing decorations.
        if (ScreenUtils.isTablet()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(15), true));
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.addItemDecoration(new TopSpaceItemDecoration());
            recycler.addItemDecoration(new BottomSpaceItemDecoration());
            recycler.addItemDecoration(new LRSpaceItemDecoration());
        }

        fireNoticeAdapter = new FireNoticeAdapter(context);
        // The scale-in item animation runs only when the shared constant enables it, and
        // isFirstOnly decides whether it plays just the first time an item appears.
        if (MyConstant.isOpenLoadAnimation) {
            fireNoticeAdapter.isFirstOnly(MyConstant.isFirstOnly);
            fireNoticeAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The adapter shows this view while its data list is empty, including before the first
        // response arrives.
        fireNoticeAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(fireNoticeAdapter);
        fireNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexFireBean.PageBean.ListBean listBean = fireNoticeAdapter.getData().get(position);
                String fireId = listBean.getId();
                String lnglat = listBean.getLnglat();
                String lng = "";
                String lat = "";
                // lnglat is expected as "lng,lat", so "120.1,30.2" gives lng "120.1" and lat
                // "30.2"; when it is empty or has no comma, both stay empty strings.
                if (!StringUtils.isEmpty(lnglat) && lnglat.indexOf(",") != -1) {
                    String[] split = lnglat.split(",");
                    lng = split[0];
                    lat = split[1];
                }
                Bundle bundle = new Bundle();
                bundle.putString("fireId", fireId);
                // Status 0 opens the first details screen with the coordinates; 1 and 2 open the
                // second details screen with a title instead; any other status ignores the tap.
                if (status == 0) {
                    bundle.putString("lng", lng);
                    bundle.putString("lat", lat);
                    IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), IndexFireDetails1Activity.class, bundle);
                } else if (status == 1) {
                    bundle.putString("title", "处理中火情");
                    IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), IndexFireDetails2Activity.class, bundle);
                } else if (status == 2) {
                    bundle.putString("title", "已处理火情");
                    IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), IndexFireDetails2Activity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void getData() {
        initListener();
        getFireNoticetList(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    //初始化下拉刷新
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header closes after 1500 ms whenever the response comes, and the
                // no-more-data flag is cleared so the footer can load again.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getFireNoticetList(currentPage);
            }
        });
    }

    //初始化加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last response ruled out another page, no request is made, but the
                // footer still closes after 500 ms; MyUtills.loadPage receives the loaded items
                // and the page size 20, and its result becomes the requested page.
                if (isLoadMore) {
                    currentPage = MyUtills.loadPage(fireNoticeAdapter.getData(), 20);
                    getFireNoticetList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    //请求预判火情
    private void getFireNoticetList(int page) {
        // Page 1 resets the field, and onSuccess replaces the list instead of appending. filtJob
        // and resetData depend on this.
        if (page == 1) {
            currentPage = 1;
        }
        // The time filter is read from shared preferences on every request, so after these keys
        // change, a call to filtJob applies the new range.
        String beginTime = SPStaticUtils.getString("SuperJobFliteBeginTime");
        String endTime = SPStaticUtils.getString("SuperJobFliteEndTime");
        Map<String, Object> parmMap = new HashMap<>();
        parmMap.put("curPage", page);
        parmMap.put("pageSize", 20);
        parmMap.put("beginTime", beginTime);
        parmMap.put("endTime", endTime);
        parmMap.put("status", status);
        String json = GsonUtils.toJson(parmMap);
        // Requests are tagged with the fragment so that OkGo can cancel them by that tag.
        OkGo.<String>post("https://patrol.example/jz-api/app/fire/getPossibleFire").tag(this).upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        // An empty body changes nothing: the list and isLoadMore keep their
                        // values.
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                IndexFireBean bean = gson.fromJson(result, IndexFireBean.class);
                                // A missing page object or list counts as no data and leaves the
                                // adapter as it was.
                                List<IndexFireBean.PageBean.ListBean> list = bean != null && bean.getPage() != null ? bean.getPage().getList() : null;
                                if (list != null) {
                                    try {
                                        isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                                        // Replace or append is decided by the page that was
                                        // requested, not by currentPage when the response arrives.
                                        if (page == 1) {
                                            fireNoticeAdapter.replaceData(list);
                                        } else {
                                            fireNoticeAdapter.addData(list);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A malformed response stops further load-more requests until a
                                // later successful parse sets the flag again.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * Queries again from page 1, so the current time filter from preferences applies and the list
     * is replaced.
     */
    public void filtJob() {
        getFireNoticetList(1);
    }

    /**
     * Same page-1 reload as filtJob.
     */
    public void resetData() {
        getFireNoticetList(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fire_notice;
    }
}
