/*
 * Shows camera device categories as tabs over a pager, one page per category returned by the
 * camera-type endpoint. initData attaches an adapter that reads the shared mFragments list and
 * mTitles array, which stay empty or null until getData's request succeeds. The response callback
 * fills both in the same order, binds the tab strip to the pager and then registers tab and page
 * listeners. Every selection change goes through setTextBold, so the current tab title is larger
 * and bold.
 */
package com.zalnetor.thspatrol.activity;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.zalnetor.thspatrol.bean.CameraTypeBean;
import com.zalnetor.thspatrol.fragment.MonitoringDequiFragment;

import java.util.ArrayList;
import java.util.List;

public class MonitoringDequipmentActivity extends MyBaseActivity {

    /**
     * Both views are assigned by MonitoringDequipmentActivity_ViewBinding before initData can use
     * them.
     */
    @BindView(R.id.slide_tab)
    SlidingTabLayout slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * One fragment per camera type, at the same index as its title in mTitles; the adapter's page
     * count is this list's size.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Null until a non-empty type list arrives; getPageTitle indexes it by pager position.
     */
    private String[] mTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring_dequipment;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("监控设备管理");
    }

    @Override
    protected void initData() {
        // mFragments is still empty here, so the pager has zero pages until the type request fills
        // the list.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        //请求获取设备类型
        getCameraType();
    }

    /**
     * 请求获取设备类型
     */
    private void getCameraType() {
        String url = "https://patrol.example/jz-api/app/equ/queryCameraType";
        // The type query is posted with an empty JSON body.
        String json = "";
        OkGo.<String>post(url).tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        // An empty body leaves the screen without tabs.
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                CameraTypeBean typeBean = new CameraTypeBean();
                                // The instance created on the previous line only supplies the
                                // class to parse into, and the parsed object replaces it.
                                typeBean = gson.fromJson(result, typeBean.getClass());
                                List<String> data = typeBean.getData();
                                // A null or empty type list also leaves the pager without pages or
                                // tabs.
                                if (data != null) {
                                    int size = data.size();
                                    if (size > 0) {
                                        // For example, a list of three type strings gives mTitles
                                        // of length 3 and three fragments at indexes 0 to 2, each
                                        // built from its own type string.
                                        mTitles = new String[size];
                                        for (int i = 0; i < size; i++) {
                                            String s = data.get(i);
                                            mTitles[i] = s;
                                            mFragments.add(MonitoringDequiFragment.getInstance(s));
                                        }
                                        slideTab.setViewPager(viewPager, mTitles, MonitoringDequipmentActivity.this, mFragments);

                                        // Tapping a tab moves the pager to that page; tapping the
                                        // current tab again does nothing.
                                        slideTab.setOnTabSelectListener(new OnTabSelectListener() {
                                            @Override
                                            public void onTabSelect(int position) {
                                                viewPager.setCurrentItem(position);
                                            }

                                            @Override
                                            public void onTabReselect(int position) {

                                            }
                                        });
                                        // The listener is added only once tabs exist, so
                                        // setTextBold always has title views to walk.
                                        viewPager.addOnPageChangeListener(onPageChangeListener);

                                        // No page-selected event fires for the first page, so tab
                                        // 0 is styled as selected here.
                                        setTextBold(0);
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
     * Only onPageSelected acts, restyling the tab titles for the new page.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setTextBold(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Walks every tab: the one at position gets the sp_15 size in bold, all others sp_14 in the
     * default face. getDimension returns pixels, hence COMPLEX_UNIT_PX. With three tabs and
     * position 1, tab 1 is bold at 15 and tabs 0 and 2 are plain at 14.
     */
    private void setTextBold(int position) {
        for (int i = 0; i < slideTab.getTabCount(); i++) {
            TextView tvTitle = slideTab.getTitleView(i);
            if (position == i) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_15));
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_14));
                tvTitle.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Reads the outer fields on each call, so the pages reflect mFragments and mTitles as they are
     * when the pager asks.
     */
    private class MyPagerAdapter extends LazyFragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from the count of mFragments, which is filled together with mTitles,
            // so each index here has a title.
            return mTitles[position];
        }

        @Override
        protected Fragment getItem(ViewGroup container, int position) {
            return mFragments.get(position);
        }
    }
}
