/*
 * Contract for answering one Flutter method-channel call through the given result; implementations
 * may throw JSONException.
 */
package com.qq.ac.android.flutter.channel.methodcall;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface MethodCallHandler {
    void handle(@NotNull MethodCall call, @NotNull MethodChannel.Result result) throws JSONException;
}
