/*
 * Reads the whole call argument as an Int type, defaulting to 0 when absent or of another type,
 * and lets the native bridge send the reply.
 */
package com.qq.ac.android.flutter.channel.methodcall

import app.flutter.FlutterBridge
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PermissionDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val type = (call.arguments as? Int) ?: 0
        FlutterBridge.instance.nativeBridge.replyResult(type, result)
    }
}
