/*
 * Hosts a Flutter page in an Android activity whose engine, render mode and transparency come from
 * intent extras. onCreate reads the extras and lets subclasses adjust fields through customInit.
 * It then picks an engine from EngineManager before the Flutter superclass starts, because
 * provideFlutterEngine and getCachedEngineId read the fields set there. Results, new intents and
 * back-key presses are forwarded to an ActivityRecord, which observes the lifecycle from init
 * until onDestroy.
 */
package com.tencent.trouter.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import com.tencent.trouter.channel.RouterChannel
import com.tencent.trouter.container.base.ActivityContainer
import com.tencent.trouter.container.record.ActivityRecord
import com.tencent.trouter.engine.EngineManager
import com.tencent.trouter.utils.TRouterUtils
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine

open class TRouterActivity : FlutterActivity(), ActivityContainer {
    var hasPlatformView = false
    var withNewEngine = false
    var initRenderMode: RenderMode = RenderMode.texture
    var transparentMode: TransparencyMode = TransparencyMode.opaque

    override fun getRenderMode(): RenderMode {
        return initRenderMode
    }

    override fun getTransparencyMode(): TransparencyMode {
        // A page that hosts platform views is always opaque, whatever transparentMode holds.
        return if (hasPlatformView) TransparencyMode.opaque else transparentMode
    }

    /**
     * Left empty so the superclass never handles back; dispatchKeyEvent reports the press to the
     * record and decides whether to finish.
     */
    override fun onBackPressed() {}

    var removeWhenFinish = true

    val uniqueId: String get() = containerRecord.uniqueId
    var url: String = ""
    lateinit var routerChannel: RouterChannel
    var params: Map<*, *>? = null
    var engineId: String? = null
    lateinit var engine: FlutterEngine
    private val containerRecord by lazy { ActivityRecord(this) }

    override fun getCachedEngineId(): String? {
        // The id is reported as cached only when EngineManager treats it as a single engine.
        // Otherwise null makes FlutterActivity fall back to provideFlutterEngine.
        return engineId.takeIf { EngineManager.isSingleEngine(it) }
    }

    /**
     * 自定义初始化，子类可重写
     */
    open fun customInit() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // 设置是否挂载PlatformView
        hasPlatformView = intent.getBooleanExtra("hasPlatformView", false)
        // 是否创建新引擎
        withNewEngine = intent.getBooleanExtra("withNewEngine", false)
        // 设置Url、params
        url = activity.intent.getStringExtra("url") ?: ""
        params = TRouterUtils.getParamsFromIntent(activity.intent)
        initRenderMode =
            if ("surface" == intent.getStringExtra("renderMode")) RenderMode.surface else RenderMode.texture
        // 是否使用客户端缓存的引擎
        engineId = intent.getStringExtra("userEngineId")
        // Runs after the extras are read and before engine selection, so a subclass can still
        // change any of these fields.
        customInit()
        // 初始化引擎
        init()
        // Must come after init, because the Flutter delegate asks for the engine during this call
        // and the lateinit engine would otherwise be unset.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除ContainerRecord的生命周期监听
        lifecycle.removeObserver(containerRecord)
    }

    private fun init() {
        // The first matching case wins, in this order: userEngineId, then platform-view engine,
        // then new engine, then the shared singleton. For example, with hasPlatformView and
        // withNewEngine both true and no engine id, the platform engine is used.
        val item = when {
            !engineId.isNullOrBlank() -> EngineManager.getUserEngine(engineId!!)
            hasPlatformView -> EngineManager.getPlatformEngine()
            withNewEngine -> EngineManager.createNewEngine()
            else -> EngineManager.getSingletonEngine()
        }
        engine = item.engine
        routerChannel = item.channel
        // Overwritten with the chosen engine's id, so the cached-id and destroy-with-host checks
        // use the engine actually in use.
        engineId = item.engineId
        lifecycle.addObserver(containerRecord)
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return engine
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return EngineManager.shouldDestroyEngine(engineId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var result = mutableMapOf<String, Any?>()
        if (data != null) {
            // A Map result replaces the whole map. Any other value, including null, is stored
            // under the key flutter_onResult. With no data at all, the record gets an empty map.
            val serializableRet = data.getSerializableExtra("flutter_onResult")
            if (serializableRet is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                result = serializableRet as MutableMap<String, Any?>
            } else {
                result["flutter_onResult"] = serializableRet
            }
        }
        containerRecord.onContainerResult(requestCode, resultCode, result)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        containerRecord.onNewIntent(intent)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // While the activity is finishing, key events are reported as unhandled and never reach
        // the record.
        if (isFinishing) {
            return false
        }
        if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            containerRecord.onBackPressed()
            // Only a back key-down is intercepted. If the record's disableBackKey flag is set, the
            // press falls through to the superclass instead of finishing.
            if (!containerRecord.disableBackKey) {
                finish()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 将用户交互通知SilentCallMonitor
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
