/*
 * An ActiveAndroid row in the messages table for one message, holding its sender and event ids,
 * JSON content, type and status. The user field is not a column and is not stored.
 */
package com.alnorex.weshare.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import org.json.JSONObject;

@Table(name = "messages")
public class AppMessage extends Model {

    /**
     * my_id and content share unique group "group", so saving a row with an existing pair of those
     * values replaces the stored row.
     */
    @Column(name = "my_id", onUniqueConflicts = Column.ConflictAction.REPLACE,
            uniqueGroups = {"group"})
    public int myId;

    @Column(name = "user_id")
    public int userId;
    public User user;

    @Column(name = "event_id")
    public int eventId;

    @Column(name = "content", onUniqueConflicts = Column.ConflictAction.REPLACE,
            uniqueGroups = {"group"})
    public JSONObject content;

    @Column(name = "type")
    public int type;

    /**
     * Defaults to 1, so a new message counts as active until status is set to 0.
     */
    @Column(name = "status")
    public int status = 1;

    public final boolean isActive() {
        return status != 0;
    }
}
