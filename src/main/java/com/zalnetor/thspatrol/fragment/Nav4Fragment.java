/*
 * Shows a vertical RecyclerView with a custom divider drawable and a NavAdapter4, and holds a
 * request for one page of report records. initView uses recyclerView directly, so
 * Nav4Fragment_ViewBinding must have injected it first. getMsgList posts the page number with a
 * fixed page size of 20 as a JSON body, then parses the reply into MyReportRecordBean and reads
 * its page list.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.NavAdapter4;
import com.zalnetor.thspatrol.bean.MyReportRecordBean;

import java.util.HashMap;
import java.util.List;

public class Nav4Fragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    FrameLayout layout;
    private EmptyDataLayout emptyLayout;

    /**
     * One-based page counter; getMsgList sets it back to 1 whenever it is asked for page 1, and
     * leaves it alone for other pages.
     */
    private int currentPage = 1;
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav4;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
        // The layout manager gets the application context, while the divider below is built from
        // the activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // The divider is drawn with the shape_dive_line drawable instead of the theme's default.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_dive_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        NavAdapter4 navAdapter = new NavAdapter4(getContext());
        recyclerView.setAdapter(navAdapter);
    }

    @Override
    protected void getData() {
    }

    public void refresh() {
    }

    private void getMsgList(int currentPage) {
        if (currentPage == 1) {
            this.currentPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", currentPage);
        map.put("pageSize", 20);
        // With page 1 this yields a JSON object holding curPage 1 and pageSize 20; key order
        // follows the HashMap.
        String json = GsonUtils.toJson(map);
        // tag(this) lets OkGo cancel this request by the fragment as tag.
        OkGo.<String>post("https://www.patrol.example/jz-api/app/api/incompleteUploadEvents")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty or null body is skipped without parsing.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                MyReportRecordBean reportRecordBean = GsonFactory.getSingletonGson().fromJson(body,MyReportRecordBean.class);
                                MyReportRecordBean.PageBean page = reportRecordBean.getPage();
                                List<MyReportRecordBean.PageBean.ListBean> list = page.getList();
                            } catch (JsonSyntaxException e) {
                                // Malformed JSON is only logged; nothing on screen changes.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
