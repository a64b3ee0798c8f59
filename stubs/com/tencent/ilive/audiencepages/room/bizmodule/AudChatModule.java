package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.SendChatMessageEvent;
import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's audience chat module (outside SDK, not served): it makes the chat
 * component the host configures on the module's view, hears the room's messages once the room is
 * entered and lists each one it can turn into a chat line (a text message's words and speaker; a
 * subclass turns its own kinds), and sends the text of a chat message the room's input posts to the
 * room's message service, as the viewer's own text message with the extra data it gives (none here;
 * a subclass adds its own).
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

    private final Observer<SendChatMessageEvent> sendObserver = new Observer<SendChatMessageEvent>() {
        @Override
        public void onChanged(SendChatMessageEvent event) {
            if (event != null && messageService != null) {
                messageService.sendMessage(textMessage(event.text), new MessageServiceInterface.OnSendMessageCallback() {
                    @Override
                    public void onSuccess(boolean local) {
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        android.util.Log.e("AudChatModule", "send failed " + errCode + " " + errMsg);
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mChatComponent = (ChatComponent) getComponentFactory().getComponent(ChatComponent.class)
                .setRootView(getRootView())
                .build();
        getEvent().observe(SendChatMessageEvent.class, sendObserver);
    }

    private MessageData textMessage(String text) {
        MessageData message = new MessageData();
        message.mMessageType = 1;
        message.mSpeakerInfo = message.new SpeakerInfo();
        UserInfoServiceInterface userInfoService = getUserEngine().getService(UserInfoServiceInterface.class);
        UserInfo self = userInfoService == null ? null : userInfoService.getSelfInfo();
        if (self != null) {
            message.mSpeakerInfo.mSpeakId = self.uid;
            message.mSpeakerInfo.mBusinessUid = self.businessUid;
            message.mSpeakerInfo.mClientType = self.clientType;
            message.mSpeakerInfo.mSpeakerName = self.nick;
            message.mSpeakerInfo.mLogo = self.headUrl;
        }
        message.msgContent = message.new MsgContent();
        MessageData.MsgElement element = message.new MsgElement();
        element.mElementType = 1;
        element.mTextMsg = message.new TextElement();
        element.mTextMsg.mText = text.getBytes(StandardCharsets.UTF_16LE);
        message.msgContent.mMsgElements.add(element);
        message.msgContent.mExtDatas = getMessageExtData();
        return message;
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
        getEvent().removeObserver(SendChatMessageEvent.class, sendObserver);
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
