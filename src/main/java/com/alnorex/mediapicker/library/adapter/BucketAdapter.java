/*
 * Feeds a list of media buckets into list rows. Each row shows a cover thumbnail, a name, an item
 * count, a video marker, and a check mark on the selected row. setItems replaces the contents and
 * asks the list to redraw. getView reuses rows through BucketViewHolder tags and loads each cover
 * with the display options built once in the constructor. selectedPosition is public state that
 * the caller changes and getView only reads.
 */
package com.alnorex.mediapicker.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.alnorex.mediapicker.library.IdRes;
import com.alnorex.mediapicker.library.LayoutIds;
import com.alnorex.mediapicker.library.StringRes;
import com.alnorex.mediapicker.library.media.DisplayTheme;
import com.alnorex.mediapicker.library.media.FadeInBitmapDisplayer;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.mediapicker.library.model.BucketItem;
import com.alnorex.mediapicker.library.model.MediaType;

import java.util.ArrayList;
import java.util.List;

public final class BucketAdapter extends BaseAdapter {

    /**
     * Built once in the constructor and reused for every cover row.
     */
    private final DisplayImageOptions displayOptions;

    public List<BucketItem> items;
    /**
     * Index of the row that shows the check image. It starts at 0 and setItems does not reset it,
     * so keep it below the new count after replacing the list.
     */
    public int selectedPosition;

    public BucketAdapter() {
        // The options cache decoded covers in memory, downsample by a power of two, decode to
        // RGB_565 (two bytes per pixel), honour EXIF orientation and fade covers in.
        Builder builder = new Builder();
        builder.cacheInMemory(true);
        builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2);
        builder = builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new FadeInBitmapDisplayer(DisplayTheme.LIGHT));
        this.displayOptions = builder.build();
        this.items = new ArrayList<BucketItem>();
        this.selectedPosition = 0;
    }

    /**
     * Copies the entries into the adapter's own list, so adding or removing in the caller's list
     * does not change the rows. A null list just empties the adapter. notifyDataSetChanged then
     * makes the list ask for its rows again.
     */
    public final void setItems(List<BucketItem> modelList) {
        this.items.clear();
        if (modelList != null) {
            this.items.addAll(modelList);
        }
        this.notifyDataSetChanged();
    }

    @Override public final int getCount() {
        return this.items.size();
    }

    @Override public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override public final long getItemId(int i) {
        return 0;
    }

    @Override public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        BucketViewHolder viewHolder;
        // Child views are looked up only when a fresh row is inflated. A recycled row brings its
        // holder back through its tag, so findViewById is not repeated while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.bucket_list_item, null);
            viewHolder = new BucketViewHolder(this, (byte) 0);
            viewHolder.thumbImage = (ImageView) convertView.findViewById(IdRes.thumb_image);
            viewHolder.videoPlayImage = (ImageView) convertView.findViewById(IdRes.video_play_image);
            viewHolder.nameText = (TextView) convertView.findViewById(IdRes.name_text);
            viewHolder.countText = (TextView) convertView.findViewById(IdRes.count_text);
            viewHolder.checkImage = (ImageView) convertView.findViewById(IdRes.check_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BucketViewHolder) convertView.getTag();
        }

        BucketItem bucketItem = (BucketItem) this.getItem(position);
        boolean checked = this.selectedPosition == position;

        //Load the cover image
        String imageUri = null;
        // A bucket with no cover passes a null URI to the loader.
        if (bucketItem.cover != null) {
            imageUri = bucketItem.cover.getUri();
        }
        ImageLoaderHelper.getInstance().displayImage(imageUri, viewHolder.thumbImage, this.displayOptions);

        viewHolder.videoPlayImage.setVisibility(bucketItem.type == MediaType.VIDEO ? View.VISIBLE : View.GONE);
        viewHolder.nameText.setText(bucketItem.name);
        // The bucket count is passed as the format argument of the string resource.
        viewHolder.countText.setText(context.getString(StringRes.media_picker_num_of_items, bucketItem.count));
        // INVISIBLE rather than GONE keeps the mark's space, so the row has the same layout
        // whether or not it is checked.
        viewHolder.checkImage.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }
}
