package com.alnorex.weshare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.app.SystemSetting;
import com.alnorex.weshare.ui.dynamics.NewDynamicsPage;
import com.alnorex.weshare.ui.event.NearbyEvents;
import com.alnorex.weshare.ui.navigator.EventListFragment;
import com.alnorex.weshare.ui.navigator.FeedbackFragment;
import com.alnorex.weshare.ui.navigator.FriendCenterFragment;
import com.alnorex.weshare.ui.navigator.NavigationDrawer;
import com.alnorex.weshare.ui.navigator.NavigationDrawerCallbacks;
import com.alnorex.weshare.ui.navigator.NotificationCenterFragment;
import com.alnorex.weshare.ui.navigator.RecommendedEventsFragment;
import com.alnorex.weshare.util.ToggleCallback;

/**
 * Home screen: the navigation drawer and the page of the selected drawer item. Login and InitProfile
 * start it with USER_ID and EMAIL; without them (the update notification) it runs as the signed-in
 * user of user_pref.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerCallbacks, ToggleCallback {
  int userId;
  String email;
  NavigationDrawer navigationDrawer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    userId = intent.getIntExtra(ExtraKeys.userId, MyApplication.getInstance().getUserId());
    email = intent.hasExtra(ExtraKeys.email) ? intent.getStringExtra(ExtraKeys.email)
        : getSharedPreferences("user_pref", MODE_PRIVATE).getString("email", null);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    setSwipeEnabled(false);

    navigationDrawer = (NavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    navigationDrawer.drawerLayout = drawerLayout;
    navigationDrawer.drawerView = findViewById(R.id.navigation_drawer);
    navigationDrawer.drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer,
        R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawerLayout.setDrawerListener(navigationDrawer.drawerToggle);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The user's own record (26), which the drawer's header and the request texts read; the friends
    // list follows from the server once it arrives.
    FriendService.fetchUser(userId, new OwnRecordCallback(userId));

    // A tapped notification comes here through EntryActivity and Login with its extras.
    if (intent.getBooleanExtra(ExtraKeys.isNotification, false)) {
      navigationDrawer.selectItem(1, true);
    } else if (intent.getBooleanExtra(ExtraKeys.isDynamics, false)) {
      startPage(NewDynamicsPage.class);
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    navigationDrawer.drawerToggle.syncState();
  }

  @Override
  public void onLayoutChanged(int oldPosition, int newPosition) {
    Fragment page = null;
    switch (newPosition) {
      case 0:
        EventListFragment events = EventListFragment.newInstance(userId, email);
        events.unreadListener = this;
        page = events;
        break;
      case 1:
        page = NotificationCenterFragment.newInstance(userId, email);
        break;
      case 2:
        page = FriendCenterFragment.newInstance(userId);
        break;
      case 3:
        page = RecommendedEventsFragment.newInstance(userId, email);
        break;
      case 5:
        startPage(SystemSetting.class);
        break;
      case 6:
        startPage(NearbyEvents.class);
        break;
      case 7:
        page = FeedbackFragment.newInstance(userId, email);
        break;
    }
    if (page != null) {
      getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }
  }

  /**
   * New activity in the user's events shows the badge of the drawer's first item.
   */
  @Override
  public void onToggle(boolean unread) {
    navigationDrawer.setItemVisible(0, unread);
  }

  private void startPage(Class<?> pageClass) {
    Intent intent = new Intent(this, pageClass);
    intent.putExtra(ExtraKeys.userId, userId);
    intent.putExtra(ExtraKeys.email, email);
    startActivity(intent);
  }
}
