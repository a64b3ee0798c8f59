/*
 * Follow message data with a followed flag that is false by default; CustomChatItemAdapter maps it
 * to FollowMessageItem.
 */
package com.qq.ac.android.live.chat.data;

public final class FollowMessageData extends CustomBaseChatMessageData {

    public boolean followed;

    public final boolean isFollowed() {
        return this.followed;
    }

    public final void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
