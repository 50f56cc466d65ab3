// Stands for a ModelLoader on ActiveAndroid: a support Loader that runs a From in the background
// and, when asked to observe, loads again whenever the model's table changes.
package com.activeandroid.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.From;

import java.util.List;

public class ModelLoader<T extends Model> extends AsyncTaskLoader<List<T>> {
	private final Class<T> mType;
	private final From mFrom;
	private final boolean mObserve;
	private ForceLoadContentObserver mObserver;
	private BackgroundLoadingListener<T> mListener;
	private List<T> mData;

	public interface BackgroundLoadingListener<T> {
		/** Runs on the loading thread with the rows, before they are delivered. */
		void onBackgroundLoading(Context context, List<T> list);
	}

	public ModelLoader(Context context, Class<T> type, From from, boolean observe) {
		super(context);
		mType = type;
		mFrom = from;
		mObserve = observe;
	}

	public void setBackgroundLoadingListener(BackgroundLoadingListener<T> listener) {
		mListener = listener;
	}

	@Override
	public List<T> loadInBackground() {
		List<T> list = mFrom.execute();
		BackgroundLoadingListener<T> listener = mListener;
		if (listener != null) listener.onBackgroundLoading(getContext(), list);
		return list;
	}

	@Override
	public void deliverResult(List<T> data) {
		mData = data;
		if (isStarted()) super.deliverResult(data);
	}

	@Override
	protected void onStartLoading() {
		if (mObserve && mObserver == null) {
			mObserver = new ForceLoadContentObserver();
			getContext().getContentResolver().registerContentObserver(ContentProvider.createUri(mType, null), true, mObserver);
		}
		if (mData != null) deliverResult(mData);
		if (takeContentChanged() || mData == null) forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		mData = null;
		if (mObserver != null) getContext().getContentResolver().unregisterContentObserver(mObserver);
		mObserver = null;
	}
}
