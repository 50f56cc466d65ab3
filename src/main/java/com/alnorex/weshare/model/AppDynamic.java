/*
 * An ActiveAndroid row in the dynamics table holding one feed item: ids, a JSON content payload, a
 * timestamp and two bit masks, flags and unreadFlags, that the helpers set, test and clear. The
 * user and event fields have no column annotation, so they are never stored and stay null on a
 * loaded row until a caller sets them.
 */
package com.alnorex.weshare.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import org.json.JSONObject;

@Table(name = "dynamics")
public class AppDynamic extends Model {

    @Column(name = "_group")
    public int group;

    @Column(name = "my_id")
    public int myId;

    @Column(name = "object_id")
    public int objectId;

    @Column(name = "event_id")
    public int eventId;

    @Column(name = "content")
    public JSONObject content;

    @Column(name = "timestamp")
    public long timestamp;

    @Column(name = "flags")
    public int flags;

    @Column(name = "unread_flags")
    public int unreadFlags;

    @Column(name = "user_id")
    public int userId;
    public User user;

    public Event event;

    public final void addFlags(int flags) {
        this.flags |= flags;
    }

    /**
     * True when any bit of the mask is set, not only when all are: with flags 0b010,
     * hasFlags(0b110) is true, and hasFlags(0) is always false.
     */
    public final boolean hasFlags(int flags) {
        return (this.flags & flags) != 0;
    }

    public final void addUnreadFlags(int unreadFlags) {
        this.unreadFlags |= unreadFlags;
    }

    public final boolean hasUnreadFlags(int unreadFlags) {
        return (this.unreadFlags & unreadFlags) != 0;
    }

    public final void clearFlags(int flags) {
        this.flags &= ~flags;
        // The same mask is cleared from unreadFlags too, so a cleared flag can't stay unread:
        // flags 0b110 and unread 0b100 with clearFlags(0b100) leave 0b010 and 0.
        unreadFlags &= ~flags;
    }
}
