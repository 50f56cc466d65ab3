/*
 * Stands for Goro's BoundGoro (enroscar-goro 2.0, not served): a handle that binds
 * to GoroService and schedules tasks on its queues. Tasks scheduled before the service is connected
 * wait here and go to the service once it is.
 */
package com.stanfy.enroscar.goro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class BoundGoro implements ServiceConnection {
	private final Context context;
	private final List<Object[]> pending = new ArrayList<>();
	private GoroService service;
	private boolean bound;

	BoundGoro(Context context) {
		this.context = context;
	}

	/** Binds to GoroService, creating it if needed. */
	public void bind() {
		if (!bound) {
			bound = context.bindService(new Intent(context, GoroService.class), this, Context.BIND_AUTO_CREATE);
		}
	}

	/** Unbinds; tasks already handed to the service keep running. */
	public void unbind() {
		if (bound) {
			context.unbindService(this);
			bound = false;
		}
		service = null;
	}

	/** Queues a task on the named queue. */
	public void schedule(String queue, Callable<?> task) {
		if (service != null) {
			service.schedule(queue, task);
		} else {
			pending.add(new Object[]{queue, task});
		}
	}

	/** Drops the tasks still waiting in the named queue. */
	public void clear(String queue) {
		for (Iterator<Object[]> it = pending.iterator(); it.hasNext(); ) {
			if (queue.equals(it.next()[0])) {
				it.remove();
			}
		}
		if (service != null) {
			service.clear(queue);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		if (binder instanceof GoroService.GoroBinder) {
			service = ((GoroService.GoroBinder) binder).getService();
			for (Object[] item : pending) {
				service.schedule((String) item[0], (Callable<?>) item[1]);
			}
			pending.clear();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}
}
