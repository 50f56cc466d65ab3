/*
 * Shows a list of users with sticky section headers, optional search highlighting and optional
 * multi-selection. setData replaces the users and the section table, whose starts drive section
 * lookup, header ids and header views alike. getView binds one UserViewHolder per row. It colours
 * matched ranges of the display name and user name from matchRanges, loads the avatar, and wires
 * the checkbox to selectedIds through a UserCheckListener. Ids in disabledIds show checked and
 * cannot be toggled, and their rows are disabled while selection is on.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class UserListAdapter extends BaseListAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private static final String TAG = UserListAdapter.class.getSimpleName();

    public List<User> users;
    /**
     * Position of each section's first user, parallel to sectionTitles; getSectionForPosition
     * needs these in ascending order.
     */
    private List<Integer> sectionStarts;

    public List<String> sectionTitles;
    public boolean highlightMatches;

    public boolean selectionEnabled;
    /**
     * Updated by UserCheckListener and read on every bind, so the selection outlives recycled
     * rows.
     */
    public Set<Integer> selectedIds;
    /**
     * Ids shown checked with their checkbox locked and bound without a check listener.
     */
    public Set<Integer> disabledIds;

    /**
     * Keyed by user id; rows without an entry are drawn without colouring.
     */
    public SparseArray<Highlight> matchRanges;

    Bitmap placeholderBitmap;

    public UserListAdapter(Context context) {
        this.users = new ArrayList<User>();
        this.sectionStarts = new ArrayList<Integer>();
        this.sectionTitles = new ArrayList<String>();
        this.highlightMatches = false;
        this.selectionEnabled = false;
        this.selectedIds = new HashSet<Integer>();
        this.disabledIds = new HashSet<Integer>();
        this.matchRanges = new SparseArray<Highlight>();

        Resources res = context.getResources();
        placeholderBitmap = BitmapFactory.decodeResource(res, R.drawable.placeholder_user);
    }

    public final void setData(List<User> users, Map<Integer, String> sectionTitleMap) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }

        sectionStarts.clear();
        sectionTitles.clear();
        // Sections follow the map's iteration order, and getSectionForPosition assumes ascending
        // starts, as a TreeMap keyed by start would give.
        for (Map.Entry<Integer, String> entry : sectionTitleMap.entrySet()) {
            sectionStarts.add(entry.getKey());
            sectionTitles.add(entry.getValue());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public final User getUser(int position) {
        User user = null;
        // An out-of-range position gives null instead of throwing.
        if (position >= 0 && position < users.size()) {
            user = users.get(position);
        }
        return user;
    }

    @Override
    public long getItemId(int position) {
        User user = getUser(position);
        return user.userId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            getItemViewType(position);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
            holder = new UserViewHolder(this, convertView);
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        User user = users.get(position);
        int userId = user.userId;

        holder.divider.setVisibility(View.VISIBLE);

        String displayName = user.getDisplayName();
        String userName = user.userName;

        if (highlightMatches) {
            int highlightColor = holder.rootView.getContext().getResources().getColor(R.color.theme_primary);

            Highlight matchRange = matchRanges.get(userId);

            int displayLength = displayName.length();
            // No entry, or an inactive range, shows the plain text.
            if (matchRange == null || !matchRange.textRange.active) {
                holder.displayNameView.setText(displayName);
            } else {
                // Clamps into the string: for a 5-character name and a range of 3..9, the span
                // covers 3..5.
                int start = Math.max(0, Math.min(displayLength, matchRange.textRange.start));
                int end = Math.max(0, Math.min(displayLength, matchRange.textRange.end));

                SpannableString matchedString = SpannableString.valueOf(displayName);
                ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
                matchedString.setSpan(span, start, end, 0);

                holder.displayNameView.setText(matchedString);
            }

            int userNameLength = userName.length();
            // The user name appears, in parentheses, only when it differs from the display name.
            if (userName.equals(displayName)) {
                holder.userNameView.setVisibility(View.INVISIBLE);
            } else {
                holder.userNameView.setVisibility(View.VISIBLE);
                if (matchRange == null || !matchRange.nameRange.active) {
                    holder.userNameView.setText("(" + userName + ")");
                } else {
                    int nameStart = Math.max(0, Math.min(userNameLength, matchRange.nameRange.start));
                    int nameEnd = Math.max(0, Math.min(userNameLength, matchRange.nameRange.end));

                    SpannableString matchedUserName = SpannableString.valueOf(userName);
                    ForegroundColorSpan nameSpan = new ForegroundColorSpan(highlightColor);
                    matchedUserName.setSpan(nameSpan, nameStart, nameEnd, 0);

                    // concat keeps the span of matchedUserName, so only the name inside the
                    // brackets is coloured.
                    holder.userNameView.setText(TextUtils.concat("(", matchedUserName, ")"));
                }
            }
        } else {
            // Without highlighting the user name is hidden.
            holder.userNameView.setVisibility(View.INVISIBLE);
            holder.displayNameView.setText(displayName);
        }

        String avatarName = AvatarManager.getAvatarName(userId);
        holder.avatarView.setImageObject(avatarName);

        if (selectionEnabled) {
            // The old listener is removed before setChecked, so changing a recycled checkbox can't
            // alter another user's selection.
            if (isIdDisabled(userId)) {
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setEnabled(false);
            } else {
                // The new listener is attached before setChecked, but setChecked receives
                // selectedIds.contains(userId), so any add or remove it triggers leaves the set as
                // it was.
                holder.checkBox.setOnCheckedChangeListener(new UserCheckListener(this, userId));
                holder.checkBox.setEnabled(true);
            }
            // Disabled ids always show as checked.
            holder.checkBox.setChecked(isIdDisabled(userId) || selectedIds.contains(userId));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections, every section maps to position 0; out-of-range section indices are
        // clamped to the first or last section.
        if (sectionStarts.isEmpty()) {
            return 0;
        }

        if (section >= sectionStarts.size()) {
            section = sectionStarts.size() - 1;
        } else if (section < 0) {
            section = 0;
        }

        return sectionStarts.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start that exceeds position: with starts 0, 5 and
        // 9, position 6 gives 1 and position 12 gives 2. A position before the first start gives
        // -1.
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (position < sectionStarts.get(i)) {
                return i - 1;
            }
        }

        return sectionStarts.size() - 1;
    }

    @Override
    public final long getHeaderId(int position) {
        // Using the section index as the id lets every row in a section share one sticky header.
        return getSectionForPosition(position);
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section_header, parent, false);
            holder = new HeaderHolder(this, convertView);
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        int section = this.getSectionForPosition(position);
        // Needs a valid section index, so the section table must begin at or before this position.
        String title = sectionTitles.get(section);
        holder.titleView.setText(title);

        return convertView;
    }

    @Override
    public boolean isEnabled(final int position) {
        // getItemId returns the user's userId.
        final int userId = (int) this.getItemId(position);

        // Disabled ids block clicks only while selection is enabled; otherwise the base class
        // decides.
        if (userId != -1 && (!selectionEnabled || !isIdDisabled(userId))) {
            return super.isEnabled(position);
        }

        return false;
    }

    public final boolean isIdDisabled(int userId) {
        return disabledIds.contains(userId);
    }
}
