package com.alnorex.weshare.app;

/**
 * The reply body of an UploadThread: a String for crash logs, else the raw bytes; "DEFAULT", which
 * MessageHandler skips, when no reply came.
 */
public final class UploadResult {
	public Object body = "DEFAULT";
}
