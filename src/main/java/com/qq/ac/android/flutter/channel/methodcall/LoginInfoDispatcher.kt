/*
 * Replies with a one-entry map, "hasLogin" to the current login state, sent as a map rather than a
 * JSON string.
 */
package com.qq.ac.android.flutter.channel.methodcall

import com.qq.ac.android.library.manager.login.LoginManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LoginInfoDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val loginManager = LoginManager
        val map = mapOf("hasLogin" to loginManager.isLoggedIn())
        result.success(map)
    }
}
