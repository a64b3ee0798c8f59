/*
 * A FlutterView that picks a Flutter engine in init, then attaches to it and detaches from it as
 * the host Lifecycle changes, forwarding lifecycle states to the engine's lifecycleChannel and
 * reporting appear and disappear events through a ViewRecord. url, params, engineId,
 * hasPlatformView, withNewEngine and lifecycle must be set before init, and init must run before
 * any lifecycle callback because engineItem is lateinit. For the engine EngineManager reports as
 * single, the companion's currentAttachView keeps one view attached at a time: a new attach
 * detaches the previous holder, and pausing detaches so another page can render.
 */
package com.tencent.trouter.container

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.trouter.container.record.ViewRecord
import com.tencent.trouter.engine.EngineItem
import com.tencent.trouter.engine.EngineManager
import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.android.FlutterTextureView
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine

open class TRouterView : FlutterView, LifecycleObserver {
    lateinit var engineItem: EngineItem

    var url: String? = null

    var params: Map<*, *>? = null

    var lifecycle: Lifecycle? = null

    var withNewEngine: Boolean = false
    var engineId: String? = null
    var hasPlatformView: Boolean = false
    private var isAttachEngine: Boolean = false

    /**
     * 记录页面信息，上报
     */

    private val viewRecord by lazy { ViewRecord(url, params, engineItem.channel) }

    /**
     * Reading this creates the lazy ViewRecord on first access from the current url, params and
     * engineItem, so it needs init to have run.
     */
    val uniqueId: String
        get() = viewRecord.uniqueId

    constructor(context: Context, textureView: FlutterTextureView) : super(
        context,
        textureView
    )

    constructor(context: Context, surfaceView: FlutterSurfaceView) : super(
        context,
        surfaceView
    )

    open fun customInit() {

    }

    fun init() {
        customInit()
        // Precedence: a non-blank engineId wins, then the platform-view engine, then a fresh
        // engine, else the shared singleton; e.g. hasPlatformView=true with withNewEngine=true
        // yields the platform engine.
        engineItem = if (!engineId.isNullOrBlank()) {
            EngineManager.getUserEngine(engineId!!)
        } else if (hasPlatformView) {
            // PlatformView需要单独的引擎
            EngineManager.getPlatformEngine()
        } else if (withNewEngine) {
            EngineManager.createNewEngine()
        } else {
            EngineManager.getSingletonEngine()
        }
        // engineId is overwritten with the chosen engine's id so isSingleEngine and
        // shouldDestroyEngine query the engine actually in use.
        engineId = engineItem.engineId
        lifecycle?.addObserver(this)

        /**
         * 页面创建，初始化上报
         */
        viewRecord.didInitPageContainer()

        /* 单引擎模式下，只有页面处于RESUMED时才attach */
        if (!isSingleEngine() || lifecycle?.currentState == Lifecycle.State.RESUMED ) {
            attachToFlutterEngine(engineItem.engine)
        }

        // Reports appearance and marks the engine resumed when init runs with the host already
        // RESUMED.
        if(lifecycle?.currentState == Lifecycle.State.RESUMED) {
            viewRecord.onAppear()
            engineItem.engine.lifecycleChannel.appIsResumed()
        }
    }

    fun provideFlutterEngine(): FlutterEngine {
        return engineItem.engine
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        /**
         * 单引擎模式也需要上报，所以这里onAppear放在了外层
         */
        viewRecord.onAppear()
        // Multi-engine views stay attached from init through pause, so this only attaches a view
        // that was detached on pause or skipped in init.
        if (!isAttachEngine) {
            attachToFlutterEngine(engineItem.engine)
        }
        engineItem.engine.lifecycleChannel.appIsResumed()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        viewRecord.onDisappear()
        // 单引擎模式下暂停时取消渲染
        if (isSingleEngine() && isAttachEngine) {
            detachFromFlutterEngine()
        }
        engineItem.engine.lifecycleChannel.appIsInactive()
        // The singleton engine gets paused and detached states right away on pause, while other
        // engines get paused at ON_STOP and detached at ON_DESTROY.
        if(isSingleEngine()) {
            engineItem.engine.lifecycleChannel.appIsPaused()
            engineItem.engine.lifecycleChannel.appIsDetached()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if(!isSingleEngine()) {
            engineItem.engine.lifecycleChannel.appIsPaused()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        viewRecord.onDestroy()
        if (isAttachEngine) {
            detachFromFlutterEngine()
        }
        if(!isSingleEngine()) {
            engineItem.engine.lifecycleChannel.appIsDetached()
        }
        // EngineManager decides from engineId whether this view's engine is destroyed with it.
        if (EngineManager.shouldDestroyEngine(engineId)) {
            provideFlutterEngine().destroy()
        }
        // Drops the static reference so the companion does not keep a destroyed view.
        if (isSingleEngine() && currentAttachView == this) {
            currentAttachView = null
        }
    }

    private fun isSingleEngine(): Boolean {
        return EngineManager.isSingleEngine(engineId)
    }

    /**
     * For the singleton engine the view attached before is detached first, which also sends
     * appIsInactive, then this view takes its place; isAttachEngine turns true only after the
     * super call returns.
     */
    override fun attachToFlutterEngine(flutterEngine: FlutterEngine) {
        if (isSingleEngine()) {
            if (currentAttachView != null && currentAttachView!!.isAttachEngine) {
                currentAttachView!!.detachFromFlutterEngine()
            }
            currentAttachView = this
        }
        super.attachToFlutterEngine(flutterEngine)
        isAttachEngine = true
    }

    override fun detachFromFlutterEngine() {
        super.detachFromFlutterEngine()
        // Only single-engine views send appIsInactive here and clear currentAttachView if they
        // hold it.
        if (isSingleEngine()) {
            engineItem.engine.lifecycleChannel.appIsInactive()
            if (currentAttachView == this) {
                currentAttachView = null
            }
        }
        isAttachEngine = false
    }

    companion object {
        /**
         * Static, so it spans every TRouterView in the process; only single-engine attaches write
         * it.
         */
        private var currentAttachView: TRouterView? = null
    }
}
