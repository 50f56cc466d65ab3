/*
 * Thread that runs its own Android message loop and hands its owner and name to
 * CrashHandler.attachHandler inside it.
 */
package com.alnorex.weshare.app;

import android.os.Looper;

final class LooperThread extends Thread {
	final CrashHandler owner;
	final String name;
	
	LooperThread(CrashHandler owner, String name) {
		this.owner = owner;
		this.name = name;
	}
	
	@Override
	public final void run() {
		// Looper.prepare must come before loop(), and loop() blocks until the looper quits, so the
		// attach call has to run between them.
		Looper.prepare();
		CrashHandler.attachHandler(owner, name);
		Looper.loop();
	}
}
