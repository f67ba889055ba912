/*
 * Connects ReportRecordLeaderActivity to its layout. The constructor looks up each view by
 * resource id and stores it in the activity's matching field. For seven clickable views it also
 * keeps a private reference and installs a listener that forwards every click to the activity's
 * single onViewClicked(View) handler. unbind() reverses this by nulling the activity's fields and
 * detaching the listeners, and it may run only once per binding. Because every listener calls the
 * same method, the activity must tell the clicked view apart by the View it receives.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportRecordLeaderActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind() sets it to null, and that is how a second unbind() call is
     * detected.
     */
    private ReportRecordLeaderActivity target;

    /**
     * Private copies of the seven clickable views, held only so unbind() can detach their
     * listeners after the activity's fields have been nulled.
     */
    private View viewTvCancel;
    private View viewTvStartTime;
    private View viewTvEndTime;
    private View viewTvReset;
    private View viewTvSure;
    private View viewLayoutArrowDepart;
    private View viewLayoutArrowPeople;

    /**
     * Binds against the window's decor view, so every id is searched across the whole window
     * content. The content view must already be set, or the required lookups fail.
     */
    public ReportRecordLeaderActivity_ViewBinding(ReportRecordLeaderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is absent or the view has the wrong type. Binding
     * therefore fails at once on a layout that lacks any of these seventeen views, and the
     * description string names the field in the error.
     */
    public ReportRecordLeaderActivity_ViewBinding(final ReportRecordLeaderActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);

        View view;
        // Clickable views are first found as a plain View so that the same object can be cast into
        // the field and also kept for listener removal. The description names both the field and
        // the method for the error message.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. All seven
        // listeners route to the same onViewClicked, which must branch on the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        viewTvStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        viewTvEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The department and people containers and their lists are bound without listeners; only
        // the arrow rows further down react to clicks.
        target.layoutDepart = Utils.findRequiredViewAsType(source, R.id.layout_depart, "field 'layoutDepart'", RelativeLayout.class);
        target.recyclerDepart = Utils.findRequiredViewAsType(source, R.id.recycler_depart, "field 'recyclerDepart'", RecyclerView.class);
        target.layoutPeople = Utils.findRequiredViewAsType(source, R.id.layout_people, "field 'layoutPeople'", RelativeLayout.class);
        target.recyclerPeople = Utils.findRequiredViewAsType(source, R.id.recycler_people, "field 'recyclerPeople'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.tvFoldDepart = Utils.findRequiredViewAsType(source, R.id.tv_fold_depart, "field 'tvFoldDepart'", TextView.class);

        // The arrow row is cast to LinearLayout, so giving this id a different view type in the
        // layout makes castView throw here.
        view = Utils.findRequiredView(source, R.id.layout_arrow_depart, "field 'layoutArrowDepart' and method 'onViewClicked'");
        target.layoutArrowDepart = Utils.castView(view, R.id.layout_arrow_depart, "field 'layoutArrowDepart'", LinearLayout.class);
        viewLayoutArrowDepart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvFoldPeople = Utils.findRequiredViewAsType(source, R.id.tv_fold_people, "field 'tvFoldPeople'", TextView.class);

        view = Utils.findRequiredView(source, R.id.layout_arrow_people, "field 'layoutArrowPeople' and method 'onViewClicked'");
        target.layoutArrowPeople = Utils.castView(view, R.id.layout_arrow_people, "field 'layoutArrowPeople'", LinearLayout.class);
        viewLayoutArrowPeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportRecordLeaderActivity target = this.target;
        // A second unbind() lands here because the first call nulled target, so callers must not
        // unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields drops its references to the view hierarchy. Any
        // activity code that runs after unbind() sees null in every one of them.
        target.recycler = null;
        target.srlUp = null;
        target.tvCancel = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.layoutDepart = null;
        target.recyclerDepart = null;
        target.layoutPeople = null;
        target.recyclerPeople = null;
        target.tvReset = null;
        target.tvSure = null;
        target.layoutRightDrawer = null;
        target.drawerLayout = null;
        target.tvFoldDepart = null;
        target.layoutArrowDepart = null;
        target.tvFoldPeople = null;
        target.layoutArrowPeople = null;

        // Listeners are removed through the private copies because the activity fields were
        // already nulled above. Each anonymous listener captures the activity, so detaching it
        // also releases that reference.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvStartTime.setOnClickListener(null);
        viewTvStartTime = null;
        viewTvEndTime.setOnClickListener(null);
        viewTvEndTime = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewLayoutArrowDepart.setOnClickListener(null);
        viewLayoutArrowDepart = null;
        viewLayoutArrowPeople.setOnClickListener(null);
        viewLayoutArrowPeople = null;
    }
}
