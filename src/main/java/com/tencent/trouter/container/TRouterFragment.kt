/*
 * Hosts a Flutter page inside an Android fragment, choosing the engine, render mode, transparency
 * and splash behaviour from its public fields before the base class asks for them. onAttach runs
 * customInit and then init, which fills engine, routerChannel and engineId from EngineManager, so
 * fields must be set before attachment; provideFlutterEngine then hands that engine over.
 * containerRecord observes the lifecycle from onCreate until onDetach and receives back presses
 * and hide changes. url, hasPlatformView and params survive recreation through the saved Bundle,
 * and splashTask is told by hashCode when the Flutter UI starts and finishes showing.
 */
package com.tencent.trouter.container

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import com.tencent.trouter.channel.RouterChannel
import com.tencent.trouter.container.base.BaseFlutterFragment
import com.tencent.trouter.container.record.FragmentRecord
import com.tencent.trouter.container.splash.SplashTask
import com.tencent.trouter.engine.EngineManager
import com.tencent.trouter.utils.TRouterUtils
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.SplashScreen
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine

open class TRouterFragment : BaseFlutterFragment() {

    companion object {
        private const val TAG = "TRouterFragment"
    }

    var url: String = ""
    var params: Map<*, *>? = null
    var withNewEngine: Boolean = true
    var initRenderMode: RenderMode = RenderMode.texture
    var engineId: String? = null
    var transparentMode: TransparencyMode = TransparencyMode.opaque
    var shouldAttachEngineToActivity: Boolean = true
    var enableSplashScreen: Boolean = false
    /**
     * Created on first use; the same instance observes the lifecycle, decides back-key handling
     * and supplies the unique id.
     */
    val containerRecord by lazy {
        FragmentRecord(this)
    }
    var engine: FlutterEngine? = null
    var routerChannel: RouterChannel? = null
    var hasPlatformView: Boolean = false // 使用PlatformView
    var splashTask: SplashTask? = null
    var removeWhenFinish: Boolean = true
    /**
     * True from onFlutterUiDisplayed until onFlutterUiNoLongerDisplayed or onPause; it decides
     * whether onResume announces a display start and whether onPause snapshots a splash bitmap.
     */
    private var isUiDisplayed = false

    private fun init() {
        // Selection is skipped when both engine and channel are already set, so values assigned
        // before attachment are kept; if only one is set, both are replaced.
        if (engine == null || routerChannel == null) {
            // Precedence is a non-blank engineId, then hasPlatformView, then withNewEngine, else
            // the singleton; for example engineId "a" with withNewEngine true still uses user
            // engine "a".
            val engineItem = if (!engineId.isNullOrBlank()) {
                EngineManager.getUserEngine(engineId!!)
            } else if (hasPlatformView) {
                // 使用PlatformView
                EngineManager.getPlatformEngine()
            } else if (withNewEngine) {
                EngineManager.createNewEngine()
            } else {
                EngineManager.getSingletonEngine()
            }
            engine = engineItem.engine
            routerChannel = engineItem.channel
            // engineId is overwritten with the chosen item's id so isSingleEngine and
            // shouldDestroyEngine later refer to this engine.
            engineId = engineItem.engineId
        }
    }

    /**
     * Returns true unless the record disables the back key; unlike onBackPressed it neither calls
     * super nor finishes the activity.
     */
    fun callBackPressed(): Boolean {
        containerRecord.onBackPressed()
        return !containerRecord.disableBackKey
    }

    override fun getCachedEngineId(): String? {
        // Only the singleton engine is reported as cached; any other engine reaches the base class
        // through provideFlutterEngine.
        if (EngineManager.isSingleEngine(engineId)) return engineId
        return null
    }

    override fun getRenderMode(): RenderMode {
        return initRenderMode
    }

    override fun getTransparencyMode(): TransparencyMode {
        return if (hasPlatformView) TransparencyMode.opaque else transparentMode // 使用PlatformView时必需是TransparencyMode.opaque
    }

    fun getUniqueId(): String {
        return containerRecord.uniqueId
    }

