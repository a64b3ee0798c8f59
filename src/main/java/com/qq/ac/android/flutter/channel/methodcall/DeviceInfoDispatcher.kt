/*
 * Answers Flutter device queries with a JSON string holding the device QIMEI and a login marker;
 * only the "method" argument value "getDeviceInfo" is handled.
 */
package com.qq.ac.android.flutter.channel.methodcall

import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.StringUtils
import app.holder.InstanceHolder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DeviceInfoDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        when (call.argument<String>("method")) {
            "getDeviceInfo" -> {
                val params = JSONObject()
                params["qimei36"] = InstanceHolder.getInstance().getQIMEI()
                val loginManager = LoginManager
                // login_id is the refresh token run through parseLongOrZero when logged in, or the
                // literal "unLogin" otherwise, so its JSON type differs between the two states.
                if (loginManager.isLoggedIn()) {
                    params["login_id"] = StringUtils.parseLongOrZero(loginManager.getRefreshToken())
                } else {
                    params["login_id"] = "unLogin"
                }
                result.success(params.toString())
            }
        }
    }
}
