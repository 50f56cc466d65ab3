/*
 * Handles row taps in select mode. A tap passes the bound dynamic to onDynamicCommentClick on the
 * adapter's current listener, and does nothing if there is none.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppDynamic;

final class CommentClickListener implements View.OnClickListener {

	final DynamicsAdapter adapter;
	final AppDynamic dynamic;

	CommentClickListener(DynamicsAdapter adapter, AppDynamic dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onDynamicCommentClick(dynamic);
		}
	}

}
