/*
 * Gson data holder that maps the JSON keys id and updatetime onto fields.
 */
package com.alnorex.weshare.api;

import com.google.gson.annotations.SerializedName;

final class FriendItem {
    @SerializedName("id")
    public int id;
    @SerializedName("updatetime")
    public String updateTime;

    private FriendItem() {}
}
