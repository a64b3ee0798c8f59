/*
 * Describes the native side of a Flutter method channel: it receives MethodCall objects with a
 * flow id, sends results back through MethodChannel.Result, binds to an Activity, requests
 * permissions with a callback, and exposes app information as a Gson JsonObject.
 */
package app.flutter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.qq.ac.android.model.ShareMedalData;

import kotlin.jvm.functions.Function1;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NativeBridge {

    @Nullable
    Map<String, Object> buildParamMap(@Nullable String bid, @Nullable List<String> params);

    void attachActivity(@NotNull Activity activity);

    void handleMethodCall(@NotNull String flowId, @NotNull MethodCall methodCall);

    void replyResult(int flowId, @NotNull MethodChannel.Result result);

    /**
     * callback is a Kotlin Function1, so Kotlin callers can pass a lambda that takes the Integer
     * result and returns Unit.
     */
    void requestPermission(@NotNull Activity activity, int requestCode, @Nullable String tag, @NotNull Function1<? super Integer, Unit> callback);

    void applyConfig(@NotNull ShareMedalData data);

    @NotNull
    JsonObject getAppInfo();
}
