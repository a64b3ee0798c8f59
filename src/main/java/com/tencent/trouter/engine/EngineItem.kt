/*
 * Pairs a Flutter engine with its router channel and a mutable engine id.
 */
package com.tencent.trouter.engine

import com.tencent.trouter.channel.RouterChannel
import io.flutter.embedding.engine.FlutterEngine

data class EngineItem(
    val engine: FlutterEngine,
    val channel: RouterChannel,
    /**
     * engine对象Id
     */
    var engineId: String
) {
    /**
     * Captured once at construction and left out of data-class equality.
     */
    private val engineHashCode = engine.hashCode()

    fun getEngineHashCode(): Int {
        return engineHashCode
    }
}
