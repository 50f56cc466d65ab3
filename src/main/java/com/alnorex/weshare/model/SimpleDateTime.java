/*
 * Minute-precision date and time value with a zero-based month; equals and hashCode compare the
 * five fields so instances can serve as map keys.
 */
package com.alnorex.weshare.model;

import java.util.Locale;

public final class SimpleDateTime {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    @Override
    public final boolean equals(Object obj) {
        SimpleDateTime dateTime = (SimpleDateTime) obj;
        return year == dateTime.year &&
                month == dateTime.month &&
                day == dateTime.day &&
                hour == dateTime.hour &&
                minute == dateTime.minute;
    }

    @Override
    public final int hashCode() {
        // Equal values build the same digit string; unequal ones may collide, e.g. month 1 day 12
        // and month 11 day 2 both give "112".
        return ("" + year + month + day + hour + minute).hashCode();
    }

    @Override
    public final String toString() {
        // Adds 1 to the zero-based month and fixes seconds at 0, yielding the "yyyy-MM-dd
        // HH:mm:ss" form that EventTimeInfo parses.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month + 1, day, hour, minute, 0);
    }

}
