/*
 * Attaches the native channels to each Flutter engine that TRouter creates, and releases
 * per-engine state when the engine is destroyed. Each engine gets its own method-call handler and
 * login-state stream handler. The async data channel is kept in a map keyed by the engine's
 * hashCode, because onEngineDestroy receives only that number.
 */
package com.qq.ac.android.flutter

import app.flutter.channel.ComicAsyncDataChannel
import app.flutter.channel.LoginStateHandler
import app.log.LogsManager
import com.qq.ac.android.flutter.channel.methodcall.FlutterMethodCallHandler
import com.tencent.trouter.EngineLifecycleListener
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class TRouterEngineListener  : EngineLifecycleListener {

    /**
     * Each entry is keyed by engine.hashCode() and holds the registered data channel for that
     * engine until its destroy callback removes it.
     */
    private val asyncDataChannels = HashMap<Int, ComicAsyncDataChannel>()

    override fun onEngineCreate(engine: FlutterEngine) {
        val engineHashCode = engine.hashCode()
        LogsManager.i("TRouterManager", "onEngineCreate engineHashCode = $engineHashCode")
        MethodChannel(engine.dartExecutor, "flutter/native/callMethod").setMethodCallHandler(
            FlutterMethodCallHandler())
        EventChannel(engine.dartExecutor, "native/flutter/callEvent").setStreamHandler(LoginStateHandler())
        // register() runs inside apply, so the channel is already registered when it is stored.
        asyncDataChannels[engineHashCode] = ComicAsyncDataChannel(engine.dartExecutor, "native/flutter/callStringMsg").apply { register() }
    }

    /**
     * Unregisters the engine's async data channel. The hash code matches the value logged in
     * onEngineCreate.
     */
    override fun onEngineDestroy(engineHashCode: Int) {
        LogsManager.i("TRouterManager", "onEngineDestroy engineHashCode = $engineHashCode")
        // remove returns null for a hash that has no entry, so destroying an unknown engine
        // unregisters nothing.
        asyncDataChannels.remove(engineHashCode)?.unregister()
    }

}
