/*
 * Gson-mapped task body stored as JSON inside TaskInfo.content; owner is transient, so Gson
 * neither writes nor reads it.
 */
package com.alnorex.weshare.model;

import com.google.gson.annotations.SerializedName;

/**
 * 任务内容
 */

public class TaskContent {

    public TaskContent(TaskHolder owner) {
        this.owner = owner;
    }

    final transient TaskHolder owner;
    @SerializedName("file_path")
    public String filePath;
    @SerializedName("compressed_path")
    public String compressedPath;
    @SerializedName("description")
    public String description;

}
