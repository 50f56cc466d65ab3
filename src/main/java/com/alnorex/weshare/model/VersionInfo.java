/*
 * Gson-mapped app version record from the server, holding a version code, a minimum code, a
 * version name, a url and a content text.
 */
package com.alnorex.weshare.model;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    @SerializedName("version_code")
    public int versionCode;
    @SerializedName("mincode")
    public int minCode;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("url")
    public String url;
    @SerializedName("content")
    public String content;

}
