/*
 * Lists report records in a lazily loaded pager page, fetched twenty at a time. getData, refresh
 * and a result of 200 from the detail screen all load page 1. getReportList posts the page and
 * parses MyReportRecordBean rows. It then either replaces or extends the adapter's data before
 * handing that data to the parent IndexFragment. Unlike the other two tabs, the empty state comes
 * from the adapter's own empty view instead of visibility toggling in the reply handler.
 */
package com.zalnetor.thspatrol.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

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
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ReportedDetailsActivity;
import com.zalnetor.thspatrol.adapter.MyRecordReportAdapter;
import com.zalnetor.thspatrol.bean.MyReportRecordBean;
import com.zalnetor.thspatrol.utils.MyConstant;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 上报
 */
public class Nav3Fragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    FrameLayout layout;

    private MyRecordReportAdapter myRecordReportAdapter;

    private int currentPage = 1;
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav3;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        myRecordReportAdapter = new MyRecordReportAdapter(context);
        //设置入场动画
        if (MyConstant.isOpenLoadAnimation) {
            // The scale-in entry animation is set up only when the shared MyConstant flag is on.
            // isFirstOnly is passed through from the same class.
            myRecordReportAdapter.isFirstOnly(MyConstant.isFirstOnly);
            myRecordReportAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        //初始化空数据图层
        myRecordReportAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(myRecordReportAdapter);
        myRecordReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id comes from the adapter's own data, which getReportList replaces or
                // extends.
                String id = myRecordReportAdapter.getData().get(position).getId();
                Intent intent = new Intent(getActivity(), ReportedDetailsActivity.class);
                intent.putExtra("eventId", id);
                // The detail screen gets a fixed sourceType of "0". Request code 100 lets
                // onActivityResult reload on return.
                intent.putExtra("sourceType", "0");
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {
        getReportList(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 from request 100 reloads page 1.
        if (requestCode == 100 && resultCode == 200) {
            getReportList(1);
        }
    }

    //列表
    public void getReportList(int currentpage) {
        if (currentpage == 1) {
            currentPage = 1;
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("curPage", currentpage);
        // This page size pairs with the full-page test in the reply handler.
        paramsMap.put("pageSize", 20);
        String jsonStrs = GsonUtils.toJson(paramsMap);
        // The handler tests currentpage, so page 1 replaces data instead of appending.
        PostRequest postRequest = OkGo.post("https://patrol.example/jz-api/app/api/incompleteUploadEvents").tag(this);
        postRequest.upJson(jsonStrs);
        postRequest.execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                try {
                    Gson gson = GsonFactory.getSingletonGson();
                    MyReportRecordBean reportRecordBean = gson.fromJson(result, MyReportRecordBean.class);
                    List<MyReportRecordBean.PageBean.ListBean> list = reportRecordBean.getPage() != null ? reportRecordBean.getPage().getList() : null;
                    // A null list, which comes from a missing page object, changes nothing, so the
                    // previous rows stay.
                    if (list != null) {
                        try {
                            // For example, 20 rows give true, while 5 rows or 0 rows give false.
                            // The flag goes into slot 2 of the parent's array.
                            isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                            ((IndexFragment) getParentFragment()).getIsLoadMoreArray()[2] = isLoadMore;

                            //首次加载数据与下拉刷新
                            if (currentpage == 1) {
                                // replaceData drops earlier pages, so a reload after paging starts
                                // over. addData appends a later page to what is shown.
                                myRecordReportAdapter.replaceData(list);
                            } else { //分页加载
                                myRecordReportAdapter.addData(list);
                            }

                            //把数据给父碎片
                            IndexFragment parentFragment = (IndexFragment) getParentFragment();
                            // The parent receives the adapter's data list, cast to LinkedList. Any
                            // exception in this block is printed and swallowed.
                            parentFragment.setIndexReportDataBean((LinkedList<MyReportRecordBean.PageBean.ListBean>) myRecordReportAdapter.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A parse error stops paging and only shows a toast. The list keeps its
                    // previous rows.
                    isLoadMore = false;
                    //弹出json数据解析Toast
                    ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                }
            }
        });
    }


    public void refresh() {
        getReportList(1);
    }

}
