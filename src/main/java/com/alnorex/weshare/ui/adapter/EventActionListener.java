/*
 * Callbacks for actions on a user or an event; each receives the object the action applies to.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;

public interface EventActionListener {

	void onUserAction(User user);

	void onEventAction(Event event);

	void onEventLiked(Event event);

	void onEventShared(Event event);

	void onEventReported(Event event);

	void onEventDeleted(Event event);

	void onEventHidden(Event event);

}
