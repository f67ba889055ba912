/*
 * Shows news columns as swipeable tabs, one ExchangeFragment per column returned by the column
 * request. initData sets up the pager with an adapter backed by mFragments and mTitles, which are
 * empty until the request succeeds. getData starts the request, and its success handler fills both
 * arrays in the same order. It then attaches the tab strip to the pager and the fragments and
 * makes tab taps switch pages. An empty or malformed response leaves the pager with no pages.
 */
package com.zalnetor.thspatrol.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.ColumnBean;
import com.zalnetor.thspatrol.fragment.ExchangeFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends MyBaseActivity {
    @BindView(R.id.slide_tab)
    SlidingTabLayout slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Page fragments, index-aligned with mTitles; the adapter reads both directly.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Null until a non-empty column list arrives; sized to that list.
     */
    private String[] mTitles;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        setModuleTitle("单位新闻");
        // The adapter is set while mFragments is still empty, so it reports no pages until the
        // column response fills the lists.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void getData() {
        // Column data is fetched here, after initData has installed the adapter.
        getMessageData();
    }

    /**
     * 获取新闻栏目数据
     */
    private void getMessageData() {
        OkGo.<String>get("https://www.patrol.example/jz-api/app/content/deptTypes").tag(this)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                ColumnBean columnBean = gson.fromJson(body, ColumnBean.class);
                                List<ColumnBean.ListBean> columnBeanList = columnBean.getList();
                                // A missing or empty column list skips tab setup entirely;
                                // malformed JSON is caught and printed.
                                if (null != columnBeanList) {
                                    int size = columnBeanList.size();
                                    if (size > 0) {
                                        mTitles = new String[size];
                                        //动态生成Fragment页面
                                        for (int i = 0; i < size; i++) {
                                            String typeName = columnBeanList.get(i).getTypeName();
                                            int typeId = columnBeanList.get(i).getId();
                                            mTitles[i] = typeName;
                                            mFragments.add(ExchangeFragment.getInstance(typeId));
                                        }
                                        // The tab strip receives the pager, titles, this activity
                                        // and the fragment list after both lists are complete.
                                        slideTab.setViewPager(viewPager, mTitles, ExchangeActivity.this, mFragments);
                                        slideTab.setOnTabSelectListener(new OnTabSelectListener() {
                                            @Override
                                            public void onTabSelect(int position) {
                                                // Tapping a tab moves the pager to the same index; a
                                                // repeat tap on the current tab does nothing.
                                                viewPager.setCurrentItem(position);
                                            }

                                            @Override
                                            public void onTabReselect(int position) {

                                            }
                                        });
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Serves pages straight from the activity's mFragments and mTitles, so its count and titles
     * follow those shared lists.
     */
    private class MyPagerAdapter extends LazyFragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only called for positions below getCount, which are exactly the indexes filled in
            // mTitles.
            return mTitles[position];
        }

        @Override
        protected Fragment getItem(ViewGroup container, int position) {
            return mFragments.get(position);
        }
    }
}
