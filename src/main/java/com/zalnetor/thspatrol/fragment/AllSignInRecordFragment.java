/*
 * Shows a paged list of sign-in records fetched from the server, filtered by a begin and end time
 * and optional department and user id lists. getSignInRecord requests pages of 20; a page-1
 * response replaces the adapter contents and any later page is appended. Pull-to-refresh asks for
 * page 1 again, while load-more works out the next page from the rows already shown and fetches it
 * only while isLoadMore says the last page came back full. Tapping a row opens
 * SignInDetailsActivity with that row.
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
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.SignInDetailsActivity;
import com.zalnetor.thspatrol.adapter.AllSignInRecordAdapter;
import com.zalnetor.thspatrol.bean.AllSignInRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打卡记录
 */
public class AllSignInRecordFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable{
    /**
     * Both view fields are assigned by AllSignInRecordFragment_ViewBinding and set back to null by
     * its unbind, so they are usable only between those calls.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * This is the page last requested. A response replaces the list when it asked for page 1,
     * and any other page appends to it.
     */
    private int currentPage = 1;
    /**
     * True only when the last parsed page held a non-zero multiple of 20 rows: 20 rows gives true,
     * 13 or 0 give false. Load-more requests nothing while it is false, and only a later
     * successful response sets it again.
     */
    private boolean isLoadMore = true;
    /**
     * Bundle keys for the begin and end time that getInstance(String, String) stores and onCreate
     * reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private AllSignInRecordAdapter allSignInRecordAdapter;
    /**
     * Request filters sent with every page; they stay null until set by arguments or setters.
     */
    private String beginTime = null;
    private String endTime = null;
    private List <String> userIdList=null;
    private List <String> deptIdList=null;

    public static AllSignInRecordFragment getInstance() {
        return new AllSignInRecordFragment();
    }
    public static AllSignInRecordFragment getInstance(String param1, String param2) {
        AllSignInRecordFragment fragment = new AllSignInRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in_record_all;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_dive_line));
        recycler.addItemDecoration(itemDecoration);
        allSignInRecordAdapter = new AllSignInRecordAdapter(context);
        if (MyConstant.isOpenLoadAnimation) {
            allSignInRecordAdapter.isFirstOnly(MyConstant.isFirstOnly);
            allSignInRecordAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        EmptyDataLayout emptyViewLayout = new EmptyDataLayout(context);
        allSignInRecordAdapter.setEmptyView(emptyViewLayout);
        recycler.setAdapter(allSignInRecordAdapter);
        // The tapped row is wrapped in a one-element ArrayList under the key object, so the detail
        // screen receives a list rather than a single bean.
        allSignInRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllSignInRecordBean.PageBean.ListBean listBean = allSignInRecordAdapter.getData().get(position);
                ArrayList <AllSignInRecordBean.PageBean.ListBean> list = new ArrayList <>();
                list.add(listBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", list);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity() , SignInDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * Loads page 1 first, then registers the listeners that start every later request.
     */
    @Override
    protected void getData() {
        getSignInRecord(1);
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
                getSignInRecord(1);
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
                    currentPage = MyUtills.loadPage(allSignInRecordAdapter.getData(), 20);//一定要这一风 page 更新下面逻辑才正确
                    getSignInRecord(currentPage);
                }
                // Runs whether or not a page was requested, so the footer stops after 500 ms even
                // when there is nothing more to load.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * The setters only store the filter; the new value is sent on the next getSignInRecord call,
     * for example the next refresh.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setUserIdList(List <String> userIdList) {
        this.userIdList = userIdList;
    }

    public void setDeptIdList(List <String> deptIdList) {
        this.deptIdList = deptIdList;
    }

    /**
     * page is the page number sent as curPage, with 1 as the first page.
     */
    public void getSignInRecord(int page) {
        // A page-1 request resets currentPage, and its response replaces the adapter data instead
        // of appending to it.
        if (page == 1) currentPage = 1;


        // Request body: the page number, a page size of 20 that has to match the 20 used by
        // load-more and by the isLoadMore check, and the four filters.
        Map <String, Object> map = new HashMap <>();
        {
            map.put("curPage", page);
            map.put("pageSize", 20);
            map.put("deptIdList", deptIdList);
            map.put("userIdList", userIdList);
            map.put("beginTime", beginTime);
            map.put("endTime", endTime);
        }
        String json = GsonUtils.toJson(map);

        // Tagged with the fragment so OkGo can cancel its requests by that tag.
        OkGo.<String>post("https://api.example/jz-api/app/fruit/cloclList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response <String> response) {
                        String jsonData = response.body();
                        // An empty body is ignored and leaves both the list and isLoadMore as they
                        // were.
                        if (!StringUtils.isEmpty(jsonData)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                AllSignInRecordBean allSignInRecordBean = gson.fromJson(jsonData, AllSignInRecordBean.class);
                                // A response without a page object changes nothing, not even
                                // isLoadMore.
                                if (allSignInRecordBean.getPage() == null) return;
                                List <AllSignInRecordBean.PageBean.ListBean> signInRecordList = allSignInRecordBean.getPage().getList();
                                // A null list is skipped the same way, but an empty list still
                                // replaces the data on page 1, so the empty view set in initView
                                // can appear.
                                if (null != signInRecordList) {
                                    try {
                                        isLoadMore = (signInRecordList.size() > 0) && (signInRecordList.size() % 20) == 0;
                                        // The page this request asked for is read, not currentPage
                                        // when the response arrives.
                                        if (page == 1) {
                                            allSignInRecordAdapter.replaceData(signInRecordList);
                                        } else {
                                            allSignInRecordAdapter.addData(signInRecordList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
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

                    @Override
                    public void onError(Response <String> response) {
                        String exception = response.body();
                        MyLogUtil.e(getClass().getSimpleName(),"onError==" + exception);
                    }
                });
    }

}
