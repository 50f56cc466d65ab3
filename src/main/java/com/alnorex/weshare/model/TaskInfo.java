/*
 * A task row in the taskinfo table holding user and event ids, a type, a content string and an
 * integer state. toString renders it as multi-line text with the state shown as a label.
 */
package com.alnorex.weshare.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "taskinfo")
public class TaskInfo extends Model {

    @Column(name = "user_id")
    public int userId;

    @Column(name = "event_id")
    public int eventId;

    @Column(name = "type")
    public String type = "";

    @Column(name = "content")
    String content = "";

    /**
     * States 0 to 4 map to the labels in toString, where 0 is waiting, 1 executing, 2 finished, 3
     * canceled and 4 error.
     */
    @Column(name = "state")
    public int state;

    @Override
    public String toString() {
        // Starts empty, so a state outside 0 to 4 prints as a blank label: state 7 gives "state:
        // ".
        String stateString = "";
        switch (state) {
            case 0:
                stateString = "STATE_WAITING";
                break;
            case 3:
                stateString = "STATE_CANCELED";
                break;
            case 4:
                stateString = "STATE_ERROR";
                break;
            case 1:
                stateString = "STATE_EXECUTING";
                break;
            case 2:
                stateString = "STATE_FINISHED";
                break;
        }
        final StringBuilder builder = new StringBuilder();
        // getId() is the ActiveAndroid row id, which is null until the row is saved, and
        // StringBuilder then appends "null".
        builder.append("task_id: ")
                .append(getId())
                .append("\nuser_id: ")
                .append(userId)
                .append("\nevent_id: ")
                .append(eventId)
                .append("\ntype: ")
                .append(type)
                .append("\nstate: ")
                .append(stateString)
                .append("\ncontent: ")
                .append(content);
        return builder.toString();
    }
}
