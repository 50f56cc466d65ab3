package com.alnorex.mediapicker.library.ui;

import com.alnorex.mediapicker.library.model.MediaItem;

import java.util.ArrayList;

/**
 * Holds the items for the preview screen when they are not passed in the intent.
 *
 */
public final class PendingItemsHolder {

    /**
     * A single static slot for passing items to the preview. It is read and cleared by
     * MediaPreviewActivity.onCreate, and lost if the process is killed.
     */
    static ArrayList<MediaItem> pendingItems;

}
