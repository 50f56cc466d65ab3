/*
 * Drives a comment list on a ListView, either the top-level comments of an event (list mode,
 * chosen when parentComment is null) or the replies of one parent comment. Call order matters:
 * setIds, then attachTo, which builds the adapter and footers and picks the mode, then bindEvent
 * and bindUsers, before any load or input callback, since those read the adapter, event and
 * inputLayout. Requests go through CommentManager with callback classes from this package that
 * write back into the package-private fields adapter, nextCursor, deletedCommentIds and activity.
 * The reply fields record which comment the input box answers, and unsent text is kept per reply
 * target in draftInputs.
 */
package com.alnorex.weshare.ui.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.CommentManager;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.adapter.CommentActionListener2;
import com.alnorex.weshare.ui.adapter.CommentAdapter2;
import com.alnorex.weshare.ui.event.CommentPage;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.widget.message.MessageLayout;
import com.alnorex.weshare.widget.message.OnInputChangedListener;
import com.alnorex.weshare.widget.message.OnInputFinishedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CommentListController implements CommentActionListener2, OnInputChangedListener, OnInputFinishedListener {
    private final static String TAG = CommentListController.class.getSimpleName();

    /**
     * Current user's id, sent with every request, copied to the adapter and compared with comment
     * authors to decide delete and report rights.
     */
    int userId;
    private int groupId;

    Event event;
    public Comment parentComment;
    /**
     * Ids of comments deleted on this screen; handleBack puts them in the result Intent.
     */
    HashSet<Integer> deletedCommentIds = new HashSet<>();
    /**
     * Checked by onInputChanged; when false, showing or hiding the input box neither scrolls the
     * list nor cancels a reply.
     */
    public boolean replyEnabled = true;
    public CommentAdapter2 adapter;
    public MessageLayout inputLayout;

    // scroll load
    Activity activity;
    ListView listView;
    private View footerView;
    private View loadingFooter;
    private View emptyFooter;
    private ProgressBar progressBar;
    private TextView footerText;
    /**
     * Paging cursor: 0 starts from the beginning and -1 makes refreshEmptyState show load_to_end;
     * in reply mode ReplyLoadCallback may set it to the last reply's id.
     */
    int nextCursor = 0;
    private User currentUser;

    // reply states
    private int replyingToId = 0;
    /**
     * Thread the reply belongs to: the clicked comment's master for a comment whose isMaster() is
     * true, otherwise the clicked comment itself.
     */
    private int replyParentId = 0;
    /**
     * -1 when idle; together with replyParentId it forms the draft key, so user 7 replying in
     * thread 15 uses "15_7".
     */
    private int replyUserId = -1;
    private User replyToUser;

    /**
     * Unsent input keyed by "replyParentId_replyUserId", filled when a reply is dismissed with
     * saveDraft and restored by onItemClick for the same target.
     */
    private Map<String, String> draftInputs = new HashMap<>();

    public CommentListController(Activity activity) {
        this.activity = activity;
    }

    public final void setIds(int userId, int groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }

    /**
     * Copies the event's isIn flag to adapter.editable and, in list mode, picks the footer:
     * loadingFooter for an accessible event, otherwise emptyFooter and an emptied adapter. The
     * footer is swapped only when it differs, so repeated calls never stack footers. Needs
     * attachTo first.
     */
    public final void bindEvent(Event event) {
        this.event = event;
        this.adapter.editable = event.isIn;
        if (this.adapter.isListMode()) {
            View footer;
            if (event.isAccessible()) {
                footer = this.loadingFooter;
            } else {
                footer = this.emptyFooter;
                this.adapter.setComments(null);
            }
            if (this.footerView != footer) {
                if (this.footerView != null) {
                    this.listView.removeFooterView(this.footerView);
                }
                this.listView.addFooterView(footer);
                this.footerView = footer;
            }
        }
    }

    /**
     * Replaces the author and replier of every loaded comment and nested reply with the instances
     * in users, then hands the same list back to the adapter so it redraws.
     */
    public final void bindUsers(SparseArray<User> users) {
        this.currentUser = users.get(this.userId);

        List<Comment> comments = this.adapter.getComments();
        bindUsersToComments(users, comments);
        this.adapter.setComments(comments);
    }

    /**
     * Must follow setIds, since the adapter copies userId here, and the setting of parentComment,
     * since it decides the mode: a null parent gives list mode, otherwise the adapter holds just
     * the parent comment.
     */
    public final void attachTo(ListView listView) {
        this.listView = listView;
        this.adapter = new CommentAdapter2(this.activity);
        this.adapter.currentUserId = this.userId;
        this.adapter.listener = this;

        this.emptyFooter = LayoutInflater.from(this.activity).inflate(R.layout.footer_empty_comment, null);
        this.loadingFooter = LayoutInflater.from(this.activity).inflate(R.layout.footer_loading_comment, null);

        this.progressBar = (ProgressBar) this.loadingFooter.findViewById(R.id.progress);
        this.footerText = (TextView) this.loadingFooter.findViewById(R.id.footer_text);

        this.listView.setAdapter(this.adapter);
        showFooter(false, R.string.click_to_load_more);

        if (this.parentComment == null) {
            this.adapter.setListMode(true);
        } else {
            this.adapter.setListMode(false);

            List<Comment> comments = Arrays.asList(this.parentComment);
            this.adapter.setComments(comments);
        }
    }

    /**
     * Back first closes the input panel, then cancels a reply in progress and drops its draft, and
     * only then returns false to leave it to the caller. On a reply page it also finishes the
     * activity with RESULT_OK, the parent comment and the deleted ids.
     */
    public final boolean handleBack() {
        boolean consumed = true;
        if (this.inputLayout.isPanelMode()) {
            this.inputLayout.setInputMode(0);
        } else if (this.replyingToId != 0) {
            clearReplyState(false);
        } else {
            consumed = false;
            if (!this.adapter.isListMode()) {
                Intent result = new Intent();
                result.putExtra(ExtraKeys.comment, this.parentComment);
                result.putExtra(ExtraKeys.deletedSet, this.deletedCommentIds);

                this.activity.setResult(Activity.RESULT_OK, result);
                this.activity.finish();
            }
        }
        return consumed;
    }

    @Override
    public final void onInputChanged(boolean available) {
        if (this.event.isIn && this.replyEnabled) {
            if (available) {
                // scroll to comment on input box available
                if (this.replyParentId != 0) {
                    scrollToComment(this.replyParentId);
                } else if (this.replyingToId != 0) {
                    scrollToComment(this.replyingToId);
                } else {
                    scrollToComment(0);
                }
            } else if (this.replyingToId != 0) {
                clearReplyState(true);
            }
        }
    }

    @Override
    public final void onInputFinished(String comment) {
        if (!TextUtils.isEmpty(comment)) {
            int commentId;

            // add top comment to list
            if (this.replyParentId != 0) {
                commentId = this.replyParentId;
            } else if (this.parentComment != null) {
                commentId = this.parentComment.getCommentIdByType();
            } else {
                commentId = 0;
            }
            Comment reply = CommentManager.c(commentId, this.groupId, this.currentUser, comment, this.replyToUser);
            reply.kind = 1;
            if (this.adapter.isListMode()) {
                CommentAdapter2 adapter = this.adapter;
                // a reply goes into its master's reply list, a top comment to the head of the list
                addToList: {
                    if (reply.isMaster()) {
                        for (Comment master : adapter.comments) {
                            if (master.getCommentIdByType() == reply.master) {
                                if (adapter.isListMode()) {
                                    master.replyList.add(0, reply);
                                } else {
                                    master.replyList.add(reply);
                                }
                                // Keeps the master's commentCount in step with its replyList.
                                master.commentCount++;
                                break addToList;
                            }
                        }
                    } else {
                        adapter.comments.add(0, reply);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshEmptyState();
            }

            CommentSubmitCallback callback = new CommentSubmitCallback(this, reply);
            reply.payload = callback;
            CommentManager.c(callback, reply);

            // The text was sent, so the reply target is reset and its draft discarded.
            clearReplyState(false);
        }
    }

    /**
     * The draft key is built before the fields are reset, otherwise it would always be "0_-1".
     * With saveDraft the current text is stored for that target, otherwise any stored text is
     * removed; the hint, text and input mode 0 are then restored.
     */
    private void clearReplyState(boolean saveDraft) {
        String key = this.replyParentId + "_" + this.replyUserId;
        if (saveDraft) {
            this.draftInputs.put(key, this.inputLayout.getInputText());
        } else {
            this.draftInputs.remove(key);
        }

        this.replyingToId = 0;
        this.replyParentId = 0;
        this.replyUserId = -1;
        this.replyToUser = null;

        this.inputLayout.setInputHint(this.activity.getString(R.string.press_here_to_comment));
        this.inputLayout.setInputText("");
        this.inputLayout.setInputMode(0);
    }

    /**
     * List mode only. An id of 0 or less maps to position -1, and the header count is added
     * because ListView positions include header views.
     */
    private void scrollToComment(int commentId) {
        if (this.adapter.isListMode()) {
            int position;
            if (commentId <= 0) {
                position = -1;
            } else {
                position = this.adapter.findPositionById(commentId);
            }

            // post to ensure that listView and adapter refresh finished
            this.listView.postDelayed(new ScrollToPositionTask(this, this.listView.getHeaderViewsCount() + position), 100L);
        }
    }

    /**
     * Recurses into replyList only when commentCount is positive. An id missing from users yields
     * null from SparseArray.get, and that null is stored.
     */
    private void bindUsersToComments(SparseArray<User> users, List<Comment> comments) {
        for (Comment comment : comments) {
            User user = users.get(comment.getAuthor().userId);
            comment.author  = user; // replace with cached user object

            user = users.get(comment.getReplier().userId);
            comment.replier = user;

            if (comment.commentCount > 0) {
                bindUsersToComments(users, comment.replyList);
            }
        }
    }

    /**
     * Chooses the footer text from adapter state: empty list, end reached (nextCursor -1) or more
     * to load.
     */
    final void refreshEmptyState() {
        if (this.adapter.isListMode()) {
            if (this.adapter.isEmpty()) {
                showFooter(false, R.string.footer_comment_list_empty);
            } else {
                if (this.nextCursor == -1) {
                    showFooter(false, R.string.load_to_end);
                } else {
                    showFooter(false, R.string.click_to_load_more);
                }
            }
        }
    }

    /**
     * The footer stays clickable for loading more unless the text is load_to_end. The progress bar
     * is visible only while isLoading, and loadComments checks that visibility to skip a second
     * request.
     */
    void showFooter(boolean isLoading, int textResId) {
        if (this.adapter.isListMode()) {
            if (textResId == R.string.load_to_end) {
                this.loadingFooter.setOnClickListener(null);
            } else {
                this.loadingFooter.setOnClickListener(new LoadMoreClickListener(this));
            }

            this.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            this.footerText.setText(textResId);
        }
    }

    @Override
    public final void onAvatarClick(Comment comment) {
        User user = comment.getAuthor();
        this.activity.startActivity(IntentFactory.buildUserIntentForUser(this.activity, this.userId, user));
    }

    /**
     * Flips isLiked and moves likeCount by one before the request is sent, so the row updates
     * without waiting for CommentLikeCallback.
     */
    @Override
    public final void onLikeClick(Comment comment) {
        if (comment.isLiked) {
            comment.isLiked = false;
            comment.likeCount--;
        } else {
            comment.isLiked = true;
            comment.likeCount++;
        }

        this.adapter.notifyDataSetChanged();
        CommentManager.d(new CommentLikeCallback(this, comment), this.userId, comment);
    }

    /**
     * A click while a reply is in progress cancels it and saves its text; otherwise it starts a
     * reply to the clicked comment. For a comment whose isMaster() is true the thread is its
     * master and the reply names its author; otherwise the comment itself is the thread and
     * replyToUser stays null. A saved draft for the same thread and user is put back into the
     * input.
     */
    @Override
    public final void onItemClick(Comment comment) {
        if (this.replyingToId == 0) {
            User user = comment.getAuthor();

            this.replyUserId = user.userId;

            this.replyingToId = comment.getCommentIdByType();
            if (comment.isMaster()) {
                this.replyParentId = comment.master;
                this.replyToUser   = user;
            } else {
                this.replyParentId = this.replyingToId;
                this.replyToUser   = null;
            }

            String hint = String.format(this.activity.getString(R.string.reply_xxx), user.getDisplayName());
            this.inputLayout.setInputHint(hint);
            this.inputLayout.setInputText("");
            this.inputLayout.setInputMode(1);

            String key = this.replyParentId + "_" + this.replyUserId;
            String draft = this.draftInputs.get(key);
            if (!TextUtils.isEmpty(draft)) {
                this.inputLayout.setInputText(draft);
            }
        } else {
            clearReplyState(true);
        }
    }

    /**
     * Resends a comment using the CommentSubmitCallback that onInputFinished stored in its
     * payload, marking it kind 1 again; a comment without such a payload is only redrawn.
     */
    @Override
    public final void onReplyClick(Comment comment) {
        comment.kind = 1;
        this.adapter.notifyDataSetChanged();

        Object payload = comment.payload;
        if (payload instanceof ApiCallback) {
            CommentManager.c((ApiCallback) payload, comment);
        }
    }

    /**
     * In list mode opens CommentPage for the comment with request code 0x1005; on a reply page it
     * loads the next page of replies.
     */
    @Override
    public final void onMoreClick(Comment comment) {
        if (this.adapter.isListMode()) {
            Intent intent = new Intent();
            intent.setClass(this.activity, CommentPage.class);
            intent.putExtra(ExtraKeys.userId, this.userId);
            intent.putExtra(ExtraKeys.eventId, this.groupId);
            intent.putExtra(ExtraKeys.comment, comment);
            this.activity.startActivityForResult(intent, 0x1005);
        } else {
            loadReplies(false);
        }
    }

    /**
     * Delete is offered to the event owner or the author, report to anyone but the author. Each
     * index is the entry's position in items or -1 when absent, so an owner long-pressing another
     * user's comment gets delete at 0 and report at 1.
     */
    @Override
    public final void onItemLongClick(Comment comment) {
        boolean isOwner = this.event.isOwner();
        boolean isMine  = (this.userId == comment.getAuthor().userId);
        List<String> items = new ArrayList<>();

        int deleteIndex = -1;
        int reportIndex = -1;
        if (isOwner || isMine) {
            items.add(this.activity.getString(R.string.delete));

            deleteIndex = items.size() - 1;
        }
        if (!isMine) {
            items.add(this.activity.getString(R.string.report));
            reportIndex = items.size() - 1;
        }
        if (!items.isEmpty()) {
            AlertDialog dialog = DialogUtils.createItemsDialog(this.activity, items.toArray(new String[0]), new CommentActionListener(this, deleteIndex, comment, reportIndex));
            DialogUtils.showStyledDialog(this.activity, dialog);
        }
    }

    /**
     * Skips when no event is bound, the event is not accessible, or the progress bar already shows
     * a load. A refresh or an empty adapter restarts at cursor 0; otherwise the stored cursor
     * continues paging.
     */
    public final void loadComments(boolean refresh) {
        if (this.event != null && this.event.isAccessible() && this.progressBar.getVisibility() != View.VISIBLE) {
            this.nextCursor = (refresh || this.adapter.isEmpty()) ? 0 : this.nextCursor;
            showFooter(true, R.string.loading_comments);

            CommentManager.a(new CommentLoadCallback(this, refresh), this.userId, this.groupId, this.nextCursor);
        }
    }

    /**
     * Kind 3 on the parent marks a load in progress and blocks another until ReplyLoadCallback
     * sets 4 or 0. Reads parentComment, so it is for reply mode only.
     */
    public final void loadReplies(boolean refresh) {
        if (this.parentComment.kind != 3) {
            this.nextCursor = refresh ? 0 : this.nextCursor;

            this.parentComment.kind = 3;
            this.adapter.notifyDataSetChanged();

            CommentManager.c(new ReplyLoadCallback(this, refresh), this.userId, this.groupId, this.parentComment.getCommentIdByType(), this.nextCursor);
        }
    }
}
