/*
 * Connects a Flutter MethodChannel to page containers. Once init registers this object as the
 * channel's handler, Dart calls to open or close pages and toggle the back key are passed to
 * ContainerManager, and replies go back through the MethodChannel.Result. The native side can call
 * into Dart through the invokeMethod overloads. recordPage keeps the last page arguments, which
 * getCurrentPage hands back to Dart.
 */
package com.tencent.trouter.channel

import com.tencent.trouter.container.record.ContainerManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RouterChannel : MethodChannel.MethodCallHandler {
    /**
     * Sent with every openPage request so ContainerManager knows which engine asked; it stays
     * empty until the owner sets it.
     */
    var engineId = ""
    private var channel: MethodChannel? = null
    private var recordPageArguments: Any? = null

    fun init(channel: MethodChannel) {
        this.channel = channel
        this.channel?.setMethodCallHandler(this)
    }

    /**
     * Because of the safe call, both overloads do nothing until init has supplied a channel.
     */
    fun invokeMethod(method: String, arguments: Any) {
        channel?.invokeMethod(method, arguments)
    }

    fun invokeMethod(method: String, arguments: Any, callback: MethodChannel.Result) {
        channel?.invokeMethod(method, arguments, callback)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A call with no method name returns without answering the result.
        when (call.method ?: return) {
            "openPage" -> {
                // Missing arguments fall back to an empty url, empty params and forResult false
                // rather than failing.
                val url: String = call.argument<String>("url") ?: ""
                val params: Map<String, Any?> =
                    call.argument<Map<String, Any?>>("params")
                        ?: emptyMap()
                val forResult: Boolean =
                    call.argument<Boolean>("forResult") ?: false
                // The reply is deferred: result.success runs only when ContainerManager calls this
                // callback, and it sends whatever value the callback receives.
                ContainerManager.openContainer(url, engineId, params, forResult) {
                    result.success(it)
                }
            }

            "closePage" -> {
                val uniqueId: String =
                    call.argument<String>("uniqueId") ?: ""
                val pageResult: Map<String, Any?> =
                    call.argument<Map<String, Any?>>("result")
                        ?: emptyMap()
                // When no container matches, Dart gets error code -1100 instead of a success
                // reply.
                if (ContainerManager.closeContainer(uniqueId, pageResult)) {
                    result.success(true)
                } else {
                    result.error("-1100", "未匹配uniqueId", null)
                }
            }

            "getCurrentPage" -> {
                // Replies with whatever recordPage last stored, or null if it was never called.
                result.success(recordPageArguments)
            }

            // disable后将禁用Activity的返回键。
            "enableBackKey" -> {
                // The raw call arguments must be a String, since any other type makes this cast
                // throw.
                result.success(ContainerManager.enableBackKey(call.arguments as String))
            }

            "disableBackKey" -> {
                result.success(ContainerManager.disableBackKey(call.arguments as String))
            }
        }
    }

    /**
     * The value stored here is the one getCurrentPage later returns to Dart.
     */
    fun recordPage(arguments: Any) {
        recordPageArguments = arguments
    }
}
