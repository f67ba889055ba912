/*
 * Shows sign-in records as a paged list that combines rows fetched from the server with records
 * still stored locally. getSignInRecordList posts a request for a page of 20 rows. Its success
 * handler marks each server row as uploaded, replaces the list for page 1 or appends later pages,
 * and then calls noUploadData. noUploadData removes the local rows shown before and puts every
 * stored local record at the top. A failed request runs only that local merge. Pull-to-refresh,
 * load-more and an EventBus refresh message all go through getSignInRecordList.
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
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.SignInDetailsActivity;
import com.zalnetor.thspatrol.adapter.MySignInRecordAdapter;
import com.zalnetor.thspatrol.base.Application;
import com.zalnetor.thspatrol.bean.AllSignInRecordBean;
import com.zalnetor.thspatrol.room.SignInEvent;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的--我的打卡记录
 */
public class MySignInRecordFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    /**
     * Assigned by MySignInRecordFragment_ViewBinding from the view with id recycler; initData
     * needs it bound before it sets the layout manager and adapter.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * 刷新控件
     */
    private SmartRefreshLayout srlUp;

    /**
     * 我的签到记录列表
     */
    private MySignInRecordAdapter mySignInRecordAdapter;

    /**
     * Argument keys under which getInstance(String, String) stores the two strings that onCreate
     * reads back into beginTime and endTime.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String beginTime = null;
    private String endTime = null;

    /**
     * 当前页面
     *
     */
    private int currentPage = 1;

    /**
     * 是否可以加载更多
     */
    private boolean isLoadMore = true;

    /**
     * 本地未上传的签到记录
     */
    private List<SignInEvent> signInEventList;


    /**
     * No arguments are set, so beginTime and endTime keep their null defaults.
     */
    public static MySignInRecordFragment getInstance() {
        return new MySignInRecordFragment();
    }

    /**
     * The strings go into the argument bundle so they are kept when the fragment is re-created and
     * can be read back in onCreate.
     */
    public static MySignInRecordFragment getInstance(String param1, String param2) {
        MySignInRecordFragment fragment = new MySignInRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            beginTime = getArguments().getString(ARG_PARAM1);
            endTime = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initData() {
        // Registration is paired with the unregister in onDestroy; onStringEvent receives messages
        // only while registered.
        EventBus.getDefault().register(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        // 添加分割线
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        mySignInRecordAdapter = new MySignInRecordAdapter(context);
        // The scale-in item animation is switched on only when the shared constant enables it.
        if (MyConstant.isOpenLoadAnimation) {
            mySignInRecordAdapter.isFirstOnly(MyConstant.isFirstOnly);
            mySignInRecordAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // 自定义空布局
        mySignInRecordAdapter.setEmptyView(new EmptyDataLayout(context));
        View view = View.inflate(getActivity(), R.layout.layout_bio_bottom_place, null);
        mySignInRecordAdapter.addFooterView(view);
        recycler.setAdapter(mySignInRecordAdapter);

        mySignInRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions come straight from the adapter data, which holds local rows first and
                // server rows after them.
                AllSignInRecordBean.PageBean.ListBean listBean = mySignInRecordAdapter.getData().get(position);
                boolean upload = listBean.isUpload();
                // Only server rows have upload set to true; rows built in noUploadData have it
                // false and only show a toast.
                if (upload) {
                    // The details screen receives a one-element list holding the tapped record,
                    // serialized under the key object.
                    List<AllSignInRecordBean.PageBean.ListBean> list = new ArrayList<>();
                    list.add(listBean);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", (Serializable) list);
                    IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), SignInDetailsActivity.class, bundle);
                } else {
                    ToastUtils.showLong("离线的记录暂不能查看详情哦~");
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        // srlUp is looked up by hand here rather than bound, and initListener depends on it being
        // set.
        srlUp = (SmartRefreshLayout) view.findViewById(R.id.srl_up);
    }

    /**
     * Listeners are attached before the first request, and that request asks for page 1 so its
     * result replaces any rows already shown.
     */
    @Override
    protected void getData() {
        // 初始化监听
        initListener();
        // 获取签到的记录列表
        getSignInRecordList(1);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus消息传递
     *
     * @param event
     */
    @Subscribe
    public void onStringEvent(MyEventBus event) {
        String eventMessgae = event.getMessgae();
        MyConstant.getInstance();
        // Only the message refresh_my_sign_in_data causes a reload, which starts again from page 1
        // and replaces the list.
        if (eventMessgae.equals("refresh_my_sign_in_data")) {
            // 刷新数据
            getSignInRecordList(1);
        }
    }


    private void initListener() {
        // 初始化下拉刷新
        initPullRefresh();
        // 初始化加载更多
        initLoadMoreListener();
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullRefresh() {
        // 默认只有水滴。
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after 1500 ms, whether or not the request has
                // finished.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);//恢复上拉状态
                // Page 1 makes onSuccess replace the list instead of appending to it.
                currentPage = 1;
                getSignInRecordList(1);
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
                // isLoadMore is set by the last successful response; when it is false no request
                // is sent, but the indicator is still closed below.
                if (isLoadMore) {
                    // The next page number is worked out from the adapter's row count at 20 rows
                    // per page; that row list includes any local rows at the top.
                    currentPage = MyUtills.loadPage(mySignInRecordAdapter.getData(), 20);
                    getSignInRecordList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 网络请求--加载数据
     * 我的签到记录列表
     */
    private void getSignInRecordList(int currentPage) {
        // Only a page 1 request resets the field; for later pages the load-more listener has
        // already set it.
        if (currentPage == 1) {
            this.currentPage = 1;
        }

        Map<String, Object> map = new HashMap<>();
        // The request body is a JSON object with curPage and pageSize, for example curPage 2 and
        // pageSize 20.
        map.put("curPage", currentPage);
        map.put("pageSize", 20);

        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://www.patrol-service.example/jz-api/app/fruit/myCloclList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        // An empty body, or a response with no page or list, leaves the adapter
                        // unchanged and skips the local merge.
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            AllSignInRecordBean myInfoBean = gson.fromJson(result, AllSignInRecordBean.class);
                            List<AllSignInRecordBean.PageBean.ListBean> list = myInfoBean.getPage() != null ? myInfoBean.getPage().getList() : null;
                            if (list != null) {
                                try{
                                    // Another page is expected only when this one came back full:
                                    // 20 rows sets it to true, while 13 rows or 0 rows set it to
                                    // false.
                                    isLoadMore = list != null && list.size() > 0 && list.size() % 20 == 0;
                                    for (int m = 0; m < list.size(); m++) {
                                        list.get(m).setUpload(true);
                                    }
                                    // currentPage here is the method parameter captured by the
                                    // callback, not the field, so the page that was requested
                                    // decides between replacing and appending.
                                    if (currentPage == 1) {
                                        mySignInRecordAdapter.replaceData(list);
                                    } else {
                                        mySignInRecordAdapter.addData(list);
                                    }
                                    // 加载未上传的数据
                                    noUploadData();
                                }
                                catch (Exception e) {
                                    // An exception while filling the adapter, including one from
                                    // the local merge, is printed, and any changes already made to
                                    // the rows stay.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request still shows the local records and keeps any server rows
                        // already in the list.
                        noUploadData();
                    }
                });
    }

    /**
     * 加载未上传的数据
     */
    private void noUploadData() {
        // Builds display rows from every stored sign-in event, each marked as not uploaded,
        // copying the clock time, content, location and pictures.
        List<AllSignInRecordBean.PageBean.ListBean> list = new ArrayList<>();
        signInEventList = Application.getApplication().getSignInEventDao().getAll();
        for (int j = 0; j < signInEventList.size(); j++) {
            SignInEvent mySignInEvent = signInEventList.get(j);
            String clockTime = mySignInEvent.getClockTime();
            String content = mySignInEvent.getContent();
            String lat = mySignInEvent.getLat();
            String lng = mySignInEvent.getLng();
            AllSignInRecordBean.PageBean.ListBean listBean = new AllSignInRecordBean.PageBean.ListBean();
            listBean.setUpload(false);
            listBean.setClockTime(clockTime);
            listBean.setContent(content);
            // The location becomes one string with longitude first: lng 120.1 and lat 30.2 give
            // 120.1,30.2.
            listBean.setLnglat(lng + "," + lat);

            List<AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean> pictureList = new ArrayList<>();
            // Each attachment's pathName becomes the url of a picture entry, so local pictures
            // point at their stored path.
            List<SignInEvent.MyattachVOSBean> myattachVOS = mySignInEvent.getMyattachVOS();
            for (int m = 0; m < myattachVOS.size(); m++) {
                String pathName = myattachVOS.get(m).getPathName();
                AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean imgUrl = new AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean();
                imgUrl.setUrl(pathName);
                pictureList.add(imgUrl);
            }
            listBean.setTaskClockAttachEntityList(pictureList);
            list.add(listBean);
        }
        // Local rows already shown are removed first, so each local record appears only once.
        for (int i = mySignInRecordAdapter.getData().size() - 1; i >= 0; i--) {
            // Walking from the end keeps the indexes of rows not yet visited valid while rows are
            // removed.
            if (!mySignInRecordAdapter.getData().get(i).isUpload()) {
                mySignInRecordAdapter.remove(i);
            }
        }
        // Local rows are inserted at position 0 as one block, in DAO order, above all server rows.
        if (list.size() > 0) {
            mySignInRecordAdapter.addData(0, list);
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the recycler and srl_up ids used above.
        return R.layout.fragment_my_sign_in_record;
    }
}
