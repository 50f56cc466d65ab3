/*
 * Backs a list of expandable event cards. getView binds each EventTimeInfo to a recycled
 * CardViewHolder and attaches click listeners that report join and details requests to the
 * adapter's EventCardListener. Each card has a details section whose state is tracked per event id
 * in two maps shared with the helper classes: measuredHeights, filled by CardLayoutListener after
 * the first layout, and expandedStates, flipped by ExpandToggleClickListener. Because views are
 * recycled, getView restores the section's height from those maps on every bind instead of relying
 * on the view's previous state.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.EventTimeInfo;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.widget.LinkTouchMethod;
import com.alnorex.weshare.widget.VolleyImageView;

import java.util.ArrayList;
import java.util.List;

public class EventCardAdapter extends BaseListAdapter {
    static final String TAG = EventCardAdapter.class.getSimpleName();

    /**
     * Filled from outside; getView expects each position below getCount to hold an entry with a
     * non-null event.
     */
    public List<EventTimeInfo> events = new ArrayList<EventTimeInfo>();
    public Context context;

    public EventCardListener listener;

    /**
     * Natural height of each event's details section, keyed by event id; 0, the map's default,
     * means not measured yet.
     */
    SparseIntArray measuredHeights = new SparseIntArray();
    /**
     * True only for events whose details the user expanded; absent ids read as collapsed.
     */
    SparseBooleanArray expandedStates = new SparseBooleanArray();

    /**
     * Decoded once here and given to every avatar view as its default image.
     */
    Bitmap defaultBitmap;

    // Height change combined with a fade, in or out depending on direction
    static Animation createToggleAnimation(EventCardAdapter adapter, boolean expanding, View view, int height, ImageView iconView) {
        // The height change runs 300 ms and the fade 500 ms, so opacity keeps changing after the
        // height settles. The animation and its listener share this one LayoutParams object, so
        // the heights each of them sets land on the same view.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Animation animation = new ExpandAnimation(adapter, expanding, params, height, view);
        animation.setAnimationListener(new ExpandAnimationListener(adapter, params, expanding, iconView));
        animation.setDuration(300);

        final Animation alphaAnimation = expanding ?
            new AlphaAnimation(0.0f, 1.0f) :
            new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);

        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(animation);
        animSet.addAnimation(alphaAnimation);
        return animSet;
    }

    public EventCardAdapter(Context context) {
        this.context = context;
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_weshare);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return getEventAt(position);
    }

    /**
     * Returns null instead of throwing for positions outside the list, such as -1 or getCount().
     */
    private EventTimeInfo getEventAt(int position) {
        if (position < 0 || position >= events.size()) {
            return null;
        }
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        EventTimeInfo info = getEventAt(position);
        // -1 marks a position with no event.
        return info == null ? -1 : info.event.eventId;
    }

    @Override
    public View getView(int position, View cachedView, ViewGroup parent) {
        CardViewHolder holder;
        if (cachedView == null) {
            getItemViewType(position);

            // Inflated against the parent for its layout params but not attached; the list
            // attaches it.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_event_card, parent, false);
            holder = new CardViewHolder(this, itemView);
            cachedView = holder.itemView;
            cachedView.setTag(holder);
        } else {
            holder = (CardViewHolder)cachedView.getTag();
        }

        // Do this every time in case it changes
        final EventTimeInfo info = getEventAt(position);
        final Event event = info.event;

        final Event event1 = info.event;

        // event subject (title)
        holder.subjectView.setText(event1.subject);

        // event description
        CharSequence description;
        // Non-empty descriptions pass through ContentFormatter and get LinkTouchMethod so links
        // inside them respond to touch.
        if (TextUtils.isEmpty(event1.description)) {
            holder.descriptionView.setText(R.string.word_nil);
        } else {
            description = ContentFormatter.format(event1.description);
            holder.descriptionView.setText(description);
            holder.descriptionView.setMovementMethod(LinkTouchMethod.getInstance());
        }

        // launcher name
        holder.titleView.setText(event1.getLauncher().getDisplayName());

        // location
        holder.locationView.setText(event1.location);

        // event datetime
        String datetimeTxt = info.startParts[0];
        // Without an end time only the first start part is shown; with one, the
        // event_datetime_duration format receives start, end and duration in that order.
        if (info.hasEndTime()) {
            String timeEnd = info.endParts[0];
            String duration = info.duration;

            datetimeTxt = String.format(context.getString(R.string.event_datetime_duration), datetimeTxt, timeEnd, duration);
        }
        holder.dateView.setText(datetimeTxt);

        // members thumbnail
        Event event2 = info.event;
        List<Integer> memberIds = event2.getMemberIds();
        // Fills at most as many slots as exist: 6 members with 4 slots shows the first 4 ids, and
        // 2 members fill slots 0 and 1.
        for (int i = 0, numMemberViews = holder.thumbnailViews.length; i < Math.min(numMemberViews, memberIds.size()); i++) {
            bindAvatar(holder.thumbnailViews[i], memberIds.get(i));
        }
        // Hide extra member views
        for (int i = Math.min(4, memberIds.size()), numMemberViews = holder.thumbnailViews.length; i < numMemberViews; i++) {
            bindAvatar(holder.thumbnailViews[i], -1);
        }

        // number of members
        holder.memberCountView.setText(String.valueOf(event2.memberCount) + "\u00A0");

        // join/details button
        holder.detailsContainer.setOnClickListener(new JoinClickListener(this, event2));
        // Exactly one of actionButton and statusLabel ends up visible: joined events show the
        // attend label, and other events show the button when hasVisibility is true or the invited
        // label when it is false.
        if (event.isIn) {
            holder.actionButton.setVisibility(View.GONE);
            holder.statusLabel.setVisibility(View.VISIBLE);
            holder.statusLabel.setText(R.string.btn_attend);
        } else {
            if (event.hasVisibility()) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.statusLabel.setVisibility(View.GONE);
            } else {
                holder.actionButton.setVisibility(View.GONE);
                holder.statusLabel.setVisibility(View.VISIBLE);
                holder.statusLabel.setText(R.string.btn_invited);
            }
        }
        holder.actionButton.setOnClickListener(new CardDetailsClickListener(this, event));

        // Whether the card details should be showing
        int eventId = info.event.eventId;
        View expandableView = holder.expandableView;
        ImageView iconView = holder.expandIcon;
        // Three cases: known expanded, measured but collapsed, and never measured, which defers to
        // CardLayoutListener.
        if (expandedStates.get(eventId, false)) {
            // Known to be expanded: Just set its height and do nothing else
            setExpandedHeight(expandableView, measuredHeights.get(eventId), true);
        } else {
            // Not expanded, or we don't know its state
            if (measuredHeights.get(eventId) == 0) {
                // We haven't measured it before... wait for it to get
                // drawn, then hide it (zero height.)
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandableView.getLayoutParams();
                // Marks the view as waiting for measurement, since CardLayoutListener collapses
                // only views whose bottom margin is still negative; WRAP_CONTENT lets the next
                // layout give it its natural height to record.
                params.bottomMargin = Integer.MIN_VALUE + 1;
                // Registered before requestLayout so the listener sees the layout pass this
                // triggers.
                expandableView.getViewTreeObserver().addOnGlobalLayoutListener(new CardLayoutListener(this, expandableView, eventId));
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                expandableView.requestLayout();
            } else {
                // We know our height and we're not expanded --
                // hide it immediately (but it is visible so we can animate it)
                setExpandedHeight(expandableView, 0, false);
            }
        }

        // Set up click behaviour
        ExpandToggleClickListener clickListener = new ExpandToggleClickListener(this, eventId, expandableView, iconView);
        // Tapping either the description or the whole card toggles the details, and one shared
        // listener means its animations are built once per bind.
        holder.descriptionView.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);

        return cachedView;
    }

    private static void bindAvatar(VolleyImageView avatarView,
                int creatorId) {
        // -1 is the sentinel from getView's hiding loop: the view keeps its space as INVISIBLE and
        // its image object is cleared; any other id loads that user's avatar name.
        if (creatorId == -1) {
            avatarView.setVisibility(View.INVISIBLE);
            avatarView.setImageObject(null);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageObject(
                AvatarManager.getAvatarName(creatorId));
        }
    }

    /**
     * The height argument applies only when expanded is true; collapsed views always get 0, which
     * ExpandToggleClickListener reads as collapsed.
     */
    private static void setExpandedHeight(View expandableView, int height, boolean expanded) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandableView.getLayoutParams();
        params.height = expanded ? height : 0;
        expandableView.requestLayout();
    }
}
