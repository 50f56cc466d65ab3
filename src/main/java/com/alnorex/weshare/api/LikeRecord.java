/*
 * Gson-mapped pair of an event id and a like-time string; the private constructor leaves creation
 * to reflection.
 */
package com.alnorex.weshare.api;

import com.google.gson.annotations.SerializedName;

final class LikeRecord {
    @SerializedName("event_id")
    public int eventId;

    @SerializedName("likeTime")
    public String likeTime;

    private LikeRecord() {
    }
}
