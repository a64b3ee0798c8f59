/*
 * Hosts a TRouterFragment as the Flutter fragment of an activity, configured from the launching
 * Intent. createFlutterFragment reads the extras, runs customInit, then builds the fragment with
 * splash disabled and sets engine id, render mode and transparency on it. The kept reference then
 * serves the unique id, and activity results and new intents are passed to the fragment's
 * containerRecord.
 */
package com.tencent.trouter.container

import android.content.Intent
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import com.tencent.trouter.TRouter
import com.tencent.trouter.container.base.ActivityContainer
import com.tencent.trouter.container.record.ContainerManager
import com.tencent.trouter.utils.TRouterUtils
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode
import java.io.Serializable

open class TRouterFragmentActivity : FlutterFragmentActivity(), ActivityContainer {

    var url: String = ""
    var params: Map<*, *>? = null
    var withNewEngine: Boolean = false
    var engineId: String? = null
    var hasPlatformView: Boolean = false // 使用PlatformView
    private var fragment: TRouterFragment? = null

    override fun createFlutterFragment(): FlutterFragment {
        // Extras are read into fields before customInit so a subclass can inspect or change them
        // before the builder uses them.
        hasPlatformView = intent.getBooleanExtra("hasPlatformView", false) // 使用PlatformView
        withNewEngine = intent.getBooleanExtra("withNewEngine", false)
        url = intent.getStringExtra("url") ?: ""
        params = TRouterUtils.getParamsFromIntent(intent)
        engineId = intent.getStringExtra("userEngineId")
        customInit()
        fragment = TRouter.FragmentBuilder(this)
            .url(url)
            .params(params)
            .withNewEngine(withNewEngine)
            .disableSplashScreen()
            .hasPlatformView(hasPlatformView) // 使用PlatformView
            .buildFragment()
        // Set after building but before the fragment attaches, so its init picks the user engine
        // when the id is non-blank.
        fragment?.engineId = engineId
        // Only the exact string "surface" selects surface rendering and only "opaque" selects
        // opaque; a missing extra gives texture and transparent.
        fragment?.initRenderMode = if ("surface" == intent.getStringExtra("renderMode")) RenderMode.surface else RenderMode.texture
        fragment?.transparentMode = if ("opaque" == intent.getStringExtra("transparencyMode")) TransparencyMode.opaque else TransparencyMode.transparent
        return fragment!!
    }

    fun getUniqueId() = fragment?.getUniqueId()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Becomes the extra itself when it is a Map, otherwise a new map holding it under
        // flutter_onResult; with no data it stays empty.
        var result: MutableMap<String, Any?> = mutableMapOf()
        if (data != null) {
            val serializable: Serializable? = data.getSerializableExtra("flutter_onResult")
            if (serializable is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                result = serializable as MutableMap<String, Any?>
            } else {
                result["flutter_onResult"] = serializable
            }
        }
        // Nothing is delivered before the fragment exists.
        fragment?.containerRecord?.let {
            ContainerManager.setContainerResult(it, requestCode, resultCode, result)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The reused activity refreshes only params from the new intent, then resends
        // didInitPageContainer; url and the other extras are not read again.
        fragment?.containerRecord?.params = TRouterUtils.getParamsFromIntent(intent)
        fragment?.containerRecord?.invokeMethod("didInitPageContainer")
    }

    /**
     * Hook for subclasses, called from createFlutterFragment after the extras are read.
     */
    open fun customInit() {

    }

    override fun onUserInteraction() {
        // The monitor is told of each interaction before the normal handling runs.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

}
