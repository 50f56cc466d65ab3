/*
 * Pairs a TaskInfo with its parsed TaskContent. Both constructors parse taskInfo.content into
 * content, and toTaskInfo writes content back as JSON into that same TaskInfo and returns it.
 * Edits made to content reach the TaskInfo only once toTaskInfo runs.
 */
package com.alnorex.weshare.model;

import com.google.gson.Gson;

/**
 * 任务持有者
 */

public final class TaskHolder {

    public TaskHolder() {
        bindTaskInfo(new TaskInfo());
    }

    public TaskHolder(TaskInfo taskInfo) {
        bindTaskInfo(taskInfo);
    }

    public TaskInfo taskInfo;
    public TaskContent content; // 任务内容

    public final TaskInfo toTaskInfo() {
        final Gson gson = new Gson();
        taskInfo.content = gson.toJson(content, TaskContent.class);
        return taskInfo;
    }

    private void bindTaskInfo(final TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        final Gson gson = new Gson();
        content = gson.fromJson(taskInfo.content, TaskContent.class);
        // Gson returns null for null or empty JSON, so a fresh TaskContent owned by this holder is
        // used instead.
        if (content == null) {
            content = new TaskContent(this);
        }
    }

}
