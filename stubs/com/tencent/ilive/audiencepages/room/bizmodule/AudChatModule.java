package com.tencent.ilive.audiencepages.room.bizmodule;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's audience room's chat module (outside SDK, not served): it makes the
 * room's chat component on its layer, listens to the room's message service once the room is
 * entered, and lists each message it receives as the chat data that transMessageToChatData makes
 * of it (a text message: its speaker and text); getMessageExtData is the extra data a host adds to
 * the messages sent (none here).
 */
public class AudChatModule extends RoomBizModule {
    protected ChatComponent mChatComponent;

    protected final MessageServiceInterface.ReceiveMessageListener receiveMessageListener = new MessageServiceInterface.ReceiveMessageListener() {
        @Override
        public void onMessageReceive(List<MessageData> list) {
            for (MessageData data : list) {
                ChatMessageData chatData = transMessageToChatData(data);
                if (chatData != null && mChatComponent instanceof ChatComponentImpl) {
                    ((ChatComponentImpl) mChatComponent).addMessage(chatData);
                }
            }
        }
    };

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        mChatComponent = (ChatComponent) getComponentFactory().getComponent(ChatComponent.class).setRootView(getRootView()).build();
    }

    @Override
    public void onEnterRoom(boolean success) {
        super.onEnterRoom(success);
        MessageServiceInterface messageService = getRoomEngine() == null ? null : getRoomEngine().getService(MessageServiceInterface.class);
        if (messageService != null) {
            messageService.addReceiveMessageListener(receiveMessageListener);
        }
    }

    @Override
    public void onDestroy() {
        MessageServiceInterface messageService = getRoomEngine() == null ? null : getRoomEngine().getService(MessageServiceInterface.class);
        if (messageService != null) {
            messageService.delReceiveMessageListener(receiveMessageListener);
        }
        super.onDestroy();
    }

    public ArrayList<MessageData.ExtData> getMessageExtData() {
        return new ArrayList<>();
    }

    public ChatMessageData transMessageToChatData(MessageData data) {
        if (data == null || data.msgContent == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (MessageData.MsgElement element : data.msgContent.mMsgElements) {
            if (element.mTextMsg != null && element.mTextMsg.mText != null) {
                text.append(new String(element.mTextMsg.mText, StandardCharsets.UTF_8));
            }
        }
        ChatMessageData chatData = new ChatMessageData();
        chatData.messageType = data.mMessageType;
        chatData.msgContent = text.toString();
        chatData.speakerInfo = chatData.new SpeakerInfo();
        if (data.mSpeakerInfo != null) {
            chatData.speakerInfo.speakerName = data.mSpeakerInfo.mSpeakerName;
            chatData.speakerInfo.clientType = data.mSpeakerInfo.mClientType;
        }
        return chatData;
    }
}
