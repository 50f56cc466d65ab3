package com.alnorex.mediapicker.library.model;

/**
 * Bucket data
 */
public final class BucketItem {

    /**
     * A null cover gives a null thumbnail URI in the bucket list.
     */
    public MediaItem cover;
    public String name;
    public MediaType type;
    public int count; // Items in the bucket
    /**
     * BucketAdapter does not read this field; it marks selection by position.
     */
    public boolean selected;
    public boolean isAll; // The pseudo bucket holding all items

    public BucketItem(MediaType mediaType) {
        this.type = mediaType;
    }
}
