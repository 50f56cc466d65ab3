/*
 * Counts calls made on behalf of NewDynamicsPage. On the second call it forces the user, event and
 * dynamic loaders to load again, skipping any loader that does not exist.
 */
package com.alnorex.weshare.ui.dynamics;

import android.support.v4.content.Loader;

import com.alnorex.weshare.util.ActionCallback;

final class LoadCompletionListener implements ActionCallback {
    private int count;
    final NewDynamicsPage page;

    LoadCompletionListener(NewDynamicsPage value) {
        count = 0;
        page = value;
    }

    @Override
    public final void onAction() {
        ++ count;
        // Reloads only when count reaches exactly 2. The first call, and any call after the
        // second, does nothing.
        if (count == 2) {
            Loader<?> userLoader = page.getSupportLoaderManager().getLoader(4099);
            if (userLoader != null) {
                userLoader.forceLoad();
            }

            Loader<?> eventLoader = page.getSupportLoaderManager().getLoader(4104);
            if (eventLoader != null) {
                eventLoader.forceLoad();
            }

            Loader<?> dynamicLoader = page.getSupportLoaderManager().getLoader(4109);
            if (dynamicLoader != null) {
                dynamicLoader.forceLoad();
            }
        }
    }
}
