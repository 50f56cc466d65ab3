/*
 * Shows one video with its author, description, like and comment counts, and a paged list of
 * comments that the user can like, reply to, delete or report. onCreate reads the user, event and
 * video ids from the intent, stacks three inflated views as list headers above the comment
 * adapter, and starts three loaders. Results land in the shared fields users, event, video,
 * comments and cursor, and bindContent fills the page only once users, event and video are all
 * non-null. Posting, deleting, liking and comment paging go through CommentManager and
 * VideoRepository with page callbacks that call back into these methods.
 */
package com.alnorex.weshare.ui.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.CommentManager;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.CommentActionListener;
import com.alnorex.weshare.ui.adapter.CommentAdapter;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.util.LinkUtils;
import com.alnorex.weshare.util.ReportIntentBuilder;
import com.alnorex.weshare.util.TimeUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.LinkTouchMethod;
import com.alnorex.weshare.widget.VolleyImageView;
import com.alnorex.weshare.widget.message.MessageLayout;
import com.alnorex.weshare.widget.message.MessageLayoutBuilder;
import com.alnorex.weshare.widget.message.OnInputChangedListener;
import com.alnorex.weshare.widget.message.OnInputFinishedListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoMainPage extends BaseActivity implements View.OnClickListener, CommentActionListener, OnInputChangedListener, OnInputFinishedListener {
    public static final String TAG = VideoMainPage.class.getSimpleName();

    View playView;

    MessageLayout messageLayout;

    ListView listView;

    /**
     * Parameters below should be assigned.
     */
    int userId;
    int eventId;
    int videoId;

    User currentUser;
    Event event;
    Video video;
    /**
     * Paging position passed to the comment fetch; loadComments resets it to 0 when no comments
     * are held, and showProgressDialog treats -1 as no more pages.
     */
    int cursor;

    /**
     * Target of the reply being typed, or null for a plain comment; resetReply clears it together
     * with replyToId.
     */
    private User replyToUser;

    CommentAdapter commentAdapter;
    List<Comment> comments;
    /**
     * Stays null until the user loader delivers, which keeps bindContent from binding.
     */
    SparseArray<User> users = null;

    View userView;
    TextView statusText;
    VolleyImageView userAvatar;
    TextView userNameText;
    TextView timeText;
    TextView descriptionText;
    VolleyImageView videoThumb;

    private ImageView likeIcon;
    private TextView likeCountText;
    View likeButton;
    private TextView commentCountText;
    View commentButton;

    /**
     * Refers to the list-loading footer, not the subject footer that onCreate holds in a local
     * variable of the same name.
     */
    private View footerView;
    private View loadMoreView;
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * Blocks ensureLoadingView from starting a second fetch until onRetry sets it back to true.
     */
    private boolean canLoad = true;
    private int replyToId = 0;
    /**
     * Starts true to match the footer's inflated state, so setFooterVisible only changes views on
     * a real transition.
     */
    private boolean footerVisible = true;

    final void deleteComment(Comment comment) {
        CommentManager.b(new PageCommentDeleteCallback(this, comment), userId, comment);
    }

    final void reportComment(Comment comment) {
        String eventName = event.subject;
        String description = getString(R.string.comment_report_description, eventName, comment.getAuthor().userName, comment.content);
        startActivity(ReportIntentBuilder.create(this, 6, userId, comment.getCommentIdByType(), description));
    }

    /**
     * Called as each loader result arrives, so it does nothing until users, event and video are
     * all loaded. It then resolves comment authors against the user map, enables like and comment
     * and shows the input panel only for events where onContentSet holds, and fills the header.
     * Click listeners are attached here rather than in onCreate so no handler runs against a null
     * video.
     */
    final void bindContent() {
        if (users != null && event != null && video != null) {
            hideLoading();
            currentUser = users.get(userId);
            bindUsers(users, comments);
            likeButton.setEnabled(onContentSet());
            commentButton.setEnabled(onContentSet());
            messageLayout.setVisibility(onContentSet() ? View.VISIBLE : View.GONE);

            User author = video.getAuthor();
            CharSequence authorName = LinkUtils.formatUserName(author.getDisplayName(), userId, author.userId);
            userNameText.setText(authorName);
            // A link movement method makes the formatted name links respond to taps.
            userNameText.setMovementMethod(LinkTouchMethod.getInstance());

            String avatarUrl = AvatarManager.getAvatarName(author.userId);
            userAvatar.setDefaultImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar));
            userAvatar.setImageObject(avatarUrl);

            String thumbPath = VideoRepository.getThumbPath(video.path);
            videoThumb.setDefaultImageResId(R.drawable.default_video_thumb);
            videoThumb.setImageObject(thumbPath);

            if (TextUtils.isEmpty(video.description)) {
                descriptionText.setText(R.string.no_description);
            } else {
                CharSequence description = LinkUtils.formatLinks(video.description);
                descriptionText.setText(description);
                descriptionText.setMovementMethod(LinkTouchMethod.getInstance());
                // Setting a movement method makes a TextView focusable, so focus is turned back
                // off here.
                descriptionText.setFocusable(false);
            }
            // An empty time string leaves the time blank instead of formatting it.
            timeText.setText(TextUtils.isEmpty(video.time) ? "" : TimeUtils.formatTime(video.time));
            statusText.setVisibility(View.GONE);
            // onCreateOptionsMenu returns early while event or video is null, so the menu has to
            // be rebuilt now that both are set.
            supportInvalidateOptionsMenu();

            userView.setOnClickListener(this);
            playView.setOnClickListener(this);
            statusText.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            commentButton.setOnClickListener(this);
            userAvatar.setOnClickListener(new PageClickListener(this));

            updateLikeState();
            updateCommentCount();
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * A non-cancelable progress dialog stays up while the delete runs; PageDialogCallback receives
     * the dialog along with the page.
     */
    final void deleteVideo() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.dialog_title_info);
        dialog.setMessage(getString(R.string.message_deleting));
        dialog.setCancelable(false);
        DialogUtils.showStyledDialog(this, dialog);
        VideoRepository.deleteVideoRemote(new PageDialogCallback(this, dialog), video);
    }

    /**
     * State 0 lets showProgressDialog pick the footer text from the current comments and cursor.
     */
    final void refreshFooter() {
        showProgressDialog(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);

        Intent intent = getIntent();
        userId = intent.getIntExtra(ExtraKeys.userId, -1);
        eventId = intent.getIntExtra(ExtraKeys.eventId, -1);
        videoId = intent.getIntExtra(ExtraKeys.videoId, -1);
        cursor = 0;

        comments = new ArrayList<>();

        // Header layout built in code: video header, subject footer, then the load-more footer,
        // each added as a list header above the comments, so a comment at index i sits at list
        // position i + 3.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_video_header, null);
        videoThumb = (VolleyImageView) headView.findViewById(R.id.item_image);
        playView = headView.findViewById(R.id.item_video_play);
        userView = headView.findViewById(R.id.item_user);
        userAvatar = (VolleyImageView) headView.findViewById(R.id.item_avatar);
        userNameText = (TextView) headView.findViewById(R.id.item_user_name);
        timeText = (TextView) headView.findViewById(R.id.item_time);

        View footerView = LayoutInflater.from(this).inflate(R.layout.view_subject_footer, null);
        statusText = (TextView) footerView.findViewById(R.id.status);
        descriptionText = (TextView) footerView.findViewById(R.id.description);
        likeIcon = (ImageView) footerView.findViewById(R.id.icon_like);
        likeCountText = (TextView) footerView.findViewById(R.id.item_like_count);
        likeButton = footerView.findViewById(R.id.item_like);
        commentCountText = (TextView) footerView.findViewById(R.id.item_comment_count);
        commentButton = footerView.findViewById(R.id.comment_send_button);

        View fv = LayoutInflater.from(this).inflate(R.layout.view_list_footer, null);
        this.footerView = fv;
        // The list footer is clickable so a tap on it can start loadComments.
        fv.setOnClickListener(VideoMainPage.this);
        loadMoreView = fv.findViewById(R.id.loading_more_view);
        footerProgress = (ProgressBar) fv.findViewById(R.id.progress);
        footerText = (TextView) fv.findViewById(R.id.footer_text);

        listView = (ListView) findViewById(R.id.list);

        commentAdapter = new CommentAdapter(userId, comments);
        commentAdapter.listener = this;

        listView.addHeaderView(headView);
        listView.addHeaderView(footerView);
        listView.addHeaderView(fv);
        listView.setAdapter(commentAdapter);

        // The footer shows its loading state until the first comment page answers.
        showProgressDialog(4);

        messageLayout = MessageLayoutBuilder.create(this, R.id.output_panel)
                .addInputItem().setDefaultHint().setOnInputChangedListener(this)
                .setOnInputFinishedListener(this).layout;
        // event is still null here, so the input panel starts hidden and bindContent shows it
        // later if allowed.
        messageLayout.setVisibility(onContentSet() ? View.VISIBLE : View.GONE);

        showLoading();

        getSupportLoaderManager().initLoader(4098, null, new VideoMainPageLoaderCallbacks(this));
        getSupportLoaderManager().initLoader(4099, null, new PageUserLoaderCallbacks(this));
        getSupportLoaderManager().initLoader(4103, null, new PageVideoLoaderCallbacks(this));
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Before event and video load, no video menu is inflated; bindContent invalidates the menu
        // once they arrive.
        if (event == null || video == null) {
            return super.onCreateOptionsMenu(menu);
        }
        boolean createdByMe = event.isOwner();
        boolean postedByMe = userId == video.getAuthor().userId;

        getMenuInflater().inflate(R.menu.menu_video, menu);
        // Delete appears only for events where onContentSet holds and only to the event owner or
        // the video's author; report is hidden on one's own video.
        menu.findItem(R.id.delete_video).setVisible(onContentSet() && (createdByMe || postedByMe));
        menu.findItem(R.id.report_video).setVisible(!postedByMe);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.delete_video:
                confirmDelete();
                break;
            case R.id.report_video:
                String eventName = event.subject;
                String userName = video.getAuthor().userName;
                String videoDescription = video.description;

                String description = getString(R.string.video_report_description, eventName, userName, videoDescription);
                startActivity(ReportIntentBuilder.create(this, 5, userId, video.videoId, description));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when the event is loaded and its isIn flag is set; this gates liking, commenting,
     * the input panel, reply handling and delete options.
     */
    final boolean onContentSet() {
        return event != null && event.isIn;
    }

    /**
     * Replaces each comment's author and replier with the entries from the loaded user map, then
     * recurses into replyList for comments whose commentCount is above zero. A user id missing
     * from the map leaves null in that slot.
     */
    final void bindUsers(SparseArray<User> users, List<Comment> comments) {
        for (Comment comment : comments) {
            comment.author = users.get(comment.getAuthor().userId);
            comment.replier = users.get(comment.getReplier().userId);
            if (comment.commentCount > 0) {
                bindUsers(users, comment.replyList);
            }
        }
    }

    /**
     * Fetches the video and the first comment page at most once until onRetry reopens the guard;
     * the loading view is shown only when no video is held yet.
     */
    final void ensureLoadingView() {
        if (!canLoad) {
            return;
        }
        canLoad = false;

        if (video == null) {
            showLoading();
        }

        VideoRepository.fetchVideo(new PageErrorCallback(this), userId, eventId, videoId);

        loadComments();
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        canLoad = true;
        ensureLoadingView();
    }

    private void showKeyboard() {
        messageLayout.setInputMode(1);
    }

    /**
     * Opening the input scrolls to the comment being replied to, or to the list end when replyToId
     * is 0; closing it while a reply target is set drops that reply state.
     */
    @Override
    public final void onInputChanged(boolean shown) {
        if (shown) {
            scrollToComment(replyToId);
        } else if (replyToUser != null) {
            resetReply();
        }
    }

    /**
     * Empty text is ignored. The new comment is added to the list at once with kind set to 1, and
     * its post callback is stored in payload so onCommentClick can release it later. resetReply
     * runs after sending so the next message starts as a plain comment.
     */
    @Override
    public final void onInputFinished(String text) {
        if (!TextUtils.isEmpty(text)) {
            Comment comment = CommentManager.b(videoId, eventId, currentUser, text, replyToUser);
            comment.kind = 1;

            comments.add(comment);
            updateCommentCount();
            showProgressDialog(0);

            PageCommentPostCallback commentCreateCallback = new PageCommentPostCallback(this, comment);
            comment.payload = commentCreateCallback;

            CommentManager.b(commentCreateCallback, comment);

            resetReply();
        }
    }

    /**
     * The message panel sees each touch first; when it consumes one, normal dispatch to the page
     * is skipped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return messageLayout.handleOutsideTouch(event) || super.dispatchTouchEvent(event);
    }

    final void updateLikeState() {
        likeIcon.setImageResource(video.isLike ? R.drawable.ic_action_favorite_24dp : R.drawable.ic_action_favorite_outline_24dp);
        // Concatenating with an empty string turns the int count into text.
        likeCountText.setText(video.likeCount + "");
    }

    /**
     * Shows the video's own comment count rather than the list size, clamped so a negative value
     * such as -1 shows as 0. The adapter is refreshed here too, so local list changes appear.
     */
    final void updateCommentCount() {
        int commentCount = Math.max(0, video.commentCount);

        commentCountText.setText(String.valueOf(commentCount));
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    // State 0 picks 1 (no comments), 3 (no more data) or 2 (more to load); 4 shows loading.
    private void showProgressDialog(int state) {
        if (state == 0) {
            if (comments.isEmpty()) {
                state = 1;
            } else if (cursor == -1) {
                state = 3;
            } else {
                state = 2;
            }
        }

        switch (state) {
            case 1:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.title_load_failed);
                footerView.setOnClickListener(this);
                setFooterVisible(true);
                break;
            case 2:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.title_load_more);
                footerView.setOnClickListener(this);
                setFooterVisible(true);
                break;
            case 3:
                footerProgress.setVisibility(View.GONE);
                footerView.setOnClickListener(null);
                footerText.setText(R.string.title_no_more_data);
                setFooterVisible(false);
                break;
            case 4:
                footerProgress.setVisibility(View.VISIBLE);
                footerView.setOnClickListener(null);
                footerText.setText(R.string.title_loading);
                setFooterVisible(true);
                break;
        }
    }

    /**
     * Changes loadMoreView and the adapter's first-divider setting only when visibility actually
     * flips; repeated calls with the same value just store the flag.
     */
    private void setFooterVisible(boolean visible) {
        if (!footerVisible && visible) {
            loadMoreView.setVisibility(View.VISIBLE);
            commentAdapter.setHideFirstDivider(true);
        } else if (footerVisible && !visible) {
            loadMoreView.setVisibility(View.GONE);
            commentAdapter.setHideFirstDivider(false);
        }
        footerVisible = visible;
    }

    /**
     * Returns the input to plain-comment mode: clears the reply target, restores the default hint,
     * empties the text, closes the input and scrolls to the list end.
     */
    private void resetReply() {
        replyToId = 0;
        replyToUser = null;

        messageLayout.setInputHint(getString(R.string.hint_comment));
        messageLayout.setInputText("");

        messageLayout.setInputMode(0);

        scrollToComment(0);
    }

    /**
     * For a non-zero parentId, finds that comment in the list and adds the header count; with
     * three headers, a match at index 2 gives position 5, and no match gives position 0. A
     * parentId of 0 targets the last list row. The scroll is posted 100 ms later.
     */
    private void scrollToComment(int parentId) {
        final int position;

        if (parentId != 0) {
            final int size = comments.size();
            int _position = 0;
            for (int i = 0; i < size; i++) {
                if (comments.get(i).getCommentIdByType() == parentId) {
                    _position = i + listView.getHeaderViewsCount();
                    break;
                }
            }
            position = _position;
        } else {
            position = listView.getCount() - 1;
        }

        listView.postDelayed(new PageScrollRunnable(this, position), 100L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_footer:
                loadComments();
                break;
            case R.id.status:
                confirmDelete();
                break;
            case R.id.item_user:
                resetReply();
                break;
            // The like is flipped locally and redrawn before the server call, so the icon and
            // count change at once.
            case R.id.item_like:
                VideoRepository.toggleLikeLocal(video);
                updateLikeState();

                VideoRepository.setLike(new PageLoadErrorCallback(this), video);
                break;
            case R.id.comment_send_button:
                showKeyboard();
                break;
            case R.id.item_video_play:
                // VideoPlay gets both a local file path derived from the video id and a remote
                // link built from the video's stored path.
                String videoPath = VideoRepository.getFilePath(video.videoId);
                String videoUrl = ObjectLinkCache.toObjectLink(VideoRepository.getVideoFilePath(video.path));
                Intent intent = new Intent();
                intent.setClass(VideoMainPage.this, VideoPlay.class);
                intent.putExtra(ExtraKeys.filePath, videoPath);
                intent.putExtra(ExtraKeys.url, videoUrl);
                startActivity(intent);
                break;
            default:
                ToastUtils.show(this, R.string.message_unknown_operation);
        }
    }

    private void confirmDelete() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_info)
            .setMessage(getString(R.string.dialog_delete_confirmation))
            .setPositiveButton(R.string.button_title_delete, new PageDeleteDialogListener(this))
            .setNegativeButton(R.string.button_title_cancel, null).create();

        DialogUtils.showStyledDialog(this, dialog);
    }

    /**
     * Offers delete to the event owner or the comment's author in events where onContentSet holds,
     * and report to anyone but the author. kd and kre record the index of each entry for the click
     * listener: with both entries kd is 0 and kre is 1, and with only report kd is -1 and kre is
     * 0. No dialog is shown when both are left out.
     */
    private void showCommentMenu(Comment comment) {
        boolean createdByMe = event.isOwner();
        boolean postedByMe = userId == comment.getAuthor().userId;

        List<String> itemMenus = new ArrayList<>();
        if (onContentSet() && (createdByMe || postedByMe)) {
            itemMenus.add(getString(R.string.menu_delete));
        }
        int kd = itemMenus.size() - 1;

        if (!postedByMe) {
            itemMenus.add(getString(R.string.menu_report));
        }
        int kre = itemMenus.size() - 1;

        if (!itemMenus.isEmpty()) {
            String[] items = itemMenus.toArray(new String[0]);

            Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.operating_title_comment)
                    .setItems(items, new PageCommentDialogListener(this, kd, comment, kre)).create();
            DialogUtils.showStyledDialog(this, dialog);
        }
    }

    /**
     * Does nothing when onContentSet is false. For one's own comment it opens the comment menu;
     * otherwise it sets that comment and its author as the reply target, opens the keyboard and
     * shows a hint naming the author.
     */
    @Override
    public final void onCommentDelete(Comment target) {
        if (!onContentSet()) {
            return;
        }
        boolean postedByMe = userId == target.getAuthor().userId;
        if (postedByMe) {
            showCommentMenu(target);
        } else {
            replyToId = target.getCommentIdByType();
            replyToUser = target.getAuthor();
            showKeyboard();

            String hint = String.format(getString(R.string.hint_reply), replyToUser.getDisplayName());
            messageLayout.setInputHint(hint);
            messageLayout.setInputText("");
            messageLayout.setInputMode(1);
        }
    }

    @Override
    public final void onCommentLongClick(Comment target) {
        showCommentMenu(target);
    }

    /**
     * Marks the comment kind 1, refreshes the list, and releases the API callback held in payload,
     * if there is one.
     */
    @Override
    public final void onCommentClick(Comment target) {
        target.kind = 1;
        updateCommentCount();

        Object p = target.payload;
        if (p instanceof ApiCallback) {
            ((ApiCallback) p).release();
        }
    }

    final void openUserProfile(User user) {
        startActivity(IntentFactory.buildUserIntentForUser(this, userId, user));
    }

    @Override
    public final void onCommentAvatarClick(Comment target) {
        openUserProfile(target.getAuthor());
    }

    /**
     * While the input panel is open, back closes it and clears any reply instead of leaving the
     * page.
     */
    @Override
    public void onBackPressed() {
        if (messageLayout.isPanelMode()) {
            resetReply();
            messageLayout.setInputMode(0);
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only footer visibility is saved; loaded data is rebuilt through the loaders.
        outState.putBoolean("is_footer_visible", footerVisible);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // With no saved flag, the footer is treated as visible.
        setFooterVisible(savedInstanceState.getBoolean("is_footer_visible", true));
    }

    /**
     * The footer shows its loading state during the fetch. An empty list resets cursor to 0, so a
     * retry after a failed first load asks for the first page again.
     */
    private void loadComments() {
        showProgressDialog(4);
        if (comments.isEmpty()) {
            cursor = 0;
        }
        CommentManager.b(new PageCommentsCallback(this), userId, this.videoId, this.eventId, cursor);
    }
}
