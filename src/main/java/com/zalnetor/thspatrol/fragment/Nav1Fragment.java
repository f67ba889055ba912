/*
 * Shows the task list in a lazily loaded pager page and fetches it from the server in pages of 20.
 * getData starts page 1, and refresh and onActivityResult repeat it. getIndexList posts the page
 * number, parses the reply into IndexTaskBean rows and appends each page reversed to DataBean. It
 * then pushes DataBean to the adapter and to the parent, which must be an IndexFragment: each
 * reply also writes whether another page may follow into slot 0 of the parent's load-more array.
 */
package com.zalnetor.thspatrol.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.SendTaskDetailsActivity;
import com.zalnetor.thspatrol.adapter.NavAdapter1;
import com.zalnetor.thspatrol.bean.IndexTaskBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 任务
 */
public class Nav1Fragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    FrameLayout layout;
    /**
     * This is the backing list given to the adapter at construction. The click handler indexes it
     * with the adapter position to find the tapped row.
     */
    private List<IndexTaskBean.PageBean.ListBean> DataBean = new ArrayList<>();
    private NavAdapter1 navAdapter1;
    private EmptyDataLayout emptyLayout;

    private int currentPage = 1;
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav1;
    }

    @Override
    protected void initView(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);//初始化圖層
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_dive_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        navAdapter1 = new NavAdapter1(context, DataBean);
        recyclerView.setAdapter(navAdapter1);

        // Only rows whose type is 2 open SendTaskDetailsActivity, with id and type passed as
        // strings. Any other type only shows a toast. Request code 100 ties the answer back to
        // onActivityResult.
        navAdapter1.setOnItemClickListener(new NavAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String taskId = DataBean.get(position).getId() + "";
                String sourceType = DataBean.get(position).getType() + "";
                if (sourceType.equals("2")) {
                    Intent intent = new Intent(getActivity(), SendTaskDetailsActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("sourceType", sourceType);
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtils.showLong("巡护任务没有详情哦~");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {
        getIndexList(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the request-100 screen reloads page 1. Other results leave the
        // list as it is.
        if (requestCode == 100 && resultCode == 200) {
            refresh();
        }
    }

    //列表
    public void getIndexList(int currentpage) {
        // currentPage follows the requested page; on page 1 the handler below clears old rows and
        // shows the empty layout when nothing comes back.
        if (currentpage == 1) {
            currentPage = 1;
        } else {
            currentPage = currentpage;
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        // The page sent is the argument, not the field. The page size of 20 must match the divisor
        // used in the handler to decide whether more pages exist.
        paramsMap.put("curPage", currentpage);
        paramsMap.put("pageSize", 20);
        String jsonStrs = GsonUtils.toJson(paramsMap);
        PostRequest postRequest = OkGo.post("https://patrol.example/jz-api/app/tasksummary/list").tag(this);
        postRequest.upJson(jsonStrs);
        postRequest.execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // An empty body returns without touching any view, so the previous list or empty
                // state stays.
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                try {
                    Gson gson = GsonFactory.getSingletonGson();
                    IndexTaskBean indexTaskBean = gson.fromJson(result, IndexTaskBean.class);
                    // A reply without a page object gives a null list, which leads to the empty
                    // layout only on page 1.
                    List<IndexTaskBean.PageBean.ListBean> list = indexTaskBean.getPage() != null ? indexTaskBean.getPage().getList() : null;
                    try {
                        //隐藏数据为空图层
                        emptyLayout.setIsShowView(false);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (list != null) {
                            // A reply counts as possibly having more only when it is non-empty and
                            // a multiple of 20. For example, 20 rows give true, while 13 rows or 0
                            // rows give false. If the parent is not an IndexFragment, the cast
                            // throws and the catch below only prints it.
                            isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                            ((IndexFragment) getParentFragment()).getIsLoadMoreArray()[0] = isLoadMore;
                            //表单加载完毕提示
                            if (!isLoadMore) {
                                // This is the field, set from the argument before the request, so
                                // it is the page just asked for.
                                if (currentPage > 1) {
                                    //当前页大于1则加载完毕
                                    ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                } else {
                                    //当前页等于1时,检测集合元素是否为空
                                    if (list.size() == 0) {
                                        //集合为0,那么返回无数据
                                        emptyLayout.setIsShowView(true);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                            //判断是否是更新数据
                            if (currentpage == 1) {
                                // Runs before addAll, so a page-1 reload does not stack on top of
                                // earlier pages.
                                navAdapter1.clearData();
                            }
                            //给集合添加倒置的数据,为了达到倒数排序的功能
                            Collections.reverse(list);
                            // Reversal is per page. For pages [a,b] then [c,d], the list ends as
                            // b,a,d,c rather than fully reversed.
                            DataBean.addAll(list);
                            navAdapter1.upData(DataBean);
                            //把数据给父碎片
                            IndexFragment parentFragment = (IndexFragment) getParentFragment();
                            parentFragment.setIndexTaskDataBean(DataBean);
                        } else {
                            // With no list at all, only a first-page reply switches to the empty
                            // layout. Later pages leave the shown rows in place.
                            if (currentPage == 1) {
                                recyclerView.setVisibility(View.GONE);
                                emptyLayout.setIsShowView(true);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while updating the views or the parent is printed and
                        // swallowed, which can leave the screen partly updated.
                        e.printStackTrace();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A malformed reply stops paging and shows the empty layout whatever page was
                    // asked for. The parent's array keeps its old value.
                    isLoadMore = false;
                    //隐藏列表
                    recyclerView.setVisibility(View.GONE);
                    //显示数据为空图层
                    emptyLayout.setIsShowView(true);
                    //弹出json数据解析Toast
                    ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                }
            }
        });
    }

    public void refresh() {
        getIndexList(1);
    }

}
