/*
 * A system message filled from JSON by its Gson names and passed as a Parcelable. The extra string
 * holds JSON that parseExtraJson turns into a cached JSONObject read by getTitle. The parcel
 * constructor parses it at once, and the getters return "" in place of a null content or extra.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessage implements Parcelable {

    @Expose
    private long itemId;

    @SerializedName("type")
    public int messageType;

    @SerializedName("content")
    private String content;

    @SerializedName("extra")
    private String extra;

    @SerializedName("time")
    private String time;

    /**
     * A cache derived from extra. It is not parcelled, so it is rebuilt from extra after
     * unparcelling.
     */
    @Expose
    private JSONObject extraJson;


    public SystemMessage() {
    }

    private SystemMessage(Parcel in) {
        itemId = in.readLong();
        messageType = in.readInt();
        content = in.readString();
        extra = in.readString();
        time = in.readString();
        parseExtraJson();
    }

    public static final Creator<SystemMessage> CREATOR = new Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel in) {
            return new SystemMessage(in);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };

    public final String getContent() {
        return (content == null) ? "" : content;
    }

    public final String getExtra() {
        return (extra == null) ? "" : extra;
    }

    public final String getTitle() {
        parseExtraJson();
        // optString gives "" when there is no title key.
        return extraJson.optString("title");
    }

    private void parseExtraJson() {
        // An empty object is set before parsing, so an empty or invalid extra still leaves a
        // non-null cache and getTitle returns "". The cache is built only once, so a later change
        // to extra is not re-parsed.
        if (extraJson == null) {
            try {
                extraJson = new JSONObject();
                if (!TextUtils.isEmpty(extra)) {
                    extraJson = new JSONObject(extra);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeInt(messageType);
        // Null content and extra are written as "", so they read back as "" rather than null. time
        // may still be written as null.
        dest.writeString(content == null ? "" : content);
        dest.writeString(extra == null ? "" : extra);
        dest.writeString(time);
    }
}
