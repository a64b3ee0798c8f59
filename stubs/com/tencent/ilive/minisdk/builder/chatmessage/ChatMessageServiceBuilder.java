package com.tencent.ilive.minisdk.builder.chatmessage;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its message service (outside SDK, not served): a
 * plain service with no live server behind it: it keeps the listeners of the room's messages.
 */
public class ChatMessageServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements MessageServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
            listeners.clear();
        }

        final java.util.List<ReceiveMessageListener> listeners = new java.util.ArrayList<>();

        @Override
        public void addReceiveMessageListener(ReceiveMessageListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void delReceiveMessageListener(ReceiveMessageListener listener) {
            listeners.remove(listener);
        }
    }
}
