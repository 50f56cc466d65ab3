/*
 * A user record that ActiveAndroid stores in the "users" table, Gson maps from the server and
 * Android passes between components as a Parcelable. Rows are keyed by the pair of user_id and
 * my_id, so one person is stored once per signed-in account, and saving the same pair replaces the
 * row. The setters map null text to "", and getDisplayName prefers the alias. The Parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "users")
public class User extends Model implements Parcelable {

    @SerializedName("id")
    @Column(name = "user_id", uniqueGroups = {"group"}, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public int userId;
    @SerializedName("name")
    @Column(name = "user_name")
    public String userName;
    @SerializedName("email")
    @Column(name = "email")
    public String email; // 邮箱
    /**
     * -1 marks an unset gender; isMale is true only for 1.
     */
    @SerializedName("gender")
    @Column(name = "gender")
    public int gender = -1; // 性别
    @SerializedName("location")
    @Column(name = "location")
    public String location; // 地区
    @SerializedName("sign")
    @Column(name = "signature")
    public String signature; // 个人签名
    @SerializedName("phone")
    @Column(name = "phone_number")
    public String phoneNumber; // 电话号码
    @Expose
    @Column(name = "my_id", uniqueGroups = {"group"}, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public int myId; // 当前用户
    /**
     * Boxed so an unknown friend state can stay null; isFriend() reads null as false.
     */
    @SerializedName("isFriend")
    @Column(name = "is_friend")
    public Boolean isFriend; // 是否为好友
    @Expose
    @Column(name = "alias")
    public String alias; // 备注名
    /**
     * Has no column, so it is lost on a database load, though it is carried in parcels.
     */
    public String extraInfo;
    @Column(name = "avatar_time")
    public long avatarTime;

    /**
     * Package-private entry point so UserCreator can reach the private Parcel constructor; the
     * byte only sets this signature apart from the no-arg one.
     */
    User(Parcel in, byte unused) {
        this(in);
    }

    public User() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * without the other misreads every later value.
     */
    private User(Parcel in) {
        userId = in.readInt();
        userName = in.readString();
        email = in.readString();
        gender = in.readInt();
        location = in.readString();
        signature = in.readString();
        phoneNumber = in.readString();
        myId = in.readInt();
        // readValue keeps a null isFriend null, which a plain boolean read could not.
        isFriend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        alias = in.readString();
        extraInfo = in.readString();
        avatarTime = in.readLong();
    }

    public final void setUserName(final String userName) {
        // Null becomes "", so callers of the setters never leave a null name.
        this.userName = userName != null ? userName : "";
    }
    public final void setEmail(final String email) {
        this.email = email != null ? email : "";
    }
    public final void setLocation(final String location) {
        this.location = location != null ? location : "";
    }
    public final void setSignature(final String signature) {
        this.signature = signature != null ? signature : "";
    }
    public final void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber != null ? phoneNumber : "";
    }
    public final boolean isFriend() {
        return isFriend != null ? isFriend : false;
    }
    public final void setFriend(final boolean friend) {
        isFriend = friend;
    }
    public final void setAlias(final String alias) {
        this.alias = alias != null ? alias : "";
    }
    public final String getDisplayName() {
        // An alias that is null or empty falls back to userName.
        return TextUtils.isEmpty(alias) ? userName : alias;
    }
    public final boolean isMale() {
        return gender == 1;
    }
    public final boolean isSelf() {
        // True when the stored user is the signed-in account itself.
        return myId == userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(email);
        dest.writeInt(gender);
        dest.writeString(location);
        dest.writeString(signature);
        dest.writeString(phoneNumber);
        dest.writeInt(myId);
        // writeValue tags the value's type, so a null Boolean round-trips as null.
        dest.writeValue(isFriend);
        dest.writeString(alias);
        dest.writeString(extraInfo);
        dest.writeLong(avatarTime);
    }

    /**
     * Android requires this static CREATOR to rebuild Users from a Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

}
