/*
 * Connects AuthSetActivity's annotated fields and its click handler to the views in a given root
 * view. The constructor looks up each id, casts it and stores it into the activity's fields. For
 * the five buttons it also keeps the raw view and installs a debouncing listener that forwards to
 * onViewClicked. unbind reverses this: it clears the activity fields, detaches those listeners and
 * drops the kept views. After one unbind, a second call throws.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;

public class AuthSetActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses that to detect a repeated call.
     */
    private AuthSetActivity target;

    /**
     * The button views are kept separately so unbind can remove their listeners, because unbind
     * sets the activity's own fields to null first.
     */
    private View viewSet;
    private View viewSet1;
    private View viewSetFloat;
    private View viewSetBattery;
    private View viewSetBatteryMi;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set.
     */
    public AuthSetActivity_ViewBinding(AuthSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthSetActivity_ViewBinding(final AuthSetActivity target, View source) {
        this.target = target;

        View view;
        // Each button is found as a plain View, then cast, because the same View is needed
        // afterwards to attach the listener. The quoted text names the field and method in the
        // error raised when the id is missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.but_set, "field 'butSet' and method 'onViewClicked'");
        target.butSet = Utils.castView(view, R.id.but_set, "field 'butSet'", Button.class);
        viewSet = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the previous one has
        // been released, so fast repeated taps do not open several settings pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views that only need a field use findRequiredViewAsType, which combines the lookup and
        // the type check.
        target.tvIsOpen = Utils.findRequiredViewAsType(source, R.id.tv_is_open, "field 'tvIsOpen'", TextView.class);
        view = Utils.findRequiredView(source, R.id.but_set1, "field 'butSet1' and method 'onViewClicked'");
        target.butSet1 = Utils.castView(view, R.id.but_set1, "field 'butSet1'", Button.class);
        viewSet1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTopText = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tvTopText'", TextView.class);
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
        target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
        target.tvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'tvTip4'", TextView.class);
        target.tvIsOpenFloat = Utils.findRequiredViewAsType(source, R.id.tv_is_open_float, "field 'tvIsOpenFloat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.but_set_float, "field 'butSetFloat' and method 'onViewClicked'");
        target.butSetFloat = Utils.castView(view, R.id.but_set_float, "field 'butSetFloat'", Button.class);
        viewSetFloat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutFloat = Utils.findRequiredViewAsType(source, R.id.layout_float, "field 'layoutFloat'", LinearLayout.class);
        target.tvTip5 = Utils.findRequiredViewAsType(source, R.id.tv_tip5, "field 'tvTip5'", TextView.class);
        target.layoutBattery = Utils.findRequiredViewAsType(source, R.id.layout_battery, "field 'layoutBattery'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.but_set_battery, "field 'butSetBattery' and method 'onViewClicked'");
        target.butSetBattery = Utils.castView(view, R.id.but_set_battery, "field 'butSetBattery'", Button.class);
        viewSetBattery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_set_battery_mi, "field 'butSetBatteryMi' and method 'onViewClicked'");
        target.butSetBatteryMi = Utils.castView(view, R.id.but_set_battery_mi, "field 'butSetBatteryMi'", Button.class);
        viewSetBatteryMi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutBatteryMi = Utils.findRequiredViewAsType(source, R.id.layout_battery_mi, "field 'layoutBatteryMi'", LinearLayout.class);
    }

    /**
     * Clears target first, so a second call finds null and throws instead of touching views that
     * were already released.
     */
    @Override
    public void unbind() {
        AuthSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.butSet = null;
        target.tvIsOpen = null;
        target.butSet1 = null;
        target.tvTopText = null;
        target.tvTip1 = null;
        target.tvTip2 = null;
        target.tvTip3 = null;
        target.tvTip4 = null;
        target.tvIsOpenFloat = null;
        target.butSetFloat = null;
        target.layoutFloat = null;
        target.tvTip5 = null;
        target.layoutBattery = null;
        target.butSetBattery = null;
        target.butSetBatteryMi = null;
        target.layoutBatteryMi = null;

        // Removing the listeners drops the anonymous listeners that capture the activity, so the
        // views no longer refer back to it.
        viewSet.setOnClickListener(null);
        viewSet = null;
        viewSet1.setOnClickListener(null);
        viewSet1 = null;
        viewSetFloat.setOnClickListener(null);
        viewSetFloat = null;
        viewSetBattery.setOnClickListener(null);
        viewSetBattery = null;
        viewSetBatteryMi.setOnClickListener(null);
        viewSetBatteryMi = null;
    }
}
