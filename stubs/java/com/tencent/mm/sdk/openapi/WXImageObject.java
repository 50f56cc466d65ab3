/*
 * Stands for WXImageObject of the old WeChat SDK (not served): an image to share, by path.
 */
package com.tencent.mm.sdk.openapi;

public class WXImageObject {
	public String imagePath;

	public void setImagePath(String path) {
		imagePath = path;
	}
}
