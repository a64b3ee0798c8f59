/*
 * Declares what a Flutter method-channel handler offers its host: attaching to an Activity,
 * dispatching a MethodCall by method name, building parameter maps, answering a
 * MethodChannel.Result with a response code, requesting a permission with a completion callback,
 * and reporting app info as a JsonObject.
 */
package app.flutter.bridge;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.qq.ac.android.flutter.channel.methodcall.MethodCallContainer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qq.l_2;

/**
 * 调用flutter函数接口
 */
public interface FlutterBridge {
    
    void onAttach(@NotNull Activity activity);
    
    /**
     * @param key method名
     */
    void handleMethodCall(@NotNull String key, @NotNull MethodCall methodCall);

    void registerListener(@NotNull MethodCallContainer.ShareMedalData shareMedalData);

    /**
     * The result, the key and the key path may all be null.
     */
    @Nullable
    Map<String, Object> buildParams(@Nullable String key, @Nullable List<String> keyPath);

    void sendResult(int responseCode, @NotNull MethodChannel.Result result);

    void requestPermission(@NotNull Activity activity, int skipOneDayResponseCode, @Nullable String uri, @NotNull l_2<? super Integer, Unit> onComplete);

    @NotNull 
    JsonObject getAppInfo();

}
