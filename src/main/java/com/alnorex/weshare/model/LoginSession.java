/*
 * Gson-mapped login session from the server, with an id, a sequence range, profile fields and a
 * membership level. getLoginTime turns a missing time or the literal "None" into an empty string,
 * so display code never shows either.
 */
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
    @SerializedName("name")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("gender")
    public int gender;
    @SerializedName("membership")
    public int membership;

    public final int getMembership() {
        return membership;
    }

    public final String getLoginTime() {
        return loginTime == null || loginTime.equals("None") ? "" : loginTime;
    }

}
