/*
 * Binds MyTrackActivity's twelve view fields to views looked up by id, and clears all of them
 * again on unbind.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTrackActivity_ViewBinding implements Unbinder {
    private MyTrackActivity target;

    /**
     * Activity form: searches the window's decor view, so the content view must be set before
     * binding, or the required lookups fail.
     */
    public MyTrackActivity_ViewBinding(MyTrackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * General form: source is the root searched for every id.
     */
    public MyTrackActivity_ViewBinding(MyTrackActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is absent under source or the view has another type, and
        // the message names the field. A layout change that drops one of these ids therefore shows
        // up here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'tvTotalMileage'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
        target.tvTotalH = Utils.findRequiredViewAsType(source, R.id.tv_total_h, "field 'tvTotalH'", TextView.class);
        target.tvTotalM = Utils.findRequiredViewAsType(source, R.id.tv_total_m, "field 'tvTotalM'", TextView.class);
        target.tvTotalS = Utils.findRequiredViewAsType(source, R.id.tv_total_s, "field 'tvTotalS'", TextView.class);
        target.tvTotalSs = Utils.findRequiredViewAsType(source, R.id.tv_total_ss, "field 'tvTotalSs'", TextView.class);
        target.layoutSs = Utils.findRequiredViewAsType(source, R.id.layout_ss, "field 'layoutSs'", LinearLayout.class);
        target.tvTotalHh = Utils.findRequiredViewAsType(source, R.id.tv_total_hh, "field 'tvTotalHh'", TextView.class);
        target.layoutHh = Utils.findRequiredViewAsType(source, R.id.layout_hh, "field 'layoutHh'", LinearLayout.class);
        target.layoutTopView = Utils.findRequiredViewAsType(source, R.id.layout_top_view, "field 'layoutTopView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyTrackActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling releases the activity's references to its views; code that reads these fields
        // after unbind sees null.
        target.recyclerView = null;
        target.tvTotalMileage = null;
        target.tvTotalCount = null;
        target.srlUp = null;
        target.tvTotalH = null;
        target.tvTotalM = null;
        target.tvTotalS = null;
        target.tvTotalSs = null;
        target.layoutSs = null;
        target.tvTotalHh = null;
        target.layoutHh = null;
        target.layoutTopView = null;
    }
}
