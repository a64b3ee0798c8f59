/*
 * Gson-mapped league member profile: avatar, nickname, level, and vip, artist and talent markers
 * kept as int flags, plus a host_qq string.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeagueMember implements Serializable {
    @SerializedName("qq_head")
    public String qqHead;
    @SerializedName("nick_name")
    public String nickName;
    public int level;
    @SerializedName("is_vip")
    public int isVip;
    @SerializedName("is_artist")
    public int isArtist;
    @SerializedName("is_talent")
    public int isTalent;
    @SerializedName("host_qq")
    public String hostQq;
}
