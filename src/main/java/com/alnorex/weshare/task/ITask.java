/*
 * A task that can be parcelled, run as a Callable and tagged with a type string.
 */
package com.alnorex.weshare.task;

import android.os.Parcelable;

import java.util.concurrent.Callable;

public interface ITask extends Parcelable, Callable {
	public abstract String getTaskType();
}
