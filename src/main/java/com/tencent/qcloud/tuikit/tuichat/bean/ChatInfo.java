/*
 * Holds a chat's settings as plain fields with getters and setters and no checks, so any of them
 * may be null, 0 or false until set. The class is Serializable, so the TUIChatData it holds must
 * be serializable as well for the whole object to be written. getCloudCustomData turns the chat
 * data's cloud custom data into JSON through JsonUtils.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.tuiacbase.request.bean.TUIChatData;

import java.io.Serializable;

/**
 * What a chat page shows: the conversation id and name, the character and story it is with, and the
 * chat data that the server gave for them.
 */
public class ChatInfo implements Serializable {
    private String id;
    private String chatName;
    private String faceUrl;
    private String characterId;
    private String storyId;
    private String storyName;
    private String backgroundImage;
    /**
     * Stays 0, and enableAutoPlayAudio stays false, until a setter is called.
     */
    private int tagTopicCount;
    private boolean enableAutoPlayAudio;
    /**
     * Null until setChatCustomData is called; getCloudCustomData then returns null.
     */
    private TUIChatData chatCustomData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getTagTopicCount() {
        return tagTopicCount;
    }

    public void setTagTopicCount(int tagTopicCount) {
        this.tagTopicCount = tagTopicCount;
    }

    public boolean isEnableAutoPlayAudio() {
        return enableAutoPlayAudio;
    }

    public void setEnableAutoPlayAudio(boolean enableAutoPlayAudio) {
        this.enableAutoPlayAudio = enableAutoPlayAudio;
    }

    public TUIChatData getChatCustomData() {
        return chatCustomData;
    }

    public void setChatCustomData(TUIChatData chatCustomData) {
        this.chatCustomData = chatCustomData;
    }

    @Override
    public String toString() {
        // Only the id, name, character id and story id are printed; the face URL, background,
        // story name, count, audio flag and chat data are left out.
        return "ChatInfo{id=" + id + ", chatName=" + chatName + ", characterId=" + characterId
                + ", storyId=" + storyId + "}";
    }

    /**
     * The chat data's cloud custom data (the user payload and its signature) as the JSON a sent
     * message carries; null when the chat data has none.
     */
    public String getCloudCustomData() {
        // Both checks end in null, so a caller gets null rather than JSON for a missing value, and
        // JsonUtils.toJson is only ever given a non-null object.
        if (chatCustomData == null || chatCustomData.getCloudCustomData() == null) {
            return null;
        }
        return JsonUtils.toJson(chatCustomData.getCloudCustomData());
    }
}
