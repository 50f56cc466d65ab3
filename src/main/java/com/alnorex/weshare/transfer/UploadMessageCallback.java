/*
 * Handles the task-change message by loading the current user's photo_upload tasks. When there is
 * at least one task and every task has state 4, it sends an ordered broadcast with action
 * showTaskPrompt, carrying the task count under the count extra. In any other case nothing is
 * sent.
 */
package com.alnorex.weshare.transfer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alnorex.weshare.api.TaskInfoStore;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.TaskInfo;

import java.util.List;

final class UploadMessageCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(final Message msg) {

        List<TaskInfo> tasks = TaskInfoStore.getTasks("photo_upload", MyApplication.getInstance().getUserId());

        if (!tasks.isEmpty()) {

            // Prompts only when every task is in state 4
            for (TaskInfo taskInfo : tasks)
                if (taskInfo.state != 4)
                    return false;

            int numFailed = tasks.size();

            // Create an Intent to broadcast to the message
            Intent alertIntent = new Intent();
            alertIntent.setAction(BroadcastActions.showTaskPrompt);
            alertIntent.putExtra(ExtraKeys.count, numFailed);

            MyApplication.getContext().sendOrderedBroadcast(alertIntent, null);
        }

        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }
}
