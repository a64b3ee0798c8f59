/*
 * Weex JavaScript module whose call method reads className, methodName and options from the
 * script's arguments and reshapes options for some classes. It records the class and method
 * statically, then passes them with the JS callback to the IWeexBusiness found through
 * ServiceLocator.
 */
package com.qq.ac.android.weex

import com.alibaba.fastjson.JSONObject
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule
import locator.ServiceLocator

class WeexACModule : WXModule() {

    @JSMethod
    fun bind(args: Map<String, String>, callback: JSCallback) {
        val clz = args["className"]
        val mtd = args["methodName"]
        val opts = args["options"] as JSONObject?
    }

    @JSMethod
    fun call(args: Map<String, Any?>, callback: JSCallback) {

        val clz = args["className"] as String?
        val mtd = args["methodName"] as String?
        val opts = args["options"] as JSONObject?
        // these handlers expect the options wrapped under "params"
        val next = if (listOf<String?>("Connect","Device", "Business","Action").contains(clz)) {
            val js = JSONObject()
            js["params"] = opts
            js
        } else {
            opts
        }
        currentClassName = clz
        currentMethodName = mtd
        ServiceLocator.get(IWeexBusiness::class.java)!!.switchEvent(clz, mtd, next, callback)
    }

    companion object {
        /**
         * These fields are shared by all module instances and are overwritten before each
         * dispatch, so they hold the latest call.
         */
        var currentClassName: String? = null
        var currentMethodName: String? = null
    }
}
