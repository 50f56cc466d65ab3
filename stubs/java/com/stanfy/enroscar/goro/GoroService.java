/*
 * Stands for Goro's GoroService (enroscar-goro 2.0, not served): a service that runs queued Callable
 * tasks on the executor the app hands it, one task at a time per queue name. Tasks arrive in a
 * start intent (taskIntent) or from a BoundGoro. The service stops itself when
 * every queue is empty.
 */
package com.stanfy.enroscar.goro;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class GoroService extends Service {
	private static final String TAG = "GoroService";
	private static final String EXTRA_QUEUE = "goro.queue";
	private static final String EXTRA_TASK = "goro.task";

	private static Executor delegateExecutor = AsyncTask.THREAD_POOL_EXECUTOR;

	/** Queue name to its tasks; the head of a list is the task running now. */
	private final Map<String, LinkedList<Callable<?>>> queues = new HashMap<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final IBinder binder = new GoroBinder();

	/** Sets the executor that runs the tasks of every queue. */
	public static void setDelegateExecutor(Executor executor) {
		delegateExecutor = executor;
	}

	/** An intent that starts this service and queues the task (a Parcelable Callable) on the named queue. */
	public static Intent taskIntent(Context context, String queue, Parcelable task) {
		return new Intent(context, GoroService.class).putExtra(EXTRA_QUEUE, queue).putExtra(EXTRA_TASK, task);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra(EXTRA_TASK)) {
			intent.setExtrasClassLoader(getClassLoader());
			Parcelable task = intent.getParcelableExtra(EXTRA_TASK);
			schedule(intent.getStringExtra(EXTRA_QUEUE), (Callable<?>) task);
		} else {
			stopIfIdle();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	final void schedule(String queue, Callable<?> task) {
		synchronized (queues) {
			if (queues.isEmpty()) {
				// Keeps the service running after unbinding until its queues are done.
				startService(new Intent(this, GoroService.class));
			}
			LinkedList<Callable<?>> tasks = queues.get(queue);
			if (tasks == null) {
				tasks = new LinkedList<>();
				queues.put(queue, tasks);
			}
			tasks.add(task);
			if (tasks.size() == 1) {
				delegateExecutor.execute(new QueueRunner(queue));
			}
		}
	}

	/** Drops the tasks waiting in a queue; a task already running finishes. */
	final void clear(String queue) {
		synchronized (queues) {
			LinkedList<Callable<?>> tasks = queues.get(queue);
			while (tasks != null && tasks.size() > 1) {
				tasks.removeLast();
			}
		}
	}

	final void stopIfIdle() {
		synchronized (queues) {
			if (queues.isEmpty()) {
				stopSelf();
			}
		}
	}

	final class GoroBinder extends Binder {
		GoroService getService() {
			return GoroService.this;
		}
	}

	/** Runs the head task of a queue, then hands the next one to the executor. */
	private final class QueueRunner implements Runnable {
		private final String queue;

		QueueRunner(String queue) {
			this.queue = queue;
		}

		@Override
		public void run() {
			Callable<?> task;
			synchronized (queues) {
				task = queues.get(queue).getFirst();
			}
			try {
				task.call();
			} catch (Exception e) {
				Log.e(TAG, "task failed in queue " + queue, e);
			}
			synchronized (queues) {
				LinkedList<Callable<?>> tasks = queues.get(queue);
				tasks.removeFirst();
				if (!tasks.isEmpty()) {
					delegateExecutor.execute(this);
				} else {
					queues.remove(queue);
					if (queues.isEmpty()) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								stopIfIdle();
							}
						});
					}
				}
			}
		}
	}
}
