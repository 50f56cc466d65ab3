/*
 * A comment or reply, filled from JSON by its Gson names and passed between Android components as
 * a Parcelable. The author and replier User objects are transient and are built lazily from the
 * raw id and name fields, then cached. sourceType picks which of three id fields identifies the
 * comment, and getCommentIdByType and resetCommentId both read it to choose the field. Replies
 * nest as a list of Comment objects that is written to and read from the parcel recursively.
 */
package com.alnorex.weshare.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment implements Parcelable {

    public int sourceType;

    public int kind;

    public int myId;

    /**
     * Transient, so Gson skips it. It is set by getAuthor or restored from a parcel.
     */
    public transient User author;

    public transient User replier;

    @SerializedName("author")
    private String authorName;

    @SerializedName("author_id")
    private int authorId;

    @SerializedName("time")
    public String time;

    @SerializedName("content")
    public String content;

    @SerializedName("comment_id")
    private int commentId;

    @SerializedName("master")
    public int master;

    @SerializedName("replied")
    private int repliedUserId;

    @SerializedName("replier")
    private String replierName;

    @SerializedName("good")
    public int likeCount;

    @SerializedName("isZan")
    public boolean isLiked;

    @SerializedName("pcomment_id")
    private int parentCommentId;

    @SerializedName("comment_num")
    public int commentCount;

    public int sortOrder;

    /**
     * Starts as an empty list. The parcel constructor replaces it with a fresh list before reading
     * into it.
     */
    @Expose
    public List<Comment> replyList = new ArrayList<>();

    public Object payload;

    @SerializedName("photo_id")
    public int photoId;

    @SerializedName("video_id")
    public int videoId;

    @SerializedName("vcomment_id")
    private int videoCommentId;

    public Comment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing either order alone
     * shifts every later field into the wrong variable.
     */
    private Comment(Parcel in) {
        sourceType = in.readInt();
        kind = in.readInt();
        sortOrder = in.readInt();
        myId = in.readInt();
        // A null author or replier written to the parcel reads back as null, and getAuthor or
        // getReplier then rebuilds it from the raw fields.
        author = in.readParcelable(User.class.getClassLoader());
        replier = in.readParcelable(User.class.getClassLoader());
        authorName = in.readString();
        authorId = in.readInt();
        time = in.readString();
        content = in.readString();
        repliedUserId = in.readInt();
        replierName = in.readString();
        commentId = in.readInt();
        master = in.readInt();
        likeCount = in.readInt();
        isLiked = in.readByte() != 0;
        commentCount = in.readInt();
        replyList = new ArrayList<>();
        in.readList(replyList, Comment.class.getClassLoader());
        photoId = in.readInt();
        parentCommentId = in.readInt();
        videoId = in.readInt();
        videoCommentId = in.readInt();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * True for any kind other than 1 and 2, such as 0.
     */
    public final boolean isNormal() {
        return !isReplyKind() && !isTargetKind();
    }

    public final boolean isReplyKind() {
        return kind == 1;
    }

    public final boolean isTargetKind() {
        return kind == 2;
    }

    /**
     * Built once from myId, authorId and authorName and then cached. Later changes to those raw
     * fields don't reach an author that already exists.
     */
    public final User getAuthor() {
        if (author == null) {
            author = new User();
            author.myId = myId;
            author.userId = authorId;
            author.setUserName(authorName);
        }
        return author;
    }

    public final boolean isMaster() {
        return master != 0;
    }

    public final boolean hasReplier() {
        // Builds the replier first if none is held. Both 0 and -1 mean no replied user, so a
        // comment whose JSON had no replied value keeps 0 and returns false.
        final int userId = getReplier().userId;
        return userId != -1 && userId != 0;
    }

    public final User getReplier() {
        if (replier == null) {
            replier = new User();
            replier.myId = myId;
            replier.userId = repliedUserId;
            replier.setUserName(replierName);
        }
        return replier;
    }

    // Picks the id field that matches the comment's source type.
    public final int getCommentIdByType() {
        // Starts at -1, so a sourceType outside 0 to 2 returns -1. For example, sourceType 2
        // returns videoCommentId.
        int id = -1;
        switch (sourceType) {
            case 0:
                id = commentId;
                break;
            case 1:
                id = parentCommentId;
                break;
            case 2:
                id = videoCommentId;
                break;
        }
        return id;
    }

    /**
     * Sets the field that getCommentIdByType would read to -1 and leaves the other two alone. An
     * unknown sourceType changes nothing.
     */
    public final void resetCommentId() {
        switch (sourceType) {
            case 0:
                commentId = -1;
                break;
            case 1:
                parentCommentId = -1;
                break;
            case 2:
                videoCommentId = -1;
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. payload is not written, so it is null after
        // a round trip.
        dest.writeInt(sourceType);
        dest.writeInt(kind);
        dest.writeInt(sortOrder);
        dest.writeInt(myId);
        dest.writeParcelable(author, 0);
        dest.writeParcelable(replier, 0);
        dest.writeString(authorName);
        dest.writeInt(authorId);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeInt(repliedUserId);
        dest.writeString(replierName);
        dest.writeInt(commentId);
        dest.writeInt(master);
        dest.writeInt(likeCount);
        dest.writeByte(isLiked ? (byte) 1 : 0);
        dest.writeInt(commentCount);
        // writeList writes each reply through its own writeToParcel, so nested replies are copied
        // level by level.
        dest.writeList(replyList);
        dest.writeInt(photoId);
        dest.writeInt(parentCommentId);
        dest.writeInt(videoId);
        dest.writeInt(videoCommentId);
    }
}
