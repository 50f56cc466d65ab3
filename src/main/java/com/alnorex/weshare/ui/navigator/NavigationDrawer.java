/*
 * Fragment for the app's side drawer: a profile header plus eight menu entries, each with its own
 * badge view. Selection changes are reported to the host activity through
 * NavigationDrawerCallbacks. currentPosition holds the selected entry, survives recreation through
 * the saved bundle, and each selection hides that entry's badge. The drawer layout, drawer view
 * and toggle are public fields this class reads but does not assign. While drawerLayout is null,
 * selecting skips closing and isDrawerOpen reports false. The header's user data comes from a
 * loader started in onActivityCreated.
 */
package com.alnorex.weshare.ui.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.user.UserProfile;
import com.alnorex.weshare.widget.VolleyImageView;

public class NavigationDrawer extends Fragment implements View.OnClickListener  {

    /**
     * Preference key whose stored boolean restores hasLearnedDrawer in onCreate.
     */
    private static final String FIRST_LAUNCHED = "navigation_drawer_learned";
    /**
     * Bundle key for currentPosition across recreation.
     */
    private static final String STATE_TITLE = "selected_navigation_drawer_position";

    /**
     * Host activity, set in onAttach and cleared in onDetach. selectItem notifies it only while it
     * is non-null.
     */
    NavigationDrawerCallbacks callbacks;
    public ActionBarDrawerToggle drawerToggle;

    public boolean hasLearnedDrawer;
    /**
     * True when onCreate received a saved state.
     */
    public boolean fromSavedState;

    public DrawerLayout drawerLayout;
    public View drawerView;

    public int selectedPosition = -1;
    /**
     * Index of the selected entry, from 0 to 7, with the same numbering as itemViews and
     * itemBadges.
     */
    public int currentPosition  = 0;

    private View rootView;

    // user profile layout
    private View profileItem;
    VolleyImageView avatarView;
    TextView nameView;
    TextView emailView;

    // sidebar menu items
    private View[] itemViews;
    private View[] itemBadges;

