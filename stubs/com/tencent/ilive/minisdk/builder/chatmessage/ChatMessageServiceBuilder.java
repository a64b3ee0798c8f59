package com.tencent.ilive.minisdk.builder.chatmessage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's default maker of its message service (outside SDK, not served): a
 * plain service with no live server behind it: it keeps the listeners of the room's messages, and
 * keeps each message sent in the room until it hands it, in order, to every listener on the main
 * thread (the sender hears its own message as the room's screen shows it).
 */
public class ChatMessageServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements MessageServiceInterface {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<MessageData> messages = new ArrayList<>();
        private final Runnable deliver = new Runnable() {
            @Override
            public void run() {
                List<MessageData> batch = new ArrayList<>(messages);
                messages.clear();
                for (ReceiveMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onMessageReceive(batch);
                }
            }
        };

        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
            listeners.clear();
            messages.clear();
            main.removeCallbacks(deliver);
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

        @Override
        public void sendMessage(MessageData messageData, OnSendMessageCallback callback) {
            messages.add(messageData);
            main.removeCallbacks(deliver);
            main.post(deliver);
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }
}
