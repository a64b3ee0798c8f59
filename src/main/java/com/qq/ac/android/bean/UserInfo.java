/*
 * Holds a user profile that Gson fills from JSON, matching the keys named in the SerializedName
 * annotations, together with comic lists and a level. Flags arrive as ints, and each boolean
 * getter treats only the value 2 as true, so any other value, including the default 0 when a key
 * is missing, reads as false.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {
    /**
     * A fixed version id lets serialized instances be read back while the fields stay compatible;
     * changing it makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("qq_head")
    private String qqHead;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("vip_state")
    private int vipState;
    @SerializedName("brief_intrd")
    private String briefIntrd;
    @SerializedName("coll_access_authority")
    private int collAccessAuthority;
    @SerializedName("topic_count")
    private int topicCount;
    @SerializedName("look_count")
    private int lookCount;
    @SerializedName("is_look")
    private int isLook;
    @SerializedName("is_author")
    private int isAuthor;
    @SerializedName("is_talent")
    private int isTalent;
    @SerializedName("host_qq")
    public String hostQq;
    @SerializedName("topic_picture_count")
    private int topicPictureCount;
    /**
     * These three lists have no SerializedName, so Gson matches the JSON keys comic, coll and
     * strip by field name; they stay null when the key is absent.
     */
    public ArrayList<SimpleComic> comic;
    public ArrayList<SimpleComic> coll;
    public ArrayList<SimpleComic> strip;
    private String authentication;//主页认证信息

    private String uin;

    private int level; //用户等级

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getQQhead() {
        return qqHead;
    }

    /**
     * Only vipState 2 counts as VIP; for example, 1 or 0 gives false.
     */
    public boolean isVip() {
        return (vipState == 2);
    }

    public String getDesc() {
        return briefIntrd;
    }

    public boolean is_coll_accessable() {
        return collAccessAuthority == 2;
    }

    public boolean isTalent() {
        return isTalent == 2;
    }

    public boolean isAuthor() {
        return isAuthor == 2;
    }

    public ArrayList<SimpleComic> getComics() {
        return comic;
    }

    public ArrayList<SimpleComic> getColl() {
        return coll;
    }

    public ArrayList<SimpleComic> getStrip() {
        return strip;
    }

    /**
     * An unset or non-positive level, such as the default 0, is reported as 1, so callers always
     * get at least 1.
     */
    public int getLevel() {
        return level > 0 ? level : 1;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getLookCount() {
        return lookCount;
    }

    public int getTopicPictureCount() {
        return topicPictureCount;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setQqhead(String qqHead) {
        this.qqHead = qqHead;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    /**
     * An is_look value of 1 still reads as not looked.
     */
    public boolean isLooked() {
        return isLook == 2;
    }
}
