/*
 * Full-screen pager over the image file paths passed in the filePath extra, opening at the page
 * given by the position extra. ensureLoadingView titles the screen "n/total" for the current page.
 * The discard item asks for confirmation with a dialog whose positive button is wired to
 * DeletePhotoDialogListener. On back, the activity returns the remaining paths as its result only
 * if the page count differs from the count it opened with, and then finishes.
 */
package com.alnorex.weshare.ui.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PhotoZoomPage extends BaseActivity
{
  private static final String TAG = PhotoZoomPage.class.getSimpleName();
  ViewPager pager;
  PhotoPagerAdapter pagerAdapter;
  /**
   * The number of paths at creation. onContentSet compares it with the adapter's count to decide
   * whether to return a result.
   */
  private int photoCount;

  private ViewPager.OnPageChangeListener pageChangeListener = new ZoomPagePageChangeListener(PhotoZoomPage.this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_photo_zoom);
    setSwipeEnabled(false);

    ImageLoaderHelper.getInstance().initialize(this);
    Intent intent = getIntent();
    List<String> paths = intent.getStringArrayListExtra(ExtraKeys.filePath);
    int position = intent.getIntExtra(ExtraKeys.position, 0);

    photoCount = paths.size();
    pagerAdapter = new PhotoPagerAdapter(PhotoZoomPage.this);
    // The adapter's own list is cleared and refilled rather than replaced, and the adapter is
    // notified before the pager is attached.
    pagerAdapter.paths.clear();
    pagerAdapter.paths.addAll(paths);
    pagerAdapter.notifyDataSetChanged();
    pagerAdapter.listener = new ZoomPageActionListener(PhotoZoomPage.this);

    pager = (ViewPager) findViewById(R.id.pager);
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(pageChangeListener);
    pager.setCurrentItem(position);
    // Runs after setCurrentItem so the title reflects the starting page. Position 2 with 5 paths
    // gives "3/5".
    ensureLoadingView();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(PhotoZoomPage.this);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(PhotoZoomPage.this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_gallery, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();
    switch (id)
    {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.action_discard:
        AlertDialog dialog = new AlertDialog.Builder(PhotoZoomPage.this)
            .setTitle(R.string.action_discard)
            .setMessage(getString(R.string.message_discard))
            .setPositiveButton(R.string.log_button_ok, new DeletePhotoDialogListener(PhotoZoomPage.this))
            .setNegativeButton(R.string.log_button_cancel, null)
            .create();
        DialogUtils.showStyledDialog(PhotoZoomPage.this, dialog);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  final void toggleActionBar()
  {
    ActionBar actionBar = getSupportActionBar();
    // The support action bar must exist here; each call flips its visibility.
    if (actionBar.isShowing())
    {
      actionBar.hide();
    }
    else
    {
      actionBar.show();
    }
  }

  final void ensureLoadingView()
  {
    int position = pager.getCurrentItem();
    String title = (position + 1) + "/" + pagerAdapter.getCount();
    setTitle(title);
  }

  @Override
  public void onBackPressed()
  {
    // Back is routed to onContentSet, which finishes the activity itself; super.onBackPressed is
    // never called.
    onContentSet();
  }

  public final void onContentSet()
  {
    // A changed count sets RESULT_OK with the remaining paths, so 5 paths in and 4 left returns
    // those 4. An unchanged count leaves the default cancelled result. The cast requires the
    // adapter's paths to be an ArrayList.
    if (photoCount != pagerAdapter.getCount())
    {
      Intent intent = new Intent();
      intent.putExtra(ExtraKeys.filePath, (ArrayList<String>) pagerAdapter.paths);
      setResult(RESULT_OK, intent);
    }
    finish();
  }
}
