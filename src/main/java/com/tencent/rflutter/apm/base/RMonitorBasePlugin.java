/*
 * Flutter plugin that answers Dart-side queries about the app, the device and the network over one
 * method channel, and streams connectivity changes over an event channel. Attaching to the engine
 * stores the application context and builds both channels; detaching clears their handlers and
 * stops the connectivity receiver's listening. Activity attach and detach only toggle a flag that
 * isAttachToContainer reports back. Every query is routed by method name in one handler that
 * delegates to AppInfoUtils, DeviceUtils and ConnectivityUtils, each using the stored application
 * context.
 */
package com.tencent.rflutter.apm.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.rflutter.apm.base.connectivity.ConnectivityReceiver;
import com.tencent.rflutter.apm.base.connectivity.ConnectivityUtils;
import com.tencent.rflutter.apm.base.device.DeviceUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class RMonitorBasePlugin implements FlutterPlugin, ActivityAware {
    private static final String METHOD_GET_APP_INFO = "getAppInfo";
    private static final String METHOD_GET_DEVICE_INFO = "getDeviceInfo";
    private static final String METHOD_GET_DEVICE_STATUS = "getDeviceStatus";
    private static final String METHOD_IS_ATTACH_TO_CONTAINER = "isAttachToContainer";
    private static final String METHOD_CHECK_CONNECTIVITY = "checkConnectivity";

    /**
     * Captured at engine attachment; every handler branch passes this context to the utility
     * classes.
     */
    private Context applicationContext;
    /**
     * True only between onAttachedToActivity and onDetachedFromActivity.
     */
    private boolean isAttachToContainer = false;
    private MethodChannel methodChannel;
    private EventChannel connectivityChannel;
    private ConnectivityReceiver connectivityReceiver;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        applicationContext = binding.getApplicationContext();
        setupChannels(binding.getBinaryMessenger(), applicationContext);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Dereferences both channels without checks, so onAttachedToEngine must have run first;
        // handlers are cleared so the messenger stops delivering to this instance, and
        // onCancel(null) undoes any network registration a still-open stream left behind.
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
        connectivityChannel.setStreamHandler(null);
        connectivityReceiver.onCancel(null);
        connectivityChannel = null;
        connectivityReceiver = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        isAttachToContainer = true;
    }

    @Override
    public void onDetachedFromActivity() {
        isAttachToContainer = false;
    }

    /**
     * Both config-change callbacks are empty, so isAttachToContainer keeps its value while the
     * activity is recreated.
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    private void setupChannels(BinaryMessenger messenger, Context context) {
        // The channel names must match the ones used on the Dart side, or calls and events never
        // meet.
        methodChannel = new MethodChannel(messenger, "com.tencent.rflutter.apm/base");
        methodChannel.setMethodCallHandler(methodCallHandler);

        connectivityChannel = new EventChannel(messenger, "com.tencent.rflutter.apm/connectivity");
        // The receiver doubles as the stream handler: a Dart listener triggers its onListen
        // registration, and cancelling triggers onCancel.
        connectivityReceiver = new ConnectivityReceiver(context);
        connectivityChannel.setStreamHandler(connectivityReceiver);
    }

    private MethodChannel.MethodCallHandler methodCallHandler = new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
            if (methodCall.method.equals(METHOD_GET_APP_INFO)) {
                // Values may be fallbacks when lookups fail, for example appVersionCode is -1 and
                // appVersion is "" if PackageInfo could not be read.
                Map<String, Object> params = new HashMap();
                params.put("appName", AppInfoUtils.getAppName(applicationContext));
                params.put("bundleId", AppInfoUtils.getPackageName(applicationContext));
                params.put("appVersion", AppInfoUtils.getAppVersion(applicationContext));
                params.put("appVersionCode", AppInfoUtils.getAppVersionCode(applicationContext));
                params.put("processName", AppInfoUtils.getProcessName(applicationContext));
                result.success(params);
            } else if (methodCall.method.equals(METHOD_GET_DEVICE_INFO)) {
                // The results are turned into maps before replying, because the channel codec
                // carries maps and primitives rather than arbitrary Java objects.
                result.success(DeviceUtils.getDeviceInfo(applicationContext).toMap());
            } else if (methodCall.method.equals(METHOD_GET_DEVICE_STATUS)) {
                result.success(DeviceUtils.getDeviceStatus(applicationContext).toMap());
            } else if (methodCall.method.equals(METHOD_IS_ATTACH_TO_CONTAINER)) {
                result.success(isAttachToContainer);
            } else if (methodCall.method.equals(METHOD_CHECK_CONNECTIVITY)) {
                // Replies with one of the ConnectivityUtils strings: wifi, mobile, ethernet or
                // none.
                result.success(ConnectivityUtils.getNetWorkType(applicationContext));
            }
        }
    };
}
