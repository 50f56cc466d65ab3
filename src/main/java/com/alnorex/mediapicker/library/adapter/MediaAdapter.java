/*
 * Fills a grid of media thumbnails, with an optional camera tile at position 0 ahead of the items.
 * While showCamera is on, positions are shifted by one, and getItemViewType keeps the camera tile
 * and media tiles in separate recycling pools. Media tiles reuse MediaViewHolder tags and load
 * thumbnails through the shared loader with a MediaLoadingListener. When isMultiSelect holds,
 * tiles show check marks taken from selectedItems. setItems replaces the list and the camera flag
 * together, then triggers a redraw.
 */
package com.alnorex.mediapicker.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.alnorex.mediapicker.library.ColorRes;
import com.alnorex.mediapicker.library.DrawableRes;
import com.alnorex.mediapicker.library.IdRes;
import com.alnorex.mediapicker.library.LayoutIds;
import com.alnorex.mediapicker.library.StringRes;
import com.alnorex.mediapicker.library.media.FadeInBitmapDisplayer;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.mediapicker.library.model.MediaItem;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photup.views.CheckableImageView;

public final class MediaAdapter extends BaseAdapter {

    /**
     * Side length in pixels used for both width and height of every tile and thumbnail, so tiles
     * are square.
     */
    private int thumbSize;
    private final DisplayImageOptions displayOptions;

    public MediaType mediaType;

    public ArrayList<MediaItem> items = new ArrayList<MediaItem>();
    /**
     * Items drawn as checked. contains compares by identity because MediaItem defines no equals,
     * so entries must be the same objects held in items.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>();
    public MediaOptions options;
    /**
     * Starts true; each setItems call overwrites it.
     */
    public boolean showCamera = true;

    public MediaAdapter(Context context, int size, MediaType mediaType, MediaOptions options) {
        this.thumbSize = size;
        this.mediaType = mediaType;
        this.options = options;

        // Colour handed to the fade-in displayer for thumbnails.
        final int stubColor = context.getResources().getColor(ColorRes.picker_fade_start_color);

        // Same settings as the bucket covers (memory cache, power-of-two downsampling, RGB_565,
        // EXIF orientation, fade-in), plus a stub drawable shown while a thumbnail loads.
        Builder displayOptionsBuilder = new Builder();
        displayOptionsBuilder.showImageOnLoading(DrawableRes.picker_media_item_stub);
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2);
        displayOptionsBuilder = displayOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptionsBuilder.considerExifParams(true);
        displayOptionsBuilder.displayer(new FadeInBitmapDisplayer(stubColor, (byte) 0));
        this.displayOptions = displayOptionsBuilder.build();
    }

    public final void setItems(List<MediaItem> modelList, boolean showCamera) {
        this.items.clear();
        if (modelList != null) {
            this.items.addAll(modelList);
        }
        this.showCamera = showCamera;

        this.notifyDataSetChanged();
    }

    @Override public final int getCount() {
        // Example: 5 items with the camera on give 6 positions; with the camera off they give 5.
        return this.items.size() + (this.showCamera ? 1 : 0);
    }

    /**
     * There are always two view types, so a recycled camera view is never handed to a media row.
     */
    @Override public final int getViewTypeCount() {
        return 2;
    }

    @Override public final int getItemViewType(int position) {
        // Type 1 appears only at position 0 while the camera is shown; every other position is
        // type 0.
        return this.showCamera && position == 0 ? 1 : 0;
    }

    @Override public final Object getItem(int i) {
        // With the camera on, position 3 maps to items.get(2). Position 0 returns null, so callers
        // check the view type first, as getView does.
        if (this.showCamera) {
            if (i == 0) {
                return null;
            }
            return this.items.get(i - 1);
        }
        return this.items.get(i);
    }

    @Override public final long getItemId(int i) {
        return 0;
    }

    @Override public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.getItemViewType(position)) {
            case 1: // Camera item
            {
                // The camera tile is inflated afresh on each call, whatever convertView holds. It
                // is given AbsListView square params of thumbSize.
                convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.camera_grid_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(this.thumbSize, this.thumbSize));
                TextView textView = (TextView) convertView.findViewById(IdRes.text);
                // IMAGE gets the take-photo label; any other type gets the record-video label.
                textView.setText(this.mediaType == MediaType.IMAGE
                    ? StringRes.media_picker_take_photo
                    : StringRes.media_picker_record_video);
                break;
            }
            default:
            {
                Context context = parent.getContext();
                MediaViewHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(LayoutIds.media_grid_item, null);
                    viewHolder = new MediaViewHolder(this, (byte) 0);
                    viewHolder.videoIcon = (ImageView) convertView.findViewById(IdRes.video_icon_image);
                    viewHolder.thumbImage = (ImageView) convertView.findViewById(IdRes.thumb_image);
                    viewHolder.checkImage = (CheckableImageView) convertView.findViewById(IdRes.check_image);
                    viewHolder.selector = (CheckableImageView) convertView.findViewById(IdRes.selector);
                    //Change the size
                    ViewGroup.LayoutParams lp = viewHolder.thumbImage.getLayoutParams();
                    lp.width = thumbSize;
                    lp.height = thumbSize;

                    lp = viewHolder.selector.getLayoutParams();
                    lp.width = thumbSize;
                    lp.height = thumbSize;

                    // Also set only at inflation; a recycled tile keeps the check visibility it
                    // was created with.
                    viewHolder.checkImage.setVisibility(this.isMultiSelect() ? View.VISIBLE : View.GONE);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (MediaViewHolder) convertView.getTag();
                }

                // Never null here, because type 0 never covers the camera position.
                MediaItem mediaItem = (MediaItem) this.getItem(position);

                //Video layer
                viewHolder.videoIcon.setVisibility(mediaItem.type == MediaType.VIDEO ? View.VISIBLE : View.GONE);

                //Checkbox layer
                if (this.isMultiSelect()) {
                    boolean checked = this.selectedItems.contains(mediaItem);
                    viewHolder.checkImage.setChecked(checked);
                    viewHolder.selector.setChecked(checked);
                }

                final ImageView imageView = viewHolder.thumbImage;

                //Load the thumbnail; the listener switches the scale type once loading ends
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                ImageLoaderHelper
                    .getInstance()
                    .displayImage(mediaItem.getUri(), imageView, this.displayOptions, new MediaLoadingListener(this, imageView));
                break;
            }
        }

        return convertView;
    }

    /**
     * Example: the defaults (multiSelect false, single false, maxCount 1) give false. maxCount 3
     * gives true. single true with maxCount 3 gives false unless multiSelect is set.
     */
    public final boolean isMultiSelect() {
        return this.options.multiSelect || (!this.options.single && this.options.maxCount > 1);
    }

}
