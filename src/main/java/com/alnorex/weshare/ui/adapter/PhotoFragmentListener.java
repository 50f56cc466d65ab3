/*
 * Notified with each PhotoFragment the pager adapter creates in getItem.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.ui.photo.PhotoFragment;

public interface PhotoFragmentListener {
    void onPhotoFragmentCreated(PhotoFragment fragment);
}
