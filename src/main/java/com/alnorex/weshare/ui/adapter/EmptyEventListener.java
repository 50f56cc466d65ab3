/*
 * An EventActionListener whose every callback does nothing. Liked, shared, deleted and hidden are
 * final, so subclasses can override only reported, user action and event action.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;

public class EmptyEventListener implements EventActionListener {

	@Override
	public final void onEventLiked(Event event) {
	}

	@Override
	public final void onEventShared(Event event) {
	}

	@Override
	public void onEventReported(Event event) {
	}

	@Override
	public final void onEventDeleted(Event event) {
	}

	@Override
	public final void onEventHidden(Event event) {
	}

	@Override
	public void onUserAction(User user) {
	}

	@Override
	public void onEventAction(Event event) {
	}

}
