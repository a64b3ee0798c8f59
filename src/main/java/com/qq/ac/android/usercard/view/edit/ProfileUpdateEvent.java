package com.qq.ac.android.usercard.view.edit;

/**
 * Posted on the event bus by the profile editing pages once a new profile is saved: the new
 * nickname and brief (null where unchanged) and the header's two saved urls (the original picture
 * and its thumbnail). UserCardActivity marks the edited fields from it.
 */
public class ProfileUpdateEvent {

    private final String nickName;
    private final String brief;
    private final String avatarPath;
    private final String avatarUrl;

    public ProfileUpdateEvent(String nickName, String brief, String avatarPath, String avatarUrl) {
        this.nickName = nickName;
        this.brief = brief;
        this.avatarPath = avatarPath;
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBrief() {
        return brief;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
