/*
 * Holds the like and comment counts for one liked target, keyed by a primary and secondary id,
 * together with the viewer's own like state. Gson fills it from JSON keys, and getStringType turns
 * the enum type into the numeric code string for the target kind.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CounterBean implements Serializable {

    public enum Type {
        TOPIC, //1.话题点赞
        PRPR, //2.剧评点赞
        COMIC, //3.漫画点赞
        CHAPTER, //4.章节点赞
        COMMENT, // 6.评论点赞
    }

    @SerializedName("good_count")
    public int goodCount = 0; // 赞总数
    @SerializedName("comment_count")
    public int commentCount = 0; //评论数
    public String uid;
    @SerializedName("primary_id")
    long primaryId;    //主id
    @SerializedName("second_id")
    int secondId; //副id
    public Type type;     //消息类型
    public long timeStamp;
    /**
     * Without a SerializedName, Gson reads this flag under the key isPraise, just as it reads uid,
     * type and timeStamp under their own field names.
     */
    boolean isPraise = false; // 是否赞

    public int getCommentCount() {
        return commentCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public int getSecondId() {
        return secondId;
    }

    /**
     * Maps each Type to its code, so CHAPTER gives "4" and COMMENT gives "6". Since all five
     * constants are matched, "5" comes back only when type is null.
     */
    public String getStringType() {
        if (type == Type.TOPIC) {
            return "1";
        } else if (type == Type.PRPR) {
            return "2";
        } else if (type == Type.COMIC) {
            return "3";
        } else if (type == Type.CHAPTER) {
            return "4";
        } else if (type == Type.COMMENT) {
            return "6";
        } else {
            return "5";
        }
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUid() {
        return uid;
    }

    public boolean isPraised() {
        return isPraise;
    }

    public void setCommentCount(int comment) {
        commentCount = comment;
    }

    public void setGoodCount(int good) {
        goodCount = good;
    }

    public void setIsPraise(boolean praise) {
        isPraise = praise;
    }

    public void setPrimaryId(long id) {
        primaryId = id;
    }

    public void setSecondId(int id) {
        secondId = id;
    }

    public void setTimeStamp(long time) {
        timeStamp = time;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUid(String id) {
        uid = id;
    }
}