    override fun onAttach(context: Context) {
        // customInit runs before init so a subclass can set engineId, hasPlatformView or
        // withNewEngine and change the engine choice, and both run before super.onAttach so the
        // engine exists when the base class attaches.
        customInit()
        init()
        super.onAttach(context)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        containerRecord.onBackPressed()
        // Finishing stops when the record disables the back key or the activity is already
        // finishing.
        if (containerRecord.disableBackKey) return
        if (activity?.isFinishing == true) return
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url", "")
            hasPlatformView = savedInstanceState.getBoolean("hasPlatformView", false)
            // 注意Bundle传递数据是先序列化后反序列化的，因此取出来的newParams和传进去的params地址已经不一样了
            val newParams = savedInstanceState.getSerializable("params")
            // params is replaced only when the stored value is a Map; otherwise the current params
            // stay.
            if (newParams is Map<*, *>) {
                params = newParams
            }
        }
        // Added before super.onCreate; onDetach removes it again.
        lifecycle.addObserver(containerRecord)
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        if (hasPlatformView) {
            TRouterUtils.compatiblePlatformView(engine)
        }
        super.onDetach()
        lifecycle.removeObserver(containerRecord)
        // Dropping splashTask stops later resume and display callbacks from notifying it.
        splashTask = null
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        Log.d(TAG, "onFlutterUiDisplayed: $url; time:${System.currentTimeMillis()}")
        isUiDisplayed = true
        // Clears the snapshot background that onPause may have set.
        setFlutterViewBackground(null)
        // splashTask identifies this fragment by hashCode, the same key used in onResume, onPause
        // and provideSplashScreen.
        splashTask?.onFragmentDisplayOver(hashCode())
    }

    override fun onFlutterUiNoLongerDisplayed() {
        super.onFlutterUiNoLongerDisplayed()
        isUiDisplayed = false
        Log.e(TAG, "onFlutterUiNoLongerDisplayed: $url; time:${System.currentTimeMillis()}")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        containerRecord.onHidden(hidden)
        // Hiding pauses the app lifecycle only on non-singleton engines; showing again sends
        // nothing from here.
        if (hidden && !EngineManager.isSingleEngine(engineId)) {
            engine?.lifecycleChannel?.appIsPaused()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        // A snapshot is taken only when splash is enabled, the UI is showing, a shared engine is
        // used, the fragment is hidden and the activity is not finishing; it stays as the
        // background until onFlutterUiDisplayed clears it.
        if (enableSplashScreen && isUiDisplayed && !withNewEngine && isHidden && activity?.isFinishing != true) {
            val splashScreen = splashTask?.getSplashScreen(hashCode())
            // With no splash screen the snapshot still happens at quality 100; a screen with
            // disableDrawable set gets none.
            if (splashScreen == null || !splashScreen.disableDrawable) {
                val bitmap = getSplashBitmap(splashScreen?.quality ?: 100)
                val drawable = BitmapDrawable(resources, bitmap)
                setFlutterViewBackground(drawable)
            }
        }
        // Reset in every case so the next onResume reports a new display start.
        isUiDisplayed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: $url")
        if (!isUiDisplayed) {
            splashTask?.onFragmentDisplayStart(hashCode())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
        outState.putBoolean("hasPlatformView", hasPlatformView)
        // Copied into a HashMap so it can be stored as Serializable; null params become an empty
        // map.
        outState.putSerializable("params", HashMap(params ?: emptyMap<Any, Any>()))
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return engine
    }

    override fun provideSplashScreen(): SplashScreen? {
        return if (enableSplashScreen) {
            // Falls back to the base splash screen when splash is off or splashTask has none for
            // this fragment.
            splashTask?.getSplashScreen(hashCode()) ?: super.provideSplashScreen()
        } else super.provideSplashScreen()
    }

    override fun shouldAttachEngineToActivity(): Boolean {
        // A platform view always forces attachment to the activity, whatever the field holds.
        return if (hasPlatformView) true else shouldAttachEngineToActivity
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return EngineManager.shouldDestroyEngine(engineId)
    }

    /**
     * Hook for subclasses, called from onAttach before the engine is chosen.
     */
    open fun customInit() {

    }

}
