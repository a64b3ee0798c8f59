/*
 * This Flutter plugin opens the "t_router" method channel when it is attached to an engine and
 * answers a single method. Each call is matched by its method name.
 */
package com.tencent.trouter

import android.os.Build

import androidx.annotation.NonNull

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter 插件入口，只响应 getPlatformVersion
 */
class TRouterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
  private lateinit var channel: MethodChannel

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // This channel name is separate from TRouter.ROUTER_CHANNEL_NAME.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "t_router")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
    // The reply has the form "Android " followed by Build.VERSION.RELEASE. Any other method name
    // gets notImplemented.
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    // Detaching only removes the handler; the channel is created again on the next attach.
    channel.setMethodCallHandler(null)
  }
}
