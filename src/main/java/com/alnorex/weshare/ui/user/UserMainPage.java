/*
 * Shows a user's page: a header with a two-page ViewPager (avatar, name and location on one page,
 * signature on the other) above a list of that user's event cards, plus menu actions to add,
 * remove, change the alias of or report the user. onCreate builds the views and starts two
 * loaders, one for the user and one for events. The user loader's first result calls
 * ensureLoadingView, whose remote reply sets eventIds, which EventLoaderCallbacks needs before it
 * fills the list. Both loaders call onContentSet to update the empty-list header.
 */
package com.alnorex.weshare.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.EventCardAdapter;
import com.alnorex.weshare.ui.adapter.EventCardListener;
import com.alnorex.weshare.ui.comment.BlurredHeaderLoader;
import com.alnorex.weshare.ui.event.EventMembers;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.EditTextUtil;
import com.alnorex.weshare.util.ReportIntentBuilder;
import com.alnorex.weshare.widget.VolleyImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserMainPage extends BaseActivity implements
        View.OnClickListener, EventCardListener {
    static final String tag = UserMainPage.class.getSimpleName();

    /**
     * Read from the userId extra (-1 if missing), used as the group id in the service calls here,
     * and sent back under the userId extra to every page opened from here.
     */
    int groupId;
    /**
     * The user whose page this is, read from the friendId extra; -1 if missing.
     */
    int userId;
    /**
     * Null until the user loader returns a record; menu building, onContentSet and
     * ensureLoadingView all branch on it.
     */
    User user;
    /**
     * Null until EventIdsCallback stores the ids. EventLoaderCallbacks shows nothing while it is
     * null, and onContentSet shows the "none" text only once it is set and empty.
     */
    List<Integer> eventIds;

    private View header;
    private ListView listView;
    private TextView emptyView;
    private ViewPager viewPager;
    RadioGroup indicator;
    /**
     * Views for the ViewPager pages, added main content first and signature second;
     * PageChangeListener expects one indicator button at each index.
     */
    List<View> pages;

    TextView nameView;
    TextView locationView;
    TextView signatureView;
    EventCardAdapter adapter;
    /**
     * Built with the avatar view and the ViewPager; the user loader asks it to load the image for
     * userId.
     */
    BlurredHeaderLoader avatarHelper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_main_page);
        final Intent intent = getIntent();
        groupId = intent.getIntExtra(ExtraKeys.userId, -1);
        userId = intent.getIntExtra(ExtraKeys.friendId, -1);

        header = LayoutInflater.from(this).inflate(
                R.layout.user_content_header, listView, false);
        indicator = (RadioGroup) header.findViewById(R.id.radio_indicator);
        viewPager = (ViewPager) header.findViewById(R.id.view_pager);
        pages = new ArrayList<>();

        View mainPage = LayoutInflater.from(this).inflate(R.layout.user_main_content,
                null);
        View signatureView = LayoutInflater.from(this).inflate(
                R.layout.user_main_page_signature, null);
        pages.add(mainPage);
        pages.add(signatureView);
        viewPager.setAdapter(new UserMainPageAdapter(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        VolleyImageView avatar = (VolleyImageView) mainPage.findViewById(R.id.user_avatar);
        avatar.setOnClickListener(this);
        avatarHelper = new BlurredHeaderLoader(this, avatar, viewPager);
        nameView = (TextView) mainPage.findViewById(R.id.name);
        locationView = (TextView) mainPage.findViewById(R.id.location);
        // The local signatureView holds the inflated page, while this.signatureView is the
        // TextView inside it that the user loader fills.
        this.signatureView = (TextView) signatureView
                .findViewById(R.id.signature);

        listView = (ListView) findViewById(R.id.event_list);
        listView.addHeaderView(header, null, false);
        // The empty-state text is added as a second header so it sits under the profile header;
        // onContentSet removes it once events exist.
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setPadding(0, DensityUtils.dipToPx(this, 25.0F), 0, 0);
        listView.addHeaderView(emptyView, null, false);
        final LinearLayout footer = new LinearLayout(this);
        footer.setLayoutParams(
                new AbsListView.LayoutParams(0, DensityUtils.dipToPx(this, 10.0F)));
        listView.addFooterView(footer, null, false);

        adapter = new EventCardAdapter(this);
        // The page receives the card callbacks onDetailsRequested and onJoinRequested.
        adapter.listener = this;
        listView.setAdapter(adapter);
        // Loader ids are distinct within this activity: 4106 for the user record, 4107 for the
        // events.
        getSupportLoaderManager()
                .initLoader(4106, null, new UserLoaderCallbacks(this));
        getSupportLoaderManager()
                .initLoader(4107, null, new EventLoaderCallbacks(this));
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // On your own page, or before the user loads, no items are added; UserLoaderCallbacks
        // invalidates the menu after loading so this runs again. Friends see delete and change
        // alias, non-friends see add contact, and report is shown whenever the menu is built.
        if (user != null && !user.isSelf()) {
            final boolean isFriend = user.isFriend();
            getMenuInflater().inflate(R.menu.user_content, menu);
            menu.findItem(R.id.menu_add_contact).setVisible(!isFriend);
            menu.findItem(R.id.delete).setVisible(isFriend);
            menu.findItem(R.id.change_alias).setVisible(isFriend);
            menu.findItem(R.id.report).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            case R.id.report:
                Intent aRequestIntent = ReportIntentBuilder
                        .create(this, 0 , groupId, user.userId,
                                getString(R.string.complain_user, user.userName));
                startActivity(aRequestIntent);
                break;
            case R.id.menu_add_contact:
                // The add-contact dialog reuses a hint layout whose hint asks for a friend-request
                // reason; AliasDialogListener sends the typed text.
                final View layout = LayoutInflater.from(this).
                        inflate(R.layout.login_hints_layout, null);
                ((TextView) layout.findViewById(R.id.login_hints))
                        .setText(R.string.require_new_friend_reason);
                final EditText message = (EditText) layout.findViewById(R.id.editText);
                DialogUtils.showStyledDialog(this,
                        DialogUtils.createCustomDialog(this, getString(R.string.confirm),
                                null, layout, getString(R.string.complete),
                                new AliasDialogListener(this, message),
                                getString(R.string.cancel)));
                EditTextUtil.setupInput(message, groupId, false, true);
                break;
            case R.id.delete:
                // Removal happens only after confirmation, through ConfirmActionListener.
                DialogUtils.showStyledDialog(this,
                        DialogUtils.createConfirmDialog(this,
                                getString(R.string.confirm_remove_friend),
                                new ConfirmActionListener(this)));
                break;
            case R.id.change_alias:
                // ChangeAlias gets the same two ids this page was started with.
                Intent changeNameIntent = new Intent();
                changeNameIntent.setClass(this, ChangeAlias.class);
                changeNameIntent.putExtra(ExtraKeys.userId, groupId);
                changeNameIntent.putExtra(ExtraKeys.friendId, userId);
                startActivity(changeNameIntent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_avatar:
                Intent intent = new Intent();
                intent.setClass(this, ChangeAvatar.class);
                intent.putExtra(ExtraKeys.userId, groupId);
                intent.putExtra(ExtraKeys.friendId, userId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called after each user load and after events are set, and does nothing without a user. With
     * no cards, self or a friend sees "none" only once the id list has arrived empty (otherwise
     * the loading text stays), and anyone else sees that friendship is required. Once cards exist,
     * the empty header is removed from the list.
     */
    final void onContentSet() {
        if (user != null) {
            final boolean isEmpty = adapter.isEmpty();
            if (isEmpty) {
                if (user.isSelf() || user.isFriend()) {
                    if (eventIds != null && eventIds.isEmpty()) {
                        emptyView.setText(R.string.none);
                    }
                } else {
                    emptyView.setText(R.string.must_be_friend_to_see_activity);
                }
            } else {
                listView.removeHeaderView(emptyView);
            }
        }
    }

    /**
     * Started once by the user loader and again on retry. The full loading view is shown only when
     * no user record came back, and that same flag tells EventIdsCallback whether to end it or
     * show the error view. The empty header says loading until onContentSet replaces it, and the
     * avatar is refreshed alongside the detail fetch.
     */
    final void ensureLoadingView() {
        final boolean needLoading = (user == null);
        if (needLoading) {
            showLoading();
        }
        emptyView.setText(R.string.loading);
        ApiCallback userCallbacks = new EventIdsCallback(
                this, needLoading);
        FriendService.fetchUserDetail(groupId, userId, userCallbacks);
        AvatarManager.refreshAvatar(groupId, userId);
    }

    /**
     * Retry repeats the same fetch as the first load.
     */
    @Override public final void onRetry() {
        this.ensureLoadingView();
    }

    /**
     * Opens a text dialog for the tapped event; EventAliasDialogListener sends the typed text
     * together with that event.
     */
    @Override public final void onDetailsRequested(Event eventTimeline) {
        final View layout = LayoutInflater.from(this).
                inflate(R.layout.login_hints_layout, null);
        final EditText message = (EditText) layout.findViewById(R.id.editText);
        DialogUtils.showStyledDialog(this,
                DialogUtils.createCustomDialog(this,
                        getString(R.string.confirm), null, layout,
                        getString(R.string.complete),
                        new EventAliasDialogListener(this, message, eventTimeline),
                        getString(R.string.cancel)));
        EditTextUtil.setupInput(message, groupId, false, true);
    }

    /**
     * Opens the member list of the tapped event, passing groupId under the userId extra as
     * elsewhere on this page.
     */
    @Override public final void onJoinRequested(Event eventTimeline) {
        Intent intent = new Intent();
        intent.setClass(this, EventMembers.class);
        intent.putExtra(ExtraKeys.userId, groupId);
        intent.putExtra(ExtraKeys.eventId, eventTimeline.eventId);
        startActivity(intent);
    }
}
