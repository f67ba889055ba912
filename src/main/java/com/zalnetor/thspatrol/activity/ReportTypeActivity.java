/*
 * Shows a grid of report types and, when one is tapped, opens ReportedEventActivity with an
 * "uploadType" integer chosen by the tapped position. getData builds the adapter and attaches the
 * click handler; initData does nothing.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.ReportTypedAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;

public class ReportTypeActivity extends MyBaseActivity {


    @BindView(R.id.grid_view)
    MultiGridView gridView;

    @Override
    protected int getLayoutId() {
        // The layout must contain R.id.grid_view, which the binding class looks up as a required
        // view.
        return R.layout.activity_upload;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The title is set before the base initView runs.
        setModuleTitle("上报");
        super.initView();
    }

    @Override
    protected void getData() {
        // A new adapter and listener are created on every call, replacing any earlier ones.
        ReportTypedAdapter adapter = new ReportTypedAdapter(context);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ReportTypedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position maps to uploadType out of order: 0 gives 1, 1 gives 4, 2 gives 2 and 3
                // gives 3; so tapping the second cell sends 4, and any position above 3 opens
                // nothing.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uploadType", 1);
                    IntentUtils.getInstance().readyGo(ReportTypeActivity.this, ReportedEventActivity.class, bundle);
                } else if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uploadType", 4);
                    IntentUtils.getInstance().readyGo(ReportTypeActivity.this, ReportedEventActivity.class, bundle);
                } else if (position == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uploadType", 2);
                    IntentUtils.getInstance().readyGo(ReportTypeActivity.this, ReportedEventActivity.class, bundle);
                } else if (position == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uploadType", 3);
                    IntentUtils.getInstance().readyGo(ReportTypeActivity.this, ReportedEventActivity.class, bundle);
                }
            }
        });
    }


}
