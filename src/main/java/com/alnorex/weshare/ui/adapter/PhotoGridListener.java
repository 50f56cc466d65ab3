/*
 * Callbacks for a photo grid: one for choosing a photo's author and one for opening a photo.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Photo;

public interface PhotoGridListener {
    public void onAuthorSelected(Photo photo);
    public void onPhotoOpened(Photo photo);
}
