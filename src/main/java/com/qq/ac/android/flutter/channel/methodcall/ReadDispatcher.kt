/*
 * Looks up values for the given page and keys through the native bridge; a non-null result is
 * returned as is, while null yields error code "0" with an empty message.
 */
package com.qq.ac.android.flutter.channel.methodcall

import app.flutter.FlutterBridge
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ReadDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val page = call.argument<String>("page")
        val keys = call.argument<List<String>>("keys")
        val data = FlutterBridge.instance.nativeBridge.buildParamMap(page, keys)
        if (data != null) {
            result.success(data)
        } else {
            result.error("0", "", null)
        }
    }
}
