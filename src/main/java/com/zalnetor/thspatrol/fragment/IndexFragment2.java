/*
 * Builds the patrol app's home screen. It shows a menu grid whose items depend on the stored
 * leader flag, a banner of up to three unit-notice titles, a list of the latest news, and badges
 * with message and pending-task counts. The news, counts and notices come from four independent
 * POST requests, which getData sends on load and the pull-to-refresh listener sends again. Each
 * response callback writes straight into the bound views and the adapters created in initView, so
 * that setup has to happen first. Taps on the menu, the shortcut layouts, the banner and the news
 * rows each open another activity through IntentUtils, some with a "type" or "id" in the bundle.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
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
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ChargeAreaActivity;
import com.zalnetor.thspatrol.activity.ContactsActivity;
import com.zalnetor.thspatrol.activity.ExchangeActivity;
import com.zalnetor.thspatrol.activity.MyRecordActivity;
import com.zalnetor.thspatrol.activity.NewsDetailsActivity;
import com.zalnetor.thspatrol.activity.NotificationActivity;
import com.zalnetor.thspatrol.activity.RecordActivity;
import com.zalnetor.thspatrol.activity.ReportTypeActivity;
import com.zalnetor.thspatrol.activity.ResultStatisticsActivity;
import com.zalnetor.thspatrol.activity.TaskListActivity2;
import com.zalnetor.thspatrol.adapter.IndexNewsAdapter;
import com.zalnetor.thspatrol.adapter.MenuAdapter2;
import com.zalnetor.thspatrol.adapter.NoticeBannerAdapter;
import com.zalnetor.thspatrol.bean.IndexNewsBean;
import com.zalnetor.thspatrol.bean.NoticeBean;
import com.zalnetor.thspatrol.callback.MyStringDialogCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//功能描述：首页Fragment

public class IndexFragment2 extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.grid_view)
    MultiGridView gridView;
    @BindView(R.id.layout_more_news)
    LinearLayout layoutMoreNews;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.layout_report)
    LinearLayout layoutReport;
    @BindView(R.id.layout_book)
    LinearLayout layoutBook;
    @BindView(R.id.layout_task)
    LinearLayout layoutTask;
    @BindView(R.id.layout_msg_notice)
    LinearLayout layoutMsgNotice;
    @BindView(R.id.layout_unit_notice)
    LinearLayout layoutUnitNotice;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    @BindView(R.id.tv_task_num)
    TextView tvTaskNum;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    private NoticeBannerAdapter noticeBannerAdapter;
    /**
     * Titles shown in the notice banner. Each getUnitNotice response with notices clears and
     * refills this list, so a refresh replaces the titles rather than adding to them.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Every non-empty news batch is appended here, while the adapter gets only the latest batch,
     * so this list keeps growing with each load or refresh.
     */
    private List<IndexNewsBean.DataBean> DataBean = new ArrayList<>();
    /**
     * Created in initView and filled by getNewList. Row clicks read the news id from its data.
     */
    private IndexNewsAdapter indexNewsAdapter;

    /**
     * Not one of the bound views, so initView looks it up by hand and initPullRefresh configures
     * it.
     */
    private SmartRefreshLayout srlUp;
    //班组长  部门长
    private boolean isLeader = SPStaticUtils.getBoolean("isLeader");

    /**
     * Returns a fresh fragment on each call, with no arguments set.
     */
    public static IndexFragment2 getInstance() {
        return new IndexFragment2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index2;
    }

    @Override
    protected void initView(View view) {
            // Has to be found before initListener runs, because initPullRefresh calls methods on
            // it straight away.
            srlUp = view.findViewById(R.id.srl_up);
        MenuAdapter2 adapter = new MenuAdapter2(getContext(), isLeader);
        // Menu taps are resolved by grid position in MenuOnItenClickListner.
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MenuOnItenClickListner());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(mLinearLayoutManager);
        // Draws the shape_dive_line drawable between news rows.
        recycler.addItemDecoration(new CustomDecoration(getActivity(), CustomDecoration.VERTICAL_LIST, R.drawable.shape_dive_line, 0));
        indexNewsAdapter = new IndexNewsAdapter(context);
        recycler.setAdapter(indexNewsAdapter);
        // Registers the banner as an observer of the hosting activity's lifecycle, not this
        // fragment's.
        banner.addBannerLifecycleObserver(getActivity());
        // A news row opens its details, as on the leader's home page.
        indexNewsAdapter.setOnItemClickListener((newsAdapter, v, position) -> {
            Bundle bundle = new Bundle();
            // Appending "" turns the row's id into text for the bundle.
            bundle.putString("id", indexNewsAdapter.getData().get(position).getId() + "");
            IntentUtils.getInstance().readyGo(getActivity(), NewsDetailsActivity.class, bundle);
        });
        initListener();
    }

    @Override
    protected void initData() {

    }


    /**
     * 菜单点击事件
     */
    private class MenuOnItenClickListner implements MenuAdapter2.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Positions refer to slots of MenuAdapter2's grid. Only 0, 1, 2, 3 and 6 open a
            // screen, so a tap on any other position does nothing.
            switch (position) {
                case 0:
                    IntentUtils.getInstance().readyGo(getActivity(), ChargeAreaActivity.class);
                    break;
                case 1:
                    IntentUtils.getInstance().readyGo(getActivity(), TaskListActivity2.class);
                    break;
                case 2:
                    // 授权则可补录 否则不可补录
                    if (SPStaticUtils.getBoolean("recordAuth")) {
                        IntentUtils.getInstance().readyGo(getActivity(), RecordActivity.class);
                    } else {
                        IntentUtils.getInstance().readyGo(getActivity(), MyRecordActivity.class);
                    }
                    break;
                case 3:
                    IntentUtils.getInstance().readyGo(getActivity(), ResultStatisticsActivity.class);
                    break;
                case 6:
                    Bundle bundle6 = new Bundle();
                    // Opens the same ExchangeActivity as the more-news link, but with type 2
                    // instead of 5.
                    bundle6.putInt("type", 2);
                    IntentUtils.getInstance().readyGo(getActivity(), ExchangeActivity.class, bundle6);
                    break;
            }
        }
    }

    private void initListener() {
        // Only the pull-to-refresh setup is registered here; the click handlers are attached by
        // the view binding.
        initPullRefresh();
    }

    //初始化下拉刷新配置
    private void initPullRefresh() {
        // The header uses colorPrimary as its background colour and white as its accent colour.
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        //禁用上拉加载
        srlUp.setEnableLoadMore(false);
        // Lets the content be dragged past its edges even though load-more is off.
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation 1.5 seconds after the pull, whatever the requests
                // return. The four requests below run in parallel and are not waited on.
                srlUp.finishRefresh(1500);
                // Resets any no-more-data state, although load-more stays disabled.
                srlUp.setNoMoreData(false);
                getNewList(5);
                //信息、通知数量
                getMessageCount();
                //待办任务数据
                getUndoTaskCount();
                // Reloads the unit-notice banner, which the other three calls leave alone.
                getUnitNotice();
            }
        });
    }

    @Override
    protected void getData() {
        //最新动态 参数5
        getNewList(5);
        //信息、通知数量
        getMessageCount();
        //待办任务数据
        getUndoTaskCount();
        getUnitNotice();
    }

    @OnClick({R.id.layout_more_news, R.id.layout_report, R.id.layout_book, R.id.layout_task,
            R.id.layout_msg_notice, R.id.layout_unit_notice})
    public void onViewClicked(View view) {
        // All six ids listed in @OnClick reach this switch through the binding's debounced
        // listeners, so the default branch is never used by them.
        switch (view.getId()) {
            case R.id.layout_more_news://最新动态
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 5);
                IntentUtils.getInstance().readyGo(getActivity(), ExchangeActivity.class, bundle1);
                break;
            case R.id.layout_report:
                //报险报警
                IntentUtils.getInstance().readyGo(getActivity(), ReportTypeActivity.class);
                break;
            case R.id.layout_book:
                //通讯录
                IntentUtils.getInstance().readyGo(getActivity(), ContactsActivity.class);
                break;
            case R.id.layout_task:
                //待办任务
                IntentUtils.getInstance().readyGo(getActivity(), TaskListActivity2.class);
                break;
            case R.id.layout_msg_notice://信息通知
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                // NotificationActivity is opened with type 1 here, and with type 0 for unit
                // notices and for banner taps.
                IntentUtils.getInstance().readyGo(getActivity(), NotificationActivity.class, bundle2);
                break;
            case R.id.layout_unit_notice://单位通知
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                IntentUtils.getInstance().readyGo(getActivity(), NotificationActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 获取最新动态
     */
    private void getNewList(int num) {
        // The count is sent twice: once as the last path segment and once as a JSON body, giving
        // {"num":5} when num is 5.
        Map<String, Integer> params = new HashMap<>();
        params.put("num", num);
        String json = GsonUtils.toJson(params);

        // Tags the request with this fragment, so OkGo can cancel all requests under that tag
        // together.
        OkGo.<String>post("https://api.patrol-service.example/jz-api/app/content/indexList/" + num)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        // An empty body leaves the list and the empty view as they were.
                        if (!StringUtils.isEmpty(data)) {

                            List<IndexNewsBean.DataBean> dataBeanList;
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                // A body that does not fit IndexNewsBean throws
                                // JsonSyntaxException. That is caught below: the list is hidden,
                                // the empty view is shown and an error toast appears.
                                IndexNewsBean indexNewsBean = gson.fromJson(data, IndexNewsBean.class);
                                dataBeanList = indexNewsBean.getData();

                                try {
                                    // Hides the empty view before checking the data, so an earlier
                                    // empty state is cleared when rows arrive.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);

                                    if (dataBeanList != null && dataBeanList.size() > 0) {
                                        DataBean.addAll(dataBeanList);
                                        // replaceData swaps the adapter's whole contents, so after
                                        // a refresh only this batch is shown.
                                        indexNewsAdapter.replaceData(dataBeanList);
                                    } else {
                                        recycler.setVisibility(View.GONE);
                                        emptyLayout.setIsShowView(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    recycler.setVisibility(View.GONE);
                                    emptyLayout.setIsShowView(true);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                emptyLayout.setIsShowView(true);
                                recycler.setVisibility(View.GONE);
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }


    /**
     * 获取信息、通知信息数量
     */
    public void getMessageCount() {
        OkGo.<String>post("https://api.patrol-service.example/jz-api/app/myMessageCount")
                .tag(this)
                .upJson("")
                .execute(new MyStringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseBody = response.body();
                        if (!StringUtils.isEmpty(responseBody)) {
                            // These count responses are read with fastjson, while the news and
                            // notice responses are read with Gson.
                            JSONObject jsonObject = JSON.parseObject(responseBody);

                            String msg = jsonObject.getString("msg");
                            // The count is shown only when "msg" is exactly "success"; any other
                            // message leaves the badge unchanged.
                            if (msg.equals("success")) {
                                String data = jsonObject.getString("data");
                                if (!StringUtils.isEmpty(data)) {
                                    try {
                                        // The data string is shown as returned, so a count of 3
                                        // arrives and displays as "3". An empty value keeps the
                                        // previous badge text.
                                        tvMessageNum.setText(data + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                        }
                    }

                });
    }

    /**
     * 获取待办任务数量
     */
    public void getUndoTaskCount() {
        OkGo.<String>post("https://api.patrol-service.example/jz-api/app/tasksummary/undoTaskCount")
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseBody = response.body();
                        if (!StringUtils.isEmpty(responseBody)) {
                            JSONObject jsonObject = JSON.parseObject(responseBody);
                            String msg = jsonObject.getString("msg");
                            // The task badge follows the same rule: it changes only when msg is
                            // "success" and data is non-empty.
                            if (msg.equals("success")) {
                                String data = jsonObject.getString("data");
                                if (!StringUtils.isEmpty(data)) {
                                    tvTaskNum.setText(data + "");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取单位通知
     */
    private void getUnitNotice() {
        Map<String, Object> params = new HashMap<>();
        // Requests page 1 with 20 items of contentType 4; at most three of them become banner
        // titles.
        params.put("curPage", 1);
        params.put("pageSize", 20);
        params.put("contentType", 4);
        String json = GsonUtils.toJson(params);

        OkGo.<String>post("https://api.patrol-service.example/jz-api/app/content/contentList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        if (!StringUtils.isEmpty(data)) {
                            List<NoticeBean.PageBean.ListBean> infoBeans;
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                NoticeBean noticeBean = gson.fromJson(data, NoticeBean.class);
                                // A missing page gives null, which skips the banner update below.
                                infoBeans = noticeBean.getPage() != null ? noticeBean.getPage().getList() : null;
                                if (infoBeans != null) {
                                    int size = infoBeans.size();
                                    // An empty list leaves the banner showing its earlier titles.
                                    if (size > 0) {
                                        List<NoticeBean.PageBean.ListBean> newBeans = new ArrayList<>();
                                        // Keeps the first three notices: 20 returned gives 3
                                        // titles, and 2 returned gives 2.
                                        if (size > 3) {
                                            // subList is a view over infoBeans and is only read
                                            // here to copy the titles.
                                            newBeans = infoBeans.subList(0, 3);
                                        } else {
                                            newBeans = infoBeans;
                                        }
                                        // 刷新时重新填充轮播标题
                                        list.clear();
                                        for (int i = 0; i < newBeans.size(); i++) {
                                            String title = newBeans.get(i).getContentTitle();
                                            // Prefixing "" turns a null title into the text
                                            // "null".
                                            list.add("" + title);
                                        }
                                        // Each response builds a new adapter over the shared title
                                        // list and replaces the banner's previous adapter.
                                        noticeBannerAdapter = new NoticeBannerAdapter(context, list);
                                        banner.setAdapter(noticeBannerAdapter)
                                                .setOnBannerListener(new OnBannerListener() {
                                                    @Override
                                                    public void OnBannerClick(Object data, int position) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("type", 0);
                                                        IntentUtils.getInstance().readyGo(getActivity(), NotificationActivity.class, bundle);
                                                    }
                                                })
                                                .setIndicator(new CircleIndicator(context.getApplicationContext()), false);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                // Malformed notice JSON is only logged, and the banner keeps its
                                // last content.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
