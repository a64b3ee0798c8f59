package io.flutter.plugin.common;

import org.json.JSONObject;

/**
 * Stand-in for the Flutter engine's event channel (outside code, not served): the other side's
 * "listen" and "cancel" calls reach the stream handler, and the handler's events go back on the
 * same channel, in the JSON form of {@link JsonEnvelope} (an end of stream is an empty message).
 */
public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            JSONObject call = (JSONObject) JsonEnvelope.decode(message);
            Object arguments = JsonEnvelope.unwrap(call.opt("args"));
            if ("listen".equals(call.optString("method"))) {
                handler.onListen(arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, JsonEnvelope.success(event));
                    }

                    @Override
                    public void error(String code, String errorMessage, Object details) {
                        messenger.send(name, JsonEnvelope.error(code, errorMessage, details));
                    }

                    @Override
                    public void endOfStream() {
                        messenger.send(name, null);
                    }
                });
                reply.reply(JsonEnvelope.success(null));
            } else if ("cancel".equals(call.optString("method"))) {
                handler.onCancel(arguments);
                reply.reply(JsonEnvelope.success(null));
            } else {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
