/*
 * Starts an update check: records the installed versionCode, then sends a request whose
 * UpdateCheckCallback reads localVersion, context, updateInfo and listener from this object to
 * decide what to show. It also reports whether a versionCode is the one stored as skipped, and
 * forwards status text to an optional MessageListener.
 */
package com.alnorex.weshare.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.model.VersionInfo;

import java.lang.ref.WeakReference;

public class UpdateChecker {
	private static final String TAG = UpdateChecker.class.getSimpleName();
	int localVersion = 1;
	Context context;
	VersionInfo updateInfo;
	
	/**
	 * A non-null listener marks a manual check. The callback then prompts even for skipped
	 * versions or disabled updates, and showMessage delivers its text.
	 */
	public MessageListener listener;
	
    public UpdateChecker(Context context) {
        this.context = context;
    }

    public final void checkForUpdate() {
    	// Refreshed on every call before the request is sent, so the callback compares against the
    	// current install.
    	localVersion = getVersionCode(context);
    	
    	WeakReference<UpdateChecker> reference = new WeakReference<UpdateChecker>(UpdateChecker.this);
    	AccountApi.fetchUserInfo(new UpdateCheckCallback(this, reference));
    }

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
        	versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        return versionCode;
    }
    
	boolean isVersionIgnored(int version) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return (prefs.getInt("ignore_version", 0) == version);
	}
	
	protected final void showMessage(String msg) {
		if (listener != null) {
			listener.onMessage(msg);
		}
	}

}
