package com.alnorex.mediapicker.library.media;

import com.alnorex.mediapicker.library.model.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ItemUtils {
    /**
     * Get all absolute paths from a list of media items
     *
     */
    public static ArrayList<String> extractPaths(List<MediaItem> items) {
        // One path per item in list order; null paths are kept.
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    /**
     * Filter the original item list from the given path list
     *
     */
    public static ArrayList<MediaItem> filterByPaths(List<MediaItem> original, List<String> paths) {
        ArrayList<MediaItem> filtered = new ArrayList<>();
        // The set gives constant-time lookups and merges duplicate paths. The result keeps the
        // order and any duplicates of the original list.
        Set<String> filterSet = new HashSet<>(paths);
        for (MediaItem e : original) {
            if (filterSet.contains(e.path)) {
                filtered.add(e);
            }
        }
        return filtered;
    }
}
