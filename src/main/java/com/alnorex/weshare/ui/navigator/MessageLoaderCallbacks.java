/*
 * Loads the fragment's messages through AppMessages for its stored type, keeps the delivered list
 * on the fragment, then asks the fragment to bind its tabs.
 */
package com.alnorex.weshare.ui.navigator;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.model.AppMessage;

import java.util.List;

final class MessageLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<AppMessage>> {
    final NotificationCenterFragment fragment;

    MessageLoaderCallbacks(NotificationCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<List<AppMessage>> onCreateLoader(int id, Bundle args) {
        return AppMessages.createLoader(fragment.getActivity(), fragment.type);
    }

    @Override
    public final void onLoadFinished(Loader<List<AppMessage>> loader, List<AppMessage> data) {
        // The list is kept as delivered; bindTabs does nothing until the users have arrived as
        // well.
        fragment.messages = data;
        fragment.bindTabs();
    }

    @Override
    public final void onLoaderReset(Loader<List<AppMessage>> loader) {
    }
}
