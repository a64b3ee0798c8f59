/*
 * Answers Flutter's app info request with the string form of the native bridge's app info object,
 * ignoring all arguments.
 */
package com.qq.ac.android.flutter.channel.methodcall

import app.flutter.FlutterBridge
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AppInfoDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        result.success(FlutterBridge.instance.nativeBridge.appInfo.toString())
    }
}
