/*
 * Starts a recharge flow on the top activity through the native bridge and replies to Flutter with
 * whatever value its callback delivers.
 */
package com.qq.ac.android.flutter.channel.methodcall

import app.flutter.FlutterBridge
import com.qq.ac.android.library.manager.ActivitiesManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DqRechargeDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val activity = ActivitiesManager.getTopActivity() ?: return
        // A missing price becomes 0, while fromType is passed through and may be null.
        FlutterBridge.instance.nativeBridge.requestPermission(activity, call.argument("price") ?: 0, call.argument("fromType"), { res ->
            result.success(res)
        })
    }
}
