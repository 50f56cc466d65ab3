/*
 * Shows one event as a pull-to-refresh list of comments under a header with its subject, time,
 * location and counts, plus a member input bar or a join panel. onCreate reads the ids, wires the
 * views and starts three loaders. showEventContent then fills the header, offers a non-member a
 * password or invitation prompt, and loads comments through refreshViews. Menu actions and dialog
 * listeners lead into methods that start EventService requests behind progressDialog, which
 * onRequestFinished dismisses.
 */
package com.alnorex.weshare.ui.event;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.EventTimeInfo;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.comment.CommentListController;
import com.alnorex.weshare.ui.photo.PhotoWall;
import com.alnorex.weshare.ui.video.VideoWall;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.PullRefreshHelper;
import com.alnorex.weshare.util.qrcode.ShareHelper;
import com.alnorex.weshare.widget.message.MessageLayout;
import com.alnorex.weshare.widget.message.MessageLayoutBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * 活动主页：评论、加入或接受邀请、活动密码、退出、成员、编辑、二维码、浏览与收藏。
 */
public class EventMainPage extends BaseActivity {

    public static final String TAG = EventMainPage.class.getSimpleName();

    /* As in CommentPage, eventId holds the USER_ID extra and userId the EVENT_ID extra. */
    int eventId;
    int userId;

    Event event;
    SparseArray<User> users;

    boolean fromInvitation;
    boolean isCreator;
    /**
     * Starts true and refreshEvent clears it; nothing in this class sets it back.
     */
    boolean reloadPending = true;
    /**
     * Comes from the memberOnly extra; while it is set, canAccessEvent refuses the event as soon
     * as isIn is false.
     */
    private boolean memberOnly;
    /**
     * Set on the first showEventContent, so its one-time refreshViews call is not repeated on
     * later loads.
     */
    private boolean contentShown;
    /**
     * Password from the opening intent; while it is non-empty and the user is not a member,
     * refreshViews loads no comments, until openEvent clears it.
     */
    private String password;

    /**
     * Shared with the prompt listeners; showEventContent reads dismissed before offering any
     * prompt.
     */
    final Prompt presenter = new Prompt();
    final Badges badges = new Badges();
    CommentListController commentPresenter;
    PullRefreshHelper refreshHelper;
    /**
     * Holds only the most recent progress dialog: each request overwrites it, and
     * onRequestFinished dismisses whatever it holds.
     */
    Dialog progressDialog;

    /* ---------- Views ---------- */

    private TextView titleView;
    private TextView subjectView;
    private TextView timeView;
    private TextView locationView;
    private TextView countView;
    View commentPanel;
    EditText commentInput;
    View sendPanel;
    MessageLayout messageLayout;

    /** dismissed keeps a closed prompt from showing again when the event reloads. */
    static final class Prompt {
        boolean dismissed;
    }

    static final class Badges {
        View unreadBadge;
        View pendingBadge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_main_page);

        Intent intent = getIntent();
        // Both ids default to -1 when the extra is absent.
        eventId = intent.getIntExtra(ExtraKeys.userId, -1);
        userId = intent.getIntExtra(ExtraKeys.eventId, -1);
        memberOnly = intent.getBooleanExtra(ExtraKeys.memberOnly, false);
        // The isNotification extra marks an opening from an invitation, which selects the
        // invitation prompt in showEventContent.
        fromInvitation = intent.getBooleanExtra(ExtraKeys.isNotification, false);
        password = intent.getStringExtra(ExtraKeys.password);

        findViewById(R.id.event_main_back).setOnClickListener(new EventMainPageBackClickListener(this));
        findViewById(R.id.event_main_settings).setOnClickListener(new EventMainPageSettingsClickListener(this));
        titleView = (TextView) findViewById(R.id.event_main_title);

        PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.event_main_list);
        // Pulls to refresh reach EventMainPageTask through the helper's listener.
        refreshHelper = new PullRefreshHelper(refreshView, new Handler());
        refreshHelper.listener = new EventMainPageTask(this);
        ListView listView = refreshView.getRefreshableView();

        View header = getLayoutInflater().inflate(R.layout.event_info_header, listView, false);
        subjectView = (TextView) header.findViewById(R.id.event_header_subject);
        timeView = (TextView) header.findViewById(R.id.event_header_time);
        locationView = (TextView) header.findViewById(R.id.event_header_location);
        countView = (TextView) header.findViewById(R.id.event_header_count);
        badges.unreadBadge = header.findViewById(R.id.event_header_photo_badge);
        badges.pendingBadge = header.findViewById(R.id.event_header_video_badge);
        // Added as a non-selectable header, so taps on it are ignored and the comment rows follow
        // it.
        listView.addHeaderView(header, null, false);

        // Must exist before the message layout is built, because it is passed as both input
        // listeners below; it gets the built layout back through inputLayout.
        commentPresenter = new CommentListController(this);
        commentPresenter.setIds(eventId, userId);
        commentPresenter.attachTo(listView);

        messageLayout = MessageLayoutBuilder.create(this, R.id.message_editor)
                .addInputItem()
                .setDefaultHint()
                .setOnInputChangedListener(commentPresenter)
                .setOnInputFinishedListener(commentPresenter)
                .layout;
        commentPresenter.inputLayout = messageLayout;

        commentPanel = findViewById(R.id.event_main_comment_panel);
        commentInput = (EditText) findViewById(R.id.event_main_comment_input);
        findViewById(R.id.event_main_comment_submit).setOnClickListener(new EventMainPageSearchClickListener(this));
        sendPanel = findViewById(R.id.event_main_send_panel);

        // The three loader ids only need to be distinct within this activity; initLoader
        // reattaches to an existing loader with the same id after a configuration change instead
        // of starting a new one.
        getSupportLoaderManager().initLoader(4096, null, new EventMainEventLoader(this));
        getSupportLoaderManager().initLoader(4097, null, new EventMainUsersLoader(this));
        getSupportLoaderManager().initLoader(4098, null, new EventMainDynamicLoader(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired across onResume and onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRetry() {
        // Retrying from the error view repeats the event fetch.
        reloadEvent();
    }

    /** Events opened from my own list close once I am out of them; deleted events always close. */
    static boolean canAccessEvent(EventMainPage page, Event event) {
        // For example, a deleted event gives false, a non-member with memberOnly set gives false,
        // and a non-member with memberOnly unset gives true as a preview.
        return !event.isDeleted && (event.isIn || !page.memberOnly);
    }

    static void showEventContent(EventMainPage page) {
        // Reads page.event without a null check, so the event must be loaded before this is
        // called.
        Event event = page.event;
        page.hideLoading();
        // isCreator is refreshed on every load, and the menu titles, the settings target and
        // leaveEvent all depend on it.
        page.isCreator = event.isOwner();

        EventTimeInfo info = new EventTimeInfo(event);
        info.initDisplay(page);
        page.titleView.setText(event.subject);
        page.subjectView.setText(event.subject);
        page.timeView.setText(info.displayText);
        page.locationView.setText(event.location);
        page.countView.setText(page.getString(R.string.event_main_counts, event.memberCount, event.viewCount));
        page.commentPresenter.bindEvent(event);

        // Only non-members who have not closed a prompt see one: a password from the intent takes
        // priority over the invitation, and with neither, no prompt appears.
        if (!event.isIn && !page.presenter.dismissed) {
            if (!TextUtils.isEmpty(page.password)) {
                page.showPasswordDialog();
            } else if (page.fromInvitation) {
                AlertDialog dialog = new AlertDialog.Builder(page)
                        .setMessage(page.getString(R.string.hint_event_invitation, event.subject))
                        .setPositiveButton(R.string.pass_invitation, new EventMainConfirmListener(page, true))
                        .setNegativeButton(R.string.event_preview, new EventMainConfirmListener(page, false))
                        .create();
                dialog.setOnDismissListener(new DialogDismissListener(page));
                DialogUtils.showStyledDialog(page, dialog);
            }
        }
        // Only the first call loads comments here; later loads rely on reloadEvent and openEvent
        // calling refreshViews.
        if (!page.contentShown) {
            page.contentShown = true;
            page.refreshViews();
        }
        // The input bar and the menu are brought in line with the fresh isIn value on every load.
        page.showInputBar();
        page.updateJoinState();
    }

    /**
     * Builds a single-line password field inside a custom dialog and hands the listener the
     * expected password from the intent. The IME Done key submits through DialogSubmitListener
     * with that same listener, the keyboard opens when the dialog shows, and dismissing runs
     * DialogDismissListener as the invitation prompt does.
     */
    final void showPasswordDialog() {
        EditText input = new EditText(this);
        input.setSingleLine();
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        EventMainPasswordListener listener = new EventMainPasswordListener(this, input, password);
        AlertDialog dialog = DialogUtils.createCustomDialog(this, getString(R.string.event_password),
                null, input, getString(R.string.ok), listener, getString(R.string.cancel));
        input.setOnEditorActionListener(new DialogSubmitListener(this, dialog, listener));
        dialog.setOnShowListener(new KeyboardShowListener(this, input));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        DialogUtils.showStyledDialog(this, dialog);
    }

    /** The password or the invitation prompt was passed: the comments may show now. */
    static void openEvent(EventMainPage page) {
        // Clearing password lifts the gate in refreshViews, so the call below can load comments
        // even for a non-member.
        page.password = null;
        page.refreshViews();
    }

    /** Accepts the invitation the page was opened for. */
    static void confirmAction(EventMainPage page) {
        EventService.acceptEvent(page.eventId, page.event, new ToastCallback(page, true));
    }

    static void showJoinedEvent(EventMainPage page) {
        // The send panel is hidden first, so showInputBar then chooses between the message layout
        // and the comment panel by isIn alone.
        page.sendPanel.setVisibility(View.GONE);
        page.showInputBar();
    }

    /** Fetches the event, and counts one view, once per opening. */
    static void refreshEvent(EventMainPage page) {
        // Cleared before the reload starts, so the flag reads false even if the fetch fails.
        page.reloadPending = false;
        page.reloadEvent();
        // Called right after the fetch is started, with the same two id fields.
        EventService.leaveEvent(page.eventId, page.userId);
    }

    final void reloadEvent() {
        // The second id is wrapped as a one-element list for the by-ids request, and
        // EventLoadCallback handles the answer.
        EventService.fetchEventsByIds(eventId, Arrays.asList(userId), new EventLoadCallback(this));
        // Runs at once with the event already held rather than the one being fetched; on the first
        // load event is null, so nothing happens.
        refreshViews();
    }

    final void refreshViews() {
        // For example, a non-member opened with a password gets no comments until openEvent clears
        // it, while a member, or a non-member without a password, gets them loaded.
        if (event != null && (event.isIn || TextUtils.isEmpty(password))) {
            commentPresenter.loadComments(true);
        }
    }

    final void showLoadFailed() {
        showErrorView();
    }

    /** Members write comments; others may ask to join, once. */
    final void showInputBar() {
        boolean joined = event != null && event.isIn;
        messageLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        // For example, a non-member with the send panel visible sees neither bar; once sendPanel
        // is gone, the comment panel appears.
        commentPanel.setVisibility(joined || sendPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** After quitting: a dissolved event closes, otherwise the page stays as a preview. */
    final void leaveEvent() {
        // For the creator the page closes; for anyone else the current event is passed to the
        // comment controller again.
        if (isCreator) {
            finish();
        } else {
            commentPresenter.bindEvent(event);
        }
    }

    final void updateJoinState() {
        // Invalidating the menu makes onPrepareOptionsMenu run again with the current event and
        // isCreator.
        supportInvalidateOptionsMenu();
    }

    static void submitComment(EventMainPage page, String message) {
        // The new dialog replaces progressDialog, and onRequestFinished dismisses whatever is
        // stored there.
        page.progressDialog = DialogUtils.createProgressDialog(page);
        DialogUtils.showStyledDialog(page, page.progressDialog);
        // The message text goes to EventService.confirmEvent along with the eventId field and the
        // loaded event.
        EventService.confirmEvent(page.eventId, page.event, message, new EventMainPageLoadCallback(page));
    }

    final void quitEvent() {
        progressDialog = DialogUtils.createProgressDialog(this);
        DialogUtils.showStyledDialog(this, progressDialog);
        // ReloadCallback handles the answer to the removal.
        EventService.removeEvent(eventId, event, new ReloadCallback(this));
    }

    static void onRequestFinished(EventMainPage page) {
        // Dismisses whichever dialog was stored last, by submitComment, quitEvent or the favor
        // action.
        DialogUtils.dismissDialog(page.progressDialog);
    }

    static void handleBackClick(EventMainPage page) {
        page.onBackPressed();
    }

    /** The creator edits the event; everyone else reads its details. */
    static void handleSettingsClick(EventMainPage page) {
        if (page.event != null) {
            // Nothing opens before the event has loaded; isCreator picks EditEvent or
            // EventInfoDetail.
            page.startEventPage(page.isCreator ? EditEvent.class : EventInfoDetail.class);
        }
    }

    private void startEventPage(Class<?> page) {
        Intent intent = new Intent();
        intent.setClass(this, page);
        // The swapped keys are kept, so the opened page reads eventId and userId back into the
        // same fields.
        intent.putExtra(ExtraKeys.userId, eventId);
        intent.putExtra(ExtraKeys.eventId, userId);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_main_page, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean joined = event != null && event.isIn;
        // QR code, favor and quit are shown only to members; the favor title offers removal when
        // the event is already a favorite, and the quit title offers dismissal to the creator.
        menu.findItem(R.id.action_qrcode).setVisible(joined);
        menu.findItem(R.id.action_favor).setVisible(joined)
                .setTitle(joined && event.isFavorite ? R.string.hint_remove_favor : R.string.action_favor);
        menu.findItem(R.id.action_quit).setVisible(joined)
                .setTitle(isCreator ? R.string.event_dismiss : R.string.event_quit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the event loads, every item falls through to the default handling.
        if (event == null) {
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.action_members:
                startEventPage(EventMembers.class);
                break;
            case R.id.action_photo_wall:
                startEventPage(PhotoWall.class);
                break;
            case R.id.action_video_wall:
                startEventPage(VideoWall.class);
                break;
            case R.id.action_qrcode:
                new ShareHelper(this).openQrCodePage(eventId, 1, userId);
                break;
            case R.id.action_favor:
                // The target state is computed once, so the request and SaveResultCallback get the
                // same value; a favorite event, for example, sends false.
                boolean favor = !event.isFavorite;
                progressDialog = DialogUtils.createProgressDialog(this);
                DialogUtils.showStyledDialog(this, progressDialog);
                EventService.updateSingleEventOperation(eventId, userId, favor, new SaveResultCallback(this, favor));
                break;
            case R.id.action_quit:
                // The confirm text warns the creator of deletion and anyone else of quitting; only
                // confirming runs quitEvent, through EventMainQuitListener.
                DialogUtils.showStyledDialog(this, DialogUtils.createConfirmDialog(this,
                        getString(isCreator ? R.string.hint_event_delete : R.string.hint_event_quit),
                        new EventMainQuitListener(this)));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The comment controller gets the first chance at back, and the page closes only when
        // handleBack returns false.
        if (!commentPresenter.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the message layout is visible, a touch it handles outside itself is consumed and
        // never reaches the other views.
        if (messageLayout.getVisibility() == View.VISIBLE && messageLayout.handleOutsideTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
