package com.alnorex.weshare.ui.navigator;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;

import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.model.AppDynamic;

import java.util.List;

final class AppDynamicLoaderCallbacks implements LoaderCallbacks<List<AppDynamic>> {
	final EventListFragment fragment;

	AppDynamicLoaderCallbacks(EventListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader<List<AppDynamic>> onCreateLoader(int id, Bundle args) {
		return AppDynamicStore.unreadLoader(fragment.getActivity(), fragment.userId);
	}

	@Override
	public void onLoadFinished(Loader<List<AppDynamic>> loader, List<AppDynamic> newDynamics) {
        int count = newDynamics.size();
        if (count > 0) {
            // Example: 3 unread shows "+3", and 10 or more shows "+N".
            String badgeLabel = "+" + (count < 10 ? String.valueOf(count) : "N");
            fragment.badgeText.setText(badgeLabel);
            fragment.newDynamicsBar.setVisibility(View.VISIBLE);

            // Toggles on only when the count rises above a known count. Going from 2 to 5 toggles,
            // but going from -1 to 5 only records the count.
            if (fragment.unreadCount >= 0 && fragment.unreadCount < count) {
                fragment.unreadListener.onToggle(true);
            }

            fragment.unreadCount = count;
        } else {
            // No unread always toggles off and sets the count to 0, so the next rise toggles on
            // again.
            fragment.newDynamicsBar.setVisibility(View.GONE);
            fragment.unreadListener.onToggle(false);
            fragment.unreadCount = 0;
        }
	}

	@Override
	public void onLoaderReset(Loader<List<AppDynamic>> loader) {
	}
}
