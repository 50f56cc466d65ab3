/*
 * Gson model for one entry of a result array, holding an event id and a cmd value.
 */
package com.alnorex.weshare.api;

import com.google.gson.annotations.SerializedName;

public final class ResultItem {
    @SerializedName("event_id")
    public int eventId;

    @SerializedName("cmd")
    public int cmd;
}
