/*
 * Groups media items into albums for one media type. The loader in this package fills items, and
 * then buildAlbums groups them by bucket name into itemsByBucket and rebuilds albums. The
 * all-items album comes first, followed by one album per bucket in the order the buckets first
 * appear. The constructor picks the media store URI and bucket column that the loader queries. All
 * lists are public and are cleared and refilled in place, so items must be filled before
 * buildAlbums runs.
 */
package com.alnorex.mediapicker.library.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.alnorex.mediapicker.library.StringRes;
import com.alnorex.mediapicker.library.model.BucketItem;
import com.alnorex.mediapicker.library.model.MediaItem;
import com.alnorex.mediapicker.library.model.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AlbumManager builds the albums from the loaded media items
 ****/
public final class AlbumManager {

    Context context;
    MediaType mediaType;
    /**
     * List of all valid media items
     */
    public List<MediaItem> items = new ArrayList<MediaItem>();

    /**
     * Albums built from the items, the first one holding all of them
     */
    public List<BucketItem> albums = new ArrayList<BucketItem>();

    public Map<String, List<MediaItem>> itemsByBucket = new HashMap<String, List<MediaItem>>();

    final Uri contentUri;
    final String bucketColumn;

    /**
     * IMAGE and VIDEO map to their own media store tables, and any other type leaves contentUri
     * and bucketColumn null.
     */
    public AlbumManager(Context ctx, MediaType mt) {
        if (ctx == null) {
            throw new IllegalArgumentException("null context");
        }
        this.context = ctx;
        this.mediaType = mt;
        switch (mt) {
        case IMAGE:
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            bucketColumn = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
            break;
        case VIDEO:
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            bucketColumn = MediaStore.Video.Media.BUCKET_DISPLAY_NAME;
            break;
        default:
            contentUri = null;
            bucketColumn = null;
        }
    }

    final void buildAlbums() {
        itemsByBucket.clear();
        // Records buckets in first-seen order, since the HashMap keeps none; items with a null
        // bucket name also form their own group.
        List<String> newBuckets = new ArrayList<String>();
        for (MediaItem item : items) {
            final String bucket = item.bucketName;

            List<MediaItem> bucketItems = itemsByBucket.get(bucket);
            if (bucketItems == null) {
                bucketItems = new ArrayList<MediaItem>();
                itemsByBucket.put(bucket, bucketItems);
                newBuckets.add(bucket);
            }
            bucketItems.add(item);
        }
        // For items in buckets Camera, Screenshots, Camera, this yields All (3), Camera (2),
        // Screenshots (1).
        albums.clear();

        String allLabel = mediaType == MediaType.IMAGE ? context.getString(StringRes.media_picker_all_photos)
                : context.getString(StringRes.media_picker_all_videos);
        // pseudo album holding all items
        albums.add(createAlbum(allLabel, items, true));
        for (String bucket : newBuckets) {
            List<MediaItem> bucketItems = itemsByBucket.get(bucket);
            albums.add(createAlbum(bucket, bucketItems, false));
        }
    }

    private BucketItem createAlbum(String title, List<MediaItem> items, boolean all) {
        BucketItem bucketItem = new BucketItem(mediaType);
        bucketItem.name = title;
        bucketItem.isAll = all;
        bucketItem.count = items.size();

        // An empty list leaves cover unset; otherwise the first item is the cover, which is the
        // newest when items come sorted by descending id.
        if (bucketItem.count > 0) {
            bucketItem.cover = items.get(0);
        }
        return bucketItem;
    }

}
