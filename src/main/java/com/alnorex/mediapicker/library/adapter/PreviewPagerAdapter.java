/*
 * Supplies a pager with one preview fragment per media item, choosing the fragment class by the
 * item's type and giving each fragment the shared listener. items, options and listener are public
 * fields that must be set before the pager asks for pages, since getCount and getItem read them
 * directly.
 */
package com.alnorex.mediapicker.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnorex.mediapicker.library.model.MediaItem;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.ui.BasePreviewFragment;
import com.alnorex.mediapicker.library.ui.ImagePreviewFragment;
import com.alnorex.mediapicker.library.ui.PreviewActionListener;
import com.alnorex.mediapicker.library.ui.VideoPreviewFragment;

import java.util.List;

public final class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    public List<MediaItem> items;
    public MediaOptions options;
    public PreviewActionListener listener;

    public PreviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override public final Fragment getItem(int position) {
        MediaItem item = this.items.get(position);

        BasePreviewFragment previewFragment;
        // IMAGE fragments also receive options; VIDEO fragments receive only the item. Any other
        // value, such as MediaType.MediaType, gets a plain BasePreviewFragment.
        switch (item.type) {
            case IMAGE:
                previewFragment = ImagePreviewFragment.newInstance(item, this.options);
                break;

            case VIDEO:
                previewFragment = VideoPreviewFragment.newInstance(item);
                break;

            default:
                previewFragment = new BasePreviewFragment();
                break;
        }
        // Every fragment, whatever its class, reports through the same listener.
        previewFragment.listener = this.listener;
        return previewFragment;
    }

    @Override public final int getCount() {
        return this.items.size();
    }

    /**
     * Same rule as MediaAdapter.isMultiSelect, applied to this adapter's options.
     */
    public final boolean isMultiSelect() {
        return this.options.multiSelect || (!this.options.single && this.options.maxCount > 1);
    }
}
