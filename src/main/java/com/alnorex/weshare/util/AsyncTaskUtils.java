package com.alnorex.weshare.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AsyncTaskUtils {

  /** Shared by the transfer tasks and the upload service. */
  public static final Executor executor = Executors.newFixedThreadPool(3);

  /** Runs the task on executor, so it does not wait behind other AsyncTasks. */
  public static <P> void execute(AsyncTask<P, ?, ?> task, P[] params) {
    task.executeOnExecutor(executor, params);
  }
}
