/*
 * Turns a click on the view it is attached to into clearing the given EditTextLayout.
 */
package com.alnorex.weshare.widget;

import android.view.View;

final class ClearClickListener implements View.OnClickListener
{
	final EditTextLayout layout;
	
	ClearClickListener(EditTextLayout layout) 
	{
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) 
	{
		layout.clear();
	}
}
