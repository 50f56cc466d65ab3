/*
 * Pages through photo ids with an empty placeholder page at each end. Positions 0 and getCount() -
 * 1 create an EmptyStateFragment in the app colour; a position p in between shows items.get(p - 1)
 * as a PhotoFragment for ownerId and sourceId. Each PhotoFragment created is passed to the
 * optional listener before it is returned. indexOfPhoto maps a photo id back to its page using the
 * same one-page offset.
 */
package com.alnorex.weshare.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.ui.common.EmptyStateFragment;
import com.alnorex.weshare.ui.photo.PhotoFragment;

import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = PhotoPagerAdapter.class.getSimpleName();
    private int ownerId;
    private int sourceId;
    public List<Integer> items;
    public PhotoFragmentListener listener;

    public PhotoPagerAdapter(FragmentManager fm, int ownerId, int sourceId, List<Integer> items) {
        super(fm);
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One placeholder page before and after the photos
        return items.size() + 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // With 3 photos, getCount is 5: positions 0 and 4 are placeholders, and positions 1 to 3
        // map to items 0 to 2.
        if (0 == position || position == getCount() - 1) {
            fragment = EmptyStateFragment.newInstance(MyApplication.getAppColor());
        } else {
            final int photoId = items.get(position - 1);
            final PhotoFragment photoFragment = PhotoFragment.newInstance(ownerId, sourceId, photoId);
            if (listener != null) {
                listener.onPhotoFragmentCreated(photoFragment);
            }
            fragment = photoFragment;
        }
        return fragment;
    }

    public final PhotoFragment instantiateFragment(ViewGroup container, int position) {
        // At the placeholder positions the page is an EmptyStateFragment, so this cast throws
        // ClassCastException there.
        return (PhotoFragment) this.instantiateItem(container, position);
    }

    public final int indexOfPhoto(int photoId) {
        for (int i = 0, len = items.size(); i < len; ++i) {
            // The Integer element is unboxed for the comparison; the result is the first match's
            // page position (list index + 1), or -1 when the id is absent.
            if (items.get(i) == photoId) {
                return i + 1;
            }
        }
        return -1;
    }
}
