/*
 * Keeps a local table of events in step with the server. Each request method builds a parameter
 * map, wraps it in an ApiRequest with a numeric request type and a success/error listener pair,
 * and queues it on the shared NetworkManager; the listeners then store results through saveEvent
 * and notify the ApiCallback. Loader and find methods read the local table, mostly hiding rows
 * marked deleted. Error paths share applyEventError, which may mark the stored event deleted or
 * left before updating the callback. fetchEvent alone blocks, waiting on a RequestFuture.
 */
package com.alnorex.weshare.api;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.Select;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiError;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.api.result.EventResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventService {

	private static final String TAG = EventService.class.getSimpleName();

	/**
	 * Merges the launcher into the user store and packs members into their stored form before the
	 * save. findEvent reverses this with unpackMembers, so the two must stay paired.
	 */
	public static void saveEvent(Event event) {
		event._launcher = FriendService.mergeUser(event.getLauncher());
		event.packMembers();
		event.save();
	}

	/**
	 * Saves every event in one transaction. setTransactionSuccessful is reached only when every
	 * save returned, so an exception in any save leaves the transaction unmarked and
	 * endTransaction, run in finally, discards the whole batch.
	 */
	public static void saveAllEvents(List<Event> events) {
		ActiveAndroid.beginTransaction();
		try {
			for (Event event : events) {
				saveEvent(event);
			}

			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * Returns the non-deleted local event for this user and id, or null; members are unpacked only
	 * when a row is found.
	 */
	public static Event findEvent(int userId, int eventId) {
		Event event = new Select().from(Event.class)
				.where("user_id = ? AND is_deleted = ?", userId, false)
				.where("event_id = ?", eventId).executeSingle();
		if (event != null) {
			event.unpackMembers();
		}

		return event;
	}

	/**
	 * Unlike the other loaders, this one does not filter on is_deleted, so it also yields events
	 * marked deleted.
	 */
	public static ModelLoader<Event> eventLoader(Context context, int userId, int eventId) {
		return new ModelLoader<Event>(context, Event.class, new Select().from(Event.class)
				.where("user_id = ?", userId).where("event_id = ?", eventId), true);
	}

	/**
	 * Lists events the user is in, newest first. Example: sortType 4 orders by start_time DESC,
	 * while 0 or any other value falls to join_time DESC, matching timeForType and isSortableType
	 * below.
	 */
	public static ModelLoader<Event> joinedEventLoader(Context context, int userId, int sortType) {
		String orderColumn;
		switch (sortType) {
		case 4:
			orderColumn = "start_time DESC";
			break;

		default:
			orderColumn = "join_time DESC";
			break;
		}

		return new ModelLoader<Event>(context, Event.class,
				new Select().from(Event.class)
						.where("user_id = ? AND is_deleted = ?", userId, false)
						.where("is_in = ?", true).orderBy(orderColumn), true);
	}

	/**
	 * Events the user is in and has favored, with the most recently favored first.
	 */
	public static ModelLoader<Event> favoredEventLoader(Context context, int userId) {
		return new ModelLoader<Event>(context, Event.class, new Select().from(Event.class)
				.where("user_id = ? AND is_deleted = ?", userId, false).where("is_in = ?", true)
				.where("is_favored = ?", true).orderBy("favor_time DESC"), true);
	}

	/**
	 * All non-deleted events for the user, highest event id first, whatever their is_in value.
	 */
	public static ModelLoader<Event> eventsByIdLoader(Context context, int userId) {
		return new ModelLoader<Event>(context, Event.class, new Select().from(Event.class)
				.where("user_id = ? AND is_deleted = ?", userId, false).orderBy("event_id DESC"),
				true);
	}

	/**
	 * Fetches a single event synchronously and stores it locally.
	 */
	public static EventResult<Event> fetchEvent(int userId, int eventId) {
		// The future serves as both success and error listener, so the reply or the error comes
		// back through future.get.
		RequestFuture<JSONObject> future = RequestFuture.newFuture();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("sequence", new JSONArray(Arrays.asList(eventId)));
		ApiRequest request = new ApiRequest(7, params, future,
				future);
		NetworkManager.getInstance().addRequest(request);

		EventResult<Event> result = new EventResult<Event>();
		try {
			// Blocks the caller for up to 24000 ms (24 s); a timeout lands in result.error and
			// value stays null.
			JSONObject response = future.get(24000L,
					TimeUnit.MILLISECONDS);
			if (response != null) {
				JSONArray jsonArray = response.optJSONArray("event_list");
				// A missing event_list parses as an empty list, which gives a null value and no
				// error.
				List<Event> eventList = new Gson().fromJson(jsonArray == null ? "[]" : jsonArray.toString(),
						new EventListTypeToken().getType());
				Event event = eventList.isEmpty() ? null : eventList.get(0);
				if (event != null) {
					event.userId = userId;
					saveEvent(event);
				}

				result.value = event;
			}
		} catch (ExecutionException e) {
			// Unwraps the cause so the caller sees the request's own error instead of the future's
			// wrapper.
			result.error = e.getCause();
		} catch (InterruptedException e) {
			result.error = e;
		} catch (TimeoutException e) {
			result.error = e;
		}

		return result;
	}

	public static void fetchEventIds(int userId, int type, ApiCallback<List<Integer>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("type", type);
		ApiRequest request = new ApiRequest(8, params,
				new ParticipationSyncListener(userId, callback), new CallbackErrorHandler(callback));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Uses the same request type 7 and "sequence" JSON array as fetchEvent, but runs
	 * asynchronously; EventListListener handles the reply.
	 */
	public static void fetchEventsByIds(int userId, List<Integer> eventIds,
			ApiCallback<List<Event>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("sequence", new JSONArray(eventIds));
		ApiRequest request = new ApiRequest(7, params,
				new EventListListener(callback, userId), new CallbackErrorListener(callback));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Filter entries are added after the fixed keys, so a filter key named id, type or all
	 * replaces the fixed value. A null filter map sends only the fixed keys.
	 */
	public static void fetchFilteredEventIds(int userId, int type, Map<String, Object> filterParams,
			ApiCallback<List<Integer>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("type", type);
		params.put("all", true);
		if (filterParams != null) {
			params.putAll(filterParams);
		}

		ApiRequest request = new ApiRequest(49, params,
				new SequenceListener(callback), new FallbackErrorListener(callback));
		NetworkManager.getInstance().addRequest(request);
	}

	public static void fetchUserEventIds(int userId, ApiCallback<List<Integer>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		ApiRequest request = new ApiRequest(68, params,
				new FavoriteListListener(userId, callback), new GenericErrorListener(callback));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Always sends the type parameter by passing hasType true.
	 */
	public static void createEvent(int userId, String subject, ApiCallback<List<Integer>> callback) {
		createEventWithType(userId, subject, true, callback);
	}

	/**
	 * EventFetchListener saves the parsed event before the callback sees it.
	 */
	public static void fetchEventDetail(int userId, int eventId, ApiCallback<Event> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", eventId);
		ApiRequest request = new ApiRequest(16, params,
				new EventFetchListener(userId, callback), new EventErrorListener(callback));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Shares request type 16 with fetchEventDetail; only the parameters tell them apart. "type" is
	 * set to 1 only when hasType is true, and IntListListener passes the reply's "sequence" array
	 * to the callback as integers.
	 */
	public static void createEventWithType(int userId, String subject, boolean hasType,
			ApiCallback<List<Integer>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("subject", subject);
		if (hasType) {
			params.put("type", 1);
		}
		ApiRequest request = new ApiRequest(16, params,
				new IntListListener(callback), new IntListErrorListener(callback));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Wraps one id in a list and sends it through updateEventOperation; SyncResultCallback turns
	 * the per-event result list into plain success or failure.
	 */
	public static void updateSingleEventOperation(int userId, int eventId, boolean isJoin,
			ApiCallback<Void> callback) {
		SyncResultCallback syncCallback = new SyncResultCallback(callback);
		List<Integer> eventIds = new ArrayList<Integer>();
		eventIds.add(eventId);
		updateEventOperation(userId, eventIds, isJoin, syncCallback);
	}

	/**
	 * The operation is sent as 1 for join and 0 otherwise; EventOperationListener hands the reply
	 * to an EventSyncTask.
	 */
	public static void updateEventOperation(int userId, List<Integer> eventIds, boolean isJoin,
			ApiCallback<List<ResultItem>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_list", new JSONArray(eventIds));
		params.put("operation", isJoin ? 1 : 0);
		ApiRequest request = new ApiRequest(67, params,
				new EventOperationListener(callback, userId, isJoin),
				new EventOperationErrorListener(callback));
		NetworkManager.getInstance().addRequest(request);
	}

	public static void updateEvent(int userId, Event event, ApiCallback<Event> callback) {
		// EventLoader bundles the user, event and callback so the success listener, the error
		// listener and the post callback share them.
		EventLoader context = new EventLoader(userId, event, callback);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", context.userId);
		params.put("subject", context.event.subject);
		params.put("time", context.event.startTime);
		params.put("endTime", context.event.endTime);
		params.put("location", context.event.location);
		params.put("visibility", context.event.visibilityType);
		params.put("remark", context.event.description);
		params.put("latitude", context.event.latitude);
		params.put("longitude", context.event.longitude);
		// Member ids are sent as a JSON array string, not as a nested array.
		params.put("friends", new JSONArray(context.event.getMemberIds()).toString());
		// Example: an event without a banner sends code 1, and one with a banner sends its
		// bannerCode.
		if (context.event.hasBanner()) {
			params.put("code", context.event.bannerCode);
		} else {
			params.put("code", 1);
		}
		// duration and status are always sent as 0.
		params.put("duration", 0);
		params.put("status", 0);
		ApiRequest request = new ApiRequest(6, params,
				new EventIdListener(context), new LoaderErrorListener(context));
		// The callback is set up before the request is queued, so it already holds an
		// EventPostCallback tied to this request by the time a reply arrives. A null callback is
		// skipped.
		if (context.callback != null) {
			context.callback.enabled = true;
			context.callback.releasable = new EventPostCallback(context, request);
		}
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * EventDeleteListener chooses locally whether the removal marks the event deleted (owner) or
	 * only marks the user out.
	 */
	public static void removeEvent(int userId, Event event, ApiCallback<Void> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", event.eventId);
		ApiRequest request = new ApiRequest(53, params,
				new EventDeleteListener(callback, event),
				new EventActionErrorListener(callback, event));
		NetworkManager.getInstance().addRequest(request);
	}

	public static void fetchEventMembers(int userId, int eventId, ApiCallback<List<User>> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", eventId);
		ApiRequest request = new ApiRequest(35, params,
				new ParticipantsListener(callback, userId, eventId), new ErrorWithIdsListener(
						callback, userId, eventId));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Invited user ids go as a JSON array string under "friends".
	 */
	public static void inviteFriends(int userId, int eventId, List<Integer> userIds,
			ApiCallback<Void> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", eventId);
		params.put("friends", new JSONArray(userIds).toString());
		ApiRequest request = new ApiRequest(21, params,
				new IdListListener(callback), new IdsErrorListener(callback, userId, eventId));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * The single participant id is wrapped as a one-element JSON array string.
	 */
	public static void addParticipant(int userId, int eventId, int childId,
			ApiCallback<Void> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", eventId);
		params.put("participant", new JSONArray(Arrays.asList(childId)).toString());
		ApiRequest request = new ApiRequest(54, params,
				new EventUpdateListener(userId, eventId, childId, callback),
				new ListErrorListener(callback, userId, eventId));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Takes no callback; ViewCountListener and IgnoreErrorListener receive the reply.
	 */
	public static void leaveEvent(int userId, int eventId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", eventId);
		ApiRequest request = new ApiRequest(65, params,
				new ViewCountListener(userId, eventId), new IgnoreErrorListener());
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * confirmEvent, acceptEvent and approveJoinRequest share request type 20 and differ by their
	 * "cmd" parameter (995, 997, 994).
	 */
	public static void confirmEvent(int userId, Event event, String remark,
			ApiCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", 995);
		params.put("id", userId);
		params.put("event_id", event.eventId);
		params.put("confirm_msg", remark);
		ApiRequest request = new ApiRequest(20, params,
				new SimpleCompletionListener(callback), new EventDeleteErrorListener(callback, event));
		NetworkManager.getInstance().addRequest(request);
	}

	public static void acceptEvent(int userId, Event event, ApiCallback<Event> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", 997);
		params.put("id", userId);
		params.put("event_id", event.eventId);
		params.put("result", 1);
		ApiRequest request = new ApiRequest(20, params,
				new JoinEventListener(event, callback), new EventErrorListener2(callback, event));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Here result is sent as a boolean, whereas acceptEvent sends the integer 1.
	 */
	public static void approveJoinRequest(int userId, int joinerId, int eventId,
			ApiCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", 994);
		params.put("id", userId);
		params.put("event_id", eventId);
		params.put("requester_id", joinerId);
		params.put("result", true);
		ApiRequest request = new ApiRequest(20, params,
				new SimpleCompletionListener(callback), new PairErrorListener(callback, userId, eventId));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Check-in sends the given code under "qrcode" with type 0.
	 */
	public static void checkInEvent(int userId, Event event, String code, ApiCallback callback)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", event.eventId);
		params.put("type", 0);
		params.put("qrcode", code);
		ApiRequest request = new ApiRequest(62, params,
		                                    new MarkJoinedListener(event, callback), new EventLoadErrorListener(callback, event));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Every single-field update below goes through request type 64, and both listeners receive the
	 * event being updated.
	 */
	private static void sendEventUpdate(Map<String, Object> params, Event event,
			ApiCallback<Void> callback) {
		ApiRequest request = new ApiRequest(64, params,
				new EventSaveListener(event, callback), new EventSaveErrorListener(callback, event));
		NetworkManager.getInstance().addRequest(request);
	}

	/**
	 * Sends only the id, the event id and the subject.
	 */
	public static void updateEventSubject(int userId, Event event, ApiCallback<Void> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", event.eventId);
		params.put("subject", event.subject);
		sendEventUpdate(params, event, callback);
	}

	/**
	 * Start and end time are always sent together.
	 */
	public static void updateEventTime(int userId, Event event, ApiCallback<Void> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", event.eventId);
		params.put("time", event.startTime);
		params.put("endTime", event.endTime);
		sendEventUpdate(params, event, callback);
	}

	/**
	 * When isDecided is true the location text is left out; latitude and longitude are sent either
	 * way.
	 */
	public static void updateEventLocation(int userId, Event event, boolean isDecided,
			ApiCallback<Void> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", event.eventId);
		if (!isDecided) {
			params.put("location", event.location);
		}
		params.put("latitude", event.latitude);
		params.put("longitude", event.longitude);
		sendEventUpdate(params, event, callback);
	}

	public static void updateEventRemark(int userId, Event event, ApiCallback<Void> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", event.eventId);
		params.put("remark", event.description);
		sendEventUpdate(params, event, callback);
	}

	public static void updateEventVisibility(int userId, Event event, ApiCallback<Void> callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", userId);
		params.put("event_id", event.eventId);
		params.put("visibility", event.visibilityType);
		sendEventUpdate(params, event, callback);
	}

	/**
	 * Fetches the event again, so the callback gets the server's copy (null when it is gone).
	 */
	public static void reloadEvent(ApiCallback callback, Event event) {
		new EventLoader(event.userId, event, callback).loadEvent();
	}

	/**
	 * Reads the event from the local store, so a row that is missing or already marked deleted
	 * gives null. Then only the callback changes.
	 */
	public static void reportRequestError(ApiCallback callback, VolleyError error, int userId,
			int eventId) {
		reportRequestErrorWithFlag(callback, error, userId, eventId, true);
	}

	/**
	 * With reportReason false the callback state is set but notifyFailure is not called.
	 */
	public static void reportRequestErrorWithFlag(ApiCallback callback, VolleyError error,
			int userId, int eventId, boolean reportReason) {
		applyEventError(callback, error, findEvent(userId, eventId), reportReason);
	}

	/**
	 * Callers that already hold the Event skip the lookup; passing null changes only the callback.
	 */
	public static void reportEventError(ApiCallback callback, VolleyError error, Event event) {
		applyEventError(callback, error, event, true);
	}

	private static void applyEventError(ApiCallback callback, VolleyError error, Event event,
			boolean reportReason) {
		// The extracted code drives both the local change below and setState.
		int errCode = ApiError.codeOf(error);
		if (event != null) {
			switch (errCode) {
			// event no longer exists on the server
			case 110:
				event.isDeleted = true;
				saveEvent(event);
				break;

			// user is no longer part of the event
			case 118:
				event.setIn(false);
				saveEvent(event);
				break;

			default:
				break;
			}
		}

		// The state is set for every error, even when no event is known or the code is neither 110
		// nor 118.
		ApiCallback.setState(callback, errCode);
		if (reportReason) {
			ApiCallback.notifyFailure(callback, error.getMessage());
		}
	}

	/**
	 * Picks the time field that matches joinedEventLoader's sort order. Example: type 0 gives
	 * joinTime, 4 gives startTime, and any other type gets a fixed epoch string.
	 */
	public static String timeForType(Event event, int eventType) {
		return eventType == 0 ? event.joinTime : (eventType == 4 ? event.startTime : "1970-01-01 00:00:00");
	}

	/**
	 * True exactly for the two types that timeForType maps to a real time field.
	 */
	public static boolean isSortableType(int eventType) {
		return eventType == 0 || eventType == 4;
	}
}
