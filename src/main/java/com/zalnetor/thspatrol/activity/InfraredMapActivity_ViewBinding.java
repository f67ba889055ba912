/*
 * Connects InfraredMapActivity's annotated fields to views in its layout and routes the three
 * button clicks to onViewClicked. The constructor looks up each required view by id, stores it in
 * the activity, and attaches a debouncing click listener where needed. unbind clears those fields
 * and listeners in one pass.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.thspatrol.R;

public class InfraredMapActivity_ViewBinding implements Unbinder {
    private InfraredMapActivity target;

    private View ivLocationView;
    private View ivSwitchView;
    private View ivBackView;

    public InfraredMapActivity_ViewBinding(InfraredMapActivity target) {
        // Binds against the window's decor view, so all ids are looked up in the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    public InfraredMapActivity_ViewBinding(final InfraredMapActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // The description string names the field and the method, which are reported if the
        // required view is missing.
        View viewiv_location = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
        target.ivLocation = Utils.castView(viewiv_location, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        ivLocationView = viewiv_location;
        // DebouncingOnClickListener filters repeated rapid clicks before forwarding to
        // onViewClicked.
        viewiv_location.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewiv_switch = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
        target.ivSwitch = Utils.castView(viewiv_switch, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        ivSwitchView = viewiv_switch;
        viewiv_switch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        View viewiv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(viewiv_back, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = viewiv_back;
        viewiv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InfraredMapActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.ivLocation = null;
        target.ivSwitch = null;
        target.statusBarView = null;
        target.ivBack = null;

        // The button views are kept only so their click listeners can be detached here.
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
        ivSwitchView.setOnClickListener(null);
        ivSwitchView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
