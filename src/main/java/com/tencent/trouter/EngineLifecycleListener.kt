/*
 * Callbacks for Flutter engine creation (receives the engine) and destruction (receives an Int).
 */
package com.tencent.trouter

import io.flutter.embedding.engine.FlutterEngine

interface EngineLifecycleListener {


    fun onEngineCreate(provider: FlutterEngine)

    fun onEngineDestroy(hashCode: Int)
}
