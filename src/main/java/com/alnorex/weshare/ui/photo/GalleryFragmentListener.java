/*
 * Hands each newly created PhotoFragment the owning PhotoGallery's event and users, so every page
 * shares the gallery's data.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.ui.adapter.PhotoFragmentListener;

final class GalleryFragmentListener implements PhotoFragmentListener
{
  final PhotoGallery gallery;

  GalleryFragmentListener(PhotoGallery pager)
  {
    this.gallery = pager;
  }

  @Override
  public final void onPhotoFragmentCreated(PhotoFragment f)
  {
    f.setEvent(gallery.event);
    f.setUsers(gallery.users);
  }
}
