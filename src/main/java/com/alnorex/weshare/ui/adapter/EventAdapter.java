/*
 * Feeds a list of events into a recycler, where position 0 uses the add-button layout and every
 * other position the event layout. onCreateView picks the layout from getViewType and builds an
 * EventViewHolder that shares one placeholder bitmap. onBindView then fills the avatar, banner,
 * featured icon, subject and view count from events and attaches per-row click listeners. Each
 * listener reads the adapter's listener field only when tapped, so callers may set or swap that
 * field at any time.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerViewAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.EventBannerHelper;
import com.alnorex.weshare.model.Event;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends RecyclerViewAdapter {
    private static final String TAG = EventAdapter.class.getSimpleName();

    /**
     * Positions map one to one onto this list, including position 0, whose event is still bound
     * into the add layout.
     */
    public List<Event> events = new ArrayList<>();
    public EventAdapterListener listener = null;

    /**
     * Decoded on the first onCreateView and handed to every holder as the avatar default.
     */
    private Bitmap placeholderBitmap;

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public int getViewType(int position) {
        // Type 1 selects the add-button layout in onCreateView; every other position is a plain
        // event row.
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when events are inserted or removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        if (placeholderBitmap == null) {
            placeholderBitmap = BitmapFactory.decodeResource(parent.getResources(), R.drawable.placeholder_user);
        }

        EventViewHolder holder;

        // Both layouts must contain the views EventViewHolder looks up, because its constructor
        // always sets the avatar default and the banner height.
        if (viewType == 1) {
            final View addButtonView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_add, parent, false);
            holder = new EventViewHolder(addButtonView, placeholderBitmap);
            holder.clickableArea.setOnClickListener(new AddClickListener(this));
        } else {
            final View eventView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event, parent, false);
            holder = new EventViewHolder(eventView, placeholderBitmap);
        }

        return holder;
    }

    public EventAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder typedHolder = (EventViewHolder) holder;

        final Event event = events.get(position);

        String avatarName = AvatarManager.getAvatarName(event.getLauncher().userId);
        typedHolder.avatarView.setImageObject(avatarName);

        final int bannerCode = event.bannerCode;
        // A code of 0 means the banner is fetched by event id; any other code maps to a bundled
        // drawable.
        if (bannerCode == 0) {
            String bannerName = EventBannerHelper.bannerPath(event.eventId);
            typedHolder.bannerView.setImageObject(bannerName);
        } else {
            int bannerResId = EventBannerHelper.bannerResId(bannerCode);
            typedHolder.bannerView.setImageLocal(bannerResId);
        }

        final boolean isVerifyRequired = event.isVerifyRequired();
        typedHolder.featuredIcon.setVisibility(isVerifyRequired ? View.VISIBLE : View.GONE);

        typedHolder.subjectView.setText(event.subject);
        String viewCountLabel = typedHolder.itemView.getContext().getString(R.string.views_count, event.viewCount);
        typedHolder.viewCountView.setText(viewCountLabel);

        // New listeners capture this row's event on every bind, so a recycled view reports the
        // event it now shows.
        typedHolder.avatarView.setOnClickListener(new UserClickListener(this, event));
        typedHolder.footerView.setOnClickListener(new EventClickListener(this, event));
    }

    public final List<Event> getEvents() {
        // Returns a copy, so callers can't change the adapter's list through it.
        return new ArrayList<Event>(events);
    }
}
