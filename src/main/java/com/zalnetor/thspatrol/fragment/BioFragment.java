/*
 * Shows a two-column grid of resources, loaded page by page from one endpoint, and opens a
 * resource's details when one is tapped. The request body combines a keyword with four
 * classification filters held in fields. A typed search sets the keyword and clears all four
 * filters, refresh sets the filters and keeps the keyword, and reset sets the filters and clears
 * both the keyword and the search box. Page 1 replaces the grid and later pages append, with
 * currentPage and isLoadMore shared by the refresh-layout listeners and the network callback.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.GridSpacingItemDecoration2;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.AnimalDetailsActivity;
import com.zalnetor.thspatrol.adapter.BioAdapter;
import com.zalnetor.thspatrol.bean.AnimalResourceBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * Use the {@link BioFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class BioFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.edit_search)
    ContainsEmojiEditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private SmartRefreshLayout srlUp;
    private BioAdapter bioAdapter;
    //页数
    private int currentPage = 1;
    /**
     * Rewritten after each successful parse; when false, onLoadMore sends nothing.
     */
    private boolean isLoadMore = true;

    /**
     * The four classification filters start as null and stay null until refresh or reset supplies
     * them; a search clears them again.
     */
    private String genus = null;//物种名称
    private String classType = null;//分类名称
    private String kmName = null;//科目
    private String keyword = null;//关键词
    private String levelName = null;//级别

    /**
     * Takes no arguments, because all filter state lives in fields and starts empty.
     */
    public static BioFragment getInstance() {
        return new BioFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bio;
    }

    @Override
    protected void initView(View view) {
        srlUp = view.findViewById(R.id.srl_up);
    }

    @Override
    protected void initData() {
        bioAdapter = new BioAdapter(context);
        // Two columns, with the decoration spacing given as 15 dp converted to pixels by
        // SizeUtils.
        GridLayoutManager verticalLayoutManager = new GridLayoutManager(context, 2);
        recycler.addItemDecoration(new GridSpacingItemDecoration2(2, SizeUtils.dp2px(15), false, 0));
        recycler.setLayoutManager(verticalLayoutManager);

        if (MyConstant.isOpenLoadAnimation) {
            bioAdapter.isFirstOnly(MyConstant.isFirstOnly);
            bioAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        bioAdapter.setEmptyView(new EmptyDataLayout(context));
        View footerView = View.inflate(getActivity(), R.layout.layout_bio_bottom_place, null);
        bioAdapter.addFooterView(footerView);
        recycler.setAdapter(bioAdapter);
        bioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes bioAdapter's data. The id is turned into a string by
                // concatenation and sent as resId, together with the display name.
                AnimalResourceBean.PageBean.ListBean listBean = bioAdapter.getData().get(position);
                String resId = listBean.getId() + "";
                String name = listBean.getName();
                if (!StringUtils.isEmpty(resId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resId", resId);
                    bundle.putString("name", name);
                    IntentUtils.getInstance().readyGo(getActivity(), AnimalDetailsActivity.class, bundle);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                }
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action, or IME_NULL as sent for an enter key, starts a search.
                // Other actions return false so the editor handles them as usual.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL) {
                    return false;
                }
                // A text search drops all four classification filters and always starts again from
                // page 1.
                keyword = UIUtils.getTextView(v);
                classType = null;
                genus = null;
                levelName = null;
                kmName = null;
                getResList(1);
                return true;
            }
        });
    }

    @Override
    protected void getData() {
        // The listeners are attached before the first page is requested.
        initListener();
        getResList(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    //触摸刷新
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation closes after a fixed 1500 ms delay whatever the request
                // does, and setNoMoreData(false) lets the footer load again.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getResList(1);
            }
        });
    }

    //加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the rows already
                    // held and the same page size of 20 that getResList sends.
                    currentPage = MyUtills.loadPage(bioAdapter.getData(), 20);
                    getResList(currentPage);
                }
                // This runs even when isLoadMore is false, so the footer always closes after 500
                // ms.
                srlUp.finishLoadMore(500);
            }
        });
    }


    private void getResList(int pageVal) {
        // pageVal decides replace versus append in onSuccess. Page 1 always resets currentPage;
        // other pages rely on onLoadMore having set it.
        if (pageVal == 1) {
            currentPage = 1;
        }
        // Every field is put in the map even when it is null; how null values appear in the JSON
        // is left to GsonUtils.
        HashMap map = new HashMap<>();
        map.put("curPage", pageVal);
        map.put("pageSize", 20);
        map.put("keyword", keyword);
        map.put("type", classType);
        map.put("level", levelName);
        map.put("familyName", kmName);
        map.put("genus", genus);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://patrol.example/jz-api/app/res/res")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String results = response.body();
                        if (!StringUtils.isEmpty(results)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                AnimalResourceBean resultBean = gson.fromJson(results, AnimalResourceBean.class);
                                // A reply with no page or no list leaves the grid and isLoadMore
                                // unchanged.
                                List<AnimalResourceBean.PageBean.ListBean> list = resultBean.getPage() != null ? resultBean.getPage().getList() : null;
                                if (list != null) {
                                    try {
                                        // A full page of 20 rows keeps load-more on. For example,
                                        // 7 rows or 0 rows turns it off until a page-1 load
                                        // returns a full page again.
                                        isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                                        if (pageVal == 1) {
                                            bioAdapter.replaceData(list);
                                        } else {
                                            bioAdapter.addData(list);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                                // Malformed JSON turns load-more off and shows a parse-error
                                // toast, while the rows already shown stay in place.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    /**
     * Applies new classification filters while keeping the current keyword, then reloads page 1.
     */
    public void refresh(String kmName, String genus, String levelName, String classType) {
        this.kmName = kmName;
        this.genus = genus;
        this.levelName = levelName;
        this.classType = classType;
        getResList(1);
    }

    /**
     * Works like refresh but also drops the keyword and empties the search box, so only the four
     * filters apply.
     */
    public void reset(String kmName, String genus, String levelName, String classType) {
        this.kmName = kmName;
        this.genus = genus;
        this.levelName = levelName;
        this.classType = classType;
        keyword = null;
        editSearch.setText("");
        getResList(1);
    }


    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_search) {
            // Has the same effect as the keyboard search: the box text becomes the keyword and the
            // four filters are cleared.
            keyword = UIUtils.getEditText(editSearch);
            classType = null;
            genus = null;
            levelName = null;
            kmName = null;
            getResList(1);
        }
    }
}
