/*
 * Turns an Event's raw time strings and visibility code into display text. Call initDisplay once
 * before reading startParts, endParts, duration, displayText or visibilityText, which stay null
 * until then. Each time is parsed as "yyyy-MM-dd HH:mm:ss", reformatted by DateFormatter and split
 * on spaces into date and time parts. hasEndTime reads endParts, which initDisplay leaves null
 * when start and end are the same string.
 */
package com.alnorex.weshare.model;

import android.content.Context;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.DateFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 活动时间信息
 */

public final class EventTimeInfo {

    public EventTimeInfo(final Event event) {
        this.event = event;
    }

    public Event event;

    public String[] startParts; // 0: 日期，1: 具体时间
    public String[] endParts;
    public String duration;
    private String[] launchParts;

    /**
     * False both before initDisplay runs and when the event's start and end strings are equal.
     */
    public final boolean hasEndTime() {
        return endParts != null;
    }

    public String displayText; // 合并为一条显示
    public String visibilityText;

    public final void initDisplay(final Context context) {
        // One formatter is built per call and shared by both helpers, since SimpleDateFormat keeps
        // parse state and is not meant for shared use across threads.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        duration = formatDuration(sdf, event.startTime, event.endTime);
        // A failed parse yields "", and "".split(" ") gives [""], so launchParts[0] always exists.
        launchParts = formatTime(sdf, event.launchTime).split(" ");

        final String durationTitle = context.getString(R.string.event_info_duration, duration);
        final String launchTitle = context.getString(R.string.event_info_launch_time, launchParts[0]);

        startParts = formatTime(sdf, event.startTime).split(" ");
        // Compared as raw strings, so a single-point event shows only the launch title and has no
        // end parts.
        if (event.startTime.equals(event.endTime)) {
            endParts = null;
            displayText = launchTitle;
        } else {
            endParts = formatTime(sdf, event.endTime).split(" ");
            displayText = durationTitle + "  " + launchTitle;
        }

        // Any visibilityType other than 0, 1 or 2 leaves the text empty.
        String visibility = "";
        switch (event.visibilityType) {
            case 0:
                visibility = context.getString(R.string.type_private2); break;
            case 1:
                visibility = context.getString(R.string.type_public_invisible2); break;
            case 2:
                visibility = context.getString(R.string.type_public_visible2); break;
        }
        visibilityText = visibility;
    }

    /**
     * Returns "" on a parse failure instead of throwing, so callers still get a splittable string.
     */
    private static String formatTime(final SimpleDateFormat sdf, String time) {
        try {
            final Date date = sdf.parse(time);
            return DateFormatter.format(date);
        } catch (ParseException ignored) {
            return "";
        }
    }

    /**
     * Works in whole seconds and keeps only the largest fitting unit, truncating the rest; a month
     * counts as 30 days (2592000 s). Example: a 5400 s gap fails d < 3600, passes d < 86400, and
     * gives 5400 / 3600 = 1, so "1小时".
     */
    private static String formatDuration(final SimpleDateFormat sdf, String start, String end) {
        try {
            final Date startTime = sdf.parse(start);
            final Date endTime = sdf.parse(end);
            final long s = startTime.getTime() / 1000;
            final long e = endTime.getTime() / 1000;
            final long d = e - s;
            // An end before the start gives a negative d, which lands in this seconds branch.
            if (d < 60) return d / 1 + "秒";
            else if (d < 3600) return d / 60 + "分钟";
            else if (d < 86400) return d / 3600 + "小时";
            else if (d < 2592000) return d / 86400 + "天";
            else return d / 2592000 + "个月";
        } catch (ParseException ignored) {
            return "";
        }
    }

}
