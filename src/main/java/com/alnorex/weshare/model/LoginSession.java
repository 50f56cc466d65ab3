package com.alnorex.weshare.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录信息
 */

public class LoginSession {

    @SerializedName("id")
    public int id;
    @SerializedName("min_seq")
    public int minSeq;
    @SerializedName("max_seq")
    public int maxSeq;
    @SerializedName("logintime")
    public String loginTime;

    /**
     * Both null and the literal "None" read as an empty string.
     */
    public final String getLoginTime() {
        return loginTime == null || loginTime.equals("None") ? "" : loginTime;
    }

}
