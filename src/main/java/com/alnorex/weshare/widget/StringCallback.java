/*
 * Callback that receives a single string value.
 */
package com.alnorex.weshare.widget;

public interface StringCallback
{

    public abstract void onValue(String s);
}
