/*
 * Single no-argument callback for reporting that a load failed.
 */
package com.alnorex.weshare.widget;

public interface OnLoadErrorListener
{
	void onError();
}
