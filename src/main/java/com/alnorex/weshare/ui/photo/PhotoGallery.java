/*
 * Reads the user, event and photo ids from the starting intent, builds a pager over the photo id
 * list and opens it at the chosen photo. The event and the users come from two loaders, while a
 * network fetch of the single event runs alongside. getFragments and refreshUi give the package
 * the live PhotoFragments and the title update. Umeng analytics is told of the page's start in
 * onResume and its end in onPause.
 */
package com.alnorex.weshare.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.PhotoPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages through the photos of one event, one PhotoFragment each. The event and the known users are
 * loaded here once and handed to every fragment.
 */
public class PhotoGallery extends BaseActivity
{
  public static final String TAG = PhotoGallery.class.getSimpleName();
  int userId;
  int eventId;
  Event event;
  List<User> users = new ArrayList<>();
  ViewPager pager;
  PhotoPagerAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_gallery);

    Intent intent = getIntent();
    // Missing extras leave -1 in the ids.
    userId = intent.getIntExtra(ExtraKeys.userId, -1);
    eventId = intent.getIntExtra(ExtraKeys.eventId, -1);
    int photoId = intent.getIntExtra(ExtraKeys.photoId, -1);
    List<Integer> photoIds = intent.getIntegerArrayListExtra(ExtraKeys.photoList);

    adapter = new PhotoPagerAdapter(getSupportFragmentManager(), userId, eventId, photoIds);
    adapter.listener = new GalleryFragmentListener(PhotoGallery.this);
    pager = (ViewPager) findViewById(R.id.pager);
    pager.setAdapter(adapter);
    pager.setOnPageChangeListener(new GalleryPageChangeListener(PhotoGallery.this));
    // The adapter maps the photo id to its page index; the pager must already hold the adapter for
    // this call to take effect.
    pager.setCurrentItem(adapter.indexOfPhoto(photoId));

    getSupportLoaderManager().initLoader(0, null, new GalleryEventLoaderCallbacks(PhotoGallery.this));
    getSupportLoaderManager().initLoader(1, null, new GalleryUserLoaderCallbacks(PhotoGallery.this));
    // The event is also fetched from the server by its id, wrapped as a one-element list.
    EventService.fetchEventsByIds(userId, Collections.singletonList(eventId), new GalleryEventCallback(PhotoGallery.this));
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(PhotoGallery.this);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(PhotoGallery.this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      onBackPressed();
    }
    // Home acts like back, and the item still goes on to the superclass.
    return super.onOptionsItemSelected(item);
  }

  final List<PhotoFragment> getFragments()
  {
    List<PhotoFragment> fragments = new ArrayList<>();
    // A null list from the manager yields an empty result.
    List<Fragment> all = getSupportFragmentManager().getFragments();
    if (all != null)
    {
      for (Fragment fragment : all)
      {
        if (fragment instanceof PhotoFragment)
        {
          fragments.add((PhotoFragment) fragment);
        }
      }
    }
    return fragments;
  }

  final void showError()
  {
    showErrorView();
  }

  final void refreshUi()
  {
    // Before the event has loaded, the title is left as it is.
    if (event != null)
    {
      setTitle(event.subject);
    }
  }
}
