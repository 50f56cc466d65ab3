package com.alnorex.weshare.ui.navigator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.UserListFragment;
import com.alnorex.weshare.ui.friend.AddFriend;
import com.umeng.analytics.MobclickAgent;

/**
 * Hosts a UserListFragment for the user and offers a menu entry that opens AddFriend.
 */
public final class FriendCenterFragment extends Fragment {	
	
	private int userId;
	
	/**
	 * onCreate reads the arguments without a null check, so the fragment has to be created here.
	 */
	public static FriendCenterFragment newInstance(int userId) {
    	FriendCenterFragment fragment = new FriendCenterFragment();
    	Bundle args = new Bundle();
    	args.putInt(ExtraKeys.userId, userId);
        fragment.setArguments(args);
        return fragment;
    }
	
	/**
	 * Pairs page start and end with show and hide. The first start is sent from onActivityCreated.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			MobclickAgent.onPageEnd("FriendCenter_v2");
		} else {
			MobclickAgent.onPageStart("FriendCenter_v2");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle args = getArguments();
        userId = args.getInt(ExtraKeys.userId);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friend_list, parent, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MobclickAgent.onPageStart("FriendCenter_v2");
		// After a restore, the child fragment manager re-creates the child itself. Adding it again
		// would stack a second list.
		if (savedInstanceState == null) {
			UserListFragment artistList = UserListFragment.newInstance(userId);
			getChildFragmentManager().beginTransaction().add(
					R.id.fragment_container, artistList).commit();
		}
	}
	
    @Override
    public void onCreateOptionsMenu(
    		final Menu menu, MenuInflater inflater) {
        // Inflates and sets the title only when the menu is still empty, so items are not added
        // twice.
        boolean hasActionBarItems = menu.size() != 0;
        if (!hasActionBarItems) {
        	inflater.inflate(R.menu.friend_center, menu);
        	// The cast requires the host activity to be a BaseActivity.
        	BaseActivity activity = (BaseActivity) getActivity();
            activity.setTitle(R.string.title_friend_center_v2);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent intent;
    	switch (item.getItemId()) {
    	case R.id.menu_add_friend:
    		intent = new Intent();
    		intent.setClass(getActivity(), AddFriend.class);
    		intent.putExtra(ExtraKeys.userId, userId);
    		startActivity(intent);
    		break;
    	}
		return super.onOptionsItemSelected(item);
    }
}
