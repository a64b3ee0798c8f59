package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;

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
 * Stand-in for the live SDK's audience chat module (outside SDK, not served): it makes the chat
 * component the host configures on the module's view, hears the room's messages once the room is
 * entered and lists each one it can turn into a chat line (a text message's words and speaker; a
 * subclass turns its own kinds), and gives no extra data to send with a message.
 */
public class AudChatModule extends RoomBizModule {
    protected ChatComponent mChatComponent;
    private MessageServiceInterface messageService;

    protected final MessageServiceInterface.ReceiveMessageListener receiveMessageListener = new MessageServiceInterface.ReceiveMessageListener() {
        @Override
        public void onMessageReceive(List<MessageData> list) {
            for (MessageData message : list) {
                ChatMessageData data = transMessageToChatData(message);
                if (data != null && mChatComponent instanceof ChatComponentImpl) {
                    ((ChatComponentImpl) mChatComponent).addMessage(data);
                }
            }
        }
    };

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mChatComponent = (ChatComponent) getComponentFactory().getComponent(ChatComponent.class)
                .setRootView(getRootView())
                .build();
    }

    @Override
    public void onEnterRoom(boolean success) {
        super.onEnterRoom(success);
        messageService = getRoomEngine().getService(MessageServiceInterface.class);
        if (messageService != null) {
            messageService.addReceiveMessageListener(receiveMessageListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageService != null) {
            messageService.delReceiveMessageListener(receiveMessageListener);
        }
    }

    public ArrayList<MessageData.ExtData> getMessageExtData() {
        return new ArrayList<>();
    }

    public ChatMessageData transMessageToChatData(MessageData data) {
        if (data == null || data.mMessageType != 1 || data.msgContent == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (MessageData.MsgElement element : data.msgContent.mMsgElements) {
            if (element.mElementType == 1 && element.mTextMsg != null && element.mTextMsg.mText != null) {
                text.append(new String(element.mTextMsg.mText, StandardCharsets.UTF_16LE));
            }
        }
        ChatMessageData chat = new ChatMessageData();
        chat.messageType = 1;
        chat.msgContent = text.toString();
        chat.speakerInfo = chat.new SpeakerInfo();
        chat.speakerInfo.speakerName = data.mSpeakerInfo == null ? null : data.mSpeakerInfo.mSpeakerName;
        return chat;
    }
}
