/*
 * Callbacks from PhotoListAdapter rows, for a tap on an author's avatar, the like button or the
 * card itself.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.User;

public interface PhotoListListener {
    public void onUserClick(User user);
    public void onLikeClick(Photo photo);
    public void onPhotoClick (Photo photo);

}
