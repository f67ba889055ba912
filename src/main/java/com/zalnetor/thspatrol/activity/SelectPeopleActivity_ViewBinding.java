/*
 * Binds SelectPeopleActivity's list, select-all button and confirm button when constructed, and
 * clears them on unbind. Each view is looked up from the given root view. The confirm button's
 * click is routed through ButterKnife's debouncing listener to onViewClicked.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class SelectPeopleActivity_ViewBinding implements Unbinder {
    private SelectPeopleActivity target;

    private View butSureView;

    public SelectPeopleActivity_ViewBinding(SelectPeopleActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SelectPeopleActivity_ViewBinding(final SelectPeopleActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has another type.
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'expandableListView'", ExpandableListView.class);
        target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", Button.class);

        View view;
        view = Utils.findRequiredView(source, R.id.but_sure, "field 'butSure' and method 'onViewClicked'");
        target.butSure = Utils.castView(view, R.id.but_sure, "field 'butSure'", Button.class);
        // Kept so that unbind can remove the listener.
        butSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SelectPeopleActivity target = this.target;
        // A second unbind throws, because the first one has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
        target.btnSelect = null;
        target.butSure = null;

        butSureView.setOnClickListener(null);
        butSureView = null;

    }
}
