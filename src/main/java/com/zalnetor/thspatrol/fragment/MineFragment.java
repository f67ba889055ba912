/*
 * Builds the personal center screen. It shows the stored user name, places the title and settings
 * link below the status bar, and lays out a three-column grid whose taps open activities by
 * position. Tapping the header opens InfoActivity with the name plus mobile, role and department
 * read from storage. The name field is filled in getData and read by the header click, and it
 * stays null until getData has run.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.zalnetor.center.activity.AuthSetActivity;
import com.zalnetor.center.activity.InfoActivity;
import com.zalnetor.center.activity.MyOffLineMapActivity;
import com.zalnetor.center.activity.StatisticsActivity;
import com.zalnetor.center.activity.SynchPictureActivity;
import com.zalnetor.center.activity.UploadResourceActivity;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.ocr.activity.RecStep1Activity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ApproveActivity;
import com.zalnetor.thspatrol.activity.MeetingActivity;
import com.zalnetor.thspatrol.activity.MyFindActivity;
import com.zalnetor.thspatrol.activity.MyRecordActivity;
import com.zalnetor.thspatrol.activity.MySetActivity;
import com.zalnetor.thspatrol.adapter.CenterDataAdapter;

public class MineFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable{
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_top)
    FrameLayout layoutTop;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_account_set)
    TextView tvAccountSet;
    private String name;
    private BasePopupView popupView;
    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v) {
        // The status bar height is added to the top margins by hand. The casts below require both
        // text views to sit directly in a FrameLayout.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        //resetLayout
        FrameLayout.LayoutParams layoutParamsTitle = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParamsTitle.setMargins(0, statusBarHeight, 0, 0);
        tvTitle.setLayoutParams(layoutParamsTitle);
        FrameLayout.LayoutParams layoutParamsSet = (FrameLayout.LayoutParams) tvAccountSet.getLayoutParams();
        // The settings link's top margin is statusBarHeight + dp2px(30) pixels, which puts it 30
        // dp lower than the title.
        layoutParamsSet.setMargins(0, statusBarHeight+ SizeUtils.dp2px(30), 0, 0);
        tvAccountSet.setLayoutParams(layoutParamsSet);
        final CenterDataAdapter centerDataAdapter = new CenterDataAdapter(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        // The decoration spaces three columns by 15 dp, matching the layout manager's span count
        // of 3.
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15), true));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(centerDataAdapter);
        centerDataAdapter.setOnItemClickListener(new CenterDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The bundle is filled only in case 0, where MyRecordActivity receives navPositon
                // 0. Every other case starts its activity without extras.
                Bundle bundle = new Bundle();
                // Cases follow the adapter's item order. Any position outside 0–9 does nothing.
                switch (position) {
                    case 0:
                        bundle.putInt("navPositon", 0);
                        IntentUtils.getInstance().readyGo(getActivity(), MyRecordActivity.class, bundle);
                        break;
                    case 1:
                        IntentUtils.getInstance().readyGo(getActivity(), MyOffLineMapActivity.class);
                        break;
                    case 2:
                        IntentUtils.getInstance().readyGo(getActivity(), AuthSetActivity.class);
                        break;
                    case 3:
                        IntentUtils.getInstance().readyGo(getActivity(), MyFindActivity.class);
                        break;

                    case 4:
                        IntentUtils.getInstance().readyGo(getActivity(), RecStep1Activity.class);
                        break;
                    case 5:
                        IntentUtils.getInstance().readyGo(getActivity(), MeetingActivity.class);
                        break;
                    case 6:
                        IntentUtils.getInstance().readyGo(getActivity(), ApproveActivity.class);
                        break;
                    case 7:
                        IntentUtils.getInstance().readyGo(getActivity(), StatisticsActivity.class);
                        break;
                    case 8:
                        IntentUtils.getInstance().readyGo(getActivity(), UploadResourceActivity.class);
                        break;
                    case 9:
                        IntentUtils.getInstance().readyGo(getActivity(), SynchPictureActivity.class);
                        break;
                }
            }
        });

    }

    @Override
    protected void getData() {
        // Read on each getData. When the stored value is null or empty, the text view keeps its
        // layout text.
        name = SPStaticUtils.getString("userName");
        if (!StringUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    /**
     * Both views reach this method through the debounced listeners set in
     * MineFragment_ViewBinding.
     */
    @OnClick({R.id.layout_top, R.id.tv_account_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_top:
                // These fields are read at click time, so InfoActivity gets the current stored
                // values. name is whatever getData last loaded.
                String mobile = SPStaticUtils.getString("mobile");
                String roleName = SPStaticUtils.getString("roleName");
                String deptName = SPStaticUtils.getString("deptName");
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("mobile", mobile);
                bundle.putString("roleName", roleName);
                bundle.putString("deptName", deptName);
                IntentUtils.getInstance().readyGo(getActivity(), InfoActivity.class, bundle);

                break;
            case R.id.tv_account_set:
                IntentUtils.getInstance().readyGo(getActivity(), MySetActivity.class);
                break;
        }
    }
}
