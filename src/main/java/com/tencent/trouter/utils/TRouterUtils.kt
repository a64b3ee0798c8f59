/*
 * Two stateless helpers: one uses reflection to set a flag on an engine's platform-views
 * controller to false, the other reads route parameters from an Intent's "params" extra when it
 * holds a SerializableMap.
 */
package com.tencent.trouter.utils

import android.content.Intent
import com.tencent.trouter.SerializableMap
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.platform.PlatformViewsController
import java.lang.reflect.Field

object TRouterUtils {

    /**
     * 通过反射将 PlatformViewsController 的 flutterViewConvertedToImageView 置为 false
     */
    fun compatiblePlatformView(engine: FlutterEngine?) {
        // A null engine is ignored.
        engine ?: return
        try {
            val platformViewsController: PlatformViewsController =
                engine.platformViewsController
            // getDeclaredField searches only the runtime class itself, not its superclasses; if
            // the field is absent, the caught exception leaves the controller unchanged.
            val field: Field = platformViewsController.javaClass
                .getDeclaredField("flutterViewConvertedToImageView")
            // Lifts Java access checks so a non-public field can be written.
            field.isAccessible = true
            field.set(platformViewsController, false)
        } catch (e: NoSuchFieldException) {
            e.toString()
        } catch (e: SecurityException) {
            e.toString()
        } catch (e: IllegalArgumentException) {
            e.toString()
        } catch (e: IllegalAccessException) {
            e.toString()
        }
    }

    /**
     * 从Intent获取参数
     */
    fun getParamsFromIntent(intent: Intent): Map<*, *>? {
        var map: Map<*, *>? = null
        val serializable = intent.getSerializableExtra("params")
        // Any other type, or a missing extra, returns null.
        if (serializable is SerializableMap) {
            map = serializable.map
        }
        return map
    }
}
