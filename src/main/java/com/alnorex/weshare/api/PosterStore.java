/*
 * Stores and fetches posters through ActiveAndroid. Reads are ordered by the _index column, and
 * savePosters writes a whole list in one transaction. fetchPosters queues a request whose response
 * listener replaces the stored posters.
 */
package com.alnorex.weshare.api;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.model.Poster;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

import java.util.List;
import java.util.Map;

public class PosterStore {

    public static final String TAG = PosterStore.class.getSimpleName();

    public static List<Poster> getPosters() {
        return new Select().from(Poster.class).orderBy("_index ASC").execute();
    }

    public static List<Poster> deleteAllPosters() {
        return new Delete().from(Poster.class).execute();
    }

    public static void savePosters(List<Poster> posters) {
        ActiveAndroid.beginTransaction();
        try {
            for (Poster poster : posters) {
                poster.save();
            }
            // The transaction is marked successful only after every save returns. If one save
            // throws, endTransaction in the finally block rolls all of them back.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void fetchPosters(ResponseListener<List<Poster>> callback) {
        // Request code 1001 carries no parameters, and its results and errors go to the poster
        // listeners.
        ApiRequest req = new ApiRequest(1001,
                (Map) null,
                new PosterListResponse(callback),
                new PosterListErrorListener(callback));
        NetworkManager.getInstance().addRequest(req);
    }
}
