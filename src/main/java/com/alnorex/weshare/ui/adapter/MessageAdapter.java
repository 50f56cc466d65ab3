/*
 * Renders AppMessage rows in two layouts. Messages of type 666 use a compact system layout whose
 * text comes from the message's JSON content, parsed into a SystemMessage. All other messages use
 * a richer layout with an avatar or event banner, a title, a styled summary, a status hint, a time
 * and an approve/reject footer. Each bound row gets click handlers from this package that call
 * back into the single MessageActionListener held here. Callers own the public messages,
 * confirmingIds and selectedIds collections, and changes to them appear only after a rebind such
 * as notifyDataSetChanged. setSelectionMode switches row taps from actions to selection.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.EventBannerHelper;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.SystemMessage;
import com.alnorex.weshare.ui.events.adapter.BaseListAdapter;
import com.alnorex.weshare.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class MessageAdapter extends BaseListAdapter {
    private static final String TAG = MessageAdapter.class.getSimpleName();
    /**
     * Content keys that a type-990 message may name; index i pairs with localizedFieldNames[i], so
     * the two arrays must keep the same order and length.
     */
    private static final String[] FIELD_NAMES = new String[]{
            "subject", "time", "location", "remark", "visibility"};
    /**
     * Static and filled only while null, so the labels are resolved from the first Context passed
     * in and every later instance reuses them.
     */
    private static String[] localizedFieldNames;
    public List<AppMessage> messages = new ArrayList<>();
    /**
     * A message whose id is null is looked up here as -1; membership shows resultView in place of
     * the buttons on type 999/995 rows.
     */
    public Set<Long> confirmingIds = new HashSet<>(); // Ids of messages whose approve/reject buttons are hidden
    /**
     * Read at click time by every row listener; while it is null, taps and long presses deliver
     * nothing.
     */
    public MessageActionListener listener;
    /**
     * Parses each message's content time string; text in any other form lands in the catch in
     * getView and leaves the time label empty.
     */
    private final SimpleDateFormat dateFormat;
    private final int avatarSize;
    private final int bannerWidth;
    private final Bitmap defaultBitmap;
    /**
     * selectionMode decides both the row highlight and which listeners rows get; selectedIds is
     * emptied each time the mode is switched on.
     */
    private boolean selectionMode = false;
    public Set<Long> selectedIds = new HashSet<>();
    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
        // The avatar edge is 40dp in pixels and banners are 2.5 times as wide; multiplying before
        // dividing keeps precision, e.g. 121px gives 302 rather than 300.
        avatarSize = DensityUtils.dpToPx(context, 40.0F);
        bannerWidth = avatarSize * 5 / 2;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Decoded once per adapter and reused as the placeholder for every user avatar.
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar_medium);
        // The labels follow FIELD_NAMES order: subject, time, location, remark, visibility.
        if (localizedFieldNames == null) {
            localizedFieldNames = new String[FIELD_NAMES.length];
            localizedFieldNames[0] = context.getString(R.string.label_event);
            localizedFieldNames[1] = context.getString(R.string.label_time);
            localizedFieldNames[2] = context.getString(R.string.label_location);
            localizedFieldNames[3] = context.getString(R.string.label_explanation);
            localizedFieldNames[4] = context.getString(R.string.label_visibility);
        }
    }

    public final List<AppMessage> getMessages() {
        // A shallow copy: the list is new, but the AppMessage objects are shared with the adapter.
        return new ArrayList<>(messages);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    private AppMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // A null id maps to -1, so several id-less messages share that item id.
        return getMessage(position).getId() == null ? -1 : getMessage(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 666 selects view type 1 (the system layout) and everything else selects 0;
        // getViewTypeCount has to stay 2 so both values are in range for the ListView recycler.
        if (getMessage(position).type == 666) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and given a holder; ListView hands back a convertView of the
        // same view type, which keeps the holder casts below valid.
        BaseViewHolder viewHolder;
        View v = convertView;
        if (v == null) {
            final int viewType = getItemViewType(position);
            final Context context = parent.getContext();
            switch (viewType) {
                case 1: {
                    v = LayoutInflater.from(context).inflate(R.layout.list_item_message_system, parent, false);
                    viewHolder = new SystemViewHolder(this, v);
                    break;
                }
                default: {
                    v = LayoutInflater.from(context).inflate(R.layout.list_item_message, parent, false);
                    viewHolder = new MessageViewHolder(this, v);
                    break;
                }
            }
            v.setTag(viewHolder);
        } else {
            viewHolder = (BaseViewHolder) v.getTag();
        }
        {
            // Binding runs on every call, fresh or recycled, so each visible property is set here
            // to overwrite what the row showed for its previous message.
            final int viewType = getItemViewType(position);
            switch (viewType) {
                case 1: {
                    final SystemViewHolder holder = (SystemViewHolder) viewHolder;
                    final AppMessage message = getMessage(position);
                    // The JSONObject's text is parsed again on each bind; malformed JSON makes
                    // fromJson throw out of getView.
                    final Gson gson = new GsonBuilder().serializeNulls().create();
                    final String content = message.content.toString();
                    final SystemMessage systemMessage = gson.fromJson(content, SystemMessage.class);
                    // The title is preferred; a null or empty title falls back to the content
                    // text.
                    String body = systemMessage.getTitle();
                    if (TextUtils.isEmpty(body)) {
                        body = systemMessage.getContent();
                    }
                    holder.bodyView.setText(body);
                    if (message.isActive()) {
                        // Active messages use separate author and read colours for the label and
                        // body; inactive ones use a single unread colour for both.
                        final int labelColor = context.getResources().getColor(R.color.app_message_author_color);
                        final int bodyColor = context.getResources().getColor(R.color.app_message_read_text_color);
                        holder.labelView.setTextColor(labelColor);
                        holder.bodyView.setTextColor(bodyColor);
                    } else {
                        final int textColor = context.getResources().getColor(R.color.app_message_unread_text_color);
                        holder.labelView.setTextColor(textColor);
                        holder.bodyView.setTextColor(textColor);
                    }
                    // The transparent background in the else branch clears a highlight that a
                    // recycled row may still carry.
                    if (selectionMode && isSelected(message.getId())) {
                        holder.itemView.setBackgroundResource(R.drawable.message_sel_card_selector);
                    } else {
                        holder.itemView.setBackgroundColor(0x00000000);
                    }
                    // In selection mode a tap reports onItemSelect and long press is removed;
                    // otherwise a tap reports the system message and then onItemClick, and long
                    // press reports onItemLongClick.
                    if (selectionMode) {
                        holder.itemView.setOnClickListener(new MessageSelectClickListener(this, message));
                        holder.itemView.setOnLongClickListener(null);
                    } else {
                        holder.itemView.setOnClickListener(new SystemMessageClickListener(this, message, systemMessage));
                        holder.itemView.setOnLongClickListener(new MessageLongClickListener(this, message));
                    }
                    break;
                }
                default: {
                    final MessageViewHolder holder = (MessageViewHolder) viewHolder;
                    final AppMessage message = getMessage(position);
                    final int userId = message.userId;
                    final int eventId = message.eventId;
                    final JSONObject content = message.content;
                    // Avatar precedence: a userId other than -1 shows that user's avatar,
                    // otherwise an eventId shows a banner, and with neither the view becomes
                    // INVISIBLE so it keeps its space.
                    if (userId != -1) {
                        final String user = AvatarManager.getAvatarName(userId);
                        holder.avatarView.setVisibility(View.VISIBLE);
                        holder.avatarView.setDefaultImageBitmap(defaultBitmap);
                        // Both branches set the image size explicitly because a recycled view may
                        // hold the other branch's size.
                        holder.avatarView.setImageSize(0, 0);
                        holder.avatarView.setImageObject(user);
                    } else if (eventId != -1) {
                        holder.avatarView.setVisibility(View.VISIBLE);
                        holder.avatarView.setImageSize(bannerWidth, avatarSize);
                        // A missing code defaults to 1. Code 0 loads the image named by
                        // bannerPath(eventId); any other code maps to a local drawable through
                        // bannerResId(code).
                        final int code = content.optInt("code", 1);
                        if (code == 0) {
                            final String bannerName = EventBannerHelper.bannerPath(message.eventId);
                            holder.avatarView.setImageObject(bannerName);
                        } else {
                            final int bannerResId = EventBannerHelper.bannerResId(code);
                            holder.avatarView.setImageLocal(bannerResId);
                        }
                    } else {
                        holder.avatarView.setVisibility(View.INVISIBLE);
                    }
                    final int userId2 = message.userId;
                    final int eventId2 = message.eventId;
                    final int type2 = message.type;
                    final JSONObject content2 = message.content;
                    final String eventName = content2.optString("subject", "");
                    if (userId2 != -1) {
                        String user;
                        holder.titleView.setVisibility(View.VISIBLE);
                        // A joined user's extraInfo wins. Otherwise the name is read from content
                        // keys chosen by type: 997 and 994 try promoter, then launcher; 985 and
                        // 984 use launcher; other types use name. A missing key gives an empty
                        // title.
                        if (message.user != null) {
                            user = message.user.extraInfo;
                        } else {
                            switch (type2) {
                                case 997:
                                case 994: {
                                    user = content2.optString("promoter", "");
                                    if (TextUtils.isEmpty(user)) {
                                        user = content2.optString("launcher", "");
                                    }
                                    break;
                                }
                                case 985:
                                case 984: {
                                    user = content2.optString("launcher", "");
                                    break;
                                }
                                default: {
                                    user = content2.optString("name", "");
                                }
                            }
                        }
                        holder.titleView.setText(user);
                    } else if (eventId2 != -1) {
                        holder.titleView.setVisibility(View.VISIBLE);
                        holder.titleView.setText(eventName);
                    } else {
                        holder.titleView.setVisibility(View.GONE);
                    }
                    // The subject gets its own colour span, so only the event name is highlighted
                    // inside the composed summary.
                    final int eventNameColor = context.getResources().getColor(R.color.app_message_highlight_color);
                    final String eventName2 = content2.optString("subject", "");
                    final Resources resources = context.getResources();
                    final SpannableStringBuilder ssb = new SpannableStringBuilder();
                    final SpannableStringBuilder eventNameSsb = SpannableStringBuilder.valueOf(eventName2);
                    eventNameSsb.setSpan(new ForegroundColorSpan(eventNameColor), 0, eventNameSsb.length(), 0);
                    // Types not listed leave ssb empty, and the setText after the switch still
                    // clears a recycled row's old summary.
                    switch (type2) {
                        case 984: {
                            ssb.append(resources.getString(R.string.label_apply_event_cancel)).append(" ").append(eventNameSsb).append(" ");
                            break;
                        }
                        case 985: {
                            ssb.append(resources.getString(R.string.label_apply_event_delete)).append(" ").append(eventNameSsb).append(" ");
                            break;
                        }
                        case 990: {
                            // Content names the edited field, and a match appends its localized
                            // label; for example, "location" appends localizedFieldNames[2]. An
                            // unknown key appends nothing, leaving only the space and the edited
                            // hint.
                            final String field = content2.optString("content", "");
                            final int count = FIELD_NAMES.length;
                            for (int i2 = 0; i2 < count; ++i2) {
                                final String fieldName = FIELD_NAMES[i2];
                                if (field.equals(fieldName)) {
                                    ssb.append(localizedFieldNames[i2]);
                                }
                            }
                            ssb.append(" ");
                            ssb.append(resources.getString(R.string.hint_event_edited));
                            break;
                        }
                        case 994: {
                            if (content2.optBoolean("result")) {
                                ssb.append(resources.getString(R.string.hint_apply_success));
                            } else {
                                ssb.append(resources.getString(R.string.hint_apply_failure));
                            }
                            ssb.append(" ").append(eventNameSsb).append(" ");
                            break;
                        }
                        case 995: {
                            ssb.append(resources.getString(R.string.label_apply_event)).append(" ").append(eventNameSsb).append(" ");
                            break;
                        }
                        case 996: {
                            if (content2.optBoolean("result")) {
                                ssb.append(resources.getString(R.string.label_agree_edit_event));
                            } else {
                                ssb.append(resources.getString(R.string.label_disagree_edit_event));
                            }
                            ssb.append(" ").append(eventNameSsb).append(" ");
                            break;
                        }
                        case 997: {
                            ssb.append(resources.getString(R.string.label_apply_edit_event)).append(" ").append(eventNameSsb).append(" ");
                            break;
                        }
                        case 998: {
                            if (content2.optBoolean("result")) {
                                ssb.append(resources.getString(R.string.hint_event_add_success));
                            } else {
                                ssb.append(resources.getString(R.string.hint_event_add_failure));
                            }
                            break;
                        }
                        case 999: {
                            ssb.append(resources.getString(R.string.label_submit_event_request));
                            break;
                        }
                    }
                    final TextView contentView = holder.contentView;
                    contentView.setText(ssb);
                    final int type3 = message.type;
                    final JSONObject content3 = message.content;
                    // Only types 999 and 995 show the hint, which is the label_status string
                    // followed by confirm_msg, or nothing when that key is absent.
                    if (type3 == 999 || type3 == 995) {
                        holder.hintView.setVisibility(View.VISIBLE);
                        final String text = content3.optString("confirm_msg", "");
                        holder.hintView.setText(context.getString(R.string.label_status) + text);
                    } else {
                        holder.hintView.setVisibility(View.GONE);
                    }
                    // A missing time key yields an empty string and hides the time view.
                    final String time = message.content.optString("time");
                    if (TextUtils.isEmpty(time)) {
                        holder.timeView.setVisibility(View.GONE);
                    } else {
                        holder.timeView.setVisibility(View.VISIBLE);
                        String messageTime = "";
                        try {
                            // Days are compared as yyyy-MM-dd strings in the default time zone. A
                            // message from today shows a today-prefixed hours:minutes time; any
                            // other day shows only month and day.
                            final Date date = dateFormat.parse(time);
                            final Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            final String day = sdf.format(calendar.getTime());
                            final String today = sdf.format(Calendar.getInstance().getTime());
                            if (!day.equals(today)) {
                                final SimpleDateFormat normalDf = new SimpleDateFormat("MM月dd日", Locale.US);
                                messageTime = normalDf.format(date);
                            } else {
                                final SimpleDateFormat todayDf = new SimpleDateFormat("今天 HH:mm", Locale.US);
                                messageTime = todayDf.format(date);
                            }
                        } catch (Exception e) {
                            // A parse failure is printed, and the time view stays visible with
                            // empty text.
                            e.printStackTrace();
                        }
                        holder.timeView.setText(messageTime);
                    }
                    final int type4 = message.type;
                    // The footer appears only for types 999 and 995. INVISIBLE rather than GONE
                    // keeps both the buttons' space and the result's space, so the footer height
                    // stays the same when they swap.
                    if (type4 == 999 || type4 == 995) {
                        holder.footerView.setVisibility(View.VISIBLE);
                        final long messageId = message.getId() == null ? -1 : message.getId();
                        if (confirmingIds.contains(messageId)) {
                            holder.actionsView.setVisibility(View.INVISIBLE);
                            holder.resultView.setVisibility(View.VISIBLE);
                        } else {
                            holder.actionsView.setVisibility(View.VISIBLE);
                            holder.resultView.setVisibility(View.INVISIBLE);
                            holder.approveButton.setVisibility(View.VISIBLE);
                            holder.rejectButton.setVisibility(View.VISIBLE);
                            holder.approveButton.setOnClickListener(new ApproveClickListener(this, message));
                            holder.rejectButton.setOnClickListener(new RejectClickListener(this, message));
                        }
                    } else {
                        holder.footerView.setVisibility(View.GONE);
                    }
                    // Colours are set on every bind so a recycled row does not keep the
                    // active/inactive look of its previous message.
                    if (message.isActive()) {
                        final int labelColor2 = context.getResources().getColor(R.color.app_message_author_color);
                        final int contentColor = context.getResources().getColor(R.color.app_message_read_text_color);
                        holder.titleView.setTextColor(labelColor2);
                        holder.contentView.setTextColor(contentColor);
                        holder.hintView.setTextColor(contentColor);
                        holder.timeView.setTextColor(contentColor);
                    } else {
                        // Setting the text again as a plain String drops the subject's colour
                        // span, so the whole summary takes the unread colour.
                        holder.contentView.setText(holder.contentView.getText().toString());
                        final int labelColor2 = context.getResources().getColor(R.color.app_message_unread_text_color);
                        holder.titleView.setTextColor(labelColor2);
                        holder.contentView.setTextColor(labelColor2);
                        holder.hintView.setTextColor(labelColor2);
                        holder.timeView.setTextColor(labelColor2);
                    }
                    // As in the system branch, the else resets the background of a recycled row.
                    if (selectionMode && isSelected(message.getId())) {
                        holder.itemView.setBackgroundResource(R.drawable.message_sel_card_selector);
                    } else {
                        holder.itemView.setBackgroundColor(0x00000000);
                    }
                    // These run after the approve/reject wiring because setOnClickListener makes a
                    // view clickable; placed here, they leave the avatar and buttons unclickable
                    // during selection.
                    holder.avatarView.setClickable(!selectionMode);
                    holder.approveButton.setClickable(!selectionMode);
                    holder.rejectButton.setClickable(!selectionMode);
                    if (selectionMode) {
                        holder.itemView.setOnClickListener(new MessageSelectClickListener(this, message));
                        holder.itemView.setOnLongClickListener(null);
                    } else {
                        // The avatar listener is cleared first so that types without an avatar
                        // handler do not keep one from a recycled row; by default a row tap
                        // reports onItemClick.
                        holder.avatarView.setOnClickListener(null);
                        holder.itemView.setOnClickListener(new MessageClickListener(this, message));
                        holder.itemView.setOnLongClickListener(new MessageLongClickListener(this, message));
                        // Per-type overrides. For 984, 985, 994, 995-997, 998 and 999, an avatar
                        // tap reports the user before onItemClick. For 990, 995-997 and a
                        // successful 994, a row tap reports the event first. For 998 and 999, a
                        // row tap reports the user first.
                        final int type5 = message.type;
                        switch (type5) {
                            case 984:
                            case 985: {
                                holder.avatarView.setOnClickListener(new UserClickListener2(this, message));
                                break;
                            }
                            case 990: {
                                holder.itemView.setOnClickListener(new EventClickListener2(this, message));
                                break;
                            }
                            case 994: {
                                holder.avatarView.setOnClickListener(new UserClickListener2(this, message));
                                if (message.content.optBoolean("result")) {
                                    holder.itemView.setOnClickListener(new EventClickListener2(this, message));
                                }
                                break;
                            }
                            case 995:
                            case 996:
                            case 997: {
                                holder.avatarView.setOnClickListener(new UserClickListener2(this, message));
                                holder.itemView.setOnClickListener(new EventClickListener2(this, message));
                                break;
                            }
                            case 998:
                            case 999: {
                                holder.avatarView.setOnClickListener(new UserClickListener2(this, message));
                                holder.itemView.setOnClickListener(new UserClickListener2(this, message));
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return v;
    }

    /**
     * Turning selection on starts from an empty set; turning it off keeps selectedIds as they are.
     * Either change rebinds every row so the highlights and listeners switch.
     */
    public final void setSelectionMode(boolean on) {
        if (selectionMode != on) {
            selectionMode = on;
            if (selectionMode) {
                selectedIds.clear();
            }
            notifyDataSetChanged();
        }
    }

    private boolean isSelected(Long messageId) {
        // A message with a null id is never selected.
        return messageId != null && selectedIds.contains(messageId);
    }
}
