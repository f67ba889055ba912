/*
 * Connects FireTaskSureActivity's annotated fields to views found under a root view and sends
 * clicks on the five picker rows and the submit button to onViewClicked. The constructor looks up
 * each required view by id, casts it to the field's type and, for clickable ones, stores it and
 * attaches a listener. unbind reverses this once, nulling the activity's fields and detaching
 * every listener.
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

public class FireTaskSureActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private FireTaskSureActivity target;

    /**
     * The six clickable views, kept only so unbind can remove their listeners.
     */
    private View view7f0a02b4;
    private View view7f0a02b2;
    private View view7f0a02b6;
    private View view7f0a02b5;
    private View view7f0a02e8;
    private View view7f0a04e6;

    public FireTaskSureActivity_ViewBinding(FireTaskSureActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public FireTaskSureActivity_ViewBinding(final FireTaskSureActivity target, View source) {
        this.target = target;

        View view;
        target.tvFireStation = Utils.findRequiredViewAsType(source, R.id.tv_fire_station, "field 'tvFireStation'", TextView.class);
        // Fails when the id is absent from the layout, naming the field and method in its message;
        // one lookup serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.layout_fire_station, "field 'layoutFireStation' and method 'onViewClicked'");
        target.layoutFireStation = Utils.castView(view, R.id.layout_fire_station, "field 'layoutFireStation'", LinearLayout.class);
        view7f0a02b4 = view;
        // Filters rapid repeated clicks, then calls the one shared handler, which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFireLevel = Utils.findRequiredViewAsType(source, R.id.tv_fire_level, "field 'tvFireLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fire_level, "field 'layoutFireLevel' and method 'onViewClicked'");
        target.layoutFireLevel = Utils.castView(view, R.id.layout_fire_level, "field 'layoutFireLevel'", LinearLayout.class);
        view7f0a02b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFireType = Utils.findRequiredViewAsType(source, R.id.tv_fire_type, "field 'tvFireType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fire_type, "field 'layoutFireType' and method 'onViewClicked'");
        target.layoutFireType = Utils.castView(view, R.id.layout_fire_type, "field 'layoutFireType'", LinearLayout.class);
        view7f0a02b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFireStatus = Utils.findRequiredViewAsType(source, R.id.tv_fire_status, "field 'tvFireStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fire_status, "field 'layoutFireStatus' and method 'onViewClicked'");
        target.layoutFireStatus = Utils.castView(view, R.id.layout_fire_status, "field 'layoutFireStatus'", LinearLayout.class);
        view7f0a02b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvResourceType = Utils.findRequiredViewAsType(source, R.id.tv_resource_type, "field 'tvResourceType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_resource_type, "field 'layoutResourceType' and method 'onViewClicked'");
        target.layoutResourceType = Utils.castView(view, R.id.layout_resource_type, "field 'layoutResourceType'", LinearLayout.class);
        view7f0a02e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The description field and its counter are bound without click handlers.
        target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", ContainsEmojiEditText.class);
        target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        view7f0a04e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.reportPictureVideo = Utils.findRequiredViewAsType(source, R.id.report_picture_video, "field 'reportPictureVideo'", ReportPictureVideo2.class);
        target.layoutHaveFire = Utils.findRequiredViewAsType(source, R.id.layout_have_fire, "field 'layoutHaveFire'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FireTaskSureActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it no longer refers to the layout.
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
        target.submit = null;
        target.reportPictureVideo = null;
        target.layoutHaveFire = null;

        // Each listener holds a reference to the activity, so it is removed before the view
        // reference is dropped.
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
        view7f0a04e6.setOnClickListener(null);
        view7f0a04e6 = null;
    }
}
