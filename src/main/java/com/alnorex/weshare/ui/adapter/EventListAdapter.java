/*
 * Binds EventTimeInfo entries to event list rows showing the creator avatar, subject, a banner and
 * start and optional end time parts. It also offers a multi-selection mode: selected rows are kept
 * as event ids in selectedIds, EventItemClickListener toggles them, and each change calls
 * notifyDataSetChanged so getView redraws the check boxes. Taps, long presses and avatar taps go
 * to the EventListActionListener through small listener classes that read the adapter's fields at
 * click time.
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
import com.alnorex.weshare.api.EventBannerHelper;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.EventTimeInfo;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;
import com.alnorex.weshare.widget.VolleyImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for list view cells of an event.
 *
 */
public class EventListAdapter extends BaseListAdapter {
    private static final String TAG = EventListAdapter.class.getSimpleName();

    /**
     * Filled or replaced from outside, for example with the result of wrapEvents.
     */
    public List<EventTimeInfo> events = new ArrayList<EventTimeInfo>();
    private Context context;

    /**
     * Read by EventItemClickListener to choose between toggling selection and reporting a click;
     * change it through setSelectionMode so the list redraws.
     */
    boolean selectionMode = false;
    /**
     * Holds event ids, not positions, so a selection stays with its event when the list order
     * changes.
     */
    public Set<Integer> selectedIds = new HashSet<Integer>();
    public EventListActionListener listener = null;

    Bitmap defaultBitmap;

    public EventListAdapter(Context context) {
        this.context = context;
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_weshare);
    }

    /**
     * Wraps events in input order into a new list without touching the events field; display text
     * is prepared through initDisplay only for events whose isShared is false.
     */
    public final List<EventTimeInfo> wrapEvents(List<Event> toGroup) {
        List<EventTimeInfo> events = new ArrayList<EventTimeInfo>();
        for (Event event : toGroup) {
            EventTimeInfo info = new EventTimeInfo(event);
            if (!event.isShared()) {
                info.initDisplay(context);
            }
            events.add(info);
        }

        return events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return getEventAt(position);
    }

    private EventTimeInfo getEventAt(int position) {
        // No range check: positions must lie within the list, or List.get throws.
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
    EventTimeInfo info = getEventAt(position);
        return info == null ? 0 : info.event.eventId;
    }

    @Override
    public View getView(final int position, View cachedView, ViewGroup parent) {
        EventListViewHolder holder;
        if (cachedView == null) {
            getItemViewType(position);

            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_event_list, parent, false);
            holder = new EventListViewHolder(this, itemView);
            cachedView = holder.itemView;

            cachedView.setTag(holder);
        } else {
            holder = (EventListViewHolder)cachedView.getTag();
        }

        // Do this every time in case it changes
        final EventTimeInfo info = getEventAt(position);
        final Event event = info.event;

        final Event event1 = info.event;

        // creator avatar
        VolleyImageView avatarView = holder.avatarView;
        int creatorId = event1.getLauncher().userId;
        // A launcher id of -1 hides the avatar while keeping its space and clears its image
        // object.
        if (creatorId == -1) {
            avatarView.setVisibility(View.INVISIBLE);
            avatarView.setImageObject(null);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageObject(AvatarManager.getAvatarName(creatorId));
        }

        holder.avatarView.setOnClickListener(new EventDetailsClickListener(this, event1));

        // title
        holder.titleView.setText(event1.subject);


        // event thumb image (if any)
        Event event2 = info.event;
        VolleyImageView bannerView = holder.bannerView;
        int bannerCode = event2.bannerCode;
        int eventId = event2.eventId;
        // A bannerCode of 0 loads the banner from a path built from the event id; any other code
        // selects a bundled resource through EventBannerHelper.
        if (bannerCode == 0) {
            String bannerPath = EventBannerHelper.bannerPath(eventId);
            bannerView.setImageObject(bannerPath);
        } else {
            int bannerResId = EventBannerHelper.bannerResId(bannerCode);
            bannerView.setImageLocal(bannerResId);
        }

        // start time parts
        String[] start = info.startParts;
        // Start part 0 goes to subjectView and part 1 to locationView.
        holder.subjectView.setText(start[0]);
        holder.locationView.setText(start[1]);

        // show following details if the event has end time
        if (info.hasEndTime()) {
            String[] end = info.endParts;
            holder.detailLabelOne.setText(end[0]);
            holder.detailLabelTwo.setText(end[1]);
        }

        // One visibility for the badge and both end labels, so an event without an end time hides
        // all three.
        int visibility = info.hasEndTime() ? View.VISIBLE : View.GONE;
        holder.badgeView.setVisibility(visibility);
        holder.detailLabelOne.setVisibility(visibility);
        holder.detailLabelTwo.setVisibility(visibility);

        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Looked up by event id, the same key toggleSelection stores.
            holder.checkBox.setChecked(selectedIds.contains((int) getItemId(position)));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // click/longClick listener
        holder.itemView.setOnClickListener(new EventItemClickListener(this, position, event));
        holder.itemView.setOnLongClickListener(new EventItemLongClickListener(this, position));

        return cachedView;
    }

    public final void setSelectionMode(boolean enabled) {
        // Does nothing and skips the redraw when the mode is unchanged; entering the mode clears
        // old selections, while leaving it keeps selectedIds as they were.
        if (selectionMode != enabled) {
            selectionMode = enabled;
            if (enabled) {
                selectedIds.clear();
            }
            notifyDataSetChanged();
        }
    }

    public final void toggleSelection(int position) {
        // pos holds the event id for this position, and membership then flips: id 42 is added if
        // absent and removed if present.
        int pos = (int) getItemId(position);

        if (selectedIds.contains(pos)) {
            selectedIds.remove(pos);
        } else {
            selectedIds.add(pos);
        }

        notifyDataSetChanged();
    }
}
