package com.alnorex.weshare.ui.navigator;

import android.content.Intent;
import android.view.View;

import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.dynamics.NewDynamicsPage;

/**
 * Opens NewDynamicsPage for the fragment's user when the new-dynamics bar is tapped.
 */
final class NewDynamicsClickListener implements View.OnClickListener {
	final EventListFragment fragment;

	NewDynamicsClickListener(EventListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), NewDynamicsPage.class);
		intent.putExtra(ExtraKeys.userId, fragment.userId);
		fragment.startActivity(intent);
	}
}
