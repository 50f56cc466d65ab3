/*
 * Reads and updates TaskInfo rows through ActiveAndroid. It counts and lists one type of task for
 * a user while leaving out states 2 and 3, deletes rows by id, and saves a new state.
 */
package com.alnorex.weshare.api;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alnorex.weshare.model.TaskInfo;
import com.alnorex.weshare.util.SqlPlaceholders;

import java.util.List;

public final class TaskInfoStore {

    public static int countTasks(String type, int userId) {
        // The chained where calls combine with AND, so a row must match both type and user and
        // have a state other than both 3 and 2.
        return new Select()
                .from(TaskInfo.class)
                .where("type = ?", type)
                .where("user_id = ?", userId)
                .where("state != ?", 3)
                .where("state != ?", 2)
                .count();
    }

    public static List<TaskInfo> getTasks(String type, int userId) {
        return new Select()
                .from(TaskInfo.class)
                .where("type = ?", type)
                .where("user_id = ?", userId)
                .where("state != ?", 3)
                .where("state != ?", 2)
                .execute();
    }

    public static void deleteTasks(List<Long> taskIds) {
        // An empty list does nothing. Otherwise one placeholder is built per id so the ids bind as
        // arguments; for example, 3 ids give three placeholders.
        if (!taskIds.isEmpty()) {
            String placeHolders = SqlPlaceholders.create(taskIds.size());
            Long[] ids = taskIds.toArray(new Long[] { });
            new Delete().from(TaskInfo.class).where("Id IN (" + placeHolders + ")", (Object[]) ids).execute();
        }
    }

    public static void setTaskState(TaskInfo task, int state) {
        task.state = state;
        task.save();
    }
}
