package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Flutter engine's method channel (outside code, not served): calls and their
 * answers on a named channel of a messenger, in the JSON form of {@link JsonEnvelope}.
 */
public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, JsonEnvelope.call(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            JSONArray answer = (JSONArray) JsonEnvelope.decode(reply);
            if (answer.length() == 1) {
                callback.success(JsonEnvelope.unwrap(answer.opt(0)));
            } else {
                callback.error(answer.optString(0), (String) JsonEnvelope.unwrap(answer.opt(1)),
                        JsonEnvelope.unwrap(answer.opt(2)));
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            JSONObject call = (JSONObject) JsonEnvelope.decode(message);
            handler.onMethodCall(new MethodCall(call.optString("method"), JsonEnvelope.unwrap(call.opt("args"))),
                    new Result() {
                        @Override
                        public void success(Object result) {
                            reply.reply(JsonEnvelope.success(result));
                        }

                        @Override
                        public void error(String code, String errorMessage, Object details) {
                            reply.reply(JsonEnvelope.error(code, errorMessage, details));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
