/*
 * Lays out users as a grid of avatar cells, optionally accompanied by two status cells, one
 * showing loadingIcon and one showing placeholderIcon. getRowType decides what each position
 * shows, and getUserIndex maps a user cell back to an index into userIds and names. Both depend on
 * listMode, which setMode derives from mode. getView reuses a UserRowHolder stored in the cell's
 * tag and switches its views between the avatar and the status icon.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.widget.VolleyImageView;

import java.util.List;

public class UserGridAdapter extends BaseAdapter {
    public static final String TAG = UserGridAdapter.class.getSimpleName();

    private Context context;
    private Bitmap placeholderBitmap;

    /**
     * Mode 3 puts the status cells after the users; mode 2 marks every user except selectedUserId
     * with the check icon.
     */
    public int mode;
    private int listMode;
    public int selectedUserId;

    /**
     * userIds and names are parallel lists; a missing name shows as empty text.
     */
    public List<Integer> userIds;
    public List<String> names;

    public int loadingIcon = R.drawable.loading;
    private int placeholderIcon = R.drawable.ic_remove_member;

    public boolean hasHeader;
    public boolean hasFooter;

    public UserGridAdapter(Context context) {
        this.mode = 0;
        this.listMode = 0;
        this.userIds = null;
        this.names = null;
        this.hasHeader = false;
        this.hasFooter = false;

        this.context = context;
        Resources res = this.context.getResources();
        placeholderBitmap = BitmapFactory.decodeResource(res, R.drawable.placeholder_user);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Status cells are counted only when hasHeader is set: with a header, a footer and 3 users
        // the count is 5, with a header only it is 4.
        int count = getUserCount();
        if (hasHeader) {
            if (showsFooter()) count++;
            count++;
        }

        return count;
    }

    // 0: user cell, 1: cell showing loadingIcon, 2: cell showing placeholderIcon
    public final int getRowType(int position) {
        int type = 0;
        if (listMode == 0) {
            // In list mode 0 the status cells lead: position 0 is the loading cell and position 1
            // is the placeholder cell, the latter only when there is more than one user.
            if (position == 0 && hasHeader) {
                type = 1;
            } else if (position == 1 && showsFooter()) {
                type = 2;
            }
        } else {
            // In list mode 1 the status cells trail: with 3 users, positions 0 to 2 are users, 3
            // is loading, and 4 or later is the placeholder.
            int userCount = getUserCount();
            if (position < userCount) {
                type = 0;
            } else if (position == userCount) {
                type = 1;
            } else {
                type = 2;
            }
        }

        return type;
    }

    private int getUserCount() {
        return userIds == null ? 0 : userIds.size();
    }

    private boolean showsFooter() {
        // A single user never gets the placeholder cell, even with hasFooter set.
        return hasFooter && getUserCount() > 1;
    }

    public final int getUserIndex(int position) {
        int index = position;
        // With header and footer shown, position 2 becomes 2 - 1 - 1 = 0, the first user; in list
        // mode 1 positions already equal indices.
        if (listMode == 0) {
            if (hasHeader) {
                index--;
            }
            if (showsFooter() && position > 1) {
                index--;
            }
        }

        return index;
    }

    public final void setMode(int newMode) {
        mode = newMode;
        // setMode does not notify the grid, so the caller has to refresh it to see the new layout.
        if (mode == 3) {
            listMode = 1;
        } else {
            listMode = 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserRowHolder holder;
        if (convertView == null) {
            // The holder keeps the four views so a recycled cell skips findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_user_item, null);
            holder = new UserRowHolder(this);
            holder.avatarView = (VolleyImageView) convertView.findViewById(R.id.grid_user_item_avatar);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.grid_user_item_slash_icon);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.grid_user_item_status_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.grid_user_item_name);
            holder.avatarView.setDefaultImageBitmap(placeholderBitmap);
            convertView.setTag(holder);
        } else {
            holder = (UserRowHolder) convertView.getTag();
        }

        switch (getRowType(position)) {
            case 0:
                int index = getUserIndex(position);
                // An index past the end of userIds binds no user data.
                if (userIds != null && index < userIds.size()) {
                    final int userId = userIds.get(index);
                    String avatarName = AvatarManager.getAvatarName(userId);
                    holder.avatarView.setImageObject(avatarName);

                    if (names != null && index < names.size()) {
                        holder.nameView.setText(names.get(index));
                    } else {
                        holder.nameView.setText("");
                    }

                    // The list entry is unboxed for this comparison, so ids are compared by value.
                    if (mode == 2 && userIds.get(index) != selectedUserId) {
                        holder.checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkIcon.setVisibility(View.INVISIBLE);
                    }
                }

                // A recycled cell may come from a status row, so the avatar is shown and the
                // status icon hidden again.
                holder.avatarView.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // Status cells hide the avatar and check icon and clear the name, so nothing from
                // a user cell shows through.
                holder.avatarView.setVisibility(View.INVISIBLE);
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(loadingIcon);
                holder.nameView.setText("");
                break;
            case 2:
                holder.avatarView.setVisibility(View.INVISIBLE);
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(placeholderIcon);
                holder.nameView.setText("");
                break;
        }

        return convertView;
    }

}
