/*
 * Shows local image files in a grid followed by one add-button cell, loading each file through the
 * image loader with shared display options. Positions below the path count are photo cells and the
 * rest is the add cell, as decided by getItemType, and getCount, getItem and getView all depend on
 * that split. setPaths replaces the list and addPaths appends to it, and both redraw the grid.
 */
package com.alnorex.weshare.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoAdapter extends BaseListAdapter {
    public static final String TAG = LocalPhotoAdapter.class.getSimpleName();

    /**
     * Built once: memory cache on, power-of-two downsampling, RGB_565 at two bytes per pixel, EXIF
     * orientation applied, and the view cleared before each load so a recycled cell does not show
     * its old image.
     */
    private final DisplayImageOptions imageOptions;

    public List<String> paths;
    /**
     * Set to 20 by the constructor and not changed anywhere in this class.
     */
    private int maxCount;

    public LocalPhotoAdapter(){
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        builder = builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.resetViewBeforeLoading(true);
        imageOptions = builder.build();

        paths = new ArrayList<>();
        maxCount = 20;
    }

    /**
     * A null list is ignored and leaves the current paths in place.
     */
    public final void setPaths(List<String> paths){
        if (paths != null){
            this.paths.clear();
            addPaths(paths);
        }
    }

    /**
     * Reports empty when there are no paths, even though getCount still returns 1 for the add
     * cell.
     */
    @Override
    public boolean isEmpty(){
        return paths.isEmpty();
    }

    public final void addPaths(List<String> paths){
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    // One extra cell for the add button, capped at maxCount
    @Override
    public int getCount() {
        int count = getPathCount() + 1;
        // Examples: 5 paths give 6 cells with the add cell last, and 19 give 20; 20 or more give
        // 20 cells that are all photos, so the add cell disappears and paths past the twentieth
        // are not shown.
        if (count > maxCount){
            count = maxCount;
        }
        return count;
    }

    public final int getPathCount(){
        int pathCount = paths.size();
        return pathCount;
    }

    /**
     * 0 means a photo cell and 1 means the add cell.
     */
    private int getItemType(int position){
        return position < getPathCount() ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        switch (getItemType(position)){
            case 0:
                item = paths.get(position);
                break;
            case 1:
                // The add cell has no item, so getItem returns null for it.
                break;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final LocalPhotoViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grid_uploader_item, null);
            holder = new LocalPhotoViewHolder(this);
            holder.thumb = (ImageView)view.findViewById(R.id.thumb);

            view.setTag(holder);
        } else  {
            view = convertView;
            holder = ((LocalPhotoViewHolder) view.getTag());
        }

        String path;
        switch (getItemType(position)){
            case 0:
                path= (String) getItem(position);
                ImageLoaderHelper.getInstance().displayImage("file://" + path, holder.thumb, imageOptions);
                break;
            case 1:
                // Passes a null URI for this cell's view through the loader, then sets the add
                // drawable directly.
                ImageLoaderHelper.getInstance().displayImage(null, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.thumb), null, null);
                holder.thumb.setImageResource(R.drawable.add_btn);
                break;
        }

        return view;
    }
}