    // hides the soft keyboard of the focused view
    static void hideSoftInput(NavigationDrawer drawer) {
        // Without a focused view there is no window token to hide the keyboard from.
        View focus = drawer.getActivity().getCurrentFocus();
        if (focus == null) {
            return;
        }
        ((InputMethodManager) drawer.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Marks the drawer as learned on the given instance and always returns true.
     */
    static boolean setDrawerLearned(NavigationDrawer drawer) {
        drawer.hasLearnedDrawer = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the preference has never been stored.
        hasLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(FIRST_LAUNCHED, false);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_TITLE);
            fromSavedState = true;
        }
        // Reports the starting position to the host; for example, restoring position 3 calls
        // onLayoutChanged(3, 3). The views do not exist yet, so the badge update inside is
        // skipped.
        selectItem(currentPosition, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Starts, or reconnects to, the loader that fills the profile header for the current user
        // id. The number is the loader's id within this fragment's LoaderManager.
        getLoaderManager().initLoader(4111, null, new DrawerUserLoaderCallbacks(this, MyApplication.getInstance().getUserId()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.layout_main, container, false);

        // user profile layout
        profileItem = rootView.findViewById(R.id.navigationDrawerProfile);
        avatarView = (VolleyImageView) rootView.findViewById(R.id.navigationDrawerProfileAvatar);
        nameView = (TextView) rootView.findViewById(R.id.navigationDrawerProfileName);
        emailView = (TextView) rootView.findViewById(R.id.navigationDrawerProfileEmail);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_login);
        avatarView.setDefaultImageBitmap(defaultBitmap);

        // sidebar menu items
        this.itemViews  = new View[8];
        this.itemBadges = new View[8];

        this.itemViews[0] = rootView.findViewById(R.id.navigationDrawerMyLog);
        this.itemBadges[0] = rootView.findViewById(R.id.navigationDrawerMyLogBadge);

        this.itemViews[1] = rootView.findViewById(R.id.navigationDrawerMyChat);
        this.itemBadges[1] = rootView.findViewById(R.id.navigationDrawerMyChatBadge);

        this.itemViews[3] = rootView.findViewById(R.id.navigationDrawerActivity);
        this.itemBadges[3] = rootView.findViewById(R.id.navigationDrawerActivityBadge);

        this.itemViews[6] = rootView.findViewById(R.id.navigationDrawerNearbyLog);
        this.itemBadges[6] = rootView.findViewById(R.id.navigationDrawerNearbyLogBadge);

        this.itemViews[4] = rootView.findViewById(R.id.navigationDrawerPrivacy);
        this.itemBadges[4] = rootView.findViewById(R.id.navigationDrawerPrivacyBadge);

        this.itemViews[2] = rootView.findViewById(R.id.navigationDrawerFriends);
        this.itemBadges[2] = rootView.findViewById(R.id.navigationDrawerFriendsBadge);

        this.itemViews[5] = rootView.findViewById(R.id.navigationDrawerSettings);
        this.itemBadges[5] = rootView.findViewById(R.id.navigationDrawerSettingsBadge);

        this.itemViews[7] = rootView.findViewById(R.id.navigationDrawerFeedback);
        this.itemBadges[7] = rootView.findViewById(R.id.navigationDrawerFeedbackBadge);

        // user profile
        profileItem.setOnClickListener(this);

        // sidebar menu listeners
        for (View itemView : this.itemViews) {
            itemView.setOnClickListener(this);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Maps each entry's view id to the position used in onCreateView.
        switch (v.getId()) {
            case R.id.navigationDrawerMyLog:
                selectItem(0, true);
                break;

            case R.id.navigationDrawerMyChat:
                selectItem(1, true);
                break;

            case R.id.navigationDrawerNearbyLog:
                selectItem(6, true);
                break;

            case R.id.navigationDrawerFriends:
                selectItem(2, true);
                break;

            case R.id.navigationDrawerActivity:
                selectItem(3, true);
                break;

            case R.id.navigationDrawerPrivacy:
                selectItem(4, true);
                break;

            case R.id.navigationDrawerFeedback:
                selectItem(7, true);
                break;

            case R.id.navigationDrawerSettings:
                // Settings is the only entry that keeps the drawer open.
                selectItem(5, false);
                break;

            // The profile header opens the current user's profile without changing the selected
            // entry.
            case R.id.navigationDrawerProfile:
                // open user profile
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserProfile.class);
                intent.putExtra(ExtraKeys.userId, MyApplication.getInstance().getUserId());
                startActivity(intent);
                break;
        }
    }

    public final boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * The host is notified with the old and new position before currentPosition changes. For
     * example, moving from 2 to 5 calls onLayoutChanged(2, 5), sets 5, closes the drawer if asked,
     * and hides badge 5.
     */
    public final void selectItem(int position, boolean closeDrawer) {
        if (callbacks != null) {
            callbacks.onLayoutChanged(currentPosition, position);
        }

        currentPosition = position;

        if (closeDrawer && drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }

        // Only the newly selected entry's badge is hidden; the other badges keep their state.
        setItemVisible(currentPosition, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast checks that the host implements the callbacks, and the rethrow gives a
            // clearer message.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException cle) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, selectItem stops notifying the old activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the selection.
        outState.putInt(STATE_TITLE, currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The drawer's own menu and the app title are used only while the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.navigation_drawer, menu);
            ((BaseActivity)getActivity()).setTitle(R.string.menu_navigation_app_name);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the drawer indicator tap first and consumes it.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setItemVisible(int position, boolean visible) {
        // Calls made before the views exist, or with a position outside 0 to 7 such as -1 or 8, do
        // nothing.
        if (this.itemBadges != null && position >= 0 && position < this.itemBadges.length) {
            View itemBadge = this.itemBadges[position];
            if (visible) {
                itemBadge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                itemBadge.setVisibility(View.INVISIBLE);
            }
        }
    }
}
