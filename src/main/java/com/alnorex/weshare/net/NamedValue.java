/*
 * Pairs a string key with a value of any type.
 */
package com.alnorex.weshare.net;

public final class NamedValue {
	public String key;
	public Object value;
}
