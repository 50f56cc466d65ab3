/*
 * A poster row in the posters table, keyed by a unique _index column, so saving a poster with an
 * existing index replaces the old row. Its fields default to empty strings, "None" and -1, except
 * extra, which may be null. getTitle reads the title from the JSON held in extra and caches it.
 */
package com.alnorex.weshare.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "posters")
public class Poster extends Model implements Serializable {

    private static final long serialVersionUID = 5195707719861741315L;

    @Column(name = "_index", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private int index = -1;

    @SerializedName("image_url")
    @Column(name = "image_url")
    public String imageUrl = "";

    @Column(name = "type")
    public String type = "None";

    @Column(name = "content")
    public String content = "";

    @Column(name = "extra")
    public String extra;

    @Expose
    private String title;

    public final String getTitle() {
        // Parses only when extra is set and no title is cached. A missing key gives "", a null
        // extra returns null, and bad JSON leaves title null so the next call parses again.
        if (extra != null && title == null) {
            try {
                title = new JSONObject(extra).optString("title", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return title;
    }
}
