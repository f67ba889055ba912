/*
 * Wires ResetPasswordActivity's three password inputs and save button to their layout views. Save
 * clicks pass through a debouncing listener to onViewClicked, and unbind() clears those fields and
 * the listener, and may run only once.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.zalnetor.common.view.ContainsEmojiEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    /**
     * Held so unbind() can detach the save listener after butSave has been nulled.
     */
    private View viewButSave;

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        // These ids must hold ContainsEmojiEditText views in the layout. Any other view type under
        // them makes binding throw.
        target.editOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", ContainsEmojiEditText.class);
        target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", ContainsEmojiEditText.class);
        target.editSureNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_sure_new_password, "field 'editSureNewPassword'", ContainsEmojiEditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.but_save, "field 'butSave' and method 'onViewClicked'");
        target.butSave = Utils.castView(view, R.id.but_save, "field 'butSave'", Button.class);
        viewButSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // target doubles as the bound flag: null means unbind() has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editOldPassword = null;
        target.editNewPassword = null;
        target.editSureNewPassword = null;
        target.butSave = null;

        viewButSave.setOnClickListener(null);
        viewButSave = null;
    }
}
