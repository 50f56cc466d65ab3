package com.alnorex.weshare.ui.navigator;

import java.util.List;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class EventLoadCallback extends ApiCallback {
	final EventListFragment fragment;

	EventLoadCallback(EventListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		@SuppressWarnings("unchecked")
		List<Integer> ids = (List<Integer>) result;
		fragment.eventIds = ids;
		fragment.pageEnd = 0; // force reset the page range
		// With pageEnd at 0 the page starts at index 0, so it is loaded as the first page and
		// replaces the list.
		List<Integer> nextIds = fragment.nextPageIds();
		fragment.loadEventsByIds(nextIds);
	}

	@Override
	public void onError(String errorMsg) {
		ToastUtils.show(fragment.getActivity(), errorMsg);
		fragment.refreshHelper2.scheduleComplete(false);
	}
}
