/*
 * Shows one list of dynamics and reacts to taps on it. Users, events and dynamics arrive
 * separately through three setters. Only when all three are set does refreshAdapter attach each
 * dynamic's user and event and copy the list into the adapter, so the setters may run in any
 * order, before or after the view exists. A tap opens a screen chosen by group and flags, and a
 * long click starts multi-select through DynamicsActionModeCallback. canDelete decides whether
 * bulk actions delete or mark read, and hosts hear about mode changes and view readiness through
 * tabListener and loadListener.
 */
package com.alnorex.weshare.ui.dynamics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.adapter.DynamicActionListener;
import com.alnorex.weshare.ui.adapter.DynamicsAdapter;
import com.alnorex.weshare.util.ActionCallback;
import com.alnorex.weshare.util.BooleanCallback;
import com.alnorex.weshare.util.IntentFactory;

import java.util.List;

public class DynamicsListFragment extends Fragment implements DynamicActionListener {
    private static final String logTag = DynamicsListFragment.class.getSimpleName();

    private int groupType;
    private int userId;

    private SparseArray<User> users;
    private SparseArray<Event> events;
    private List<AppDynamic> dynamics;
    private int emptyViewId;
    /**
     * Read from the arguments. When true, the options menu is shown and bulk actions delete; when
     * false, bulk actions mark read and a single tap marks the dynamic read.
     */
    boolean canDelete;

    /**
     * Created in onActivityCreated, so it is null before then; refreshAdapter checks for that.
     */
    DynamicsAdapter adapter;
    /**
     * Non-null while a selection action mode runs; DynamicsActionModeCallback sets it back to null
     * when the mode ends.
     */
    ActionMode actionMode = null;
    private ActionMode.Callback actionModeCallback = new DynamicsActionModeCallback(this);

    /**
     * Told true when action mode starts and false when it ends; null means no host is listening.
     */
    BooleanCallback tabListener = null;
    /**
     * Called once the list view and adapter exist, so that data the host reloads in response can
     * reach the list.
     */
    ActionCallback loadListener = null;

    public static DynamicsListFragment newInstance(int groupType, int userId) {
        return newInstanceWithEmptyId(groupType, userId, R.string.no_dynamics, false);
    }

    /**
     * The values travel in the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static DynamicsListFragment newInstanceWithEmptyId(int groupType, int userId, int emptyId, boolean canDelete) {
        DynamicsListFragment fragment = new DynamicsListFragment();

        Bundle args = new Bundle();
        args.putInt(ExtraKeys.position, groupType);
        args.putInt(ExtraKeys.userId, userId);
        args.putInt("empty_id", emptyId);
        args.putBoolean("can_delete", canDelete);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        userId = args.getInt(ExtraKeys.userId);
        groupType = args.getInt(ExtraKeys.position);
        emptyViewId = args.getInt("empty_id");
        canDelete = args.getBoolean("can_delete");

        setHasOptionsMenu(canDelete);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.all_read, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.all_read:
                if (adapter != null) {
                    List<AppDynamic> dynamics = adapter.getDynamics();
                    // Acts on every dynamic in the adapter, not only the selected ones.
                    if (canDelete) {
                        AppDynamicStore.deleteAll(dynamics);
                    } else {
                        AppDynamicStore.markAllRead(dynamics);
                    }
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dynamics_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final View rootView = getView();

        adapter = new DynamicsAdapter(getActivity());
        adapter.listener = this;

        ListView listView = (ListView) rootView.findViewById(R.id.list_view_dynamics);
        listView.setAdapter(adapter);

        View emptyView = rootView.findViewById(R.id.list_empty);
        ((ImageView) emptyView.findViewById(R.id.icon)).setImageResource(R.drawable.pic_default_disk);
        ((TextView) emptyView.findViewById(android.R.id.empty)).setText(emptyViewId);
        listView.setEmptyView(emptyView);

        listView.setPadding(0, 0, 0, 0);
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        if (loadListener != null) {
            loadListener.onAction();
        }
    }

    public final void setUsers(SparseArray<User> value) {
        users = value;
        refreshAdapter();
    }

    public final void setEvents(SparseArray<Event> value) {
        events = value;
        refreshAdapter();
    }

    public final void setDynamics(List<AppDynamic> value) {
        dynamics = value;
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Waits until all three pieces are set. Each setter calls here, so whichever arrives last
        // fills the list.
        if (users == null || events == null || dynamics == null) {
            return;
        }

        for (AppDynamic dynamic : dynamics) {
            // An id with no match leaves user or event null, since SparseArray.get returns null
            // for a missing key.
            dynamic.user = users.get(dynamic.userId);
            dynamic.event = events.get(dynamic.eventId);
        }

        if (adapter != null) {
            // The adapter keeps its own list, which is cleared and refilled from dynamics rather
            // than replaced.
            adapter.dynamics.clear();
            if (dynamics != null) {
                adapter.dynamics.addAll(dynamics);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPositionClicked(int userId) {
        Intent intent = IntentFactory.buildUserIntent(getActivity(), this.userId, userId);
        startActivity(intent);
    }

    @Override
    public final void onDynamicClick(AppDynamic dynamic) {
        Intent intent = null;

        // Group 0 opens the event. Group 1 checks flags in the order 2, 4, 1, so a dynamic
        // carrying both 2 and 4 opens the photo gallery. Any other group, or group 1 with none of
        // these flags, starts nothing.
        switch (dynamic.group) {
            case 0:
                intent = IntentFactory.buildEventIntent(getActivity(), userId, dynamic.eventId);
                break;
            case 1:
                if (dynamic.hasFlags(2)) {
                    intent = IntentFactory.buildPhotoGalleryIntent(getActivity(), userId, dynamic.eventId, dynamic.objectId);
                } else if (dynamic.hasFlags(4)) {
                    intent = IntentFactory.buildVideoIntent(getActivity(), userId, dynamic.eventId, dynamic.objectId);
                } else if (dynamic.hasFlags(1)) {
                    intent = IntentFactory.buildEventIntent(getActivity(), userId, dynamic.eventId);
                }
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

        // In a list that cannot delete, a tap also marks the dynamic read, even when no screen was
        // opened.
        if (!canDelete) {
            AppDynamicStore.markRead(dynamic);
        }
    }

    @Override
    public final void onDynamicLongClick(AppDynamic dynamic) {
        // A long click while a mode is already running does nothing.
        if (actionMode != null)
            return;

        if (tabListener != null) {
            tabListener.onResult(true);
        }

        actionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(actionModeCallback);
        adapter.setSelectMode(true);
        // Reuses the toggle so that the long-pressed dynamic becomes the first selection and the
        // title gets set.
        onDynamicCommentClick(dynamic);
    }

    @Override
    public final void onDynamicCommentClick(AppDynamic dynamic) {
        // Toggle the selection state of this dynamic
        Long id = dynamic.getId();
        if (id != null) {
            if (adapter.selectedIds.contains(id)) {
                adapter.selectedIds.remove(id);
            } else {
                adapter.selectedIds.add(id);
            }
            adapter.notifyDataSetChanged();
        }

        // The title shows the count when it is above zero, and a separate no-selection text at
        // zero.
        int count = adapter.selectedIds.size();
        if (count > 0) {
            actionMode.setTitle("已选中" + count + "项");
        } else {
            actionMode.setTitle("未选中");
        }
    }
}
