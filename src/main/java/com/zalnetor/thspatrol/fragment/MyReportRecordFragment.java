/*
 * Lists event records in a RecyclerView from pages of 20 fetched by a server POST request,
 * filtered by an optional begin and end time, and keeps rows that are stored locally and not yet
 * uploaded on top. onCreate reads the time bounds from the fragment arguments; initView builds the
 * list and adapter, initData attaches the refresh listeners and registers with EventBus, and
 * getData requests page 1. Every parsed response with a list, and every failed request, ends in
 * noUploadData, which rebuilds the local rows at the head of the adapter. currentPage and
 * isLoadMore are shared by the listeners and the request callback, and a refresh_my_report_data
 * event reloads page 1.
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
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.room.ReportedEvent;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ReportedDetailsActivity;
import com.zalnetor.thspatrol.adapter.MyRecordReportAdapter;
import com.zalnetor.thspatrol.bean.MyReportRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyReportRecordFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Argument keys for the begin and end time passed through getInstance(String, String).
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    //记录列表的适配器
    private MyRecordReportAdapter myRecordReportAdapter;
    private int currentPage = 1;
    private boolean isLoadMore = true;//是否允许上拉加载数据


    /**
     * Time bounds sent with every request; they stay null when the fragment was made with the
     * no-argument getInstance.
     */
    private String beginTime = null;
    private String endTime = null;

    public static MyReportRecordFragment getInstance() {
        return new MyReportRecordFragment();
    }

    public static MyReportRecordFragment getInstance(String beginTime, String endTime) {
        MyReportRecordFragment fragment = new MyReportRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, beginTime);
        args.putString(ARG_PARAM2, endTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bounds are read once here, so the same ones are used for every later page, refresh
        // and EventBus reload.
        if (getArguments() != null) {
            beginTime = getArguments().getString(ARG_PARAM1);
            endTime = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_record;
    }

    @Override
    protected void initData() {
        initListener();
        // This registration pairs with the unregister in onDestroy; while it holds, onStringEvent
        // can reload the list whenever the matching message is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TopSpaceItemDecoration());
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration());
        myRecordReportAdapter = new MyRecordReportAdapter(context);
        //初始化适配器动画
        if (MyConstant.isOpenLoadAnimation) {
            myRecordReportAdapter.isFirstOnly(MyConstant.isFirstOnly);
            myRecordReportAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        //初始化加载数据适配
        myRecordReportAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(myRecordReportAdapter);
        myRecordReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows marked as uploaded open ReportedDetailsActivity with their id as the
                // eventId extra; local rows built in noUploadData are marked not uploaded and only
                // show a toast.
                MyReportRecordBean.PageBean.ListBean bean = myRecordReportAdapter.getData().get(position);
                String eventId = bean.getId();
                boolean isUpload = bean.isUpload();
                if(isUpload) {
                    Bundle bundle = new Bundle();
                    bundle.putString("eventId", eventId);
                    IntentUtils.getInstance().readyGo(getActivity(), ReportedDetailsActivity.class, bundle);
                }else{
                    ToastUtils.showLong("已经上报的记录才能查看详情哦~");
                }

            }
        });

    }

    @Override
    protected void getData() {
        getRepordRecord(1);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onStringEvent(MyEventBus eventBus){
        // Only this message reloads page 1, which also resets currentPage inside getRepordRecord;
        // every other message is ignored.
        if (eventBus.getMessgae().equals("refresh_my_report_data")) {
            try {
                getRepordRecord(1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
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
                // Closes the indicator after a fixed 1500 ms, clears the footer's no-more-data
                // state and reloads page 1.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);//恢复上拉状态
                currentPage = 1;
                getRepordRecord(1);
            }
        });
    }

    //初始化加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A request is sent only while isLoadMore allows it, for the page
                // MyUtills.loadPage works out from the adapter's rows and the size 20; the footer
                // closes after 500 ms either way.
                if (isLoadMore) {
                    currentPage = MyUtills.loadPage(myRecordReportAdapter.getData(), 20);
                    getRepordRecord(currentPage);
                }
                srlUp.finishLoadMore(500);
            }

        });


    }


    //请求服务器拿到记录列表数据
    //curPage	第几页 从1开始
    //pageSize	每页条数
    //beginTime	开始时间
    //endTime	结束时间
    private void getRepordRecord(int curPage){
        // Resetting here keeps currentPage at 1 for refreshes and EventBus reloads that call this
        // method directly.
        if (curPage == 1) {
            currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        // The time bounds are put in as given, null included, next to curPage and pageSize.
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        String sendMessage = GsonUtils.toJson(map);
        OkGo.<String>post("https://www.patrol-api.example/jz-api/app/api/eventList")
                .tag(this)
                .upJson(sendMessage)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String message = response.body();
                            if (!StringUtils.isEmpty(message)) {
                                try {
                                    Gson gson = GsonFactory.getSingletonGson();
                                    MyReportRecordBean bean = gson.fromJson(message, MyReportRecordBean.class);
                                    // A response without a page object gives a null list, which
                                    // skips every update below, so the adapter keeps its rows and
                                    // the local rows are not rebuilt.
                                    List<MyReportRecordBean.PageBean.ListBean> data = bean.getPage() != null ? bean.getPage().getList() : null;
                                    if (data != null) {
                                        try {
                                        // Load-more stays on only for a non-zero multiple of 20
                                        // rows: 20 keeps it on, 7 or 0 turn it off.
                                        if (data.size() > 0 && data.size() % 20 == 0) {
                                            isLoadMore = true;
                                        } else {
                                            isLoadMore = false;
                                        }
                                        // Every server row is marked uploaded, which lets its
                                        // click open the details and keeps noUploadData from
                                        // removing it.
                                        for (int i = 0; i < data.size(); i++) {
                                            data.get(i).setUpload(true);
                                        }
                                        // Page 1 replaces all rows, local ones included, and later
                                        // pages append; noUploadData then puts the local rows back
                                        // on top in both cases.
                                        if (curPage == 1) {
                                            myRecordReportAdapter.replaceData(data);
                                        } else {
                                            myRecordReportAdapter.addData(data);
                                        }
                                        noUploadData();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }catch (JsonSyntaxException exception){
                                    exception.printStackTrace();
                                    // Unparseable JSON stops load-more and shows an error toast,
                                    // but keeps the current rows and does not rebuild the local
                                    // rows.
                                    isLoadMore = false;
                                    ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                                }
                            }


                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A failed request leaves the server rows as they were, yet the local rows
                        // are still rebuilt so they show even when nothing came back.
                        String msg = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + msg);
                        noUploadData();
                    }



                });

    }
    //把本地尚未上报的记录插入列表顶部
    private void noUploadData(){
        // Each local record becomes a row marked not uploaded, carrying its creation time
        // formatted by MyUtills.stampToDateTime2, its address, and its upload type as the row
        // type.
        List<MyReportRecordBean.PageBean.ListBean> data = new ArrayList<>();
        List<ReportedEvent> reportedEventList = BaseApplication.getBaseApplication().getReportedEventDao().getAll();
        for (int i = 0; i < reportedEventList.size(); i++) {
            ReportedEvent reportedEvent = reportedEventList.get(i);
            String createTime = MyUtills.stampToDateTime2(String.valueOf(reportedEvent.getCreateTime()));
            String address = reportedEvent.getAddress();
            String uploadType = reportedEvent.getUploadType();
            MyReportRecordBean.PageBean.ListBean reportBean = new MyReportRecordBean.PageBean.ListBean();
            reportBean.setUpload(false);
            reportBean.setCreateTime(createTime);
            reportBean.setAddress(address);
            reportBean.setType(uploadType);
            data.add(reportBean);
        }
        // Local rows already shown are removed first, so each local record appears only once.
        for (int i = myRecordReportAdapter.getData().size() - 1; i >= 0; i--) {
            // Walking from the end means each removal only shifts rows that were already checked.
            if (!myRecordReportAdapter.getData().get(i).isUpload()) {
                myRecordReportAdapter.remove(i);
            }
        }
        // Inserting at position 0 puts local rows ahead of every server row: 2 local plus 40
        // server rows shrink to 40 in the loop above and grow back to 42 here.
        if(data.size() > 0){
            myRecordReportAdapter.addData(0,data);
        }
    }


}
