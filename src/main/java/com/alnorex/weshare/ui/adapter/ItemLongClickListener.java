/*
 * Reports a long press on a row to onDynamicLongClick. It always returns true, consuming the press
 * so no click follows, even when no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppDynamic;

final class ItemLongClickListener implements View.OnLongClickListener {

	final DynamicsAdapter adapter;
	final AppDynamic dynamic;

	ItemLongClickListener(DynamicsAdapter adapter, AppDynamic dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onDynamicLongClick(dynamic);
		}
		return true;
	}

}
