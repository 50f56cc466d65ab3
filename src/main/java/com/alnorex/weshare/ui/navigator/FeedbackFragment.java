package com.alnorex.weshare.ui.navigator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * Collects feedback text and an optional contact, then submits them through AccountApi together
 * with the user id, email and a device info block.
 */
public final class FeedbackFragment extends Fragment {
	
	private int userId;
	private String email;
	EditText contentEdit;
	EditText contactEdit;
	ProgressDialog progressDialog;

	/**
	 * onCreate reads these arguments without a null check, so the fragment has to be built through
	 * this factory.
	 */
	public static FeedbackFragment newInstance(int userId, String email) {
    	FeedbackFragment fragment = new FeedbackFragment();
    	Bundle args = new Bundle();
    	args.putInt(ExtraKeys.userId, userId);
    	args.putString(ExtraKeys.email, email);
        fragment.setArguments(args);
        return fragment;
    }
	
	/**
	 * Pairs page start and end with show and hide by fragment transactions. The first start is
	 * sent from onActivityCreated.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			MobclickAgent.onPageEnd("Feedback_v2");
		} else {
			MobclickAgent.onPageStart("Feedback_v2");
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and the upload item does not appear.
		setHasOptionsMenu(true);
		Bundle args = getArguments();
        userId = args.getInt(ExtraKeys.userId);
        email = args.getString(ExtraKeys.email);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, parent, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MobclickAgent.onPageStart("Feedback_v2");
		View view = getView();
		contentEdit = (EditText) view.findViewById(R.id.edit_content);
		contactEdit = (EditText) view.findViewById(R.id.edit_contact);
		progressDialog = DialogUtils.createProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.signing_up));
		
		// show keyboard by default
		if (getActivity() != null && contentEdit != null) {
			KeyboardUtils.showSoftInput(getActivity(), contentEdit);
		}
	}
	
    @Override
    public void onCreateOptionsMenu(
    		final Menu menu, MenuInflater inflater) {
        // Inflates and sets the title only when no items are present yet, so the menu is not
        // filled twice.
        boolean hasActionBarItems = menu.size() != 0;
        if (!hasActionBarItems) {
        	inflater.inflate(R.menu.feedback, menu);
        	// The cast requires the host activity to be a BaseActivity.
        	BaseActivity activity = (BaseActivity) getActivity();
            activity.setTitle(R.string.title_feedback);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case R.id.upload:
	    	System.out.println("feedback upload");
			if (getActivity() != null && contentEdit != null) {
				KeyboardUtils.hideSoftInput(getActivity(), contentEdit);
			}
			
    		String content = contentEdit.getText().toString().trim();
    		String contact = contactEdit.getText().toString().trim();
    		// Content is trimmed first, so whitespace-only text counts as empty. The field is
    		// cleared and nothing is sent.
    		if ("".equals(content)) {
    			contentEdit.setText("");
    			ToastUtils.show(getActivity(), R.string.feedback_empty);
    		} else {
        		progressDialog.show();
        		DialogUtils.applyDialogStyle(getActivity(), progressDialog);
        		// The message looks like "Feedback\n\nUserId: 42\nEmail: ...\nContent: ...\n\n"
        		// followed by the device block. The Contact line is left out when the contact is
        		// blank.
        		StringBuilder sb = new StringBuilder();
        		sb.append("Feedback").append("\n\n");
        		sb.append(formatLine("UserId", String.valueOf(userId)));
        		sb.append(formatLine("Email", email));
        		if (!TextUtils.isEmpty(contact)) {
        			sb.append(formatLine("Contact", contact));
        		}
        		sb.append(formatLine("Content", content));
        		sb.append("\n");
        		sb.append(buildDeviceInfo(getActivity()));
        		int myUserId = userId;
        		String myContent = sb.toString();
        		DialogUtils.showStyledDialog(getActivity(), progressDialog);
        		// The callback keeps a reference to this fragment. It clears both fields on
        		// success and dismisses the progress dialog in onFinish.
        		AccountApi.submitContent(myUserId, myContent, new FeedbackCallback(this));
    		}
    		break;
    	}
		return super.onOptionsItemSelected(item);
    }
	
	/**
	 * Each formatLine already ends in "\n", so the extra "\n" leaves a blank line between entries.
	 * If the package lookup throws, nothing is appended and the result is empty.
	 */
	private static String buildDeviceInfo(Context ctx) {
	    StringBuffer sb = new StringBuffer();
	    try {
	    	PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
	        sb.append("--------------------------------------------").append("\n");
	        sb.append(formatLine("Android", Build.VERSION.RELEASE + " (" + Build.MODEL + ")")).append("\n");
	        sb.append(formatLine("Version", packageInfo.versionName + " (" + packageInfo.versionCode + ")")).append("\n");
	        sb.append(formatLine("Channel", "360")).append("\n");
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    return sb.toString();
	}
	
	/**
	 * Locale.US keeps the output the same on every device locale. A null value is printed as
	 * "null".
	 */
	private static String formatLine(String name, String value) {
		return String.format(Locale.US, "%s: %s\n", name, value);
	}
}
