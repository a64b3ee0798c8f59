/*
 * Forwards a Flutter notification to the native bridge by name, passing the whole call so the
 * bridge can read its other arguments.
 */
package com.qq.ac.android.flutter.channel.methodcall

import app.flutter.FlutterBridge
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 通知分发
 */
class NotifyDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val notifyName = call.argument<String>("notifyName") ?: ""
        FlutterBridge.instance.nativeBridge.handleMethodCall(notifyName, call)
    }
}
