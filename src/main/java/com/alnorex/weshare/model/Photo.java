/*
 * A photo stored as an ActiveAndroid row in the photos table, filled from JSON by its Gson names
 * and passed as a Parcelable. photo_id and user_id form one unique group, so saving a photo
 * already stored for the same userId replaces that row. The author User is built lazily from
 * authorId, authorName and userId unless one was set, loaded or restored from a parcel.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "photos")
public class Photo extends Model implements Parcelable {
    public static final String TAG = Photo.class.getSimpleName();

    @Column(name = "photo_id", onUniqueConflicts = Column.ConflictAction.REPLACE,
            uniqueGroups = {"group"})
    @SerializedName("photo_id")
    public int photoId;

    @Column(name = "event_id")
    @Expose
    public int eventId;

    /**
     * A foreign key column to a User row, with updates cascading. getAuthor fills it when it is
     * null.
     */
    @Column(name = "author", onUpdate = Column.ForeignKeyAction.CASCADE)
    public User _author;

    @Column(name = "time")
    @SerializedName("time")
    public String time;

    @Column(name = "description")
    @SerializedName("specification")
    public String description;

    @Column(name = "path")
    @SerializedName("photo_name")
    public String path;

    @Column(name = "photo_url")
    @SerializedName("url")
    private String photoUrl;

    @Column(name = "like_count")
    @SerializedName("good")
    public int likeCount;

    @Column(name = "comment_count")
    @SerializedName("comment_num")
    public int commentCount;

    @Column(name = "width")
    @SerializedName("width")
    public int width;

    @Column(name = "height")
    @SerializedName("height")
    public int height;

    @Column(name = "is_deleted")
    public boolean isDeleted;

    @Column(name = "user_id", onUniqueConflicts = Column.ConflictAction.REPLACE,
            uniqueGroups = {"group"})
    @Expose
    public int userId;

    @Column(name = "is_like")
    @SerializedName("isZan")
    public boolean isLike;

    /**
     * authorId and authorName are not columns, so they come only from JSON or a parcel, and
     * getAuthor reads them only while _author is null.
     */
    @SerializedName("author_id")
    private int authorId;

    @SerializedName("author")
    private String authorName;

    public Photo() {
    }

    /**
     * Built once and then cached, with myId taken from userId. Later changes to authorId or
     * authorName don't reach an author that already exists.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. The raw author id and name are written too,
        // so when _author was null, getAuthor can still build an author after the round trip.
        dest.writeInt(photoId);
        dest.writeInt(eventId);
        // A null _author is written as null and reads back as null.
        dest.writeParcelable(_author, 0);
        dest.writeString(time);
        dest.writeString(description);
        dest.writeString(path);
        dest.writeString(photoUrl);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeInt(userId);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeInt(authorId);
        dest.writeString(authorName);
    }

    /**
     * Reads in the same order writeToParcel writes. An added field must go in the same position in
     * both methods.
     */
    protected Photo(Parcel in) {
        photoId = in.readInt();
        eventId = in.readInt();
        _author = in.readParcelable(User.class.getClassLoader());
        time = in.readString();
        description = in.readString();
        path = in.readString();
        photoUrl = in.readString();
        likeCount = in.readInt();
        commentCount = in.readInt();
        width = in.readInt();
        height = in.readInt();
        isDeleted = in.readByte() != 0;
        userId = in.readInt();
        isLike = in.readByte() != 0;
        authorId = in.readInt();
        authorName = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
