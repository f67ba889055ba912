/*
 * Lists ecology devices in a paged, pull-to-refresh list, and opens the realtime monitoring screen
 * when a device is tapped. getData attaches the refresh and load-more listeners, then requests
 * page 1. getDequiList posts curPage and pageSize as JSON, parses the reply, marks each device
 * online or offline, and then replaces or appends adapter rows. The fields currentPage and
 * isLoadMore are shared by the listeners and the response callback: currentPage decides between
 * replace and append when a reply arrives, and isLoadMore decides whether a pull-up sends another
 * request.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import com.zalnetor.thspatrol.adapter.EcDequiAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.EcDequiBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class EcDequipmentActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    private EcDequiAdapter ecDequiAdapter;
    /**
     * Page last requested. Refresh and any page-1 request reset it to 1, and the response callback
     * reads it to choose between replacing and appending rows.
     */
    private int currentPage = 1;
    /**
     * True while the last parsed page was full, so another page may exist. It starts true so that
     * the first pull-up is allowed.
     */
    private boolean isLoadMore = true;

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("生态设备管理");
    }

    @Override
    protected void initData() {
        // Tablets get a two-column grid with 15dp spacing; phones get a single column with
        // separate top, bottom and side spacing decorations.
        if (ScreenUtils.isTablet()) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            recycler.setLayoutManager(layoutManager);
            recycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(15f), true));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycler.setLayoutManager(layoutManager);
            recycler.addItemDecoration(new TopSpaceItemDecoration());
            recycler.addItemDecoration(new BottomSpaceItemDecoration());
            recycler.addItemDecoration(new LRSpaceItemDecoration());
        }
        ecDequiAdapter = new EcDequiAdapter();
        if (MyConstant.isOpenLoadAnimation) {
            ecDequiAdapter.isFirstOnly(MyConstant.isFirstOnly);
            ecDequiAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The adapter shows this in place of rows while its data list is empty, for example before
        // the first reply or after a page-1 reply with no devices.
        ecDequiAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(ecDequiAdapter);

        ecDequiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the name comes from the row that
                // was tapped.
                String name = ecDequiAdapter.getData().get(position).getName();
                // hydrology devices open the second tab, everything else the weather tab
                int type = name.indexOf("水文") != -1 ? 1 : 0;
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // EcRealtimeDataActivity reads the "type" extra to pick its starting tab: 1 opens
                // the hydrology and water quality page, 0 the weather page.
                IntentUtils.getInstance().readyGo(ActivityUtils.getTopActivity(), EcRealtimeDataActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecology_dequipment;
    }

    @Override
    protected void getData() {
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1.5s on a timer, whenever the request itself
                // finishes.
                srlUp.finishRefresh(1500); //1.5s
                srlUp.setNoMoreData(false);//使用上拉加载
                // Resetting the page here makes the reply replace the whole list instead of
                // appending to it.
                currentPage = 1;
                getDequiList(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page was short or failed to parse, no request is sent and only the
                // footer is closed below.
                if (isLoadMore) {
                    // The next page number comes from how many rows are already loaded, using a
                    // page size of 20.
                    currentPage = MyUtills.loadPage(ecDequiAdapter.getData(), 20);
                    getDequiList(currentPage);
                }
                // Runs on both branches, so the load-more footer always closes after half a
                // second.
                srlUp.finishLoadMore(500);
            }
        });
    }

    private void getDequiList(int page) {
        // A page-1 request resets currentPage so that its reply replaces rows; other pages leave
        // currentPage as the load-more listener set it.
        if (page == 1) {
            currentPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        // Must stay in step with the 20 used by the load-more check below and by the page
        // calculation in the load-more listener.
        map.put("pageSize", 20);
        OkGo.<String>post("https://patrol.example/jz-api/app/ecologyDevice/appDeviceList").tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body changes nothing: rows and isLoadMore keep their previous
                        // values.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                EcDequiBean ecDequiBean = gson.fromJson(body, EcDequiBean.class);
                                List<EcDequiBean.DataBean> data = ecDequiBean.getData();
                                // A reply without a data list also leaves rows and isLoadMore
                                // unchanged.
                                if (data != null) {
                                    try {
                                        // Only a full, non-empty page allows another pull-up: 20
                                        // or 40 rows give true, while 13 rows or 0 rows give
                                        // false.
                                        isLoadMore = data.size() > 0 && data.size() % 20 == 0;
                                        for (int i = 0; i < data.size(); i++) {
                                            EcDequiBean.DataBean dataBean = data.get(i);
                                            String lastHeartTime = dataBean.getHeartTime();
                                            String isOnline = dataBean.getStatus();
                                            // Parsed for every row, but only used when the status
                                            // is empty.
                                            long timestamp = TimeUtils.string2Millis(lastHeartTime);
                                            long nowTime = TimeUtils.getNowMills();
                                            if (!StringUtils.isEmpty(isOnline)) {
                                                // A status of "0" means offline; any other non-empty
                                                // value, such as "1", means online.
                                                dataBean.setOnline(!isOnline.equals("0"));
                                            } else {
                                                // without a status, online means a heartbeat within the last 12 hours
                                                dataBean.setOnline(nowTime - timestamp <= 12 * 60 * 60 * 1000);
                                            }
                                        }
                                        // Decided by currentPage at the moment the reply arrives,
                                        // not by the page argument of this request.
                                        if (currentPage == 1) {
                                            ecDequiAdapter.replaceData(data);
                                        } else {
                                            ecDequiAdapter.addData(data);
                                        }
                                    } catch (Exception e) {
                                        // A failure while marking or inserting rows is only
                                        // logged: no toast is shown, and isLoadMore keeps the
                                        // value set above.
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // Malformed JSON stops further pull-up requests until a later
                                // reply with a data list sets isLoadMore again.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

}
