/*
 * Gson target for one friend entry: JSON id fills userId and alias fills alias.
 */
package com.alnorex.weshare.api;

import com.google.gson.annotations.SerializedName;

public final class FriendDto {
    @SerializedName("id")
    public int userId;
    @SerializedName("alias")
    public String alias;
}
