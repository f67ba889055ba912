/*
 * Connects MyCommentFragment's recycler, empty layout and refresh layout fields to views found by
 * id in the given root. unbind nulls them so the fragment no longer refers to those views.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCommentFragment_ViewBinding implements Unbinder {

	private MyCommentFragment target;

	public MyCommentFragment_ViewBinding (MyCommentFragment target, View source) {
		this.target = target;

		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
		// Each lookup throws, naming the field, if the id is missing or the view is not of the
		// requested class.
		target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
		target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		MyCommentFragment target = this.target;
		// target is cleared before the fields, so calling unbind twice throws instead of repeating
		// the work.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.recycler = null;
		target.emptyLayout = null;
		target.srlUp = null;
	}
}
