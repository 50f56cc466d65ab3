/*
 * Forces the history page's user and dynamic loaders to run again. HistoryDynamicsPage hands it to
 * its list fragment as loadListener, which calls it once its adapter exists. A loader not yet
 * created is skipped.
 */
package com.alnorex.weshare.ui.dynamics;

import android.support.v4.content.Loader;

import com.alnorex.weshare.util.ActionCallback;

final class HistoryReloadListener implements ActionCallback {
    final HistoryDynamicsPage page;

    HistoryReloadListener(HistoryDynamicsPage value) {
        page = value;
    }

    @Override
    public final void onAction() {
        Loader<?> userLoader = page.getSupportLoaderManager().getLoader(4099);
        if (userLoader != null) {
            userLoader.forceLoad();
        }

        Loader<?> dynamicLoader = page.getSupportLoaderManager().getLoader(4109);
        if (dynamicLoader != null) {
            dynamicLoader.forceLoad();
        }
    }
}
