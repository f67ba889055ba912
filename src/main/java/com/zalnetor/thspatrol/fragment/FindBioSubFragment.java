/*
 * Shows one page of species posts as a two-column staggered grid, fetched as JSON from a POST
 * endpoint in pages of 20. orderBy comes from the int argument set by getInstance; the value 4
 * switches to another URL and leaves orderBy out of the request. getResList builds the request
 * from orderBy and the filter fields, then either replaces the adapter data for page 1 or appends
 * later pages, and sets isLoadMore from the size of the result. refresh and reset store new
 * filters and reload from page 1; pull-to-refresh and load-more call getResList with currentPage.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.PostDetailsActivity;
import com.zalnetor.thspatrol.adapter.FindBioSubAdapter;
import com.zalnetor.thspatrol.bean.PostListBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * 物种百科子界面
 */
public class FindBioSubFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    private static final String ARG_PARAM = "param";

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;


    private FindBioSubAdapter findBioSubAdapter;

    private int currentPage = 1;
    private boolean isLoadMore = true;
    /**
     * Takes the tab index 0 to 3 from FindBioFragment; 4 selects the my-finds URL in getResList.
     */
    private int orderBy = 0;

    //筛选
    private String genus = null;
    /**
     * These stay null until refresh or reset sets them; keyword is only ever cleared, by reset.
     */
    private String classType = null;
    private String kmName = null;
    private String keyword = null;
    private String levelName = null;


    public static FindBioSubFragment getInstance(int param) {
        FindBioSubFragment fragment = new FindBioSubFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderBy = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    protected void initData() {
        //item
        findBioSubAdapter = new FindBioSubAdapter(context);
        //设置瀑布流 两列 vertical
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //设置布局管理器
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(15), true));
        // The span count of 2 here has to match the 2 given to GridSpacingItemDecoration above, or
        // the spacing will not line up with the columns.
        recycler.setLayoutManager(staggeredGridLayoutManager);

        if (MyConstant.isOpenLoadAnimation) { //动画模式开关
            //打开动画
            findBioSubAdapter.isFirstOnly(MyConstant.isFirstOnly);
            findBioSubAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);//缩放
        }
        //填充空的布局
        findBioSubAdapter.setEmptyView(new EmptyDataLayout(context));
        //底部占位
        View bottomView = View.inflate(getActivity(), R.layout.layout_bio_bottom_place, null);
        findBioSubAdapter.addFooterView(bottomView);
        recycler.setAdapter(findBioSubAdapter);

        //item点击
        findBioSubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PostListBean.PageBean.ListBean> data = findBioSubAdapter.getData();
                PostListBean.PageBean.ListBean listBean = data.get(position);
                //获取Id
                String id =  listBean.getId() + "";
                String speciesName = listBean.getName();
                if (!StringUtils.isEmpty(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("speciesId", id);
                    bundle.putString("name", speciesName);
                    // PostDetailsActivity receives the id and species name under the keys
                    // speciesId and name.
                    IntentUtils.getInstance().readyGo(getActivity(), PostDetailsActivity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_bio_sub;
    }

    @Override
    protected void initView(View view) {

    }

    private void getResList(int pagenum) {
        // Page 1 resets currentPage to 1, and the success handler replaces the list instead of
        // appending to it.
        if (pagenum == 1) {
            currentPage = 1;
        }

        // A raw HashMap that GsonUtils serializes to JSON. For example, page 2 on tab 1 sends
        // curPage 2, orderBy 1 and pageSize 20 along with the filter entries.
        HashMap params = new HashMap();

        params.put("curPage", pagenum);

        String url = "";
        // orderBy 4 is the only value that changes the endpoint, and for it the orderBy key is not
        // put in the body.
        if (orderBy != 4){ //不是我的发现
            params.put("orderBy", orderBy);
            url = Constant.getInstance().POST_SPECIES_LIST;
        }else {//我的发现
            url = "https://www.example/jz-api/app/species/myFoundList";
        }

        // This must stay in step with the 20 used in the isLoadMore test below and in the loadPage
        // call, or paging goes wrong.
        params.put("pageSize", 20);
        params.put("keyword", keyword);
        params.put("type", classType);
        params.put("level", levelName);
        params.put("familyName", kmName);
        params.put("genus", genus);

        final String mapJson = GsonUtils.toJson(params);

        PostRequest<String> post = OkGo.post(url);
        // tag(this) files the request under this fragment, so OkGo can cancel it by that tag.
        post.tag(this).upJson(mapJson).execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                final String body = response.body();
                // An empty body is ignored, and the list and isLoadMore keep their values.
                if (!StringUtils.isEmpty(body)) {
                    try {

                        Gson gson = GsonFactory.getSingletonGson();
                        PostListBean postListBean = gson.fromJson(body, PostListBean.class);
                        // A missing page object gives null here, which also leaves the list and
                        // isLoadMore unchanged.
                        List<PostListBean.PageBean.ListBean> postBean = postListBean.getPage() != null ? postListBean.getPage().getList() : null;

                        if (postBean != null) {
                            try {
                                // Only a non-empty multiple of 20 keeps load-more on. For example,
                                // 20 items gives 20 % 20 == 0, so true; 13 items gives false, and
                                // 0 items gives false.
                                isLoadMore = postBean.size() > 0 && (postBean.size() % 20) == 0;
                                // The page this request asked for is read, not currentPage when
                                // the response arrives.
                                if (pagenum == 1) {
                                    findBioSubAdapter.replaceData(postBean);
                                } else {
                                    findBioSubAdapter.addData(postBean);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // Malformed JSON turns load-more off until a later successful response
                        // sets isLoadMore again.
                        isLoadMore = false;
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                final String body = response.body();
                // Errors are only logged; the list and isLoadMore stay as they were.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);

            }

        });
    }

    /**
     * Replaces four filters, keeps the current keyword and reloads from page 1; reset differs only
     * in clearing keyword.
     */
    public void refresh(String kmName, String genus, String levelName, String classType) {
        this.kmName = kmName;

        this.genus = genus;
        this.levelName = levelName;
        this.classType = classType;

        getResList(1);
    }

    public void reset(String kmName, String genus, String levelName, String classType) {

        this.kmName = kmName;
        this.genus = genus;
        this.levelName = levelName;
        this.classType = classType;

        this.keyword = null;

        getResList(1);
    }

    @Override
    protected void getData() {
        // Loads page 1 first, then installs the refresh and load-more listeners.
        getResList(1);
        initListener();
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
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                // Sending page 1 through currentPage makes getResList replace the list instead of
                // appending to it.
                currentPage = 1;

                getResList(currentPage);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the items already
                    // shown and a page size of 20. When isLoadMore is false no request is sent,
                    // but the spinner still closes after 500 ms.
                    currentPage = MyUtills.loadPage(findBioSubAdapter.getData(), 20);
                    getResList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }
}
