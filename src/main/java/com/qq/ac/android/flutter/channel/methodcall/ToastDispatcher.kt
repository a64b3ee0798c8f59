/*
 * Shows a native toast picked by the integer "type" argument and replies null; unknown or missing
 * types get notImplemented.
 */
package com.qq.ac.android.flutter.channel.methodcall

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import toast.ToastHelper

class ToastDispatcher : MethodCallHandler {

    enum class ToastType {
        NORMAL, SUCCESS, WARNING
    }

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val type = call.argument<Int>("type")
        val msg = call.argument<String>("msg")
        // type is compared with enum ordinals, so NORMAL 0 shows an error toast, SUCCESS 1 a
        // default one and WARNING 2 a notice one; reordering the enum changes this mapping.
        if (type == ToastType.NORMAL.ordinal) {
            ToastHelper.showErrorToast(msg)
        } else if (type == ToastType.WARNING.ordinal) {
            ToastHelper.showNoticeToast(msg)
        } else if (type == ToastType.SUCCESS.ordinal) {
            ToastHelper.showDefaultToast(msg)
        } else {
            result.notImplemented()
            return
        }
        result.success(null)
    }

}
