/*
 * Receives the unread dynamics for NewDynamicsPage and splits them into two per-tab lists by
 * group. It hands each list to the matching tab fragment, if that fragment exists. It then keeps
 * the full list on the page, asks the page to pick a starting tab, and refreshes the tab badge
 * counts. The loader comes from AppDynamicStore for the page's user.
 */
package com.alnorex.weshare.ui.dynamics;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.model.AppDynamic;

import java.util.ArrayList;
import java.util.List;

final class DynamicLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<AppDynamic>> {
    final NewDynamicsPage page;

    DynamicLoaderCallbacks(NewDynamicsPage value) {
        page = value;
    }

    @Override
    public final void onLoadFinished(Loader<List<AppDynamic>> listLoader, List<AppDynamic> data) {
        page.dynamics = data;

        List<List<AppDynamic>> groups = new ArrayList<List<AppDynamic>>();
        for (int i = 0; i < 2; i++) {
            groups.add(new ArrayList<AppDynamic>());
        }

        for (AppDynamic dynamic : data) {
            // The tab index comes from groupToTab. A group that is not in that map reads as 0 from
            // SparseIntArray, so its dynamic lands in tab 0.
            groups.get(NewDynamicsPage.groupToTab.get(dynamic.group)).add(dynamic);
        }

        for (int i = 0; i < 2; i++) {
            DynamicsListFragment fragment = page.showProgressDialog(i);
            if (fragment != null) {
                fragment.setDynamics(groups.get(i));
            }
        }

        page.selectInitialTab(groups);
        page.updateTabCounts(data);
    }

    @Override
    public final void onLoaderReset(Loader<List<AppDynamic>> listLoader) {

    }

    @Override
    public final Loader<List<AppDynamic>> onCreateLoader(int id, Bundle args) {
        return AppDynamicStore.unreadLoader(page, page.userId);
    }
}
