/*
 * A video record stored by ActiveAndroid in the "videos" table, mapped by Gson and passed as a
 * Parcelable. JSON carries the author only as a flat id and name, and getAuthor builds and caches
 * a User from them on first use. Rows are keyed by the pair of video_id and user_id, and a
 * clashing save replaces the row. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "videos")
public class Video extends Model implements Parcelable {

    public Video() {}

    @SerializedName("video_id")
    @Column(name = "video_id", uniqueGroups = {"group"}, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public int videoId;
    @Expose
    @Column(name = "event_id")
    public int eventId;
    @Column(name = "author")
    public User _author;
    /**
     * authorId and authorName are filled only from JSON and parcelled; they have no column, so
     * they are 0 and null after a load.
     */
    @SerializedName("author_id")
    private int authorId;
    @SerializedName("author")
    private String authorName;
    @SerializedName("time")
    @Column(name = "time")
    public String time;
    @SerializedName("title")
    @Column(name = "description")
    public String description;
    @SerializedName("video_name")
    @Column(name = "path")
    public String path;
    @SerializedName("good")
    @Column(name = "like_count")
    public int likeCount;
    @SerializedName("comment_num")
    @Column(name = "comment_count")
    public int commentCount;
    @SerializedName("url")
    @Column(name = "video_url")
    private String videoUrl;
    @SerializedName("thumb")
    @Column(name = "thumb_url")
    private String thumbUrl;
    @Expose
    @Column(name = "user_id", uniqueGroups = {"group"}, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public int userId;
    @SerializedName("isZan")
    @Column(name = "is_like")
    public boolean isLike;
    @Column(name = "is_deleted")
    public boolean isDeleted;

    /**
     * Built only when _author is null. For example, with authorId 7, authorName null and userId 7,
     * the new User gets userId 7, userName "" and myId 7, so isSelf() returns true.
     */
    public final User getAuthor() {
        if (_author == null) {
            _author = new User();
            _author.userId = authorId;
            _author.setUserName(authorName);
            _author.myId = userId;
        }
        return _author;
    }

    /**
     * Mirrors writeToParcel's order; authorId and authorName come last, after the two boolean
     * bytes.
     */
    protected Video(Parcel in) {
        videoId = in.readInt();
        eventId = in.readInt();
        // Reads with User's class loader so the nested User can be found; a null author written
        // earlier comes back as null.
        _author = in.readParcelable(User.class.getClassLoader());
        time = in.readString();
        description = in.readString();
        path = in.readString();
        likeCount = in.readInt();
        commentCount = in.readInt();
        videoUrl = in.readString();
        thumbUrl = in.readString();
        userId = in.readInt();
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        isLike = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
        authorId = in.readInt();
        authorName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoId);
        dest.writeInt(eventId);
        // The author is written with its type, so readParcelable can find User.CREATOR on the way
        // back.
        dest.writeParcelable(_author, 0);
        dest.writeString(time);
        dest.writeString(description);
        dest.writeString(path);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeString(videoUrl);
        dest.writeString(thumbUrl);
        dest.writeInt(userId);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeInt(authorId);
        dest.writeString(authorName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR to rebuild Videos from a Parcel.
     */
    public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

}
