/*
 * Wires Flutter boost routing into the app: init passes the application, a PageRouteListener and
 * an engine callback to d_2.f().i, and the callback registers three channels on each engine it
 * gets. openPage builds options from a url and a params map and passes them to d_2.f().g.
 * PageRouteListener has two entry points: a() builds an Intent for BoostFlutterPage from the
 * options and starts it, and c() goes through openPageByUrl, which turns the params map into
 * RouterParams by a JSON round trip and jumps with PubJumpType.
 */
package com.qq.ac.android.flutter.boost

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.flutter.channel.ComicAsyncDataChannel
import app.flutter.channel.LoginStateHandler
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.flutter.channel.methodcall.FlutterMethodCallHandler
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.Serializable
import app.log.LogsManager
import t7.d_2
import t7.f_2
import t7.t_2

object BoostTRouterManager {

    private const val TAG = "BoostTRouterManager"

    fun init(application: Application) {
        d_2.f().i(
            application,
            PageRouteListener(),
            { engine -> setupEngineChannels(engine) },
            null)
    }

    /**
     * Flutter channel names must match the names used on the Dart side, or calls and events will
     * not be delivered.
     */
    private fun setupEngineChannels(engine: FlutterEngine) {
        LogsManager.info(TAG,"onEngineCreate engineHashCode = " + engine.hashCode())
        // 处理flutter调用的原生方法
        MethodChannel(engine.dartExecutor, "flutter/native/callMethod").setMethodCallHandler(
                FlutterMethodCallHandler()
        )
        // 向flutter发送事件
        EventChannel(engine.dartExecutor, "native/flutter/callEvent").setStreamHandler(
                LoginStateHandler()
        )

        // A third channel for string messages, registered once for each engine passed in.
        ComicAsyncDataChannel(
                engine.dartExecutor,
                "native/flutter/callStringMsg"
        ).register()
    }

    fun openPage(activity: Activity, url: String, params: Map<String, Any?>?) {
        // A null params map becomes an empty map, so the options builder never gets null.
        val realParams: Map<String, Any?> = params ?: emptyMap()

        val options = t_2.b_2()
            .i(url)
            .f(realParams)
            .g()

        d_2.f().g(options)
    }

    private fun openPageByUrl(context: Context,url: String?, params: Map<String, Any?>?) {
        // 1.获取Activity （Context ->Activity）
        val activity: Activity? = if (context is Activity) {
            context
        } else {
            LogsManager.error(TAG, "openPageByUrl url = $url context is not Activity")
            ActivitiesManager.getTopActivity()
        }

        // If there is still no Activity, nothing jumps; the failure is only logged.
        if (activity == null) {
            LogsManager.error(TAG, "openPageByUrl url = $url failed!. Can't get Activity")
            return
        }

        // 3.解析ActionParams
        val routerParams = if (params != null && params.isNotEmpty()) {
            JsonUtils.fromJson(JsonUtils.toJson(params), RouterParams::class.java)
        } else null

        // 4.拼装ViewAction
        val viewAction = ViewAction(url, routerParams?.actionParams, null)

        // 5.获取from from_id mod_id
        val from = routerParams?.extParams?.get("from")?.toString()
        val fromId = routerParams?.extParams?.get("from_id")?.toString()
        val modId = routerParams?.extParams?.get("mod_id")?.toString()

        // 6.执行跳转
        PubJumpType.startToJump(activity, viewAction, from, fromId, modId)
    }

    /**
     * Field names must match the map keys "actionParams" and "extParams" for the JSON round trip
     * to fill them.
     */
    private data class RouterParams(
            val actionParams: ActionParams?,
            val extParams: Map<String, Any?>?
    ): Serializable


    internal class PageRouteListener : f_2 {
        override fun a(options: t_2?) {
            val intent: Intent?
            val builder = FlutterBoostActivity.a_2(BoostFlutterPage::class.java)
            if (options != null) {
                // 传参
                val backMode = if (options.b()) {
                    FlutterActivityLaunchConfigs.BackgroundMode.opaque
                } else {
                    FlutterActivityLaunchConfigs.BackgroundMode.transparent
                }
                builder.a(backMode)
                        .c(false)
                        .d(options.e())
                        .e(options.c())
                        .f(options.a())
            }
            intent = builder.b(d_2.f().c())
            // A d() of 0 starts the activity plainly; any other value is used as the request code
            // for startActivityForResult.
            if (options != null && options.d() == 0) {
                d_2.f().c().startActivity(intent)
            } else {
                d_2.f().c().startActivityForResult(intent, options!!.d())
            }
        }

        override fun c(options: t_2?) {
            val activity = d_2.f().c()
            // A null url becomes an empty string; null options pass null params, which
            // openPageByUrl treats as no router params.
            val url = options?.c()
            BoostTRouterManager.openPageByUrl(activity, url.orEmpty(), options?.a())
        }

    }

}
