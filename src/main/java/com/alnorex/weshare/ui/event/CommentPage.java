/*
 * Shows one comment's replies and lets the user reply. onCreate takes the two event ints and the
 * comment from the intent, empties the comment's reply list, and hands everything to a
 * CommentListController. The controller drives the list view and receives input events from a
 * message editor. Two loaders built with this page are started. refreshList reloads replies, and
 * refreshUsers requests the event's members. Back and home are handled by the controller, and
 * touches outside a visible editor may be consumed by the editor.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.comment.CommentListController;
import com.alnorex.weshare.widget.message.MessageLayout;
import com.alnorex.weshare.widget.message.MessageLayoutBuilder;
import com.umeng.analytics.MobclickAgent;

/**
 * 评论页面。
 */
public class CommentPage extends BaseActivity {

    public static final String TAG = CommentPage.class.getSimpleName();

    int eventId;

    int position;

    private Comment comment;

    CommentListController commentPresenter;

    /**
     * Starts true and is cleared by refreshList, so it shows whether a reload has happened yet.
     */
    boolean firstLoad = true;

    /* ---------- Views ---------- */

    private ListView replyListView;

    /* ---------- 聊天 ---------- */

    private MessageLayout messageLayout;

    final void refreshList() {
        firstLoad = false;
        // firstLoad is cleared before loadReplies is called with true.
        commentPresenter.loadReplies(true);
    }

    /** Fetches the event's members, so the replies show their authors. */
    static void refreshUsers(CommentPage page) {
        // No callback is given, so nothing on this page handles the request's result directly.
        EventService.fetchEventMembers(page.eventId, page.position, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_comment);

        Intent intent = getIntent();
        eventId = intent.getIntExtra(ExtraKeys.userId, -1);
        position = intent.getIntExtra(ExtraKeys.eventId, -1);
        comment = intent.getParcelableExtra(ExtraKeys.comment);
        // The reply list is emptied before use, so replies come from the controller's loading, not
        // from the extra.
        comment.replyList.clear();

        commentPresenter = new CommentListController(this);
        commentPresenter.setIds(eventId, position);
        // The ids and parent comment are set before attachTo and before the loaders start.
        commentPresenter.parentComment = comment;

        replyListView = (ListView) findViewById(R.id.list_view);
        commentPresenter.attachTo(replyListView);

        messageLayout = MessageLayoutBuilder.create(this, R.id.message_editor)
                .addInputItem()
                .setDefaultHint()
                .setOnInputChangedListener(commentPresenter)
                .setOnInputFinishedListener(commentPresenter)
                .layout;

        // The controller gets the editor only after it is built, since the builder takes the
        // controller as its listeners.
        commentPresenter.inputLayout = messageLayout;

        // Loader ids 4098 and 4099 must stay distinct within this activity's LoaderManager. Each
        // gets a loader callback built with this page.
        getSupportLoaderManager().initLoader(4098, null, new CommentPageEventLoader(this));
        getSupportLoaderManager().initLoader(4099, null, new CommentPageUsersLoader(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home is routed through onBackPressed, so both end in
                // commentPresenter.handleBack.
                onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; handleBack alone decides what back does.
        commentPresenter.handleBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only while the editor is visible, a touch it handles as outside is consumed before any
        // view sees it.
        if (messageLayout.getVisibility() == View.VISIBLE) {
            if (messageLayout.handleOutsideTouch(event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
