/*
 * Shows upload tasks in a grid, each cell with a thumbnail of the local file, a color filter, and
 * either a progress bar or retry and remove buttons depending on the task's state. setItems
 * replaces the tasks and records their ids, and updateProgress and updateState then change one
 * task's display by id and redraw. Taps on retry and remove are forwarded to the public listener
 * with the cell's TaskHolder.
 */
package com.alnorex.weshare.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.weshare.R;
import com.alnorex.weshare.model.TaskHolder;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UploadGridAdapter extends BaseListAdapter {

    /**
     * Memory cache, power-of-two downsampling, RGB_565 and EXIF orientation, with the view cleared
     * before each load so recycled cells do not flash old thumbnails.
     */
    private final DisplayImageOptions imageOptions;

    /**
     * Side length in pixels that UploadViewHolder applies to every thumbnail.
     */
    final int thumbSize;
    private List<TaskHolder> items;

    public UploadGridListener listener;

    /**
     * Ids of the tasks from the last setItems; updateProgress ignores any other id.
     */
    private Set<Long> selectedIds;
    /**
     * Last reported progress for each task id; entries are not removed when the items change.
     */
    private Map<Long, Integer> progressById;

    public UploadGridAdapter(int thumbSize) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        builder = builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.resetViewBeforeLoading(true);
        imageOptions = builder.build();

        this.items = new ArrayList<>();
        this.selectedIds = new HashSet<>();
        this.progressById = new HashMap<>();
        this.thumbSize = thumbSize;
    }

    /**
     * Drops updates for ids that are not in the current items, so a late report for a removed task
     * does not redraw.
     */
    public final void updateProgress(long taskId, int progress){
        if (selectedIds.contains(taskId)){
            progressById.put(taskId, progress);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the state of the item with this task id and redraws; an unknown id changes nothing.
     */
    public final void updateState(long taskId, int state){
        for (TaskHolder item : items){
            if (item.taskInfo.getId() == taskId){
                item.taskInfo.state = state;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * A null list clears the grid, and the id set is rebuilt from the new items each time.
     */
    public final void setItems(List<TaskHolder> items) {
        this.items.clear();
        if (items != null){
            this.items.addAll(items);
        }
        selectedIds.clear();
        for (TaskHolder item : this.items){
            selectedIds.add(item.taskInfo.getId());
        }
        notifyDataSetChanged();
    }


    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return ((TaskHolder) getItem(position)).taskInfo.getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final UploadViewHolder holder;
        if (convertView == null) {
            getItemViewType(position);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grid_uploadiing_item, null);
            holder = new UploadViewHolder(this, view);

            view = holder.root;
            view.setTag(holder);
        }else  {
            holder = ((UploadViewHolder)convertView.getTag());
        }


        final TaskHolder item = (TaskHolder) getItem(position);

        ImageLoaderHelper.getInstance().displayImage("file://" + item.content.filePath, holder.thumb, imageOptions);

        // Only state 2 shows the thumbnail without a filter; every other state draws it with the
        // fixed overlay color.
        if (item.taskInfo.state == 2){
            holder.thumb.setColorFilter(null);
        }else {
            holder.thumb.setColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
        }

        // State 4 shows retry and remove, state 1 shows the progress bar, and any other state
        // hides all three.
        switch (item.taskInfo.state){
            case 4:
                holder.retryView.setVisibility(View.VISIBLE);
                holder.removeView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.retryView.setVisibility(View.INVISIBLE);
                holder.removeView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);

                // A task with no reported progress shows 0.
                Integer progress = progressById.get(item.taskInfo.getId());
                progress = progress == null ? 0 : progress;
                holder.progressBar.setProgress(progress);

                break;
            default:
                holder.retryView.setVisibility(View.INVISIBLE);
                holder.removeView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
        }

        // Listeners are replaced on each bind so a recycled cell forwards the task it now shows.
        holder.retryView.setOnClickListener(new UploadItemClickListener(this, item));
        holder.removeView.setOnClickListener(new UploadItemRemoveListener(this, item));

        return holder.root;
    }
}
