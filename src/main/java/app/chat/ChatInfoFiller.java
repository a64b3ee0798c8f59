/*
 * Copies the fields of a chat data bean onto a one-to-one chat info object through one shared
 * stateless instance. Every setter call is guarded by a null check on the target, so a null target
 * makes the whole call do nothing. A null source instead resets each field to null and the topic
 * count to zero, rather than leaving old values in place.
 */
package app.chat;

import com.qq.ac.tuiacbase.request.bean.TUIChatData;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatInfoFiller {
    @NotNull
    public static final ChatInfoFiller instance = new ChatInfoFiller();

    private ChatInfoFiller() {
    }

    /**
     * The source bean is also stored whole as custom data, so fields that are not copied stay
     * reachable. Example: a null source with a non-null target leaves the name, ids, story, avatar
     * and background null and the tag topic count 0.
     */
    public final void fill(@Nullable TUIChatData tuiChatData, @Nullable C2CChatInfo c2CChatInfo) {
        String backgroundImage = null;
        if (c2CChatInfo != null) {
            c2CChatInfo.setChatCustomData(tuiChatData);
        }
        if (c2CChatInfo != null) {
            c2CChatInfo.setChatName(tuiChatData != null ? tuiChatData.getCharacterName() : null);
        }
        if (c2CChatInfo != null) {
            c2CChatInfo.setId(tuiChatData != null ? tuiChatData.getImCharacterId() : null);
        }
        if (c2CChatInfo != null) {
            c2CChatInfo.setCharacterId(tuiChatData != null ? tuiChatData.getCharacterId() : null);
        }
        if (c2CChatInfo != null) {
            c2CChatInfo.setStoryId(tuiChatData != null ? tuiChatData.getStoryId() : null);
        }
        if (c2CChatInfo != null) {
            c2CChatInfo.setStoryName(tuiChatData != null ? tuiChatData.getCurrentStoryName() : null);
        }
        if (c2CChatInfo != null) {
            c2CChatInfo.setFaceUrl(tuiChatData != null ? tuiChatData.getAvatar() : null);
        }
        if (c2CChatInfo != null) {
            if (tuiChatData != null) {
                backgroundImage = tuiChatData.getBackgroundImage();
            }
            c2CChatInfo.setBackgroundImage(backgroundImage);
        }
        if (c2CChatInfo != null) {
            c2CChatInfo.setTagTopicCount(tuiChatData != null ? tuiChatData.getChatTagTopicCount() : 0);
        }
    }
}
