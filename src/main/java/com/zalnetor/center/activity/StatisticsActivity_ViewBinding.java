/*
 * Connects StatisticsActivity's @BindView fields and its onViewClicked handler to views found by
 * resource id, and undoes this in unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. The ranking row, history text and grade
 * row get click listeners and are also kept in their own fields so that unbind can detach those
 * listeners. The remaining views are only looked up, cast and assigned.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StatisticsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that the bindings were already
     * cleared.
     */
    private StatisticsActivity target;

    /**
     * References held only so that unbind can remove the click listeners set in the constructor.
     */
    private View viewLayoutRanking;
    private View viewPatrolHistory;
    private View viewLayoutGrade;

    public StatisticsActivity_ViewBinding(StatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source. The description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.layout_ranking, "field 'layoutRanking' and method 'onViewClicked'");
        target.layoutRanking = Utils.castView(view, R.id.layout_ranking, "field 'layoutRanking'", LinearLayout.class);
        viewLayoutRanking = view;
        // The debouncing listener drops clicks that come in quick succession. Each accepted click
        // goes to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_patrol_history, "field 'tvPatrolHistory' and method 'onViewClicked'");
        target.tvPatrolHistory = Utils.castView(view, R.id.tv_patrol_history, "field 'tvPatrolHistory'", TextView.class);
        viewPatrolHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
        // listener.
        target.aftvName = Utils.findRequiredViewAsType(source, R.id.aftv_name, "field 'aftvName'", AutofitTextView.class);
        target.tvTraskMileage = Utils.findRequiredViewAsType(source, R.id.tv_trask_mileage, "field 'tvTraskMileage'", TextView.class);
        target.tvTraskDuration = Utils.findRequiredViewAsType(source, R.id.tv_trask_duration, "field 'tvTraskDuration'", TextView.class);
        target.tvTraskTimes = Utils.findRequiredViewAsType(source, R.id.tv_trask_times, "field 'tvTraskTimes'", TextView.class);
        target.tvEventNum = Utils.findRequiredViewAsType(source, R.id.tv_event_num, "field 'tvEventNum'", TextView.class);
        target.tvEventPic = Utils.findRequiredViewAsType(source, R.id.tv_event_pic, "field 'tvEventPic'", TextView.class);
        target.tvEventVideo = Utils.findRequiredViewAsType(source, R.id.tv_event_video, "field 'tvEventVideo'", TextView.class);
        target.tvOcrNum = Utils.findRequiredViewAsType(source, R.id.tv_ocr_num, "field 'tvOcrNum'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_grade, "field 'layoutGrade' and method 'onViewClicked'");
        target.layoutGrade = Utils.castView(view, R.id.layout_grade, "field 'layoutGrade'", LinearLayout.class);
        viewLayoutGrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StatisticsActivity target = this.target;
        // A second unbind call fails here, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRanking = null;
        target.tvPatrolHistory = null;
        target.aftvName = null;
        target.tvTraskMileage = null;
        target.tvTraskDuration = null;
        target.tvTraskTimes = null;
        target.tvEventNum = null;
        target.tvEventPic = null;
        target.tvEventVideo = null;
        target.tvOcrNum = null;
        target.tvGrade = null;
        target.layoutGrade = null;
        target.ivGrade = null;
        target.srlUp = null;

        // Detaching the listeners stops the views from keeping references to the activity through
        // the anonymous classes.
        viewLayoutRanking.setOnClickListener(null);
        viewLayoutRanking = null;
        viewPatrolHistory.setOnClickListener(null);
        viewPatrolHistory = null;
        viewLayoutGrade.setOnClickListener(null);
        viewLayoutGrade = null;
    }
}
