/*
 * Collects live-room messages from several push channels, a recent-history request and local
 * sends, turns each into a MessageData and hands them to registered listeners in timed batches.
 * Each push handler decodes its payload, drops what should not be shown and appends the result to
 * the shared messageDataList. mNotifyRunnable drains that list on the default UI task queue every
 * notifyIntervalTime milliseconds. init must supply the adapter before onCreate, because onCreate
 * registers the push receivers through it and starts the batch loop; onDestroy unregisters them
 * and stops the loop. Outgoing chat goes through sendMessage, which can post to the server, to the
 * local batch, or both.
 */
package com.tencent.ilivesdk.messageservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.MsgSpeed;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.hostproxy.LiveProxyInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.messageservice.util.InBuffer;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceAdapter;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.livechatcheck.nano.PushMsg_SystemNotice;
import com.tencent.livesdk.servicefactory.BaseServiceAdapter;
import com.tencent.protobuf.anchorFollowProtos.nano.UserBriefInfo;
import com.tencent.protobuf.anchorFollowProtos.nano.UserBroadcast;
import com.tencent.protobuf.iliveRecentRoomMsg.nano.GetRecentRoomMsgReq;
import com.tencent.protobuf.iliveRecentRoomMsg.nano.GetRecentRoomMsgRsp;
import com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg;
import com.tencent.protobuf.iliveWordSvr.nano.ExtData;
import com.tencent.protobuf.iliveWordSvr.nano.MsgContent;
import com.tencent.protobuf.iliveWordSvr.nano.MsgElement;
import com.tencent.protobuf.iliveWordSvr.nano.NewPublicChatReq;
import com.tencent.protobuf.iliveWordSvr.nano.NewPublicChatRsp;
import com.tencent.protobuf.iliveWordSvr.nano.TextElement;
import com.tencent.protobuf.newRoomsvrPushmsg.nano.PushUserEnterRoom;
import com.tencent.protobuf.tliveBusinessCallbackSvr.nano.EBuyAction;
import com.tencent.protobuf.tliveBusinessCallbackSvr.nano.ScreenMessage;
import com.tencent.trpcprotocol.ilive.iliveHistoryBarrageDeleteSvr.nano.DeleteMsg;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageService implements MessageServiceInterface, ThreadCenter.HandlerKeyable {

    private static final String TAG = "MessageService";
    /**
     * Push command numbers passed to createPushReceiver().init; each one selects which pushes a
     * single receiver handles.
     */
    private static final int DELETE_MSG_CMD = 0xe3;
    private static final int NORMAL_CHAT_MESSAGE_CMD = 33;

    private static final int EBUY_MESSAGE_CDM = 0x8A;
    private static final int SC_BROADCAST_GIFT_APPNEW = 48;

    // 【关注主播】广播服务 appid
    private final int CSBROADCAST_AppID_AnchorFollow =3013;
    private static final int USER_ENTER_ROOM_CMD = 0xc8;
    /**
     * Value of PushUserEnterRoom.op that marks a join; the enter-room handler ignores every other
     * op value.
     */
    private static final int USER_JOIN_ROOM = 1;
    private static final int SYSTEM_NOTICE_MESSAGE_CMD = 0xff;
    private static final int SEND_GIFT_OVER_TYPE = 0x05;

    /**
     * Lower bound in milliseconds that init and setNotifyIntervalTime force on the batch interval;
     * 100 ms is the starting interval.
     */
    private static final long MIN_NOTIFY_INTERVAL_TIME = 50;
    private static final long DEFAULT_NOTIFY_INTERVAL_TIME = 100;

    /**
     * Listeners that get each batch. It is a HashSet, so adding the same listener twice still
     * delivers once, and delivery order is unspecified.
     */
    private Set<ReceiveMessageListener> mDefaultReceiveListenerSet = new HashSet<>();
    private MessageServiceAdapter mServiceAdapter;

    /**
     * Listeners that only hear about a send the server rejects with response code 10003; they get
     * the server's error text.
     */
    private Set<IllegalMessageListener> illegalMessageListenerSet = new HashSet<>();

    /**
     * Shared batch buffer. Every push handler, fetchRecentMessage, handleSystemNotice and
     * sendToLocalScreen append to it, and mNotifyRunnable drains it.
     */
    private final List<MessageData> messageDataList = new ArrayList<>();

    private long notifyIntervalTime = DEFAULT_NOTIFY_INTERVAL_TIME;

    /**
     * Reposts itself at the end of every run, so the loop keeps going until onDestroy or
     * setNotifyIntervalTime removes the pending task.
     */
    private final Runnable mNotifyRunnable = new Runnable() {

        @Override
        public void run() {
            // An empty batch skips delivery but still reschedules, so the loop does not stop while
            // the room is quiet.
            if (MessageService.this.messageDataList == null || MessageService.this.messageDataList.size() <= 0) {
                ThreadCenter.postDefaultUITask(mNotifyRunnable, notifyIntervalTime);
                return;
            }
            // Listeners receive the live list, not a copy. It is cleared right after this loop, so
            // a listener that keeps messages must copy them first.
            for (ReceiveMessageListener listener : mDefaultReceiveListenerSet) {
                listener.onMessageReceive(MessageService.this.messageDataList);
            }
            MessageService.this.messageDataList.clear();
            ThreadCenter.postDefaultUITask(mNotifyRunnable, notifyIntervalTime);
        }
    };
    /**
     * Receiver handles kept so onDestroy can unInit them; each one is set only by its matching
     * init method.
     */
    private PushReceiver deleteMsgPushReceiver;
    private PushReceiver normalMsgPushReceiver;
    private PushReceiver enterRoomReceiver;
    private PushReceiver systemNoticePushReceiver;
    private PushReceiver followPushReceiver;
    private PushReceiver eBuyMessageReceiver;

    /**
     * Maps a decoded chat broadcast to a type-1 MessageData, copying sender fields, message
     * elements and ext entries. Inner model objects are created through messageData.new because
     * they are inner classes of MessageData.
     */
    private MessageData convertBroadCastMsgToMessageData(BroadCastMsg chatMsg) {
        MessageData messageData = new MessageData();
        messageData.mMessageType = 1;
        MessageData.SpeakerInfo speakerInfo = messageData.new SpeakerInfo();
        speakerInfo.mSpeakId = chatMsg.fromUser.uid;
        speakerInfo.mSpeakerName = chatMsg.fromUser.nickName;
        speakerInfo.mLogo = chatMsg.fromUser.logo;
        speakerInfo.mQunNick = chatMsg.fromUser.qunNick;
        speakerInfo.mBusinessUid = chatMsg.fromUser.businessUid;
        speakerInfo.mClientType = chatMsg.clientType;
        messageData.mSpeakerInfo = speakerInfo;

        messageData.mChatId = chatMsg.msgContent.chatId;

        ArrayList<MessageData.MsgElement> msgElements = new ArrayList();
        ArrayList<MessageData.ExtData> extDatas = new ArrayList();
        // Every element gets both a text holder and an image holder, even when the proto carries
        // only one of them. The absent side keeps its default fields, so consumers should go by
        // mElementType.
        for (com.tencent.protobuf.iliveWordSvr.nano.MsgElement msgElement : chatMsg.msgContent.msgElements) {
            MessageData.MsgElement element = messageData.new MsgElement();
            MessageData.TextElement te = messageData.new TextElement();
            MessageData.ImageElement ie = messageData.new ImageElement();
            if (msgElement.textElem != null) {
                te.mText = msgElement.textElem.text;
            }
            if (msgElement.imageElem != null) {
                ie.mImageUrl = msgElement.imageElem.imageUrl;
            }
            element.mElementType = msgElement.elemType;
            element.mHideLogo = msgElement.hideLogo;
            element.mTextMsg = te;
            element.mImageMsg = ie;
            msgElements.add(element);
        }

        for (com.tencent.protobuf.iliveWordSvr.nano.ExtData extData : chatMsg.msgContent.extData) {
            MessageData.ExtData extData2 = messageData.new ExtData();
            extData2.mId = extData.id;
            extData2.mValue = extData.value;
            extData2.mAppId = extData.appid;
            extDatas.add(extData2);

            // An ext entry with id 0xE8 supplies mMessageId, decoded from bytes with the platform
            // default charset. If several such entries exist the last one wins; with none,
            // mMessageId keeps its default.
            if (extData2.mId == 0xE8) {
                messageData.mMessageId = new String(extData2.mValue);
            }
        }

        com.tencent.ilivesdk.messageservice_interface.model.MessageData.MsgContent content = messageData.new MsgContent();
        content.mMsgElements = msgElements;
        content.mExtDatas = extDatas;
        messageData.msgContent = content;
        return messageData;
    }

    /**
     * Returns null when the bytes do not parse as a BroadCastMsg; the chat push handler logs that
     * case and drops the push.
     */
    private MessageData convertChatPbDataToChatMessage(byte[] data) {
        MessageData messageData = new MessageData();
        try {
            BroadCastMsg chatMsg = BroadCastMsg.parseFrom(data);
            return convertBroadCastMsgToMessageData(chatMsg);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called from the send path for response code 10003, passing the server's error message to
     * each illegal-message listener.
     */
    private void handleIllegalNotify(String illegalString) {
        for (IllegalMessageListener messageListener: illegalMessageListenerSet) {
            messageListener.onMessageIllegal(illegalString);
        }
    }

    /**
     * Builds a type-4 tip from a local string, with NON_CONST speed like local sends. The send
     * path uses it for response code 10002.
     */
    private void handleSystemNotice(String systemNotice) {
        MessageData messageData = new MessageData();
        messageData.mMessageType = 4;
        messageData.mRawTipStr = systemNotice;
        MsgExtInfo msgExtInfo = new MsgExtInfo();
        msgExtInfo.msgSpeed = MsgSpeed.NON_CONST;
        messageData.mMsgExtInfo = msgExtInfo;
        messageDataList.add(messageData);
    }

    /**
     * Adds one type-5 message per user, with text made of the nickname and a fixed suffix. All of
     * them share the same MsgExtInfo instance. For example, a push listing three users adds three
     * messages to the next batch.
     */
    private void notifyFollowAnchorMsg(  UserBriefInfo[] userList, MsgExtInfo mMsgExtInfo){
        // 用户列表
        for(UserBriefInfo user: userList){
            MessageData msg = new MessageData();
            msg.mMessageType = 5;
            msg.mRawTipStr = user.nickName + " 关注了主播";
            msg.mMsgExtInfo = mMsgExtInfo;
            messageDataList.add(msg);
        }
    }

    @Override
    public void addIllegalMessageListener(IllegalMessageListener listener) {
        this.illegalMessageListenerSet.add(listener);
    }

    @Override
    public void addReceiveMessageListener(ReceiveMessageListener messageListener) {
        this.mDefaultReceiveListenerSet.add(messageListener);
    }

    @Override
    public void clearEventOutput() {
        mDefaultReceiveListenerSet.clear();
    }

    @Override
    public void delIllegalMessageListener(IllegalMessageListener listener) {
        this.illegalMessageListenerSet.remove(listener);
    }

    @Override
    public void delReceiveMessageListener(ReceiveMessageListener messageListener) {
        this.mDefaultReceiveListenerSet.remove(messageListener);
    }

    @Override
    public void fetchRecentMessage(long roomId) {
        GetRecentRoomMsgReq getRecentRoomMsgReq = new GetRecentRoomMsgReq();
        getRecentRoomMsgReq.roomid = roomId;
        byte[] content = GetRecentRoomMsgReq.toByteArray(getRecentRoomMsgReq);
        getServiceAdapter().getChannel().send(0x47e, 1, content, new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                try {
                    GetRecentRoomMsgRsp getRecentRoomMsgRsp = GetRecentRoomMsgRsp.parseFrom(data);
                    BroadCastMsg[] msgArray = getRecentRoomMsgRsp.msg;
                    for(BroadCastMsg msg: msgArray) {
                        MessageData messageData = convertBroadCastMsgToMessageData(msg);
                        messageDataList.add(messageData);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isTimeout, int errorCode, String errorMsg) {
                if (isTimeout) {
                    getServiceAdapter().getLogger().e(TAG, "fetchRecentMessage timeout ");
                } else {
                    getServiceAdapter().getLogger().e(TAG, "fetchRecentMessage code " + errorCode + " msg " + errorMsg);
                }
            }
        });
    }

    public MessageServiceAdapter getServiceAdapter() {
        return mServiceAdapter;
    }

    @Override
    public void init(MessageServiceAdapter serviceAdapter) {
        this.mServiceAdapter = serviceAdapter;

        // Raises an interval below the 50 ms floor up to the floor.
        if (notifyIntervalTime < MIN_NOTIFY_INTERVAL_TIME) {
            notifyIntervalTime = MIN_NOTIFY_INTERVAL_TIME;
        }
    }

    /**
     * Handles chat pushes. It parses the bytes, drops the current account's own messages and
     * filtered messages, and appends the rest with the push's MsgExtInfo attached.
     */
    public void initChatMsgPushListener() {
        normalMsgPushReceiver = getServiceAdapter().createPushReceiver().init(NORMAL_CHAT_MESSAGE_CMD, new PushCallback() {
            @Override
            public void onRecv(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                getServiceAdapter().getLogger().i(TAG, "get 0x21 chat message push");
                MessageData messageData = convertChatPbDataToChatMessage(data);
                if (messageData != null) {

                    // Own messages are skipped because a send with sendRule 0 already inserts the
                    // sender's copy locally through sendToLocalScreen.
                    if (messageData.mSpeakerInfo.mSpeakId == getServiceAdapter().getAccountUin()) {
                        return;
                    }
                    messageData.mMsgExtInfo = msgExtInfo;
                    getServiceAdapter().getLogger().i(TAG, "get 0x21 chat message push, speaker: " + messageData.mSpeakerInfo.mSpeakId + "\n messageId = " + messageData.mMessageId);
                    // The filter check uses both the message id and the speaker uid. The filter
                    // lists it relies on are replaced by the delete-message push handler.
                    if (mServiceAdapter.getMessageFilterService().isMsgFiltered(messageData.mMessageId, messageData.mSpeakerInfo.mSpeakId)) {
                        mServiceAdapter.getLogger().i(TAG, "message: id = " + messageData.mMessageId + " speakerUid = " + messageData.mSpeakerInfo.mSpeakId + " has been filtered");
                        return;
                    }
                    messageDataList.add(messageData);

                } else {
                    getServiceAdapter().getLogger().e(TAG, "parse data failed!!!");
                }
            }
        });
    }

    /**
     * Handles delete pushes. It replaces the filter service's message-id list and uid list, each
     * tagged with its own sequence value from the push. Later chat pushes are then checked against
     * these lists on arrival.
     */
    public void initDeleteMsgPushListener() {
        deleteMsgPushReceiver = getServiceAdapter().createPushReceiver().init(DELETE_MSG_CMD, new PushCallback() {
            @Override
            public void onRecv(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                try {
                    DeleteMsg deleteMsg = DeleteMsg.parseFrom(data);
                    mServiceAdapter.getLogger().i(TAG, "Get 0xe3 delete message push");
                    mServiceAdapter.getLogger().i(TAG, "Ban message id list seq = " + deleteMsg.uniqueIdMsg + ", list = " + Arrays.toString(deleteMsg.msgIdList));
                    mServiceAdapter.getLogger().i(TAG, "Ban uid list seq = " + deleteMsg.uniqueIdUser + ", list = " + Arrays.toString(deleteMsg.uidList));
                    List<String> idList = new ArrayList<String>();
                    // The push carries arrays, and the filter service takes Lists, so the ids and
                    // uids are copied over; uids are boxed one at a time.
                    Collections.addAll(idList, deleteMsg.msgIdList);
                    List<Long> uidFilterList = new ArrayList<>();
                    for (long uid : deleteMsg.uidList) {
                        uidFilterList.add(uid);
                    }
                    mServiceAdapter.getMessageFilterService().setMsgIdFilterList(deleteMsg.uniqueIdMsg, idList);
                    mServiceAdapter.getMessageFilterService().setUidFilterList(deleteMsg.uniqueIdUser, uidFilterList);
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    mServiceAdapter.getLogger().e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Handles e-commerce pushes. Each entry in infos with a non-empty screenMsg becomes a type-6
     * message carrying its program id, text and type. For example, three entries with one empty
     * text add two messages.
     */
    public void initEBuyMessagePush() {
        eBuyMessageReceiver = getServiceAdapter().createPushReceiver().init(EBUY_MESSAGE_CDM, new PushCallback() {
            @Override
            public void onRecv(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                getServiceAdapter().getLogger().i(TAG, "get 0x8a e buy message push");
                try {
                    ScreenMessage screenMessage = ScreenMessage.parseFrom(data);
                    getServiceAdapter().getLogger().i(TAG, "0x8a screenMessage.infos length" + screenMessage.infos.length);
                    for (EBuyAction action : screenMessage.infos) {
                        if (TextUtils.isEmpty(action.screenMsg)) {
                            continue;
                        }
                        MessageData messageData = new MessageData();
                        messageData.mMessageType = 6;
                        messageData.mEBuyProgramId = action.programId;
                        messageData.mEBuyScreenMsg = action.screenMsg;
                        messageData.mEBuyType = action.type;
                        messageData.mMsgExtInfo = msgExtInfo;
                        messageDataList.add(messageData);
                        getServiceAdapter().getLogger().i(TAG, "EBUY_MESSAGE_CDM mEBuyProgramId is " + messageData.mEBuyProgramId);
                        getServiceAdapter().getLogger().i(TAG, "EBUY_MESSAGE_CDM msg is " + messageData.mEBuyScreenMsg);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles room-entry pushes. Only joins become type-3 messages; pushes without user info,
     * other op values and the anchor's own entry are dropped.
     */
    public void initEnterRoomPushListener() {
        enterRoomReceiver = getServiceAdapter().createPushReceiver().init(USER_ENTER_ROOM_CMD, new PushCallback() {
            @Override
            public void onRecv(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                getServiceAdapter().getLogger().i(TAG, "get 0xc8 enter room message push");
                try {
                    PushUserEnterRoom pushEnterRoom = PushUserEnterRoom.parseFrom(data);
                    if (pushEnterRoom.userInfo == null) {
                        return;
                    }
                    if (pushEnterRoom.op == USER_JOIN_ROOM) {
                        if (pushEnterRoom.userInfo.uin == getServiceAdapter().getAnchorUin()) {
                            return;
                        }
                        MessageData messageData = new MessageData();
                        messageData.mMessageType = 3;
                        messageData.mSpeakerInfo.mSpeakId = pushEnterRoom.userInfo.uin;
                        messageData.mSpeakerInfo.mSpeakerName = pushEnterRoom.userInfo.nickName;
                        // The logo arrives as bytes and is decoded as UTF-8 into a string.
                        messageData.mSpeakerInfo.mLogo = new String(pushEnterRoom.userInfo.logoFullUrl, StandardCharsets.UTF_8);
                        messageData.mSpeakerInfo.mClientType = pushEnterRoom.userInfo.clientType;
                        messageData.mSpeakerInfo.mBusinessUid = pushEnterRoom.userInfo.businessUid;
                        messageData.mMsgExtInfo = msgExtInfo;
                        MessageService.this.messageDataList.add(messageData);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles follow broadcasts. The push body is framed in a binary header, which
     * parseUserBroadcast strips before the protobuf payload is decoded.
     */
    public void initFollowAnchorListener() {
        followPushReceiver = getServiceAdapter().createPushReceiver().init(SC_BROADCAST_GIFT_APPNEW, new PushCallback() {
            @Override
            public void onRecv(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                getServiceAdapter().getLogger().i(TAG, "get 0x30 anchor focus message push");
                UserBroadcast broadCast = parseUserBroadcast(data);
                if (broadCast == null) return;
                // A missing or empty user list yields no messages.
                if (broadCast.userUinList == null || broadCast.userUinList.length == 0) { return; }
                MessageService.this.notifyFollowAnchorMsg(broadCast.userUinList, msgExtInfo);
            }

            // Reads the frame in order: sender appid as int, target as int, a short, a one-byte
            // body type, a short body length, then the body bytes. It returns null on null input,
            // a wrong appid, a body type other than 4, a length of zero or less, or any exception
            // while reading or parsing.
            protected UserBroadcast parseUserBroadcast(byte[] content) {
                if (content == null) return null;
                getServiceAdapter().getLogger().i(TAG, "0x30 parseUserBroadcast");
                try {
                    InBuffer inBuffer = new InBuffer(content);
                    // 发送方 appid
                    int from = (int) inBuffer.readInt();
                    // Only frames from the follow-broadcast appid (3013) are accepted; anything
                    // else is dropped.
                    if (from != CSBROADCAST_AppID_AnchorFollow) {
                        return null;
                    }
                    //to
                    inBuffer.readInt();
                    inBuffer.readShort();
                    // body type
                    int id = inBuffer.readByte();
                    if (0x04 != id) {
                        return null;
                    }
                    // body
                    int bodyLen = inBuffer.readShort();
                    if (bodyLen > 0) {
                        byte[] body = new byte[bodyLen];
                        inBuffer.readBuffer(body);
                        return UserBroadcast.parseFrom(body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Handles system notice pushes. The text is decoded as UTF-8 and, if non-empty, appended as a
     * type-4 message with the push's MsgExtInfo.
     */
    public void initSystemNoticeMsgListener() {
        systemNoticePushReceiver = getServiceAdapter().createPushReceiver().init(SYSTEM_NOTICE_MESSAGE_CMD, new PushCallback() {

            @Override
            public void onRecv(int cmd, byte[] data, MsgExtInfo msgExtInfo) {
                // Ignores calls that do not carry this command, and null payloads, before any
                // parsing.
                if (cmd != SYSTEM_NOTICE_MESSAGE_CMD || data == null) {
                    return;
                }
                getServiceAdapter().getLogger().i(TAG, "get 0xff system message push");
                try {
                    PushMsg_SystemNotice pushChatMessage = PushMsg_SystemNotice.parseFrom(data);
                    String systemMessage = new String(pushChatMessage.msg, StandardCharsets.UTF_8);
                    mServiceAdapter.getLogger().i(TAG, "initSystemNoticeMsgListener-> onRecv system notice msg: " + systemMessage);
                    if (!TextUtils.isEmpty(systemMessage)) {
                        MessageData messageData = new MessageData();
                        messageData.mMessageType = 4;
                        messageData.mRawTipStr = systemMessage;
                        messageData.mMsgExtInfo = msgExtInfo;
                        messageDataList.add(messageData);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    getServiceAdapter().getLogger().e(TAG, "initSystemNoticeMsgListener-> onRecv-> parse data failed!!! (0xff)");
                }
            }
        });
    }

    @Override
    public void onCreate(Context context) {
        // Registers all six push handlers and then starts the batch loop; it depends on init
        // having already set the adapter.
        initDeleteMsgPushListener();
        initChatMsgPushListener();
        initEnterRoomPushListener();
        initFollowAnchorListener();
        initSystemNoticeMsgListener();
        initEBuyMessagePush();
        // The first batch is delivered one interval after creation, not immediately.
        ThreadCenter.postDefaultUITask(mNotifyRunnable, notifyIntervalTime);
    }

    @Override
    public void onDestroy() {
        mDefaultReceiveListenerSet.clear();
        normalMsgPushReceiver.unInit();
        systemNoticePushReceiver.unInit();
        enterRoomReceiver.unInit();
        followPushReceiver.unInit();
        eBuyMessageReceiver.unInit();
        deleteMsgPushReceiver.unInit();
        // Messages still waiting in the batch are discarded rather than delivered.
        messageDataList.clear();
        ThreadCenter.removeDefaultUITask(mNotifyRunnable);
    }

    @Override
    public void sendMessage(MessageData messageData, OnSendMessageCallback callback) {
        // Defaults to send rule 0: post to the server, and also show locally after success.
        sendMessage(messageData, callback, 0);
    }

    @Override
    public void setAdapter(BaseServiceAdapter serviceAdapter) {}

    @Override
    public void setNotifyIntervalTime(long intervalTimeMs) {
        // Reschedules only when the value changes, clamping it to the floor. For example, 30 with
        // a current interval of 100 becomes 50, and the pending run is replaced by one 50 ms out.
        if (intervalTimeMs != notifyIntervalTime) {
            notifyIntervalTime = Math.max(intervalTimeMs, MIN_NOTIFY_INTERVAL_TIME);
            ThreadCenter.removeDefaultUITask(mNotifyRunnable);
            ThreadCenter.postDefaultUITask(mNotifyRunnable, notifyIntervalTime);
        }
    }

    @Override
    public void sendMessage(MessageData messageData, OnSendMessageCallback callback, int sendRule) {
        // Rule 2 shows the message locally only, rule 1 sends to the server only, and rule 0 sends
        // to the server and then shows it locally once the server accepts it. Any other value does
        // nothing.
        switch (sendRule) {
            case 2:{
                sendToLocalScreen(messageData,callback);
                break;
            }
            case 1:{
                sendToServer(messageData,false,callback);
                break;
            }
            case 0:{
                sendToServer(messageData,true,callback);
                break;
            }
        }
    }

    /**
     * Inserts at index 0 so the message leads the next batch, ahead of pushes already queued. Any
     * MsgExtInfo it had is replaced with NON_CONST speed. onSuccess(true) reports local delivery.
     */
    private void sendToLocalScreen(MessageData messageData, OnSendMessageCallback callback) {
        MsgExtInfo msgExtInfo = new MsgExtInfo();
        msgExtInfo.msgSpeed = MsgSpeed.NON_CONST;
        messageData.mMsgExtInfo = msgExtInfo;
        messageDataList.add(0,messageData);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * Builds a NewPublicChatReq from the main and sub room ids, the text of each element and the
     * ext entries. A null messageData sends nothing.
     */
    private void sendToServer(MessageData messageData,boolean addLocal, OnSendMessageCallback callback) {
        if (messageData != null) {
            getServiceAdapter().getLogger().i(TAG, "sendToServer");
            NewPublicChatReq publicChatReq = new NewPublicChatReq();
            publicChatReq.rootid = messageData.mMainRoomId;
            publicChatReq.roomid = messageData.mSubRoomId;
            MsgContent msgContent = new MsgContent();
            List<MsgElement> msgElementList = new ArrayList<>();
            // Every element is sent as type 1 with only mTextMsg.mText; image data in the model is
            // not carried over.
            for (MessageData.MsgElement msgElement : messageData.msgContent.mMsgElements) {
                MsgElement proMsgElement = new MsgElement();
                proMsgElement.elemType = 1;
                TextElement textElement = new TextElement();
                textElement.text = msgElement.mTextMsg.mText;
                proMsgElement.textElem = textElement;
                msgElementList.add(proMsgElement);
            }
            List<ExtData> extDataList = new ArrayList<>();
            // The caller's ext entries are copied field by field, including appid.
            for (MessageData.ExtData extData : messageData.msgContent.mExtDatas){
                ExtData sendExtData = new ExtData();
                sendExtData.id = extData.mId;
                sendExtData.value = extData.mValue;
                sendExtData.appid = extData.mAppId;
                extDataList.add(sendExtData);
            }
            msgContent.msgElements = msgElementList.toArray(new MsgElement[msgElementList.size()]);
            // Chat commit data from the host proxy is appended after the caller's entries. Each
            // SparseArray key becomes an ext id and each value becomes bytes in the platform
            // default charset, with no appid set.
            SparseArray<String> bizChatCommitData = mServiceAdapter.getHostProxyInterface().getBizCommitData(LiveProxyInterface.BizCommitScene.CHAT);
            if (bizChatCommitData != null) {
                for (int i=0; i<bizChatCommitData.size(); i++){
                    int id_ = bizChatCommitData.keyAt(i);
                    String value_ = bizChatCommitData.get(id_);
                    ExtData sendExtData = new ExtData();
                    sendExtData.id = id_;
                    sendExtData.value = value_.getBytes();
                    extDataList.add(sendExtData);
                }
            }

            msgContent.extData = extDataList.toArray(new ExtData[extDataList.size()]);
            publicChatReq.msgContent = msgContent;
            byte[] sendData = NewPublicChatReq.toByteArray(publicChatReq);
            getServiceAdapter().getChannel().send(0x7501, 0x2, sendData, new ChannelCallback() {
                @Override
                public void onRecv(byte[] data) {
                    getServiceAdapter().getLogger().i(TAG, "0x7501 0x2 onRecv");
                    String content = new String(messageData.msgContent.mMsgElements.get(0).mTextMsg.mText, StandardCharsets.UTF_16LE);
                    try {
                        NewPublicChatRsp rsp = NewPublicChatRsp.parseFrom(data);
                        // Response code 0 means success, 10002 adds a local notice to the batch,
                        // 10003 goes to the illegal-message listeners, and any other code goes to
                        // callback.onFail with the server's code and message.
                        switch (rsp.respCode) {
                            case 0:
                                if (callback != null) {
                                    callback.onSuccess(false);
                                }
                                // With addLocal, the server's chat id is copied onto the message
                                // before the local insert. The callback therefore sees
                                // onSuccess(false) and then onSuccess(true).
                                if (addLocal) {
                                    messageData.mChatId = rsp.chatId;
                                    sendToLocalScreen(messageData,callback);
                                }
                                break;
                            case 10002:
                                MessageService.this.handleSystemNotice("你已经被禁言");
                                break;
                            case 10003:
                                MessageService.this.handleIllegalNotify(rsp.errMsg);
                                break;
                            default:
                                if (callback != null) {
                                    callback.onFail(rsp.respCode, rsp.errMsg);
                                }
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(boolean isTimeout, int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onFail(errorCode, errorMsg);
                    }
                }
            });
        }
    }
}
