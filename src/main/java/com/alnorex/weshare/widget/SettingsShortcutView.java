/*
 * Clickable layout that inflates its own content and opens system settings when tapped through a
 * SettingsClickListener.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnorex.weshare.R;

public final class SettingsShortcutView extends RelativeLayout
{
	Context context;
	/**
	 * Field initializers run before the constructor body, so the listener exists by the time it is
	 * attached below.
	 */
	private OnClickListener clickListener = new SettingsClickListener(this);
	
	public SettingsShortcutView(Context context)
	{
		super(context);
		
		this.context = context;
		
		// In the layout editor, neither inflation nor the click listener is done, so previews show
		// an empty layout.
		if (!isInEditMode())
		{
			LayoutInflater.from(this.context).inflate(R.layout.view_broadcast_clear, this, true);
			
			setOnClickListener(clickListener);
		}
	}
}
