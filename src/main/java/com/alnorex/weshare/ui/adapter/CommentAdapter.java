/*
 * Binds a list of Comment objects to list rows, showing author name, avatar, reply target, content
 * and date. getView reuses row views through CommentViewHolder, then sets the visibility of the
 * actions and footer areas and the click handlers according to which of three kinds the comment
 * is. The click handlers are small listener objects that hold the adapter and the comment, and
 * they forward to the adapter's public listener field, which is read at click time.
 * setHideFirstDivider changes how the first row's header is shown and triggers a redraw only when
 * the flag actually changes.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.util.DateFormatter;
import com.alnorex.weshare.widget.LinkTouchMethod;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    public static final String TAG = CommentAdapter.class.getSimpleName();


    /**
     * Starts true; with it false, the header of position 0 is hidden.
     */
    private boolean hideFirstDivider = true;
    private List<Comment> comments;
    /**
     * Passed to ContentFormatter for both the author name and the content, alongside the ids of
     * the users in each comment.
     */
    private int currentUserId;


    /**
     * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
     */
    public CommentAdapter(int currentUserId, List<Comment> comments){
        super();
        this.currentUserId = currentUserId;
        this.comments = comments;
    }

    public final void setHideFirstDivider(boolean hideFirstDivider){
        if (this.hideFirstDivider != hideFirstDivider){
            this.hideFirstDivider = hideFirstDivider;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives delete, avatar and other comment events; it may stay null, in which case the
     * forwarding listeners do nothing.
     */
    public CommentActionListener listener;

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final CommentViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag is reused, so every field below must be reset on each bind.
        if (convertView == null){
            getItemViewType(position);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_comment_item, null);
            holder = new CommentViewHolder(this, view);

            view = holder.itemView;
            view.setTag(holder);
        }else  {
            view = convertView;
            holder = ((CommentViewHolder)convertView.getTag());
        }

        Comment comment = comments.get(position);
        User user = comment.getAuthor();
        CharSequence nameBuilder = ContentFormatter.formatUserName(user.getDisplayName(), currentUserId, user.userId);
        holder.nameText.setText(nameBuilder);
        holder.nameText.setMovementMethod(LinkTouchMethod.getInstance());

        String avatarName = AvatarManager.getAvatarName(user.userId);
        holder.thumbnailView.setImageObject(avatarName);

        User targetUser = comment.getReplier();
        // Formats the comment text together with the replier's id and display name, so the replier
        // must be non-null here.
        CharSequence contentBuilder = ContentFormatter.formatContent(currentUserId, -1, null, targetUser.userId, targetUser.getDisplayName(), comment.content);

        holder.bodyText.setText(contentBuilder);
        holder.bodyText.setMovementMethod(LinkTouchMethod.getInstance());

        //set date
        holder.dateText.setText(DateFormatter.format(comment.time));

        // Only the reply kind shows the actions area and only the target kind shows the footer; a
        // comment matching none of the three keeps whatever visibility the recycled row had.
        if (comment.isNormal()){
            holder.actionsView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.GONE);
        }else if (comment.isReplyKind()){
            holder.contentView.setOnClickListener(null);

            holder.actionsView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);

        }else if (comment.isTargetKind()){
            holder.actionsView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.VISIBLE);
        }

        // Fresh listeners are attached on each bind so a recycled row acts on its current comment,
        // not the one it showed before.
        holder.thumbnailView.setOnClickListener(new CommentOpenListener(this, comment));


        // Normal comments get click and long-click handlers, the target kind gets a click handler
        // only, and every other kind has both cleared.
        if (comment.isNormal()){
            holder.contentView.setOnClickListener(new CommentDeleteListener(this, comment));
            holder.contentView.setOnLongClickListener(new CommentLongClickListener(this, comment));
        }
        else if (comment.isTargetKind()){
            holder.contentView.setOnClickListener(new CommentClickListener2(this, comment));
            holder.contentView.setOnLongClickListener(null);
        }else {
            holder.contentView.setOnClickListener(null);
            holder.contentView.setOnLongClickListener(null);
        }

        // Example: with hideFirstDivider false, row 0 has its header GONE and rows 1 and up show
        // it; with it true, every row shows it.
        holder.headerView.setVisibility(!hideFirstDivider && position == 0 ? View.GONE : View.VISIBLE);

        return view;
    }
}
