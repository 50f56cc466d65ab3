/*
 * Declares no methods, so implementing it requires no behavior.
 */
package com.alnorex.weshare.widget;

public interface ScrollStateListener
{
}
