/*
 * Binds MyNoticeFragment's RecyclerView and SmartRefreshLayout fields to views found by id in the
 * given root, and clears them again on unbind.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgNoticeFragment_ViewBinding implements Unbinder {

	private MsgNoticeFragment target;

	public MsgNoticeFragment_ViewBinding (MsgNoticeFragment target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the layout lacks the id or the view has another
		// type.
		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
		target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		MsgNoticeFragment target = this.target;
		// Clearing target first makes a second unbind throw instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.recycler = null;
		target.srlUp = null;
	}
}
