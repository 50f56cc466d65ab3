/*
 * Supplies the icon resource id for a page's tab instead of text.
 */
package com.alnorex.weshare.widget;

public interface IconTabProvider 
{
	public int getPageIconResId();
}
