/*
 * Shows an event's ranked photos in a pull-to-refresh list. The event loader starts first;
 * loadPhotos, which clears firstLoad, then starts the photo loader, and a pull-down asks
 * PhotoRepository for the ranked list. updatePhotoView joins photoIds with photosById to fill the
 * adapter. The list reports user, like and photo taps, which open a profile, flip a like or open
 * the gallery at that photo.
 */
package com.alnorex.weshare.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.ListView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.PhotoListAdapter;
import com.alnorex.weshare.ui.adapter.PhotoListListener;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.util.PullRefreshHelper;
import com.alnorex.weshare.util.RefreshListener;
import com.alnorex.weshare.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's best photos (cmd 55), most liked first. photoIds keeps the server's order and
 * photosById the stored photos they are drawn from.
 */
public class PhotoRankPage extends BaseActivity implements RefreshListener, PhotoListListener
{
  public static final String TAG = PhotoRankPage.class.getSimpleName();
  int userId;
  int eventId;
  Event event;
  /**
   * Stays true until loadPhotos has run once.
   */
  boolean firstLoad = true;
  List<Integer> photoIds = new ArrayList<>();
  SparseArray<Photo> photosById = new SparseArray<>();
  PhotoListAdapter photoAdapter;
  PullRefreshHelper refresher;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_rank);

    Intent intent = getIntent();
    userId = intent.getIntExtra(ExtraKeys.userId, -1);
    eventId = intent.getIntExtra(ExtraKeys.eventId, -1);

    photoAdapter = new PhotoListAdapter(this, userId);
    photoAdapter.listener = this;
    PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.photo_list);
    ((ListView) listView.getRefreshableView()).setAdapter(photoAdapter);
    // The helper reports pulls to this page through its listener.
    refresher = new PullRefreshHelper(listView, new Handler());
    refresher.listener = this;

    getSupportLoaderManager().initLoader(0, null, new RankEventLoaderCallbacks(PhotoRankPage.this));
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(PhotoRankPage.this);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(PhotoRankPage.this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  static void loadPhotos(PhotoRankPage page)
  {
    page.firstLoad = false;
    // initLoader reuses an existing loader with id 1 instead of making a new one, so a second call
    // does not start over.
    page.getSupportLoaderManager().initLoader(1, null, new RankPhotoLoaderCallbacks(page));
  }

  static void refreshList(PhotoRankPage page)
  {
    page.refresher.startRefresh(true);
  }

  /**
   * Shows the ranked ids that have a stored photo, in rank order.
   */
  static void updatePhotoView(PhotoRankPage page)
  {
    // The adapter's list is emptied first, so each call rebuilds it whole.
    page.photoAdapter.photos.clear();
    for (Integer id : page.photoIds)
    {
      // Ids without a stored photo are skipped: with photoIds 7, 3, 9 and only 3 and 9 stored, the
      // list shows 3 and then 9.
      Photo photo = page.photosById.get(id);
      if (photo != null)
      {
        page.photoAdapter.photos.add(photo);
      }
    }
    page.photoAdapter.notifyDataSetChanged();
  }

  @Override
  public void onPullDownRefresh()
  {
    PhotoRepository.fetchPhotoList(new PhotoListCallback(PhotoRankPage.this), userId, eventId);
  }

  @Override
  public void onLoadMore()
  {
  }

  @Override
  public void onEndOfList()
  {
  }

  @Override
  public boolean canRefresh()
  {
    return false;
  }

  @Override
  public void onUserClick(User user)
  {
    // The profile intent is built from this page's user id and the tapped user.
    startActivity(IntentFactory.buildUserIntentForUser(PhotoRankPage.this, userId, user));
  }

  @Override
  public void onLikeClick(Photo photo)
  {
    // The like is flipped and redrawn before the request, so the list responds at once; setLike
    // then gets the already flipped photo.
    PhotoRepository.toggleLike(photo);
    photoAdapter.notifyDataSetChanged();
    PhotoRepository.setLike(new PhotoRankErrorCallback(PhotoRankPage.this), userId, photo);
  }

  @Override
  public void onPhotoClick(Photo photo)
  {
    Intent intent = IntentFactory.buildPhotoGalleryIntent(PhotoRankPage.this, userId, eventId, photo.photoId);
    // The gallery gets a copy of every ranked id, in rank order, including ids with no stored
    // photo.
    intent.putIntegerArrayListExtra(ExtraKeys.photoList, new ArrayList<>(photoIds));
    startActivity(intent);
  }
}
