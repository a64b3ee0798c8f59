/*
 * Picks the on-screen item for each chat message. The SDK chat component calls getCustomItem and
 * gets back one of this module's CustomMessageItem views, chosen first by numeric message type and
 * then by data subclass. The callback stored by setFollowMethod is read at construction time and
 * passed only to follow items, so follow items built before it is set receive null.
 */
package com.qq.ac.android.live.chat;

import com.qq.ac.android.live.chat.data.ClubFanEnterRoomMessageData;
import com.qq.ac.android.live.chat.data.EnterRoomMessageData;
import com.qq.ac.android.live.chat.data.FansRankUpMessageData;
import com.qq.ac.android.live.chat.data.FollowMessageData;
import com.qq.ac.android.live.chat.data.NobleLevelUpMessageData;
import com.qq.ac.android.live.chat.view.ClubFanEnterRoomMessageItem;
import com.qq.ac.android.live.chat.view.CustomMessageItem;
import com.qq.ac.android.live.chat.view.EnterRoomMessageItem;
import com.qq.ac.android.live.chat.view.FansRankUpMessageItem;
import com.qq.ac.android.live.chat.view.FollowMessageItem;
import com.qq.ac.android.live.chat.view.GiftMessageItem;
import com.qq.ac.android.live.chat.view.NobleLevelUpMessageItem;
import com.qq.ac.android.live.chat.view.UserChatMessageItem;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.CustomItemAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomChatItemAdapter implements CustomItemAdapter {

    /**
     * A callback that itself takes a Boolean callback. It is handed unchanged to each
     * FollowMessageItem.
     */
    public Function1<? super Function1<? super Boolean, Unit>, Unit> followMethod;

    public final void setFollowMethod(Function1<? super Function1<? super Boolean, Unit>, Unit> followMethod) {
        this.followMethod = followMethod;
    }

    @Override
    public PublicScreenItem getCustomItem(ChatMessageData chatMessageData, ChatComponent chatComponent) {
        CustomMessageItem customMessageItem = null;
        // With a null message or component, no item is built and null is returned. The same
        // happens for any message that none of the branches below match.
        if (chatMessageData != null && chatComponent != null) {
            // Numeric types are checked before the subclass tests. A custom data object whose
            // messageType is 1 or 2 therefore becomes a user chat or gift item, not the item for
            // its subclass.
            if (chatMessageData.messageType == 1) {
                customMessageItem = new UserChatMessageItem(chatMessageData, chatComponent);
            } else if (chatMessageData.messageType == 2) {
                customMessageItem = new GiftMessageItem(chatMessageData, chatComponent);
            } else if (chatMessageData instanceof EnterRoomMessageData) {
                customMessageItem = new EnterRoomMessageItem((EnterRoomMessageData) chatMessageData, chatComponent);
            } else if (chatMessageData instanceof FansRankUpMessageData) {
                customMessageItem = new FansRankUpMessageItem((FansRankUpMessageData) chatMessageData, chatComponent);
            } else if (chatMessageData instanceof NobleLevelUpMessageData) {
                customMessageItem = new NobleLevelUpMessageItem((NobleLevelUpMessageData) chatMessageData, chatComponent);
            } else if (chatMessageData instanceof FollowMessageData) {
                customMessageItem = new FollowMessageItem((FollowMessageData) chatMessageData, chatComponent, this.followMethod);
            } else if (chatMessageData instanceof ClubFanEnterRoomMessageData) {
                customMessageItem = new ClubFanEnterRoomMessageItem((ClubFanEnterRoomMessageData) chatMessageData, chatComponent);
            }
        }
        return customMessageItem;
    }
}
