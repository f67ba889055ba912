/*
 * Binds InfoActivity's four text-view fields to views found by id in the given root, and throws if
 * any id is missing or of the wrong type. unbind sets the fields back to null, and a second call
 * throws because the target is already cleared.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;

public class InfoActivity_ViewBinding implements Unbinder {
    private InfoActivity target;

    public InfoActivity_ViewBinding(InfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted field names appear only in the error text raised when a lookup fails.
     */
    public InfoActivity_ViewBinding(InfoActivity target, View source) {
        this.target = target;

        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
        target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    }

    /**
     * Reading and clearing target first marks this binding as cleared before the fields are
     * nulled.
     */
    @Override
    public void unbind() {
        InfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserName = null;
        target.tvMobile = null;
        target.tvDeptName = null;
        target.tvRoleName = null;
    }
}
