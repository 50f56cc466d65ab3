/*
 * Exercises DrillDownAdapter as a location picker. Its public categories list is filled with
 * regions, sections and items, then the cursor fields (categoryIndex, subcategoryIndex,
 * entryIndex, level, hasSelection) are set directly rather than through clicks. The test checks
 * the row count and icon visibility at each level, and the space-separated path that
 * getSelectedPath builds from those fields.
 */
package com.alnorex.weshare.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.model.Category;
import com.alnorex.weshare.model.Item;
import com.alnorex.weshare.model.Section;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrillDownAdapterTest {

    /**
     * Location picking: a region marks its rows with an icon only where there is something to
     * tell apart, and the path grows with each level passed plus the chosen row.
     */
    @Test
    public void drillDownMarksRowsAndBuildsPath() {
        DrillDownAdapter adapter = new DrillDownAdapter(RuntimeEnvironment.getApplication());
        // 广东 has two sections, 广州 with two items and 深圳 with none; 北京 has one section of the same
        // name with one item.
        adapter.categories.add(category("广东", section("广州", "天河", "越秀"), section("深圳")));
        adapter.categories.add(category("北京", section("北京", "朝阳")));

        // At the top level each region is one row, so the count is 2.
        assertEquals(2, adapter.getCount());
        // Row 0 is built without a view to reuse; it is then passed back for position 1, so the
        // check also covers a reused row losing its icon.
        View row = adapter.getView(0, null, null);
        assertEquals("广东", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_icon).getVisibility());
        // A single section named like its region adds nothing to drill into.
        assertEquals(View.GONE, adapter.getView(1, row, null).findViewById(R.id.item_icon).getVisibility());

        adapter.categoryIndex = 0;
        adapter.level = 2;
        // Inside 广东 at level 2 the rows are its two sections. Only the region is on the path,
        // since no section is chosen yet.
        assertEquals(2, adapter.getCount());
        assertEquals("广东", adapter.getSelectedPath());

        adapter.subcategoryIndex = 0;
        adapter.level = 3;
        adapter.entryIndex = 1;
        adapter.hasSelection = true;
        // entryIndex 1 in section 0 is 越秀, so the path is region, section and item joined by
        // spaces.
        assertEquals("广东 广州 越秀", adapter.getSelectedPath());
    }

    /**
     * Builds a region from the given sections, kept in argument order.
     */
    private static Category category(String name, Section... sections) {
        Category category = new Category();
        category.name = name;
        category.sections = new ArrayList<Section>();
        for (Section section : sections) {
            category.sections.add(section);
        }
        return category;
    }

    /**
     * Builds a section whose items carry only names, in argument order.
     */
    private static Section section(String name, String... itemNames) {
        Section section = new Section();
        section.name = name;
        section.items = new ArrayList<Item>();
        for (String itemName : itemNames) {
            Item item = new Item();
            item.name = itemName;
            section.items.add(item);
        }
        return section;
    }
}
