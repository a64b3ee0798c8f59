/*
 * Receives every call on the Flutter method channel, logs its method and arguments, and routes it
 * by method name to one dispatcher in a fixed table, which answers through the same result object.
 */
package com.qq.ac.android.flutter.channel.methodcall

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.log.LogsManager

/**
 * Flutter 调用 Native 的方法分发
 */
class FlutterMethodCallHandler : MethodChannel.MethodCallHandler {

    /**
     * Built once per instance, so each dispatcher is shared by every call routed here and must not
     * keep per-call state.
     */
    private val handlers: Map<String, MethodCallHandler> = mapOf(
        "report" to ReportDispatcher(),
        "lifeCycle" to PageLifeCycleDispatcher(),
        "read" to ReadDispatcher(),
        "getAppInfo" to AppInfoDispatcher(),
        "net" to NetDispatcher(),
        "notify" to NotifyDispatcher(),
        "getLoginInfo" to LoginInfoDispatcher(),
        "device" to DeviceInfoDispatcher(),
        "checkPermission" to PermissionDispatcher(),
        "shareMedal" to ShareMedalMethodCallHandler(),
        "toast" to ToastDispatcher(),
        "recharge" to DqRechargeDispatcher()
    )

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogsManager.debug(TAG, "method = ${call.method}, params = ${call.arguments}")
        handlers[call.method]?.handle(call, result)
    }

    companion object {
        private const val TAG = "ACMethodCallHandler"
    }
}
