/*
 * Background thread that resolves the app's "CrashFiles" subdirectory and sends its contents
 * through CrashFileSender; an IOException is only printed, and the thread then ends.
 */
package com.alnorex.weshare.app;

import com.alnorex.weshare.util.FileUtils;

import java.io.IOException;

final class CrashUploadThread extends Thread {
	final MessageHandler handler;
	
	CrashUploadThread(MessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		try {
			String crashDirPath = FileUtils.getAppSubDir("CrashFiles");

			CrashFileSender.sendDirectory(crashDirPath, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
