package com.alnorex.weshare.app;

import java.io.File;
import java.io.IOException;

/**
 * Sends the crash files one at a time, each from its own LooperThread.
 */
final class CrashFileSender {

	/**
	 * Unless resend is set, the file last sent was accepted and is deleted first. Then the next
	 * file of the folder, if any, is sent.
	 */
	static void sendDirectory(String dirPath, boolean resend) throws IOException {
		CrashHandler owner = CrashHandler.getInstance();
		if (!resend && owner.sending != null) {
			new File(dirPath, owner.sending).delete();
			owner.sending = null;
		}
		String[] names = new File(dirPath).list();
		if (names == null) {
			throw new IOException("cannot read " + dirPath);
		}
		if (names.length > 0) {
			new LooperThread(owner, names[0]).start();
		}
	}
}
