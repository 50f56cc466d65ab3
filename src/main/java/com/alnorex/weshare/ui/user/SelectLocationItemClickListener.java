/*
 * Drives a drill-down location picker: each click stores its position as the index for the
 * adapter's current level, then either descends one level or marks a final selection, and
 * afterwards the page shows the selected location.
 */
package com.alnorex.weshare.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.alnorex.weshare.ui.adapter.DrillDownAdapter;

final class SelectLocationItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectLocation location;

    SelectLocationItemClickListener(SelectLocation location) {
        this.location = location;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        boolean shouldScroll = true;
        DrillDownAdapter drillDownAdapter = location.adapter;
        // Levels 1 to 3 map to the category, subcategory and entry index; any other level stores
        // nothing. For example, clicking position 4 at level 1 sets categoryIndex to 4, and if
        // needsLabel(4) is true the level becomes 2.
        switch (drillDownAdapter.level) {
            case 1:
                drillDownAdapter.categoryIndex = i;
                break;
            case 2:
                drillDownAdapter.subcategoryIndex = i;
                break;
            case 3:
                drillDownAdapter.entryIndex = i;
                break;
        }
        // Go one level deeper when the clicked item has children
        if (drillDownAdapter.needsLabel(i)) {
            drillDownAdapter.hasSelection = false;
            drillDownAdapter.level++;
            drillDownAdapter.notifyDataSetChanged();
        } else {
            drillDownAdapter.hasSelection = true;
            shouldScroll = false;
        }
        // After a descent the list jumps back to its top so the new level starts at its first
        // item; a final pick keeps the scroll position.
        if (shouldScroll) {
            location.listView.setSelection(0);
        }
        location.showSelectedLocation();
    }
}
