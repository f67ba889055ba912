/*
 * Binds a BioFragment's search box, search label and list to views found inside a source view, and
 * sends clicks on the label to the fragment's onViewClicked through a debouncing listener. unbind
 * clears those fields and the click listener, and works only once: a second call throws.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;

public class BioFragment_ViewBinding implements Unbinder {
    private BioFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's own fields are set to
     * null.
     */
    private View tvSearchView;

    @UiThread
    public BioFragment_ViewBinding(BioFragment target, View source) {
        this.target = target;

        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", ContainsEmojiEditText.class);
        View view;
        // Each lookup is required, so a layout that lacks one of these ids fails here, with the
        // quoted text naming the field.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BioFragment target = this.target;
        // The first unbind sets target to null, so any later call stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearch = null;
        target.tvSearch = null;
        target.recycler = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
