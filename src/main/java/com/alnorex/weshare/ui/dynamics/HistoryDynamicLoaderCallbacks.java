/*
 * Loads dynamics for HistoryDynamicsPage through AppDynamicStore's group loader and gives them to
 * the page's single list fragment, if it exists.
 */
package com.alnorex.weshare.ui.dynamics;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.model.AppDynamic;

import java.util.List;

final class HistoryDynamicLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<AppDynamic>> {
    final HistoryDynamicsPage page;

    HistoryDynamicLoaderCallbacks(HistoryDynamicsPage value) {
        page = value;
    }

    @Override
    public final void onLoadFinished(Loader<List<AppDynamic>> listLoader, List<AppDynamic> data) {
        for (AppDynamic dynamic : data) {
            // Overwrites flags with unreadFlags on every loaded dynamic before the list receives
            // them.
            dynamic.flags = dynamic.unreadFlags;
        }

        // onContentSet returns the fragment in the list_fragment container, or null when none has
        // been added.
        DynamicsListFragment fragment = page.onContentSet();
        if (fragment != null) {
            fragment.setDynamics(data);
        }
    }

    @Override
    public final void onLoaderReset(Loader<List<AppDynamic>> listLoader) {

    }

    @Override
    public final Loader<List<AppDynamic>> onCreateLoader(int id, Bundle args) {
        return AppDynamicStore.groupLoader(page, page.userId);
    }
}
