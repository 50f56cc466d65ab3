/*
 * Adapts a list of events to two row layouts: events that are not shared use the photo-dynamic
 * layout, and shared ones the download layout. Each Event is wrapped in an EventTimeInfo when it
 * enters the adapter, and for non-shared events initDisplay runs at that point, so the start and
 * end parts and the display texts are ready when getView binds them. The mode fixed at
 * construction decides which action areas a photo-dynamic row shows, and taps go to listener
 * objects built with this adapter and the event.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EventAdapter2 extends BaseListAdapter {
    private static final String TAG = EventAdapter2.class.getSimpleName();

    @Override // android.widget.ListAdapter
    public Object getItem(int location) {
        return getItemAt(location);
    }

    /**
     * Read at click time by EventActionClickListener; while it is null, row taps are dropped.
     */
    public EventActionListener listener;
    private final Context context;
    /**
     * One wrapper per event in display order; getItemId returns the wrapped event's eventId.
     */
    public final List<EventTimeInfo> items = new ArrayList<EventTimeInfo>();
    /**
     * Compared with ViewMode.TYPE_PRIMARY and TYPE_SECONDARY in getView; any other value hides all
     * the optional action areas.
     */
    private final int mode;

    final Bitmap defaultBanner;

    public EventAdapter2(Context context, int mode) {
        this.context = context;
        this.mode = mode;

        defaultBanner = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_event_img);
    }

    /**
     * Shared events skip initDisplay, since their download rows read only fields of the event
     * itself.
     */
    public final EventTimeInfo createItem(Event event) {
        EventTimeInfo answer = new EventTimeInfo(event);

        if (!event.isShared()) {
            answer.initDisplay(context);
        }

        return answer;
    }

    private List<EventTimeInfo> toItems(List<Event> eventList) {
        List<EventTimeInfo> answer = new ArrayList<EventTimeInfo>();
        for (Event event : eventList) {
            answer.add(this.createItem(event));
        }

        return answer;
    }

    // operations
    public final void setEvents(List<Event> events) {
        // A null list leaves the adapter empty and still notifies.
        this.items.clear();
        if (events != null) {
            this.items.addAll(toItems(events));
        }

        notifyDataSetChanged();
    }

    public final void addEvents(List<Event> events) {
        if (events != null) {
            this.items.addAll(toItems(events));
        }

        notifyDataSetChanged();
    }

    /**
     * Matches by reference and removes only the first match; breaking at once keeps the for-each
     * from continuing over the list it just modified.
     */
    public final void removeEvent(Event event) {
        for (EventTimeInfo eventTimeInfo : this.items) {
            if (eventTimeInfo.event == event) {
                this.items.remove(eventTimeInfo);
                break;
            }
        }
    }

    // view
    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    private EventTimeInfo getItemAt(int location) {
        if (location < 0 || location >= this.items.size()) {
            return null;
        }

        return this.items.get(location);
    }

    @Override // android.widget.Adapter
    public long getItemId(int location) {
        EventTimeInfo eventTimeInfo = getItemAt(location);
        if (eventTimeInfo == null) {
            return -1L;
        } else {
            return eventTimeInfo.event.eventId;
        }
    }

    @Override // com.alnorex.weshare.ui.adapter.base.BaseListAdapter
    public int getViewTypeCount() {
        // Two layouts, matching the 0 and 1 from getItemViewType, so a recycled row only comes
        // back for a position of its own holder type.
        return 2;
    }

    @Override // com.alnorex.weshare.ui.adapter.base.BaseListAdapter
    public int getItemViewType(int position) {
        EventTimeInfo eventTimeInfo = getItemAt(position);
        // Requires a valid position, since getItemAt returns null outside the list; the type
        // depends only on isShared.
        return eventTimeInfo.event.isShared() ? 1 : 0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            LayoutInflater inflater = LayoutInflater.from(this.context);

            // Inflating per type here and casting by type below rely on the list only passing a
            // convertView whose type equals this position's type.
            switch (viewType) {
            case 0: {
                View itemView = inflater.inflate(R.layout.item_event_photo_dynamic, parent, false);
                holder = new PhotoDynamicHolder(this, itemView);
                }

                break;

            case 1: {
                View itemView = inflater.inflate(R.layout.item_download, parent, false);
                holder = new DownloadHolder(this, itemView);
                }

                break;

            default: {
                throw new IllegalArgumentException("invalid view type");
                }
            }

            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder)convertView.getTag();
        }

        // update data
        switch (getItemViewType(position)) {
        // The type is read again because a recycled row skips the inflation branch above.
        case 0: {
            PhotoDynamicHolder typedHolder = (PhotoDynamicHolder)holder;
            EventTimeInfo item = getItemAt(position);
            Event event = item.event;

            bindAvatar(typedHolder.avatar, event.getLauncher().userId);

            typedHolder.avatar.setOnClickListener(new EventIdClickListener(this, event));

            // title
            typedHolder.nameText.setText(event.subject);

            // divider
            typedHolder.divider.setVisibility(event.isVerifyRequired() ? View.VISIBLE : View.GONE);

            // banner image
            Event event1 = item.event;
            VolleyImageView imageView = typedHolder.cover;
            final int bannerCode = event1.bannerCode;
            final int eventId = event1.eventId;

            // bannerCode 0 means a remote banner addressed by eventId; any other code selects a
            // bundled resource.
            if (bannerCode == 0) {
                imageView.setImageObject(EventBannerHelper.bannerPath(eventId));
            } else {
                imageView.setImageLocal(EventBannerHelper.bannerResId(bannerCode));
            }

            // event time
            String[] startTimeStrings = item.startParts;
            // startParts[0] and startParts[1] fill timeText and likesText; endParts fill
            // commentsText and shareText only when the event has an end time.
            typedHolder.timeText.setText(startTimeStrings[0]);
            typedHolder.likesText.setText(startTimeStrings[1]);

            if (item.hasEndTime()) {
                String[] endTimeStrings = item.endParts;
                typedHolder.commentsText.setText(endTimeStrings[0]);
                typedHolder.shareText.setText(endTimeStrings[1]);
            }

            // The three end-time views share one visibility, so they appear and disappear
            // together.
            final int visibility = item.hasEndTime() ? View.VISIBLE : View.GONE;
            typedHolder.sourceText.setVisibility(visibility);
            typedHolder.commentsText.setVisibility(visibility);
            typedHolder.shareText.setVisibility(visibility);

            // participants
            bindParticipants(typedHolder, item);

            // location and launcher
            Event event2 = item.event;
            typedHolder.descText.setText(event2.location);
            typedHolder.tagText.setText(item.displayText);
            typedHolder.countText.setText(event2.getLauncher().getDisplayName());
            typedHolder.moreText.setText(item.visibilityText);

            // In primary mode a member event (isIn) shows the action bar; otherwise the photo
            // container shows and gets the click listener.
            if (mode == ViewMode.TYPE_PRIMARY) {
                Event event3 = item.event;
                if (event3.isIn) {
                    typedHolder.actionBar.setVisibility(View.VISIBLE);
                    typedHolder.photoContainer.setVisibility(View.GONE);
                } else {
                    typedHolder.actionBar.setVisibility(View.GONE);
                    typedHolder.photoContainer.setVisibility(View.VISIBLE);
                    typedHolder.photoContainer.setOnClickListener(new EventActionThreeClickListener(this, event3));
                }
            } else {
                typedHolder.actionBar.setVisibility(View.GONE);
                typedHolder.photoContainer.setVisibility(View.GONE);
            }

            // footer
            final int overlayVisibility = (mode == ViewMode.TYPE_SECONDARY) ? View.VISIBLE : View.GONE;

            // The footer, overlay and menu are visible only in secondary mode, and only in that
            // mode do they get click listeners.
            typedHolder.footer.setVisibility(overlayVisibility);

            // overlay
            typedHolder.overlayView.setVisibility(overlayVisibility);
            // menu view
            typedHolder.menuView.setVisibility(overlayVisibility);

            // set overlay event
            if (mode == ViewMode.TYPE_SECONDARY) {
                Event event3 = item.event;
                typedHolder.overlayView.setOnClickListener(new EventActionOneClickListener(this, event3));

                // set menu event
                typedHolder.menuView.setOnClickListener(new EventActionTwoClickListener(this, event3));
            }

            // background event
            Event event3 = item.event;
            // The whole row always forwards to EventActionClickListener, replacing any listener
            // left from a previous bind.
            typedHolder.itemView.setOnClickListener(new EventActionClickListener(this, event3));
            }

            break;

        case 1: {
            DownloadHolder typedHolder = (DownloadHolder)holder;
            EventTimeInfo eventTimeInfo = getItemAt(position);
            Event event = eventTimeInfo.event;

            // banner
            Bitmap banner = null;
            int bannerCode = event.bannerCode;

            // The downloaded banner file is used only for code 0 and only when it exists. If the
            // file is missing or decodes to null, code 0 falls back to bundled banner 1, e.g. code
            // 0 with a missing file shows the resource for code 1.
            if (bannerCode == 0 && new File(event.bannerUri).exists()) {
                banner = BitmapFactory.decodeFile(event.bannerUri);
                typedHolder.thumbnail.setImageBitmap(banner);
            }

            if (banner == null) {
                if (bannerCode == 0) {
                    bannerCode = 1;
                }

                int resId = EventBannerHelper.bannerResId(bannerCode);
                typedHolder.thumbnail.setImageResource(resId);
            }

            typedHolder.titleText.setText(event.subject);

            // judge downloading or downloaded
            if (event.sharedFlag == 1) {
                // sharedFlag 1 shows the downloading state with a progress bar; any other value
                // shows the downloaded state, whose size and status views get click listeners.
                typedHolder.subtitleText.setText(R.string.txt_downloading);

                typedHolder.container.setVisibility(View.GONE);
                typedHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                typedHolder.subtitleText.setText(R.string.txt_downloaded);

                typedHolder.container.setVisibility(View.VISIBLE);
                typedHolder.progressBar.setVisibility(View.GONE);

                typedHolder.sizeText.setOnClickListener(new EventActionFourClickListener(this, event));

                typedHolder.statusText.setOnClickListener(new EventActionFiveClickListener(this, event));
            }
        }
        }

        return convertView;
    }

    /**
     * holder.photos must hold at least four views. The count shown is memberCount, not the size of
     * the id list.
     */
    private static void bindParticipants(PhotoDynamicHolder holder, EventTimeInfo info) {
        Event event = info.event;

        List<Integer> idList = event.getMemberIds();

        // Shows at most four avatars and hides the rest by binding -1, e.g. two members fill slots
        // 0 and 1 and hide slots 2 and 3.
        final int num = Math.min(4, idList.size());
        int i;

        // show memeber images for the first #num members
        for (i = 0; i < num; i++) {
            bindAvatar(holder.photos[i], idList.get(i));
        }

        // force all other images to be hidden
        for (; i < 4; i++) {
            bindAvatar(holder.photos[i], -1);
        }

        holder.locationText.setText(String.valueOf(event.memberCount));
    }

    /**
     * -1 hides the view with INVISIBLE, which keeps its layout space, and clears the image object
     * so a recycled slot shows no stale avatar.
     */
    private static void bindAvatar(VolleyImageView imageView, int userId) {
        if (userId == -1) {
            imageView.setVisibility(View.INVISIBLE);
            imageView.setImageObject(null);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageObject(AvatarManager.getAvatarName(userId));
        }
    }
}
