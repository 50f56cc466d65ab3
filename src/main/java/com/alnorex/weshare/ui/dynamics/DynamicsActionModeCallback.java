/*
 * Runs the contextual action bar that a DynamicsListFragment opens on long click, and acts on the
 * ids in its adapter's selectedIds. Select-all switches between all and none. Delete gathers the
 * selected dynamics and, depending on the fragment's canDelete, either deletes them or marks them
 * read, then finishes the mode. However the mode ends, the fragment's actionMode is cleared, its
 * tabListener is told the mode is over, and the adapter leaves select mode.
 */
package com.alnorex.weshare.ui.dynamics;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.ui.adapter.DynamicsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class DynamicsActionModeCallback implements ActionMode.Callback {
    final DynamicsListFragment fragment;

    DynamicsActionModeCallback(DynamicsListFragment value) {
        fragment = value;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.edit_list, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells ActionMode that the menu did not change.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Clearing this lets the next long click in the fragment start a new mode.
        fragment.actionMode = null;

        if (fragment.tabListener != null) {
            fragment.tabListener.onResult(false);
        }

        fragment.adapter.setSelectMode(false);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_all:
                // Clear the selection if everything is selected, otherwise select all
                DynamicsAdapter adapter = fragment.adapter;
                // Equal sizes count as all selected. With 5 dynamics and 5 ids the set is cleared;
                // with 3 of 5 selected, every id is added.
                if (adapter.selectedIds.size() == adapter.dynamics.size()) {
                    adapter.selectedIds.clear();
                } else {
                    for (AppDynamic dynamic : adapter.dynamics) {
                        adapter.selectedIds.add(dynamic.getId());
                    }
                }
                adapter.notifyDataSetChanged();
                fragment.adapter.notifyDataSetChanged();
                return true;
            case R.id.delete:
                Set<Long> selectedIds = fragment.adapter.selectedIds;
                List<AppDynamic> dynamics = fragment.adapter.getDynamics();
                List<AppDynamic> deleteArray = new ArrayList<AppDynamic>();
                for (AppDynamic dynamic : dynamics) {
                    Long dynamicId = dynamic.getId();
                    if (selectedIds.contains(dynamicId)) {
                        deleteArray.add(dynamic);
                    }
                }

                if (fragment.canDelete) {
                    AppDynamicStore.deleteAll(deleteArray);
                } else {
                    AppDynamicStore.markAllRead(deleteArray);
                }
                // Finishing leads to onDestroyActionMode, which resets the fragment's mode state
                // and the adapter's select mode.
                mode.finish();
                return true;
            default:
                return false;
        }
    }
}
