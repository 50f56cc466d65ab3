/*
 * Watches layout passes of a root view to tell whether the soft keyboard is on screen. On each
 * global layout, the window's visible frame is compared with the root view's full height. When the
 * difference crosses 100 pixels, keyboardVisible flips and every registered listener is told once.
 * The constructor registers the detector with the view tree itself, so creating one is enough to
 * start tracking.
 */
package com.alnorex.weshare.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener
{
	private final View rootView;
	
	/**
	 * A list rather than a set, so adding the same listener twice makes it hear each change twice.
	 */
	private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
	
	public boolean keyboardVisible;
	
	private int keyboardHeight;
	
	private KeyboardVisibilityDetector(View rootView, byte unused)
	{
		this.rootView = rootView;
		this.keyboardVisible = false;
		
		// Registers inside the constructor, so callbacks can start on the next layout pass, before
		// any listener has been added.
		this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	public KeyboardVisibilityDetector(View view)
	{
		this(view, (byte) 0);
	}

	@Override
	public final void onGlobalLayout()
	{
		Rect r = new Rect();

		rootView.getWindowVisibleDisplayFrame(r);

		// Height of the window area hidden by the soft keyboard
		int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

		// The flag guards both branches so each change is reported once and not on every layout; a
		// difference of exactly 100 changes nothing. For example, a root 1920 tall with a visible
		// frame from 0 to 1100 gives 820 and counts as shown.
		if (!keyboardVisible && heightDiff > 100)
		{
			keyboardVisible = true;
			
			notifyKeyboardShown(heightDiff);
		} 
		else if (keyboardVisible && heightDiff < 100) 
		{
			keyboardVisible = false;
			
			notifyKeyboardHidden();
		}
	}
	
	public final void addListener(KeyboardListener listener)
	{
		listeners.add(listener);
	}
	
	private void notifyKeyboardShown(int keyboardHeight)
	{
		this.keyboardHeight = keyboardHeight;
		
		// Null entries are skipped, so a null passed to addListener is kept but never called.
		for (KeyboardListener listener : listeners)
		{
			if (listener != null)
			{
				listener.onKeyboardShown();
			}
		}
	}

	private void notifyKeyboardHidden()
	{
		for (KeyboardListener listener : listeners)
		{
			if (listener != null)
			{
				listener.onKeyboardHidden();
			}
		}
	}
}
