/*
 * Gson-mapped backend request with a title, method, url, string arguments and expiry time, all
 * kept as the raw strings received.
 */
package com.alnorex.weshare.model;

import com.google.gson.annotations.SerializedName;

/**
 * 后端请求
 */

public class ApiRequest {

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    @SerializedName("method")
    public String method;

    @SerializedName("url")
    public String url;

    @SerializedName("args")
    public String[] args;

    /**
     * 过期时间
     */
    @SerializedName("expiry_time")
    public String expiryTime;

}
