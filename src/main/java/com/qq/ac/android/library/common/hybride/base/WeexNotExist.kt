/*
 * Weex counterpart of H5NotExist: the inherited result is computed inside a Runnable given to post
 * and returned through the JSCallback in args[0].
 */
package com.qq.ac.android.library.common.hybride.base

import com.alibaba.fastjson.JSONObject

import org.apache.weex.bridge.JSCallback

class WeexNotExist : NotExist() {

    override fun invokeAction(str: String?, json: JSONObject?, vararg args: Any?) {
        callbackAsync(str, json, *args)
    }

    fun callbackAsync(str: String?, json: JSONObject?, vararg args: Any?) {
        // The cast happens before posting, so a wrong argument fails immediately.
        val callback = args[0] as JSCallback
        post(object : Runnable {
            @Override
            public override fun run() {
                // The qualified super call avoids re-entering this override; a null result leaves
                // the callback uncalled.
                val invokeAction = super@WeexNotExist.invokeAction(str, json, *args)
                if (invokeAction != null) {
                    callback.invoke(invokeAction)
                }
            }
        })
    }

}
