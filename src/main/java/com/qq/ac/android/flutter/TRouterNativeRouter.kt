/*
 * Handles page requests coming from Flutter. Close notifications are logged and passed to
 * FlutterPageManager's router. Open requests are turned into a ViewAction plus report fields and
 * handed to PubJumpType.
 */
package com.qq.ac.android.flutter

import android.app.Activity
import android.content.Context
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.AppManager
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.trouter.INativeRouter
import logging.AppLogger

class TRouterNativeRouter : INativeRouter {

    override fun onClosePage(
        uniqueId: String,
        url: String,
        result: Map<String, Any?>,
    ) {
        super.onClosePage(uniqueId, url, result)
        AppLogger.d("TRouterManager", "onClosePage $url $result")
        FlutterPageManager.router.onClosePage(uniqueId, url, result)
    }

    /**
     * The activity used is the given context if it is an Activity, otherwise AppManager's top
     * activity. If neither is available, the request is logged and no navigation happens.
     */
    override fun openPageByUrl(
        context: Context,
        url: String,
        map: Map<String, Any>?,
        flag: Boolean,
        preEngineId: String,
    ) {
        val activity: Activity? = if (context is Activity) {
            context
        } else {
            AppLogger.w("TRouterManager", "openPageByUrl url = $url context is not Activity")
            AppManager.getTopActivity()
        }
        if(activity == null) {
            AppLogger.w("TRouterManager", "openPageByUrl url = $url failed!. Can't get Activity")
            return
        }

        // The map round-trips through JSON to become TRouterParams. A null or empty map yields
        // null params, so the ViewAction gets no action params and from, fromId and modId are all
        // null.
        val mapString = if(map.isNullOrEmpty()) {
            null
        } else {
            JsonUtils.toJson(map)
        }
        val params = mapString?.let { JsonUtils.fromJson(mapString, TRouterManager.TRouterParams::class.java) }
        val viewAction = ViewAction(url, params?.actionParams, null)
        // Any value type is accepted through toString. For example, {"extParams": {"from": "home",
        // "from_id": 12}} gives from "home" and fromId "12", with modId null.
        val from = params?.extParams?.get("from")?.toString()
        val fromId = params?.extParams?.get("from_id")?.toString()
        val modId = params?.extParams?.get("mod_id")?.toString()
        PubJumpType.startToJump(activity, viewAction, from, fromId, modId)
    }

}
