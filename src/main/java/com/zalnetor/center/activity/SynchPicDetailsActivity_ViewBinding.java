/*
 * Binds SynchPicDetailsActivity's delete button and picture view by resource id and routes delete
 * clicks to onViewClicked. unbind clears the fields and the listener, and a second unbind call
 * throws.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.zalnetor.common.view.RoundAngleImageView;

public class SynchPicDetailsActivity_ViewBinding implements Unbinder {
    private SynchPicDetailsActivity target;

    private View viewButDelete;

    public SynchPicDetailsActivity_ViewBinding(SynchPicDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SynchPicDetailsActivity_ViewBinding(final SynchPicDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.but_delete, "field 'butDelete' and method 'onViewClicked'");
        target.butDelete = Utils.castView(view, R.id.but_delete, "field 'butDelete'", Button.class);
        viewButDelete = view;
        // Debounced, so quick repeated taps do not send several delete requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", RoundAngleImageView.class);
    }

    @Override
    public void unbind() {
        SynchPicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.butDelete = null;
        target.ivPicture = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewButDelete.setOnClickListener(null);
        viewButDelete = null;
    }
}
