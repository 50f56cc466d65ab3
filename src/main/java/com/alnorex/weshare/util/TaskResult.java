package com.alnorex.weshare.util;

/** The outcome of a background task: done, or failed with an exception. */
public final class TaskResult<T> {
  public final Exception error;

  public TaskResult() {
    this(null);
  }

  public TaskResult(Exception error) {
    this.error = error;
  }

  public final boolean hasError() {
    return error != null;
  }
}
