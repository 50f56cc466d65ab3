/*
 * Empty marker interface with no methods; ApiCallback implements it.
 */
package com.alnorex.weshare.callback;

public interface Watchable {
}
