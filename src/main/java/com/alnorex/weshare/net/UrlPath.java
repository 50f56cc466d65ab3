/*
 * Joins two segments into an absolute path, e.g. joinPath("a", "b") gives "/a/b".
 */
package com.alnorex.weshare.net;

public final class UrlPath {
	public static String joinPath(String first, String second) {
		return new StringBuilder().append("/")
				   .append(first).append("/") // add '/' separator
				   .append(second).toString();
	}
}
