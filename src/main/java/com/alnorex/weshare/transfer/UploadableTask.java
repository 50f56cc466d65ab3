/*
 * A queued task that can be parcelled, run through call, and tagged by type.
 */
package com.alnorex.weshare.transfer;

import android.os.Parcelable;

import java.util.concurrent.Callable;

public interface UploadableTask extends Parcelable, Callable {
    String getType();
}
