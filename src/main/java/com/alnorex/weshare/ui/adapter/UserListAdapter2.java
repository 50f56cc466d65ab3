/*
 * Backs a list of users from the public users list, binding each row's avatar, gender badge, name,
 * bio and follow state. Rows are inflated once and reused through a UserViewHolder2 kept in the
 * view's tag. Each bind attaches fresh click listeners carrying the row's current User, which
 * forward follow-button and row clicks to the listener field when one is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter2 extends BaseListAdapter {
    private static final String TAG = UserListAdapter2.class.getSimpleName();
    Bitmap defaultImage;
    public UserActionListener listener;
    /**
     * Callers may change this list directly; getCount reads its size on every call, so the adapter
     * must be notified after a change.
     */
    public List<User> users = new ArrayList();

    public UserListAdapter2(Context context) {
        // Decoded once per adapter and shared by every row's holder as the fallback avatar.
        this.defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_unknow);
    }

    public int getCount() {
        return this.users.size();
    }

    public Object getItem(int i) {
        return getUser(i);
    }

    private User getUser(int i) {
        return (User) this.users.get(i);
    }

    public long getItemId(int i) {
        // Row ids are the users' userId values widened to long.
        return getUser(i).userId;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        UserViewHolder2 userViewHolder2;
        if (view == null) {
            getItemViewType(i);
            // Inflated without a parent; the holder goes into the tag so recycled views skip the
            // lookups.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_user, null, false);
            UserViewHolder2 newHolder = new UserViewHolder2(this, view);
            view = newHolder.itemView;
            view.setTag(newHolder);
            userViewHolder2 = newHolder;
        } else {
            userViewHolder2 = (UserViewHolder2) view.getTag();
        }
        User user = getUser(i);
        String avatarName = AvatarManager.getAvatarName(user.userId);
        userViewHolder2.avatarView.setImageObject(avatarName);
        userViewHolder2.badgeView.setImageResource(user.isMale() ? R.drawable.male : R.drawable.female);
        userViewHolder2.nameText.setText(user.getDisplayName());
        String str = user.extraInfo;
        TextView textView = userViewHolder2.bioText;
        // A missing bio is shown as empty text so a recycled row does not keep its previous user's
        // bio.
        if (str == null) {
            str = "";
        }
        textView.setText(str);
        // Friends see the followed indicator instead of the follow button; only non-friends get a
        // new listener on the button, since it is hidden otherwise.
        if (user.isFriend()) {
            userViewHolder2.followButton.setVisibility(View.GONE);
            userViewHolder2.followedIndicator.setVisibility(View.VISIBLE);
        } else {
            userViewHolder2.followButton.setVisibility(View.VISIBLE);
            userViewHolder2.followedIndicator.setVisibility(View.GONE);
            userViewHolder2.followButton.setOnClickListener(new UserAvatarClickListener(this, user));
        }
        // Set on every bind so a recycled row reports the user now shown, not the one it was first
        // built for.
        userViewHolder2.itemView.setOnClickListener(new UserRowClickListener(this, user));
        return view;
    }
}
