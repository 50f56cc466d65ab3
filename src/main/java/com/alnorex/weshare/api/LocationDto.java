/*
 * Gson target for one location entry; JSON id, latitude and longitude map onto these fields.
 */
package com.alnorex.weshare.api;

import com.google.gson.annotations.SerializedName;

public final class LocationDto {
    @SerializedName("id")
    public int userId;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
}
