/*
 * Parses the area list in the background and publishes it: doInBackground reads areas through
 * AreaPlistParser, and onPostExecute stores the result in the static
 * SelectLocation.cachedLocations, clears the loading state and broadcasts areaListPrepared.
 */
package com.alnorex.weshare.ui.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.model.Category;
import com.alnorex.weshare.util.AreaPlistParser;

import java.util.ArrayList;
import java.util.List;

final class SelectLocationLoadTask extends AsyncTask {
    private final SelectLocation location;

    SelectLocationLoadTask(SelectLocation location) {
        this.location = location;
    }

    @Override
    protected final List<Category> doInBackground(Object[] objArr) {
        return loadAreaList();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        super.onPostExecute(list);
        // onPostExecute runs on the main thread, so the shared static cache is written there
        // rather than from the worker thread.
        SelectLocation.cachedLocations = list;
        SelectLocation.clearLoading();
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.areaListPrepared);
        MyApplication.sendAppBroadcast(intent);
    }

    private static List<Category> loadAreaList() {
        String str = SelectLocation.className;
        List<Category> arrayList = new ArrayList();
        try {
            arrayList = AreaPlistParser.parseAreas(MyApplication.getContext());
        } catch (Exception e) {
            Log.wtf(SelectLocation.className, "initAreaList", e);
        }
        return arrayList;
    }
}
