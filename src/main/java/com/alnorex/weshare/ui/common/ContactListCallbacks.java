/*
 * Hooks for the host: filterUsers reshapes the list that setUsers displays, and onContentSet runs
 * on each refresh.
 */
package com.alnorex.weshare.ui.common;

import com.alnorex.weshare.model.User;

import java.util.List;

public interface ContactListCallbacks {
	List<User> filterUsers(List<User> list);

	void onContentSet();
}
