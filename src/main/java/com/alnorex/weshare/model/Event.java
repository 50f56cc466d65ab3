/*
 * An event that is at once an ActiveAndroid row in the events table and a Gson and Parcelable
 * transfer object. Member ids arrive from JSON as a list and are stored as JSON array text in the
 * members column. packMembers and unpackMembers convert between the two forms, and addMember and
 * removeMember keep memberCount between zero and the list size. The launcher and promoter User
 * objects are built lazily from the raw id and name fields, with myId taken from userId.
 * writeToParcel fills these derived values before writing, because the raw fields themselves are
 * not parcelled.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@Table(name = "events")
public class Event extends Model implements Parcelable {

    /**
     * event_id and user_id share unique group "group", so the same event can be stored once for
     * each userId, and saving an existing pair replaces that row.
     */
    @Column(name = "event_id", index = true, onUniqueConflicts = Column.ConflictAction.REPLACE,
            uniqueGroups = {"group"})
    @SerializedName("event_id")
    public int eventId;

    /**
     * Stored as a foreign key to a User row, with updates cascading. getLauncher fills it when it
     * is null.
     */
    @Column(name = "launcher", onUpdate = Column.ForeignKeyAction.CASCADE)
    public User _launcher;

    @Column(name = "launch_time")
    @SerializedName("launch_time")
    String launchTime;

    /**
     * JSON array text of memberIds, for example "[3,7]". Only packMembers writes it, apart from
     * parcel restore.
     */
    @Column(name = "members")
    private String members;


    @Column(name = "member_count")
    @SerializedName("member_count")
    public int memberCount;

    @Column(name = "subject")
    @SerializedName("subject")
    public String subject;

    @Column(name = "description")
    @SerializedName("remark")
    public String description;

    @Column(name = "start_time")
    @SerializedName("time")
    public String startTime;

    @Column(name = "end_time")
    @SerializedName("endTime")
    public String endTime;

    @Column(name = "update_time")
    @SerializedName("updatetime")
    public String updateTime;

    @Column(name = "location")
    @SerializedName("location")
    public String location;

    @Column(name = "longitude")
    @SerializedName("longitude")
    public double longitude;

    @Column(name = "latitude")
    @SerializedName("latitude")
    public double latitude;

    @Column(name = "visibility")
    @SerializedName("visibility")
    public int visibilityType;

    @Column(name = "verify_type")
    @SerializedName("verify")
    private int verifyType;

    @Column(name = "banner_code")
    @SerializedName("code")
    public int bannerCode;

    @Column(name = "banner_url")
    @SerializedName("banner")
    public String bannerUri;

    @Column(name = "qrcode_need_auth")
    @SerializedName("qrNeedAuth")
    public boolean qrNeedAuth;

    @Column(name = "view_count")
    @SerializedName("pv")
    public int viewCount;

    @Column(name = "is_deleted")
    public boolean isDeleted;
    /**
     * Neither a column nor mapped from JSON, so it lives only in memory and through the parcel.
     */
    public int sharedFlag;

    @Column(name = "user_id", onUniqueConflicts = Column.ConflictAction.REPLACE,
            uniqueGroups = {"group"})
    public int userId;

    @Column(name = "is_in")
    @SerializedName("isIn")
    public boolean isIn;

    @Column(name = "is_favored")
    @SerializedName("islike")
    public boolean isFavorite;

    @Column(name = "favor_time")
    @SerializedName("likeTime")
    public String favorTime;

    @Column(name = "join_time")
    @SerializedName("jointime")
    public String joinTime;

    /**
     * This field and the three below are raw JSON values used only to build the launcher, the
     * promoter and memberIds. They are not columns, so a row loaded from the table lacks them.
     */
    @SerializedName("promoter_id")
    private int promoterId;

    @SerializedName("launcher_id")
    private int launcherId;

    @SerializedName("launcher")
    private String launcherName;

    @SerializedName("promoter")
    private String promoterName;

    @SerializedName("member")
    private List<Integer> memberIds;

    /**
     * Transient for Gson and not a column. writeToParcel builds it when it is null.
     */
    private transient User promoter;

    public Object payload;

    public Event() {
    }

    /**
     * memberIds is still null while these fields are read, so the unpackMembers call at the end
     * rebuilds the list from the members text just read.
     */
    private Event(Parcel in) {
        eventId = in.readInt();
        _launcher = in.readParcelable(User.class.getClassLoader());
        members = in.readString();
        memberCount = in.readInt();
        subject = in.readString();
        description = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        launchTime = in.readString();
        updateTime = in.readString();
        location = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        visibilityType = in.readInt();
        verifyType = in.readInt();
        bannerCode = in.readInt();
        bannerUri = in.readString();
        qrNeedAuth = in.readByte() != 0;
        viewCount = in.readInt();
        isDeleted = in.readByte() != 0;
        sharedFlag = in.readInt();
        userId = in.readInt();
        isIn = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        favorTime = in.readString();
        joinTime = in.readString();
        promoter = in.readParcelable(User.class.getClassLoader());
        unpackMembers();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public final User getLauncher() {
        if (_launcher == null) {
            _launcher = new User();
            _launcher.userId = launcherId;
            _launcher.setUserName(launcherName);
            _launcher.myId = userId;
        }
        return _launcher;
    }

    // Serializes the member id list into the stored JSON column.
    public final void packMembers() {
        // A null list leaves the existing members text untouched, so setting the list to null
        // never clears the column value.
        if (memberIds != null) {
            members = new JSONArray(memberIds).toString();
        }
    }

    // Restores the member id list from the stored JSON column.
    public final void unpackMembers() {
        // Parses only when no list is held, so an in-memory list always wins over the column. A
        // null members string gives an empty list.
        if (memberIds == null) {
            final Type type = new IntegerListTypeToken(this).getType();
            // A members value of "[3,7]" yields a list holding 3 and 7.
            memberIds = new Gson().fromJson(members, type);
            if (memberIds == null) {
                memberIds = new ArrayList<>();
            }
        }
    }

    /**
     * Returns the held list itself. Edits made through it reach the members text only when
     * packMembers next runs, for example from setMemberIds or writeToParcel.
     */
    public final List<Integer> getMemberIds() {
        unpackMembers();
        return memberIds;
    }

    public final void setMemberIds(List<Integer> memberIds) {
        this.memberIds = memberIds;
        packMembers();
    }

    /**
     * An id that is already present is ignored. Otherwise the id goes first in the list,
     * memberCount rises and is then clamped. The comparison unboxes each Integer, so ids compare
     * by value. For example, list [5] with count 1 and addMember(9) gives [9,5] with count 2,
     * while addMember(5) changes nothing.
     */
    public final void addMember(int memberId) {
        unpackMembers();
        int i, size = memberIds.size();
        for (i = 0; i < size; i++) {
            if (memberIds.get(i) == memberId) {
                return;
            }
        }
        memberIds.add(0, memberId);
        ++memberCount;
        clampMemberCount();
    }

    /**
     * Removes only the first match, then lowers and clamps memberCount. An absent id leaves both
     * unchanged. For example, [9,5] with count 2 and removeMember(9) gives [5] with count 1.
     */
    public final void removeMember(int memberId) {
        unpackMembers();
        int i, size = memberIds.size();
        for (i = 0; i < size; i++) {
            if (memberIds.get(i) == memberId) {
                memberIds.remove(i);
                --memberCount;
                clampMemberCount();
                return;
            }
        }
    }

    /**
     * Keeps memberCount between 0 and the list size. A count of 10 from JSON with 3 listed ids
     * becomes 11 after adding a new id, then is clamped to the new size 4.
     */
    private void clampMemberCount() {
        int size = memberIds.size();
        if (memberCount > size) {
            memberCount = size;
        }
        memberCount = Math.max(memberCount, 0);
    }

    /**
     * Adds or removes this row's userId in the member list to match the new flag, with the same
     * duplicate and absent-id rules.
     */
    public final void setIn(boolean in) {
        isIn = in;
        if (isIn) {
            addMember(userId);
        } else {
            removeMember(userId);
        }
    }

    public final boolean isVerifyRequired() {
        return verifyType == 1;
    }

    public final boolean hasVisibility() {
        return visibilityType != 0;
    }

    public final boolean isShared() {
        return sharedFlag != 0;
    }

    public final boolean hasBanner() {
        return bannerCode != 0;
    }

    /**
     * If no launcher is held, one is first built from launcherId, and its id is then compared with
     * userId.
     */
    public final boolean isOwner() {
        return getLauncher().userId == userId;
    }

    /**
     * A visibilityType of 1 alone does not grant access. Only 2, or isIn being set, does.
     */
    public final boolean isAccessible() {
        return isIn || visibilityType == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both Users are built here if missing, because launcherId, promoterId and the two names
        // are not parcelled. A null launcher or promoter would otherwise lose its id and name
        // across the round trip.
        getLauncher();
        if (promoter == null) {
            promoter = new User();
            promoter.userId = promoterId;
            promoter.setUserName(promoterName);
            promoter.myId = userId;
        }
        // Refreshes the members text from the current list, so add and remove changes survive the
        // parcel. If memberIds is null, the stored text is written unchanged.
        packMembers();
        dest.writeInt(eventId);
        dest.writeParcelable(_launcher, flags);
        dest.writeString(members);
        dest.writeInt(memberCount);
        dest.writeString(subject);
        dest.writeString(description);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(launchTime);
        dest.writeString(updateTime);
        dest.writeString(location);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(visibilityType);
        dest.writeInt(verifyType);
        dest.writeInt(bannerCode);
        dest.writeString(bannerUri);
        dest.writeByte((byte) (qrNeedAuth ? 1 : 0));
        dest.writeInt(viewCount);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeInt(sharedFlag);
        dest.writeInt(userId);
        dest.writeByte((byte) (isIn ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(favorTime);
        dest.writeString(joinTime);
        // payload is not written, so it is null after a round trip.
        dest.writeParcelable(promoter, flags);
    }
}
