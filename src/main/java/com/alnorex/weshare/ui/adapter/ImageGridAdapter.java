/*
 * Backs a grid of banner thumbnails keyed by the integer ids in imageResIds, with at most one
 * highlighted selectedPosition. getView reuses rows through a ThumbnailViewHolder kept in the view
 * tag, maps each id to a drawable through EventBannerHelper.bannerResId, and memoizes that mapping
 * in a SparseIntArray. Each bound row gets a PositionClickListener for its position, and
 * setSelectedPosition redraws the grid only when the selection actually moves.
 */
package com.alnorex.weshare.ui.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventBannerHelper;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;
import com.alnorex.weshare.widget.VolleyImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseListAdapter {
    private static final String TAG = ImageGridAdapter.class.getSimpleName();
    /**
     * Maps an id from imageResIds to its drawable resource so bannerResId runs once per id rather
     * than once per bind.
     */
    private SparseIntArray resCache = new SparseIntArray();
    public List<Integer> imageResIds = new ArrayList<>();
    public int selectedPosition = -1;

    @Override
    public int getCount() {
        return imageResIds.size();
    }

    public final Integer getResId(int position) {
        // An out-of-range position yields -1 instead of throwing; getItemId reuses the id itself,
        // so duplicate ids in the list produce equal item ids.
        return position < 0 || position >= getCount() ? Integer.valueOf(-1) : imageResIds.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getResId(position);
    }

    @Override
    public long getItemId(int position) {
        return getResId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder holder;
        if (convertView == null) {
            getItemViewType(position);
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialog_thumbnail, parent, false);
            holder = new ThumbnailViewHolder(this, v);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailViewHolder) convertView.getTag();
        }
        int avatarResId = getResId(position);
        final VolleyImageView avatarView = holder.avatarView;
        // SparseIntArray.get returns 0 for a missing key, so 0 means a cache miss; an id that maps
        // to resource 0 is looked up again on every bind.
        int avatarRes = resCache.get(avatarResId);
        if (avatarRes == 0) {
            avatarRes = EventBannerHelper.bannerResId(avatarResId);
            resCache.put(avatarResId, avatarRes);
        }
        avatarView.setImageLocal(avatarRes);
        // Only the row equal to selectedPosition shows its separator; the initial -1 matches no
        // row.
        holder.separatorView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // A fresh listener on each bind lets a recycled row report its current position rather
        // than the position it was first built for.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));
        return convertView;
    }

    public final void setSelectedPosition(int position) {
        // Returning early on an unchanged position avoids a full rebind of every visible row.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
