/*
 * Notified when the soft keyboard appears or disappears; the keyboard height is not passed.
 */
package com.alnorex.weshare.widget;

public interface KeyboardListener
{
	public void onKeyboardShown();
	
	public void onKeyboardHidden();
}
