/*
 * Connects the views of an IndexFireSureActivity to its fields and sends their clicks back to it,
 * as a ButterKnife Unbinder. The constructor looks up every required view under a root view, casts
 * it and stores it on the target. For seven clickable views it adds a debouncing listener that
 * calls target.onViewClicked, and it keeps those views in its own fields. unbind later clears the
 * target's fields and detaches those listeners, and it may run only once per binding.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

public class IndexFireSureActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind runs, and unbind uses null here to tell that the bindings were
     * already cleared.
     */
    private IndexFireSureActivity target;

    /**
     * These seven fields keep each view that got a click listener, so unbind can remove the
     * listeners without looking the views up again.
     */
    private View view7f0a02b4;
    private View view7f0a02b2;
    private View view7f0a02b6;
    private View view7f0a02b5;
    private View view7f0a02e8;
    private View view7f0a00d4;
    private View view7f0a00cb;

    /**
     * Uses the window's decor view as the root, so each id may sit anywhere in the activity's
     * window, but the content view must already be set or the required lookups fail.
     */
    public IndexFireSureActivity_ViewBinding(IndexFireSureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of the wrong type, throws at bind time,
     * and the quoted description names the field or method in that error.
     */
    public IndexFireSureActivity_ViewBinding(final IndexFireSureActivity target, View source) {
        this.target = target;

        View view;
        target.tvFireStation = Utils.findRequiredViewAsType(source, R.id.tv_fire_station, "field 'tvFireStation'", TextView.class);
        // The view is found and cast in two steps so the same uncast reference can be stored for
        // the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.layout_fire_station, "field 'layoutFireStation' and method 'onViewClicked'");
        target.layoutFireStation = Utils.castView(view, R.id.layout_fire_station, "field 'layoutFireStation'", LinearLayout.class);
        view7f0a02b4 = view;
        // All seven listeners forward to the same onViewClicked, so the activity must tell them
        // apart by the clicked view passed as p0. Debouncing drops a click that arrives while an
        // earlier debounced click is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFireLevel = Utils.findRequiredViewAsType(source, R.id.tv_fire_level, "field 'tvFireLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fire_level, "field 'layoutFireLevel' and method 'onViewClicked'");
        target.layoutFireLevel = Utils.castView(view, R.id.layout_fire_level, "field 'layoutFireLevel'", LinearLayout.class);
        view7f0a02b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFireType = Utils.findRequiredViewAsType(source, R.id.tv_fire_type, "field 'tvFireType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fire_type, "field 'layoutFireType' and method 'onViewClicked'");
        target.layoutFireType = Utils.castView(view, R.id.layout_fire_type, "field 'layoutFireType'", LinearLayout.class);
        view7f0a02b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFireStatus = Utils.findRequiredViewAsType(source, R.id.tv_fire_status, "field 'tvFireStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fire_status, "field 'layoutFireStatus' and method 'onViewClicked'");
        target.layoutFireStatus = Utils.castView(view, R.id.layout_fire_status, "field 'layoutFireStatus'", LinearLayout.class);
        view7f0a02b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvResourceType = Utils.findRequiredViewAsType(source, R.id.tv_resource_type, "field 'tvResourceType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_resource_type, "field 'layoutResourceType' and method 'onViewClicked'");
        target.layoutResourceType = Utils.castView(view, R.id.layout_resource_type, "field 'layoutResourceType'", LinearLayout.class);
        view7f0a02e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here to the confirm button, the views are bound as fields only and get no click
        // handling.
        target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", ContainsEmojiEditText.class);
        target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
        target.reportPictureVideo = Utils.findRequiredViewAsType(source, R.id.report_picture_video, "field 'reportPictureVideo'", ReportPictureVideo2.class);
        target.layoutHaveFire = Utils.findRequiredViewAsType(source, R.id.layout_have_fire, "field 'layoutHaveFire'", LinearLayout.class);
        // The confirm and delete buttons follow the same pattern as the layouts above, and their
        // clicks also go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.but_sure, "field 'butSure' and method 'onViewClicked'");
        target.butSure = Utils.castView(view, R.id.but_sure, "field 'butSure'", Button.class);
        view7f0a00d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_delete, "field 'butDelete' and method 'onViewClicked'");
        target.butDelete = Utils.castView(view, R.id.but_delete, "field 'butDelete'", Button.class);
        view7f0a00cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound last and without a listener, so unbind only nulls this field.
        target.layoutMemoPicture = Utils.findRequiredViewAsType(source, R.id.layout_memo_picture, "field 'layoutMemoPicture'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared first while the target's fields are
        // still reachable.
        IndexFireSureActivity target = this.target;
        // A second call to unbind throws here instead of clearing the fields and listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field on the activity reads null, so any activity code that runs
        // after unbind must not touch these views.
        target.tvFireStation = null;
        target.layoutFireStation = null;
        target.tvFireLevel = null;
        target.layoutFireLevel = null;
        target.tvFireType = null;
        target.layoutFireType = null;
        target.tvFireStatus = null;
        target.layoutFireStatus = null;
        target.tvResourceType = null;
        target.layoutResourceType = null;
        target.editDescribe = null;
        target.tvTotalTextCount = null;
        target.reportPictureVideo = null;
        target.layoutHaveFire = null;
        target.butSure = null;
        target.butDelete = null;
        target.layoutMemoPicture = null;

        // Each listener captures the target, so removing it drops the view's path back to the
        // activity. The view fields are then nulled too.
        view7f0a02b4.setOnClickListener(null);
        view7f0a02b4 = null;
        view7f0a02b2.setOnClickListener(null);
        view7f0a02b2 = null;
        view7f0a02b6.setOnClickListener(null);
        view7f0a02b6 = null;
        view7f0a02b5.setOnClickListener(null);
        view7f0a02b5 = null;
        view7f0a02e8.setOnClickListener(null);
        view7f0a02e8 = null;
        view7f0a00d4.setOnClickListener(null);
        view7f0a00d4 = null;
        view7f0a00cb.setOnClickListener(null);
        view7f0a00cb = null;
    }
}
