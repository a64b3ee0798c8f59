/*
 * Holds the user and text fields shared by this module's custom chat messages, which
 * CustomChatItemAdapter tells apart by subclass. All fields are public and are set through plain
 * setters with no range checks.
 */
package com.qq.ac.android.live.chat.data;

import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;

public class CustomBaseChatMessageData extends ChatMessageData {

    public int userLevel;

    public String text;

    public int nobleLevel;

    public int fansLevel;

    /**
     * A nullable boxed value. The constructor starts it at 0, so it is null only if a setter
     * passes null.
     */
    public Integer fansRank;

    /**
     * Starts at 0 like fansRank and is also nullable through its setter.
     */
    public Integer rank;

    /**
     * Unlike text, which starts as an empty string, the name starts as null, so readers must
     * handle a missing name.
     */
    public String userName;

    public CustomBaseChatMessageData() {
        this.fansRank = Integer.valueOf(0);
        this.rank = Integer.valueOf(0);
        this.text = "";
    }

    public final int getUserLevel() {
        return this.userLevel;
    }

    public final String getText() {
        return this.text;
    }

    public final int getNobleLevel() {
        return this.nobleLevel;
    }

    public final int getFansLevel() {
        return this.fansLevel;
    }

    public final Integer getFansRank() {
        return this.fansRank;
    }

    public final Integer getRank() {
        return this.rank;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserLevel(int level) {
        this.userLevel = level;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setNobleLevel(int level) {
        this.nobleLevel = level;
    }

    public final void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public final void setFansRank(Integer fansRank) {
        this.fansRank = fansRank;
    }

    public final void setRank(Integer rank) {
        this.rank = rank;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }
}
