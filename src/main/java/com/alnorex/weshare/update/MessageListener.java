/*
 * Receives status text from UpdateChecker when one is set, such as the already-latest or
 * fetch-failure message.
 */
package com.alnorex.weshare.update;

public interface MessageListener {

	void onMessage(String s);

}
