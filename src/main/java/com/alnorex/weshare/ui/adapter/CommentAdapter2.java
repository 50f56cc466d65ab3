/*
 * Adapts a flat list of top-level comments, each carrying its own reply list, into item_comment_2
 * rows that show nested reply slots. Callers load data with setComments or addComments and patch
 * single entries with replaceComment or removeComment, and each of these ends in
 * notifyDataSetChanged so rows rebind. getView binds one comment's header, like state and
 * kind-specific labels, then bindReplies sizes and fills the reply slots. Taps go through small
 * listener objects that each hold this adapter and one comment and forward to the public listener
 * field. listener, currentUserId, editable and the list mode are therefore read at bind or click
 * time, not captured earlier.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.util.DateFormatter;
import com.alnorex.weshare.widget.LinkTouchMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CommentAdapter2 extends BaseListAdapter {
    private static final String TAG = CommentAdapter2.class.getSimpleName();

    /**
     * Shared by formatAbsoluteTime and formatRelativeTime; a time string not matching this pattern
     * produces an empty time text.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    @Override // android.widget.ListAdapter
    public Object getItem(int location) {
        return getCommentAt(location);
    }

    /**
     * Read on every click, so it may be set or replaced after rows are bound; while it is null,
     * taps are silently dropped.
     */
    public CommentActionListener2 listener;
    public int currentUserId;
    /**
     * Live backing list; changes made through this public field are not shown until
     * notifyDataSetChanged runs, whereas getComments hands out a copy.
     */
    public List<Comment> comments = new ArrayList<Comment>();
    /**
     * 0 means list mode and 1 the expanded mode; the default 0 makes isListMode true until
     * setListMode(false) is called.
     */
    private int listMode;
    /**
     * While false the like view is disabled and no like listener is attached during binding.
     */
    public boolean editable = false;

    private Bitmap defaultAvatar;

    // constructor
    public CommentAdapter2(Context context) {
        // Decoded once and set as the placeholder on every row's avatar before the real image is
        // requested.
        defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_event_img);
    }

    // overall operation
    public final void setComments(List<Comment> comments) {
        // Clearing first and then appending through addComments means a null argument leaves the
        // adapter empty and still notifies.
        this.comments.clear();
        addComments(comments);
    }

    public final void addComments(List<Comment> comments) {
        if (comments != null) {
            this.comments.addAll(comments);
        }

        // Notifies even when nothing was added, so a null list still triggers a rebind.
        notifyDataSetChanged();
    }

    public final List<Comment> getComments() {
        // A copy, so callers cannot change the adapter's contents without the notify that the
        // mutating methods perform.
        return new ArrayList<Comment>(comments);
    }

    public final void setListMode(boolean enabled) {
        this.listMode = (enabled ? 0 : 1);
    }

    public final boolean isListMode() {
        return (this.listMode == 0);
    }

    /**
     * Swaps oldComment for newComment by reference identity, not by id. When newComment.isMaster()
     * is true, only the replyList of the top-level comment whose getCommentIdByType() equals
     * newComment.master is searched; otherwise the top-level list is. With no match nothing
     * changes, but the adapter still notifies.
     */
    public final void replaceComment(Comment oldComment, Comment newComment) {
        if (oldComment == null || newComment == null) {
            return;
        }

        // The do/while(false) lets the reply branch break out before the top-level replacement
        // runs, so only one of the two lists is searched.
        do {
            if (newComment.isMaster()) {
                for (Comment comment : comments) {
                    if (comment.getCommentIdByType() == newComment.master) {
                        replaceInList(comment.replyList, oldComment, newComment);
                        break;
                    }
                }

                break;
            }

            replaceInList(comments, oldComment, newComment);
        } while (false);

        notifyDataSetChanged();
    }

    private static void replaceInList(List<Comment> list, Comment oldComment, Comment newComment) {
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            // Compares with ==, so an equal but distinct object is not matched; only the first
            // identical element is replaced.
            if (list.get(i) == oldComment) {
                list.set(i, newComment);
                break;
            }
        }
    }

    /**
     * Removes c by id. For a comment whose isMaster() is true, it is taken from its parent's
     * replyList and the parent's commentCount drops by one only if a reply was actually removed;
     * otherwise it is removed from the top-level list.
     */
    public final void removeComment(Comment c) {
        if (c == null) {
            return;
        }

        do {
            if (c.isMaster()) {
                for (Comment comment : comments) {
                    if (comment.getCommentIdByType() == c.master) {
                        if (removeFromList(comment.replyList, c)) {
                            // Keeps the total count in step with the loaded replies; bindReplies
                            // uses this count for the more label and the container's visibility.
                            comment.commentCount--;
                        }
                        break;
                    }
                }

                break;
            }

            removeFromList(comments, c);
        } while (false);

        notifyDataSetChanged();
    }

    /**
     * Matches on getCommentIdByType rather than reference, so a different instance carrying the
     * same id is removed.
     */
    private static boolean removeFromList(List<Comment> list, Comment c) {
        boolean success = false;

        int commentTypeId = c.getCommentIdByType();
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).getCommentIdByType() == commentTypeId) {
                list.remove(i);
                success = true;
                // Only the first match is removed, and breaking here also keeps the loop, bounded
                // by the original count, from indexing past the shrunken list.
                break;
            }
        }

        return success;
    }

    // base operation
    @Override // android.widget.Adapter
    public int getCount() {
        return comments.size();
    }

    /**
     * Linear scan against getItemId, so id is compared with getCommentIdByType widened to long;
     * returns -1 when no row matches.
     */
    public final int findPositionById(long id) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }

        return -1;
    }

    private Comment getCommentAt(int location) {
        // Lets getItem and getItemId answer null and -1 for positions outside the list instead of
        // throwing.
        if (location < 0 || location >= comments.size()) {
            return null;
        }

        return comments.get(location);
    }

    @Override // android.widget.Adapter
    public long getItemId(int location) {
        Comment comment = getCommentAt(location);
        if (comment == null) {
            return -1L;
        } else {
            return comment.getCommentIdByType();
        }
    }

    // view
    @Override // android.widget.Adapter
    public View getView(int location, View convertView, ViewGroup parent) {
        // A recycled row already carries its CommentViewHolder2 as its tag, including any reply
        // views that bindReplies added on earlier binds.
        CommentViewHolder2 holder;
        if (convertView == null) {
            getItemViewType(location);
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_comment_2, parent, false);
            holder = new CommentViewHolder2(itemView);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder2)convertView.getTag();
        }

        // Unlike getItem this indexes directly, so location must lie within 0 to getCount()-1.
        final Comment c = comments.get(location);
        User commentor = c.getAuthor();

        // name
        CharSequence commentorContent = ContentFormatter.formatName(commentor.getDisplayName(), currentUserId, commentor.userId);
        holder.nameText.setText(commentorContent);
        holder.nameText.setMovementMethod(LinkTouchMethod.getInstance());

        // avatar
        String avatarPath = AvatarManager.getAvatarName(commentor.userId);
        holder.avatarView.setDefaultImageBitmap(defaultAvatar);
        holder.avatarView.setImageObject(avatarPath);

        // content
        User replier = c.getReplier();

        // A top-level comment passes -1 and null in the author slots, so only the replier and the
        // content are formatted; replies in bindReplies pass their author as well.
        CharSequence message = ContentFormatter.formatContent(currentUserId, -1,null, replier.userId, replier.getDisplayName(), c.content);
        holder.contentText.setText(message);
        holder.contentText.setMovementMethod(LinkTouchMethod.getInstance());

        // time
        holder.timeText.setText(formatAbsoluteTime(c.time));

        // like status
        holder.likeIcon.setImageResource(c.isLiked ? R.drawable.icon_like_yes : R.drawable.icon_like_no);
        holder.likeCountText.setText("(" + c.likeCount + ")");

        // Each of the three kinds shows one of the like view, reply label and target label and
        // hides the other two.
        if (c.isNormal()) {
            holder.likeView.setVisibility(View.VISIBLE);
            holder.replyLabel.setVisibility(View.INVISIBLE);
            holder.targetLabel.setVisibility(View.INVISIBLE);
        } else if (c.isReplyKind()) {
            holder.likeView.setVisibility(View.INVISIBLE);
            holder.replyLabel.setVisibility(View.VISIBLE);
            holder.targetLabel.setVisibility(View.INVISIBLE);
        } else if (c.isTargetKind()) {
            holder.likeView.setVisibility(View.INVISIBLE);
            holder.replyLabel.setVisibility(View.INVISIBLE);
            holder.targetLabel.setVisibility(View.VISIBLE);
        }

        // listener
        holder.avatarView.setOnClickListener(new CommentAvatarClickListener(this, c));

        // The like icon and count are bound for every comment; only the tap handling depends on
        // editable.
        if (editable) {
            holder.likeView.setEnabled(true);
            holder.likeView.setOnClickListener(new CommentLikeClickListener(this, c));
        } else {
            holder.likeView.setEnabled(false);
        }

        // Listeners are explicitly cleared in the branches that need none, because convertView may
        // be a recycled row still holding listeners bound to another comment.
        if (c.isNormal()) {
            convertView.setOnClickListener(new CommentItemClickListener(this, c));

            // A long press on a normal comment is offered only in list mode.
            if (isListMode()) {
                convertView.setOnLongClickListener(new CommentItemLongClickListener(this, c));
            } else {
                convertView.setOnLongClickListener(null);
            }
        } else if (c.isTargetKind()) {
            convertView.setOnClickListener(new CommentReplyClickListener(this, c));
            convertView.setOnLongClickListener(null);
        } else {
            convertView.setOnClickListener(null);
            convertView.setOnLongClickListener(null);
        }

        // replies
        bindReplies(holder, c);

        return convertView;
    }

    /**
     * viewCount starts at the holder's slot count: ten fixed slots plus any inflated on earlier
     * binds of this row. In list mode the replies shown are capped at viewCount; otherwise new
     * slots are inflated until every reply in replyList has one. The more label and the
     * container's visibility come from commentCount, the total, rather than from the loaded
     * replies.
     */
    private void bindReplies(CommentViewHolder2 holder, Comment master) {
        int viewCount = holder.replyViews.size();
        int replyCount = master.replyList.size();
        final int totalCount = master.commentCount;
        if (viewCount < replyCount) {
            if (isListMode()) {
                // only the reply views already in the layout are used
                replyCount = Math.min(replyCount, viewCount);
            } else {
                for (; viewCount < replyCount; viewCount++) {
                    View v = LayoutInflater.from(holder.itemView.getContext()).inflate(
                            R.layout.comment_reply_view2, null, false);
                    // Each new view is inserted at index 0 of the container while being appended
                    // to the end of replyViews; the reversed slot mapping below pairs replies with
                    // slots under this ordering.
                    holder.repliesContainer.addView(v, 0);

                    holder.replyViews.add(v);
                }
            }
        }

        // Outside list mode the label always shows; in list mode only when commentCount exceeds
        // the slot count, e.g. 10 slots with a count of 15 shows it, a count of 10 hides it.
        boolean showMoreLabel = (!isListMode() || totalCount > viewCount);

        holder.moreText.setTextSize(isListMode() ? 12F : 14F);

        // kind 3 shows the loading text with no click handler, so taps do nothing while loading;
        // kind 4 shows the retry text; other kinds show the mode's more text. Every case other
        // than loading forwards taps to onMoreClick.
        if (showMoreLabel) {
            holder.moreText.setVisibility(View.VISIBLE);

            // loading ...
            if (master.kind == 3) {
                holder.moreText.setText(R.string.text_loading);
                holder.moreText.setOnClickListener(null);
            } else {
                // retry
                if (master.kind == 4) {
                    holder.moreText.setText(R.string.text_retry);
                }
                // more
                else if (isListMode()) {
                    holder.moreText.setText(R.string.text_comment_more);
                } else {
                    holder.moreText.setText(R.string.text_reply_more);
                }

                holder.moreText.setOnClickListener(new CommentMoreClickListener(this, master));
            }
        } else {
            holder.moreText.setVisibility(View.GONE);
        }

        // Based on commentCount, so a master whose count is nonzero but whose replies are not
        // loaded still shows the container with its more label.
        holder.repliesContainer.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);

        // update content
        for (int i = 0; i < viewCount; i++) {
            // List mode fills the slots front to back; the other mode maps reply i to slot
            // viewCount-1-i, e.g. with 12 slots reply 0 goes to slot 11 and reply 11 to slot 0.
            int position = isListMode() ? i : (viewCount - 1 - i);
            View currentView = holder.replyViews.get(position);
            // Slots past the shown replies are hidden, not removed, so the recycled row keeps them
            // for later binds.
            if (i >= replyCount) {
                currentView.setVisibility(View.GONE);
                continue;
            }

            currentView.setVisibility(View.VISIBLE);

            // The ReplyViewHolder is created lazily on a slot's first use and cached in its tag.
            ReplyViewHolder currentHolder = (ReplyViewHolder)currentView.getTag();
            if (currentHolder == null) {
                currentHolder = new ReplyViewHolder(currentView);
                currentView.setTag(currentHolder);
            }

            // data
            Comment currentComment = master.replyList.get(i);
            User commentor = currentComment.getAuthor();
            User replier = currentComment.getReplier();

            CharSequence message = ContentFormatter.formatContent(currentUserId, commentor.userId, commentor.getDisplayName(), replier.userId, replier.getDisplayName(), currentComment.content);
            currentHolder.contentText.setText(message);
            currentHolder.contentText.setMovementMethod(LinkTouchMethod.getInstance());

            if (currentComment.isNormal()) {
                currentHolder.timeText.setText(formatRelativeTime(currentComment.time));
                currentHolder.timeText.setVisibility(View.VISIBLE);
                currentHolder.replyLabel.setVisibility(View.INVISIBLE);
                currentHolder.targetLabel.setVisibility(View.INVISIBLE);
            } else if (currentComment.isReplyKind()) {
                currentHolder.timeText.setVisibility(View.INVISIBLE);
                currentHolder.replyLabel.setVisibility(View.VISIBLE);
                currentHolder.targetLabel.setVisibility(View.INVISIBLE);
            } else if (currentComment.isTargetKind()) {
                currentHolder.timeText.setVisibility(View.INVISIBLE);
                currentHolder.replyLabel.setVisibility(View.INVISIBLE);
                currentHolder.targetLabel.setVisibility(View.VISIBLE);
            }

            // listeners
            if (currentComment.isNormal()) {
                // Listeners are set or cleared for each kind because a slot is reused for
                // different replies across binds.
                currentHolder.itemView.setOnClickListener(new ReplyItemClickListener(this, currentComment));
                currentHolder.itemView.setOnLongClickListener(new ReplyItemLongClickListener(this, currentComment));
            } else if (currentComment.isReplyKind()) {
                currentHolder.itemView.setOnClickListener(null);
                currentHolder.itemView.setOnLongClickListener(null);
            } else if (currentComment.isTargetKind()) {
                currentHolder.itemView.setOnClickListener(new ReplyViewClickListener(this, currentComment));
                currentHolder.itemView.setOnLongClickListener(null);
            }
        }
    }

    /**
     * Parses with the shared pattern and hands the Date to DateFormatter; a ParseException
     * produces an empty string.
     */
    private static String formatAbsoluteTime(String dateTimeString) {
        String answer = "";

        try {
            Date dateTime = dateFormat.parse(dateTimeString);
            answer = DateFormatter.format(dateTime);
        } catch (ParseException ignore) { }

        return answer;
    }

    /**
     * Buckets the age in whole seconds: under 60 gives a fixed text, under 3600 a truncated minute
     * count (150 s gives 2), under 86400 an hour count (7200 s gives 2), under 31,104,000 (360
     * days) a month-day text, and anything older yyyy-MM-dd with the first two year digits cut
     * off. A future time gives a negative delta and lands in the first bucket; unparsable input
     * produces an empty string.
     */
    private static String formatRelativeTime(String dateTimeString) {
        String answer = "";

        try {
            Date dateTime = dateFormat.parse(dateTimeString);

            Calendar cal = Calendar.getInstance();
            cal.setTime(dateTime);

            long dateTimeInSec = dateTime.getTime() / 1000;
            long anchorTime = new Date().getTime() / 1000;

            long delta = anchorTime - dateTimeInSec;
            if (delta < 60L) {
                answer = "刚刚";
            } else if (delta < 3600L) {
                answer = delta / 60L + "分钟前";
            } else if (delta < 3600L * 24L) {
                answer = delta / 3600L + "小时前";
            } else if (delta < 3600L * 24L * 30L * 12L) {
                answer = new SimpleDateFormat("MM-dd", Locale.US).format(dateTime);
            } else {
                answer = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTime).substring(2);
            }
        } catch (ParseException ignore) { }

        return answer;
    }
}
