/*
 * Pairs a name with a File in public mutable fields.
 */
package com.alnorex.weshare.net;

import java.io.File;

public final class FileParam {
	public String name;
	public File file;

	public FileParam(String name, File file) {
		this.name = name;
		this.file = file;
	}
}
