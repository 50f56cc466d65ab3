/*
 * Holds the child views of one bucket row, found once at inflation and stored as the row's tag for
 * reuse; the byte-taking constructor only delegates to the private one.
 */
package com.alnorex.mediapicker.library.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Bucket item view holder
 */
final class BucketViewHolder {
    ImageView thumbImage;
    ImageView videoPlayImage;
    TextView nameText;
    TextView countText;
    ImageView checkImage;
    final BucketAdapter adapter;

    private BucketViewHolder(BucketAdapter adapter) {
        this.adapter = adapter;
    }

    BucketViewHolder(BucketAdapter adapter, byte marker) {
        this(adapter);
    }
}
