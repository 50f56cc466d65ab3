/*
 * Passes a row tap outside select mode to onDynamicClick, with the dynamic bound when the row was
 * last drawn. If no listener is set, the tap is ignored.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppDynamic;

final class ItemClickListener implements View.OnClickListener {

	final DynamicsAdapter adapter;
	final AppDynamic dynamic;

	ItemClickListener(DynamicsAdapter adapter, AppDynamic dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onDynamicClick(dynamic);
		}
	}

}
