/*
 * Shows a paged list of infrared cameras with pull-to-refresh and load-more, requesting 20 cameras
 * at a time from a remote endpoint. initData sets up the layout and adapter, and getData registers
 * the refresh listeners and loads page 1. Every load goes through getDequiList, whose response
 * replaces the adapter's data for page 1 or appends to it otherwise. currentPage and isLoadMore
 * are shared between the listeners and the response callback, and each successful response decides
 * whether another page may be requested. Tapping a row opens InfraredRecordPictureActivity with
 * that row's camera name.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.LRSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.ScreenUtils;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.InfrareDequiAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.InfraredDequiBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class InfrareDequipmentActivity extends MyBaseActivity {

    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.recycler_view)
    RecyclerView recycler;

    /**
     * Pages start at 1, and page 1 always means a full reload rather than an append.
     */
    private int currentPage = 1;
    /**
     * Starts true, so load-more is allowed until a response says otherwise.
     */
    private boolean isLoadMore = true;
    private InfrareDequiAdapter infrareDequiAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrare_dequipment;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("红外设备管理");
    }

    @Override
    protected void initData() {
        // Tablets get a two-column grid with 15 dp gaps. Other devices get a single column spaced
        // by the top, bottom and side decorations.
        if (ScreenUtils.isTablet()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(15), true));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycler.setLayoutManager(layoutManager);
            recycler.addItemDecoration(new TopSpaceItemDecoration());
            recycler.addItemDecoration(new BottomSpaceItemDecoration());
            recycler.addItemDecoration(new LRSpaceItemDecoration());
        }
        infrareDequiAdapter = new InfrareDequiAdapter(context);
        // Load animation settings come from the shared MyConstant flags.
        if (MyConstant.isOpenLoadAnimation) {
        /*--------动画效果设置--------*/
            infrareDequiAdapter.isFirstOnly(MyConstant.isFirstOnly);
            infrareDequiAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);//缩放
        }
        infrareDequiAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(infrareDequiAdapter);

        infrareDequiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the tapped row's camera is the
                // one passed on. A null or empty name shows a data-error toast instead of opening
                // the next screen.
                String cameraName = infrareDequiAdapter.getData().get(position).getCameraName();
                if (!StringUtils.isEmpty(cameraName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cameraName", cameraName);
                    IntentUtils.getInstance().readyGo(InfrareDequipmentActivity.this, InfraredRecordPictureActivity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });

    }

    @Override
    protected void getData() {
        // The listeners are registered before the first request, so pull and load-more work once
        // the list is shown.
        initListener();
        getDequiList(1);

    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging: it sets currentPage back to 1, clears the footer's
                // no-more-data state, and requests page 1, which will replace the list.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getDequiList(1);
            }
        });
    }

    /**
     * 初始化加载更多
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //                加载更多时，判断是否可以加载更多数据，可以则继续请求加载
                if (isLoadMore) {
                    //                    获取当前page
                    currentPage = MyUtills.loadPage(infrareDequiAdapter.getData(), 20);
                    getDequiList(currentPage);
                }
                srlUp.finishLoadMore(500);//延迟500毫秒
            }
        });
    }

    /**
     * 获取设备列表
     */
    private void getDequiList(final int page) {
        // Resetting here covers the first load from getData as well as a refresh.
        if (page == 1) {
            currentPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        // The same page size of 20 is used to judge isLoadMore and to compute the next page.
        map.put("pageSize", 20);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://api.example/jz-api/app/camera/irCameraList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();
                        // An empty body leaves both the list and isLoadMore unchanged.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                InfraredDequiBean infraredDequiBean = GsonFactory.getSingletonGson().fromJson(body, InfraredDequiBean.class);
                                // A missing bean or data object yields null, and a null list also
                                // leaves the adapter and isLoadMore as they were.
                                List<InfraredDequiBean.DataBean.ListBean> list = (infraredDequiBean == null || infraredDequiBean.getData() == null) ? null : infraredDequiBean.getData().getList();
                                if (list != null) {
                                    try {
                                        // Only a full page suggests more rows. 20 items give true
                                        // and 13 give false. 0 items also give false: 0 % 20 is 0,
                                        // but the size check fails.
                                        isLoadMore = (list.size() > 0) && (list.size() % 20 == 0);
                                        // The decision uses the page this request asked for, not
                                        // currentPage at response time.
                                        if (page == 1) {
                                            infrareDequiAdapter.replaceData(list);
                                        } else {
                                            infrareDequiAdapter.addData(list);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // Malformed JSON stops load-more requests until a later successful
                                // response sets isLoadMore again.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }

                        }
                    }
                });
    }
}
