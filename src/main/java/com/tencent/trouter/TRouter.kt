/*
 * TRouter is a singleton entry point: it sets shared state on EngineManager (context, initial
 * route, Dart arguments, view factories, engine listeners, how many engines are prepared by
 * default), and it registers ActivityLifecycleListener with the application. It then offers three
 * builders that each gather one page description (url, params, engine choice, render and
 * transparency mode) into a different container: an Intent for an ActivityContainer, a configured
 * TRouterFragment, or a TRouterView. Builder setters change only that builder's own fields and
 * return the same instance, so calls chain. Some setters also change other defaults: in
 * FragmentBuilder, choosing a new or supplied engine, or a platform view, turns the splash off
 * unless a splash call was made. Engine preparation happens as a side effect of building or of
 * useEngine.
 */
package com.tencent.trouter

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.tencent.trouter.container.ActivityLifecycleListener
import com.tencent.trouter.container.TRouterActivity
import com.tencent.trouter.container.TRouterFragment
import com.tencent.trouter.container.TRouterView
import com.tencent.trouter.container.base.ActivityContainer
import com.tencent.trouter.container.splash.RouterSplashScreen
import com.tencent.trouter.container.splash.SplashTask
import com.tencent.trouter.engine.EngineManager

import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.android.FlutterTextureView
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.platform.PlatformViewFactory

import kotlin.jvm.JvmStatic

/**
 * Trouter 核心类，提供了初始化、路由绑定、页面构造等方法
 */
object TRouter {

    /**
     * Keys under which IntentBuilder.buildIntent stores each value in the Intent. The stored key
     * string can differ from the constant's name, as with EXTRA_USE_ENGINE_ID, so match on the
     * constant rather than on a literal string.
     */
    const val EXTRA_URL = "url"
    const val EXTRA_PARAMS = "params"
    const val EXTRA_WITH_NEW_ENGINE = "withNewEngine"
    const val EXTRA_USE_ENGINE_ID = "userEngineId"
    const val EXTRA_RENDER_MODE = "renderMode"
    const val EXTRA_PLATFORM_VIEW = "hasPlatformView"
    const val EXTRA_TRANSPARENCY_MODE = "transparencyMode"
    const val ERROR_CODE_CLOSE_PAGE = "-1100"
    const val RESULT_KEY = "flutter_onResult"
    const val ROUTER_CHANNEL_NAME = "com.tencent.trouter/router_channel"

    /**
     * This stays null until setPageNativeRouter or a direct assignment sets it. Because it is a
     * public var, code can replace or clear it at any time.
     */
    var nativeRouter: INativeRouter? = null


