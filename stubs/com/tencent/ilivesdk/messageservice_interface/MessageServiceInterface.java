package com.tencent.ilivesdk.messageservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's message service type (outside SDK, not served): listeners of
 * the room's chat messages, and a message sent to the room.
 */
public interface MessageServiceInterface extends ServiceBaseInterface {
    void addReceiveMessageListener(ReceiveMessageListener listener);

    void delReceiveMessageListener(ReceiveMessageListener listener);

    void sendMessage(com.tencent.ilivesdk.messageservice_interface.model.MessageData messageData, OnSendMessageCallback callback);

    interface ReceiveMessageListener {
        void onMessageReceive(java.util.List<com.tencent.ilivesdk.messageservice_interface.model.MessageData> list);
    }

    interface OnSendMessageCallback {
        void onSuccess(boolean local);

        void onFail(int errCode, String errMsg);
    }
}
