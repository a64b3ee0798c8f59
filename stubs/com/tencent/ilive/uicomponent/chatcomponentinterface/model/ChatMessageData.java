package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;

/**
 * Stand-in for the live SDK's chat message (outside SDK, not served): its type, its text, its speaker, and
 * for a gift message the gift's chat line and the gift; the app's own messages
 * (CustomBaseChatMessageData and its kinds) add what they show.
 */
public class ChatMessageData {
    public int messageType;
    public String msgContent;
    public SpeakerInfo speakerInfo;
    public GiftChatItemData mGiftChatItemData;
    public GiftMessage mGiftInfo;

    public class SpeakerInfo {
        public String speakerName;
        public UIChatUidInfo speakId;
        public int clientType;
    }
}
