/*
 * Forwards a tap on a dynamic's avatar to the adapter's listener as the poster's user id. The
 * listener is read when the tap happens, and the tap does nothing if no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppDynamic;

final class AvatarClickListener implements View.OnClickListener {

	final DynamicsAdapter adapter;
	final AppDynamic dynamic;

	AvatarClickListener(DynamicsAdapter adapter, AppDynamic dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onPositionClicked(dynamic.userId);
		}
	}

}
