package com.tencent.ilivesdk.messageservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's message service type (outside SDK, not served): listeners of
 * the room's chat messages.
 */
public interface MessageServiceInterface extends ServiceBaseInterface {
    void addReceiveMessageListener(ReceiveMessageListener listener);

    void delReceiveMessageListener(ReceiveMessageListener listener);

    interface ReceiveMessageListener {
        void onMessageReceive(java.util.List<com.tencent.ilivesdk.messageservice_interface.model.MessageData> list);
    }
}
