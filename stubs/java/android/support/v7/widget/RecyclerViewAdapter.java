/*
 * Stands for RecyclerViewAdapter, an unserved base class: a RecyclerView.Adapter that shows header
 * views, then the subclass's items (getCount, getViewType, onCreateView, onBindView, with item
 * positions counted from 0 after the headers), then footer views. Each header and footer has its
 * own view type, which must differ from the item types.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected final Context context;
	private final List<Integer> headerTypes = new ArrayList<>();
	private final List<View> headers = new ArrayList<>();
	private final List<Integer> footerTypes = new ArrayList<>();
	private final List<View> footers = new ArrayList<>();

	public RecyclerViewAdapter(Context context) {
		this.context = context;
	}

	public abstract int getCount();

	public abstract int getViewType(int position);

	public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

	public abstract void onBindView(RecyclerView.ViewHolder holder, int position);

	public void addHeaderView(int viewType, View view) {
		headerTypes.add(viewType);
		headers.add(view);
		notifyDataSetChanged();
	}

	public void addFooterView(int viewType, View view) {
		footerTypes.add(viewType);
		footers.add(view);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return headers.size() + getCount() + footers.size();
	}

	@Override
	public int getItemViewType(int position) {
		int item = position - headers.size();
		if (item < 0) {
			return headerTypes.get(position);
		}
		return item < getCount() ? getViewType(item) : footerTypes.get(item - getCount());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int index = headerTypes.indexOf(viewType);
		if (index >= 0) {
			return new FixedViewHolder(headers.get(index));
		}
		index = footerTypes.indexOf(viewType);
		if (index >= 0) {
			return new FixedViewHolder(footers.get(index));
		}
		return onCreateView(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int item = position - headers.size();
		if (item >= 0 && item < getCount()) {
			onBindView(holder, item);
		}
	}

	private static final class FixedViewHolder extends RecyclerView.ViewHolder {
		FixedViewHolder(View view) {
			super(view);
		}
	}
}
