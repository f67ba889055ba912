/*
 * Shows a paged list of track records fetched from the server for a begin and end time and an
 * optional department id list, together with header totals posted over EventBus.
 * getTrackRecordList requests pages of 20; a page-1 response replaces the adapter contents and
 * later pages are appended. While currentPage is still 1 when a response arrives, the statics
 * totals are packed into a JSON string and posted as a refresh_top_track_data event. initData
 * requests the first page, and getData registers the refresh and load-more listeners. Tapping a
 * row opens TrackDetailsActivity with that record's id.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.TrackDetailsActivity;
import com.zalnetor.thspatrol.adapter.AllRecordTrackAdapter;
import com.zalnetor.thspatrol.bean.AllTrackRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 轨迹记录
 */
public class AllTrackRecordFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable{
    /**
     * Both view fields are assigned by AllTrackRecordFragment_ViewBinding and set back to null by
     * its unbind, so they are usable only between those calls.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * This is the page last requested. While it is 1 a response resends the header totals. The
     * page a response asked for decides whether it replaces the list or appends.
     */
    private int currentPage = 1;
    /**
     * True only when the last parsed page held a non-zero multiple of 20 rows: 20 rows gives true,
     * 7 or 0 give false. Load-more requests nothing while it is false.
     */
    private boolean isLoadMore = true;
    /**
     * Bundle keys for the begin and end time that getInstance(String, String) stores and onCreate
     * reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private AllRecordTrackAdapter allRecordTrackAdapter;
    /**
     * Request filters sent with every page; they stay null until set by arguments or setters.
     */
    private String beginTime = null;
    private String endTime = null;
    private List <String> deptIdList=null;

    public static AllTrackRecordFragment getInstance() {
        return new AllTrackRecordFragment();
    }
    public static AllTrackRecordFragment getInstance(String param1, String param2) {
        AllTrackRecordFragment allTrackRecordFragment = new AllTrackRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        allTrackRecordFragment.setArguments(args);
        return allTrackRecordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the two-argument getInstance was used; values read here
        // replace any time set earlier through the setters.
        if (getArguments() != null) {
            beginTime = getArguments().getString(ARG_PARAM1);
            endTime = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The first page is fetched here, apart from getData, which only registers the listeners.
     */
    @Override
    protected void initData() {
        getTrackRecordList(1);
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_dive_line));
        recycler.addItemDecoration(itemDecoration);
        allRecordTrackAdapter = new AllRecordTrackAdapter();
        if (MyConstant.isOpenLoadAnimation) {
            allRecordTrackAdapter.isFirstOnly(MyConstant.isFirstOnly);
            allRecordTrackAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        EmptyDataLayout emptyViewLayout = new EmptyDataLayout(context);
        allRecordTrackAdapter.setEmptyView(emptyViewLayout);
        recycler.setAdapter(allRecordTrackAdapter);
        allRecordTrackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the record's int id is passed on, as a string under the key trackId.
                AllTrackRecordBean.DataBean.PageBean.ListBean listBean = allRecordTrackAdapter.getData().get(position);

                int trackId = listBean.getId();
                Bundle bundle = new Bundle();
                bundle.putString("trackId", String.valueOf(trackId));
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity() , TrackDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track_record_all;
    }

    @Override
    protected void getData() {
        initListener();
    }

    /****
     * 初始化监听事件
     */
    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /****
     * 初始化下拉刷新监听
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after a fixed 1500 ms whatever the request outcome, and
                // setNoMoreData(false) lets the footer load again after an earlier end of data.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getTrackRecordList(1);
            }
        });
    }

    /****
     * 初始上拉加载监听
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // MyUtills.loadPage gets the rows already in the adapter and the page size 20, and
                // its result is stored in currentPage before the request is sent.
                if (isLoadMore) {
                    currentPage = MyUtills.loadPage(allRecordTrackAdapter.getData(), 20);//一定要这一风 page 更新下面逻辑才正确
                    getTrackRecordList(currentPage);
                }
                // Runs whether or not a page was requested, so the footer stops after 500 ms even
                // when there is nothing more to load.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * The setters only store the filter; the new value is sent on the next getTrackRecordList
     * call, for example the next refresh.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDeptIdList(List <String> deptIdList) {
        this.deptIdList = deptIdList;
    }

    /**
     * page is the page number sent as curPage, with 1 as the first page.
     */
    public void getTrackRecordList(int page) {
        // Resetting currentPage makes the response refresh the header; page 1 also replaces the
        // adapter data.
        if (page == 1) currentPage = 1;

        // Request body: the page number, a page size of 20 that has to match the 20 used by
        // load-more and by the isLoadMore check, and the three filters.
        Map <String, Object> map = new HashMap <>();
        {
            map.put("curPage", page);
            map.put("pageSize", 20);
            map.put("beginTime", beginTime);
            map.put("endTime", endTime);
            map.put("deptIdList", deptIdList);
        }
        String json = GsonUtils.toJson(map);

        // Tagged with the fragment so OkGo can cancel its requests by that tag; no onError is
        // overridden here, so failures are left to StringDialogCallback.
        OkGo.<String>post("https://api.example/jz-api/app/fruit/listTaskInfo")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response <String> response) {
                        String jsonData = response.body();
                        // An empty body is ignored and leaves the list, isLoadMore and the header
                        // as they were.
                        if (!StringUtils.isEmpty(jsonData)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                AllTrackRecordBean allTrackRecordBean = gson.fromJson(jsonData, AllTrackRecordBean.class);
                                AllTrackRecordBean.DataBean data = allTrackRecordBean.getData();
                                // A response without data or page returns here, so neither the
                                // list, isLoadMore nor the header totals change.
                                if (data == null || data.getPage() == null) return;
                                List <AllTrackRecordBean.DataBean.PageBean.ListBean> trackRecordList = data.getPage().getList();
                                //表头数据
                                AllTrackRecordBean.DataBean.StaticsBean statics = data.getStatics();
                                // One try covers both the list update and the header event, so an
                                // exception thrown by the adapter also skips posting the totals.
                                try {
                                    // A null list skips the adapter update, but the totals below
                                    // can still be posted.
                                    if (null != trackRecordList) {
                                        //设置加载页数
                                        isLoadMore = (trackRecordList.size() > 0) && (trackRecordList.size() % 20) == 0;
                                        // The page this request asked for is read, not currentPage
                                        // when the response arrives.
                                        if (page == 1) {
                                            allRecordTrackAdapter.replaceData(trackRecordList);
                                        } else {
                                            allRecordTrackAdapter.addData(trackRecordList);
                                        }
                                    }
                                    // currentPage is read when the response arrives: if a
                                    // load-more moved it to 2 before a page-1 response came back,
                                    // that response posts no totals.
                                    if (statics != null && currentPage == 1) {
                                        int totalMileage = statics.getTotalMileage();
                                        String totalDuration = statics.getTotalDuration();
                                        String totalCount = statics.getTotalCount();
                                        String clockNum = statics.getClockNum();

                                        // Raw map holding totalMileage as an int and the other
                                        // three totals as strings; GsonUtils turns it into the
                                        // JSON string the event carries.
                                        Map map=new HashMap();
                                        {
                                            map.put("totalMileage",totalMileage);
                                            map.put("totalDuration",totalDuration);
                                            map.put("totalCount",totalCount);
                                            map.put("clockNum",clockNum);
                                        }
                                        String json = GsonUtils.toJson(map);
                                        //设置顶部数据
                                        EventBus.getDefault().post(new MyEventBus("refresh_top_track_data", json));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A malformed body stops further load-more until a later response
                                // parses, and the user sees a toast.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

}
