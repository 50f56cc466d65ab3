/*
 * Queries the media store in the background for the AlbumManager's media type and keeps only items
 * whose file exists outside hidden and app data folders. It then has the manager rebuild its
 * albums before the cursor is returned.
 */
package com.alnorex.mediapicker.library.media;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.alnorex.mediapicker.library.model.MediaItem;

import java.io.File;

/**
 * Loads the photos or videos from the media store and lets the given
 * {@link AlbumManager} build its albums from them
 *
 */
public class MediaCursorLoader extends CursorLoader {

    /**
     * Tag for logging purpose
     */
    public static final String TAG = MediaCursorLoader.class.getSimpleName();

    private AlbumManager albumManager;

    public final Loader<Cursor>.ForceLoadContentObserver contentObserver;

    public MediaCursorLoader(Context context, AlbumManager albumManager) {
        super(context);
        this.albumManager = albumManager;
        this.contentObserver = new ForceLoadContentObserver();
    }

    @Override
    public Cursor loadInBackground() {

        // Sorting by descending id puts the newest media first, which makes each album's cover its
        // newest item.
        Cursor c = albumManager.context.getContentResolver().query(albumManager.contentUri,
                new String[] { "_id", "_data", albumManager.bucketColumn }, null, null, "_id DESC");

        AlbumManager mgr = this.albumManager;
        // Clears the previous load so that a reload does not duplicate items.
        mgr.items.clear();

        if (c != null) {
            while (c.moveToNext()) {
                MediaItem item = new MediaItem(c, mgr.mediaType);
                boolean valid = true;
                if (item.path == null || !new File(item.path).exists()) {
                    valid = false;
                } else if (item.path.contains("/.") || item.path.contains("/data/data")) {
                    // skip files in application data folders and hidden media
                    valid = false;
                }

                if (valid) {
                    mgr.items.add(item);
                }
            }
        }

        // Runs on the loader's worker thread, after items hold only the entries that passed the
        // checks above.
        this.albumManager.buildAlbums();

        if (c != null) {
            c.getCount(); // fills the cursor window
            // A later change to the queried content forces a new load through this observer.
            c.registerContentObserver(contentObserver);
        }
        return c;
    }

}
