/*
 * Shows a grid of monitoring tiles and opens one activity per tap. LotAdapter receives the stored
 * isLeader flag, and a tap's position indexes a fixed array of six activity classes. initData and
 * getData do nothing.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.AircraftMonitorActivity;
import com.zalnetor.thspatrol.activity.ChargeAreaMapActivity;
import com.zalnetor.thspatrol.activity.EcologyMonitorActivity;
import com.zalnetor.thspatrol.activity.InfraredMonitorActivity;
import com.zalnetor.thspatrol.activity.MonitoringModuleActivity;
import com.zalnetor.thspatrol.activity.OnlinePeopleMapActivity;
import com.zalnetor.thspatrol.adapter.LotAdapter;

public class LotFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable{
    @BindView(R.id.grid_view)
    MultiGridView gridView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lot;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(final View v) {
        // Read only when the view is built, so a later change in storage appears only after the
        // view is built again.
        boolean isLeader = SPStaticUtils.getBoolean("isLeader");
        LotAdapter adapter = new LotAdapter(getContext(),isLeader);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions follow the tile order in LotAdapter.
                Class<?>[] modules = {MonitoringModuleActivity.class, InfraredMonitorActivity.class,
                        AircraftMonitorActivity.class, EcologyMonitorActivity.class,
                        ChargeAreaMapActivity.class, OnlinePeopleMapActivity.class};
                // Valid positions are 0 to 5. For example, position 2 opens
                // AircraftMonitorActivity and position 5 opens OnlinePeopleMapActivity.
                IntentUtils.getInstance().readyGo(getActivity(), modules[position]);
            }
        });
    }

    @Override
    protected void getData() {

    }

}