    /**
     * 初始化 Trouter， 在 [android.app.Application.onCreate] 中调用
     *
     * @param application the application
     */
    @JvmStatic
    fun init(application: Application) {
        // This overload calls EngineManager.init before it registers the activity listener. It
        // registers no engine listener and leaves EngineManager.defaultPreparedNum unchanged.
        EngineManager.init(application)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener)
    }

    /**
     * 初始化 Trouter
     *
     * @param delayRun 为 true 时将 [EngineManager] 默认预备的引擎数量设为 0
     */
    @JvmStatic
    fun init(application: Application, listener: EngineLifecycleListener?, delayRun: Boolean = false) {
        // The activity listener, the engine listener and the prepared-count change are all set
        // before EngineManager.init on the last line, so init already sees them.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener)
        registerEngineCreateListener(listener)
        if (delayRun) {
            // When delayRun is false, defaultPreparedNum keeps whatever value it already has; this
            // code does not reset it.
            EngineManager.defaultPreparedNum = 0
        }
        EngineManager.init(application)
    }

    /**
     * 延迟初始化 Trouter：与 [init] 相同，但只向 [EngineManager] 设置 context，不调用其 init
     *
     * @param delayRun 为 true 时将 [EngineManager] 默认预备的引擎数量设为 0
     */
    @JvmStatic
    fun delayInit(application: Application, listener: EngineLifecycleListener?, delayRun: Boolean = false) {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener)
        registerEngineCreateListener(listener)
        if (delayRun) {
            EngineManager.defaultPreparedNum = 0
        }
        // Only the context is stored. EngineManager.init is never called on this path.
        EngineManager.context = application
    }

    /**
     * 设置 Flutter 的初始路由
     */
    @JvmStatic
    fun initialRoute(initialRoute: String) {
        EngineManager.initialRoute = initialRoute
    }

    /**
     * 注册 PlatformView 的工厂
     */
    @JvmStatic
    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory, mode: PlatformViewMode = PlatformViewMode.engineMultiNotSpawn) {
        EngineManager.registerViewFactory(viewTypeId, factory, mode)
    }

    /**
     * 设置 engine创建的回调
     */
    @JvmStatic
    fun registerEngineCreateListener(listener: EngineLifecycleListener?) {
        // A null listener is ignored, so both init variants can pass a nullable listener straight
        // through.
        if (listener == null) {
            return
        }
        EngineManager.registerEngineLifecycleListener(listener)
    }

    @JvmStatic
    fun unRegisterEngineCreateListener(listener: EngineLifecycleListener?) {
        if (listener == null) {
            return
        }
        EngineManager.unRegisterEngineLifecycleListener(listener)
    }

    /**
     * 设置 Dart 入口参数
     */
    @JvmStatic
    fun setDartEntrypointArgs(dartEntrypointArgs: List<String>) {
        EngineManager.dartEntrypointArgs = dartEntrypointArgs
    }

    @JvmStatic
    fun setPageNativeRouter(nativeRouter: INativeRouter?) {
        this.nativeRouter = nativeRouter
    }

    @JvmStatic
    val activeEngines: List<FlutterEngine>
        get() = EngineManager.getActiveEngines()

    /**
     * 生成 Intent 用于打开页面
     *
     * @param context The starting context
     * @return IntentBuilder
     */
    class IntentBuilder(private val context: Context) {
        private var url: String = ""
        private var params: Map<*, *>? = null
        // This default applies unless targetActivity is called; any ActivityContainer subclass can
        // be used instead.
        private var targetActivityClass: Class<out ActivityContainer?> = TRouterActivity::class.java
        private var withNewEngine: Boolean = false
        private var renderMode: RenderMode = RenderMode.texture
        private var hasPlatformView: Boolean = false
        // This records whether renderMode() was called, so that hasPlatformView() does not
        // overwrite an explicit choice. Once it is true, it stays true for this builder.
        private var isRenderModeSetting: Boolean = false
        private var transparencyMode: TransparencyMode = TransparencyMode.opaque
        // An empty string means no engine was specified, and the empty value is still written to
        // the Intent.
        private var userEngineId: String = ""

        /**
         * 待打开的页面的url
         *
         * @param url
         * @return
         */
        fun url(url: String): IntentBuilder {
            this.url = url
            return this
        }

        /**
         * 待打开的页面的参数
         *
         * @param params
         * @return
         */
        fun params(params: Map<*, *>?): IntentBuilder {
            this.params = params
            return this
        }

        /**
         * 目标的容器的Activity
         *
         * @param targetActivity
         * @return
         */
        fun targetActivity(targetActivity: Class<out ActivityContainer?>): IntentBuilder {
            this.targetActivityClass = targetActivity
            return this
        }

        /**
         * 是否需要新创建的dart运行环境。需要的时候一般不传参数，默认开启。
         *
         * @param isAttachNewEngine
         * @return
         */
        fun withNewEngine(isAttachNewEngine: Boolean = true): IntentBuilder {
            this.withNewEngine = isAttachNewEngine
            return this
        }

        /**
         * 指定使用的engine，谨慎使用
         *
         * @param engine
         * @return
         */
        fun useEngine(engine: FlutterEngine): IntentBuilder {
            // The id comes from the engine's hashCode; for example, a hashCode of 12345 gives
            // "user_12345". The engine is handed to EngineManager right away, when this method is
            // called, not when buildIntent runs.
            userEngineId = "user_" + engine.hashCode()
            EngineManager.prepareUserEngine(engine)
            return this
        }

        /**
         * 指定使用的engine的id，谨慎使用
         *
         * @param engineId
         * @return
         */
        fun useEngineId(engineId: String): IntentBuilder {
            // This sets only the id and registers no engine. Whichever of useEngine and
            // useEngineId is called last decides the id.
            userEngineId = engineId
            return this
        }

        /**
         * 是否包含PlatformView，默认true
         *
         * @param hasPlatformView
         * @return
         */
        fun hasPlatformView(hasPlatformView: Boolean = true): IntentBuilder {
            this.hasPlatformView = hasPlatformView
            //外部没有指定 renderMode 时强制使用 texture
            if (!isRenderModeSetting) {
                // If renderMode(surface) was called earlier, the flag keeps surface here. Without
                // an explicit call, the mode is set to texture.
                renderMode = RenderMode.texture
            }
            return this
        }

        /**
         * 画面渲染模式，默认 texture。
         *
         * @param mode 渲染模式
         * @return
         */
        fun renderMode(mode: RenderMode): IntentBuilder {
            renderMode = mode
            isRenderModeSetting = true
            return this
        }

        /**
         * 生成会话层页面渲染是否透明的模式，默认不透明
         *
         * @param mode 透明模式
         * @return
         */
        fun transparencyMode(mode: TransparencyMode): IntentBuilder {
            transparencyMode = mode
            return this
        }

        /**
         * 返回生成的Intent，可以用于需要Intent的页面打开方法
         *
         * @return Intent
         */
        fun buildIntent(): Intent {
            // Each call with withNewEngine set prepares another engine, so building two Intents
            // from one builder prepares two.
            if (withNewEngine) {
                //在跳转的时候直接prepare一个备用的engine
                EngineManager.prepareMoreEngine()
            }
            // The enums are stored by name; for example, RenderMode.texture is stored as
            // "texture". params is always wrapped in a SerializableMap, even when it is null.
            return Intent(context, targetActivityClass)
                .putExtra(EXTRA_PLATFORM_VIEW, hasPlatformView)
                .putExtra(EXTRA_WITH_NEW_ENGINE, withNewEngine)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_RENDER_MODE, renderMode.name)
                .putExtra(EXTRA_PARAMS, SerializableMap(params))
                .putExtra(EXTRA_TRANSPARENCY_MODE, transparencyMode.name)
                .putExtra(EXTRA_USE_ENGINE_ID, userEngineId)
        }
    }

    /**
     * 生成 Fragment 用于打开页面
     *
     * @param activity The starting activity
     * @return FragmentBuilder
     */
    class FragmentBuilder(private val activity: FragmentActivity) {
        private var url: String = ""
        private var params: Map<*, *>? = null
        private var targetFragmentClass: Class<out TRouterFragment?> = TRouterFragment::class.java
        private var withNewEngine: Boolean = false
        private var hasPlatformView: Boolean = false
        private var renderMode: RenderMode = RenderMode.texture
        private var transparencyMode: TransparencyMode = TransparencyMode.opaque
        private var shouldAttachEngineToActivity: Boolean = true
        private var userEngineId: String = ""

        /** 是否开启占位图  */
        private var enableSplashScreen: Boolean = true
        private var splashScreen: RouterSplashScreen? = null
        /**
         * The value -1 stays unless enableDrawableSplash sets a layout id, and it is passed to
         * SplashTask either way.
         */
        private var containerViewId: Int = -1
        private var splashColor: Int = Color.WHITE
        /**
         * This is set by any explicit splash call, whether it enables or disables the splash.
         * After that, the automatic switch-off is skipped. For example, enableColorSplash()
         * followed by withNewEngine() keeps the splash, and withNewEngine() followed by
         * enableColorSplash() also ends with it on.
         */
        private var isSplashSetting: Boolean = false

        /**
         * 待打开的页面的url
         *
         * @param url
         * @return
         */
        fun url(url: String): FragmentBuilder {
            this.url = url
            return this
        }

        /**
         * 待打开的页面的参数
         *
         * @param params
         * @return
         */
        fun params(params: Map<*, *>?): FragmentBuilder {
            this.params = params
            return this
        }

        /**
         * 目标的容器的Fragment
         *
         * @param targetFragment
         * @return
         */
        fun targetFragment(targetFragment: Class<out TRouterFragment?>): FragmentBuilder {
            this.targetFragmentClass = targetFragment
            return this
        }

        /**
         * 是否需要新创建的dart运行环境。需要的时候一般不传参数，默认开启。
         *
         * @param isAttachNewEngine
         * @return
         */
        fun withNewEngine(isAttachNewEngine: Boolean = true): FragmentBuilder {
            this.withNewEngine = isAttachNewEngine
            // withNewEngine(false) only clears the flag; it never turns the splash back on once an
            // earlier call turned it off.
            if (isAttachNewEngine && !isSplashSetting) {
                enableSplashScreen = false
            }

            return this
        }

        /**
         * 指定使用的engine，谨慎使用
         *
         * @param engine
         * @return
         */
        fun useEngine(engine: FlutterEngine): FragmentBuilder {
            userEngineId = "user_" + engine.hashCode()
            EngineManager.prepareUserEngine(engine)
            // Unlike useEngineId, supplying an engine object also turns off the default splash.
            if (!isSplashSetting) {
                enableSplashScreen = false
            }
            return this
        }

        /**
         * 指定使用的engine的id，谨慎使用
         *
         * @param engineId
         * @return
         */
        fun useEngineId(engineId: String): FragmentBuilder {
            userEngineId = engineId
            return this
        }

        /**
         * 是否包含PlatformView，默认true
         *
         * @param hasPlatformView
         * @return
         */
        fun hasPlatformView(hasPlatformView: Boolean = true): FragmentBuilder {
            this.hasPlatformView = hasPlatformView
            if (hasPlatformView && !isSplashSetting) {
                enableSplashScreen = false
            }
            return this
        }

        /**
         * 画面渲染模式，默认 texture。
         *
         * @param mode 渲染模式
         * @return
         */
        fun renderMode(mode: RenderMode): FragmentBuilder {
            // Unlike IntentBuilder, there is no explicit-setting flag here, and hasPlatformView
            // never changes the render mode.
            renderMode = mode
            return this
        }

        /**
         * 生成会话层页面渲染是否透明的模式，默认不透明
         *
         * @param mode 透明模式
         * @return
         */
        fun transparencyMode(mode: TransparencyMode): FragmentBuilder {
            transparencyMode = mode
            return this
        }

        /**
         * 关闭启动占位图
         */
        fun disableSplashScreen(): FragmentBuilder {
            // This also marks the splash as explicitly set, so later enable calls still switch it
            // back on, while later engine or platform-view calls leave it off.
            enableSplashScreen = false
            isSplashSetting = true
            return this
        }

        /**
         * 开启启动占位图，使用纯色占位，默认白色
         */
        fun enableColorSplash(splashColor: Int = Color.WHITE): FragmentBuilder {
            this.splashColor = splashColor
            this.enableSplashScreen = true
            this.isSplashSetting = true
            return this
        }

        /**
         * 开启启动占位图
         *
         * @param containerViewId 启动占位图要显示的Layout的id
         */
        @Deprecated("Use {withNewEngine()}")
        fun enableDrawableSplash(containerViewId: Int): FragmentBuilder {
            // This delegates to the two-argument overload with a white background.
            enableDrawableSplash(containerViewId, Color.WHITE)
            return this
        }

        /**
         * 开启启动占位图
         *
         * @param containerViewId 启动占位图要显示的Layout的id
         * @param splashColor 启动占位图的底色
         */
        @Deprecated("Use {withNewEngine()}")
        fun enableDrawableSplash(containerViewId: Int, splashColor: Int = Color.WHITE): FragmentBuilder {
            this.containerViewId = containerViewId
            this.splashColor = splashColor
            this.enableSplashScreen = true
            this.isSplashSetting = true
            return this
        }

        /**
         * 开启启动占位图
         */
        fun setSplashScreen(splashScreen: RouterSplashScreen?): FragmentBuilder {
            // Passing null still enables the splash; the null is handed to SplashTask as it is.
            this.splashScreen = splashScreen
            this.enableSplashScreen = true
            this.isSplashSetting = true
            return this
        }

        /**
         * 返回生成的Fragment
         *
         * @return TRouterFragment
         */
        fun buildFragment(): TRouterFragment {
            // Reflection needs an accessible no-argument constructor on the target class, and
            // newInstance throws if the class has none. The !! turns a null from the nullable
            // class type into an exception.
            val fragment: TRouterFragment = targetFragmentClass.newInstance()!!
            fragment.url = url
            fragment.params = params
            fragment.withNewEngine = withNewEngine
            fragment.initRenderMode = renderMode
            fragment.enableSplashScreen = enableSplashScreen
            fragment.hasPlatformView = hasPlatformView
            fragment.transparentMode = transparencyMode
            fragment.engineId = userEngineId
            fragment.shouldAttachEngineToActivity = shouldAttachEngineToActivity

            // As in IntentBuilder, every build with withNewEngine prepares one more engine.
            if (withNewEngine) {
                //在跳转的时候直接prepare一个备用的engine
                EngineManager.prepareMoreEngine()
            }

            if (enableSplashScreen) {
                // The task is tied to the host activity's lifecycle and keyed by that activity's
                // hashCode string. When the splash is disabled, fragment.splashTask is not
                // assigned here.
                fragment.splashTask = SplashTask.initSplashTask(activity.lifecycle, activity.hashCode().toString(), containerViewId, splashColor, fragment, splashScreen)
            }
            return fragment
        }

        //这个方法可以不用，默认是 true
        fun shouldAttachEngineToActivity(shouldAttachEngineToActivity: Boolean): FragmentBuilder {
            // The field defaults to true, so calling this only matters when passing false.
            this.shouldAttachEngineToActivity = shouldAttachEngineToActivity
            return this
        }
    }

    /**
     * 生成 TRouterView ，需要接入方放入到自己的布局中
     *
     * @param context     Context.
     * @param lifecycle   The optional but recommend lifeCycle, auto operate lifecycle of the view.
     */
    open class ViewBuilder (private val context: Context, val lifecycle: Lifecycle?) {
        private var url: String = ""
        private var params: Map<*, *>? = null
        private var withNewEngine: Boolean = false
        private var renderMode: RenderMode = RenderMode.texture
        private var hasPlatformView: Boolean = false
        private var transparencyMode: TransparencyMode = TransparencyMode.opaque
        private var userEngineId: String = ""

        /**
         * 待打开的页面的url
         *
         * @param url
         * @return
         */
        fun url(url: String): ViewBuilder {
            this.url = url
            return this
        }

        /**
         * 待打开的页面的参数
         *
         * @param params
         * @return
         */
        fun params(params: Map<*, *>?): ViewBuilder {
            this.params = params
            return this
        }

        /**
         * 是否需要新创建的dart运行环境。需要的时候一般不传参数，默认开启。
         *
         * @param isAttachNewEngine
         * @return
         */
        fun withNewEngine(isAttachNewEngine: Boolean = true): ViewBuilder {
            this.withNewEngine = isAttachNewEngine
            return this
        }

        /**
         * 指定使用的engine，谨慎使用
         *
         * @param engine
         * @return
         */
        fun useEngine(engine: FlutterEngine): ViewBuilder {
            userEngineId = "user_" + engine.hashCode()
            EngineManager.prepareUserEngine(engine)
            return this
        }

        /**
         * 指定使用的engine的id，谨慎使用
         *
         * @param engineId
         * @return
         */
        fun useEngineId(engineId: String): ViewBuilder {
            userEngineId = engineId
            return this
        }

        /**
         * 是否包含PlatformView，默认true
         *
         * @param hasPlatformView
         * @return
         */
        fun hasPlatformView(hasPlatformView: Boolean = true): ViewBuilder {
            this.hasPlatformView = hasPlatformView
            return this
        }

        /**
         * 画面渲染模式，默认 texture。
         *
         * texture 的原生控件是 {@link FlutterTextureView}。
         *
         * surface 的原生控件是 {@link FlutterSurfaceView}。
         *
         * @param mode 渲染模式
         * @return
         */
        fun renderMode(mode: RenderMode): ViewBuilder {
            renderMode = mode
            return this
        }

        /**
         * 生成会话层页面渲染是否透明的模式，默认不透明
         *
         * @param mode 透明模式
         * @return
         */
        fun transparencyMode(mode: TransparencyMode): ViewBuilder {
            transparencyMode = mode
            return this
        }

        /**
         * 返回生成的TRouterView
         *
         * @return TRouterView
         */
        fun buildView(): TRouterView {
            // The render surface is created first from renderMode and transparencyMode. The other
            // properties are then copied onto the view, and init() is called last so that it sees
            // all of them.
            val view: TRouterView = createTargetView(context, renderMode, transparencyMode)
            // This may be null, in which case no lifecycle is handed to the view.
            view.lifecycle = lifecycle
            view.url = url
            view.params = params
            view.withNewEngine = withNewEngine
            view.engineId = userEngineId
            view.hasPlatformView = hasPlatformView

            view.init()
            return view
        }

        open fun createTargetView(context: Context, renderMode: RenderMode, transparencyMode: TransparencyMode): TRouterView {
            // Texture mode gives a FlutterTextureView that is opaque only for
            // TransparencyMode.opaque; for example, transparent plus texture calls
            // setOpaque(false). Every other mode falls through to a FlutterSurfaceView, which is
            // transparent only for TransparencyMode.transparent.
            return if (renderMode == RenderMode.texture) {
                val textureView = FlutterTextureView(context)
                textureView.setOpaque(transparencyMode == TransparencyMode.opaque)
                TRouterView(context, textureView)
            } else {
                TRouterView(context, FlutterSurfaceView(context, transparencyMode == TransparencyMode.transparent))
            }
        }
    }
}
