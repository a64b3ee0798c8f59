/*
 * Creates, pools and tracks the Flutter engines a router runs on, each wrapped with a
 * RouterChannel into an EngineItem. Engines come either from a shared FlutterEngineGroup or as
 * standalone engines, and each gets a channel on "com.tencent.trouter/router_channel". A pool of
 * pre-started engines feeds the singleton, splash, platform-view and user engines, which are kept
 * in fields, lists and maps. A destroy hook on every engine removes it from all of these.
 * init(application) must run first, because every creation path goes through ensureInit, which
 * throws while context is null.
 */
package com.tencent.trouter.engine

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import com.tencent.trouter.EngineLifecycleListener
import com.tencent.trouter.PlatformViewMode
import com.tencent.trouter.channel.RouterChannel
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewFactory

@SuppressLint("StaticFieldLeak")
object EngineManager {
    const val FLUTTER_SINGLETON_ENGINE_ID = "TRouter_singleton_engine"
    const val SPLASH_FLUTTER_ENGINE_ID = "TRouter_splash_engine"
    const val TROUTER_ENGINE_ID_PREFIX = "trouter_"
    const val USER_ENGINE_ID_PREFIX = "user_"

    private const val TAG = "EngineManager"

    /**
     * Must be set through init before any engine is made; ensureInit throws IllegalStateException
     * while it is null.
     */
    var context: Application? = null
    var engineGroup: FlutterEngineGroup? = null
    var initialRoute: String? = null
    var dartEntrypointArgs: List<String>? = null
    /**
     * Only read by init, so it has to be set before init to skip the startup singleton;
     * getSingletonEngine still creates one lazily.
     */
    var disableSingleEngine = false
    private var isInit = false
    /**
     * Target size of the prepared pool for prepareMoreEngine; a delayed init raises it to at least
     * defaultPreparedNum, and onActivityPause resets it.
     */
    private var needEngineNum = 0
    internal var singleEngineItem: EngineItem? = null
    internal var platformEngineItem: EngineItem? = null
    internal var splashEngineItem: EngineItem? = null

    /**
     * createNewEngine tops the pool up to this plus one before taking an engine, so with 1 the
     * pool holds 2, then 1 after the call.
     */
    var defaultPreparedNum = 1
    internal var preparedEngineList: MutableList<EngineItem> = mutableListOf()
    internal var userEngineCache = mutableMapOf<String, EngineItem>()
    internal val engineLifecycleListeners: MutableList<EngineLifecycleListener> by lazy {
        mutableListOf<EngineLifecycleListener>()
    }
    /**
     * Replaced by the mode of the latest registerViewFactory call; it only affects platform
     * engines built after that.
     */
    private var platformViewMode = PlatformViewMode.engineMultiNotSpawn
    /**
     * Every factory here is registered on each platform engine that initPlatformViewEngine builds.
     */
    private val platformFactoryCache: MutableMap<String, PlatformViewFactory> by lazy {
        mutableMapOf<String, PlatformViewFactory>()
    }

    /**
     * Spawns engines until the list reaches preparedNum; it never shrinks the list, so a smaller
     * target does nothing.
     */
    private fun checkPreparedEngine(preparedNum: Int) {
        while (preparedEngineList.size < preparedNum) {
            preparedEngineList.add(initEngineSpawn())
        }
    }

    /**
     * If context exists but the group or init flag is missing, builds the group lazily and raises
     * the pool target to defaultPreparedNum.
     */
    private fun ensureInit() {
        if (!isInit || context == null || engineGroup == null) {
            if (context == null) {
                throw IllegalStateException("TRouter not init!")
            } else {
                Log.w(TAG, "delay init! ")
                engineGroup = context?.let { FlutterEngineGroup(it) }
                if (needEngineNum < defaultPreparedNum) {
                    needEngineNum = defaultPreparedNum
                }
                isInit = true
            }
        }
    }

    /**
     * Adds a destroy hook that drops the engine from every cache and clears the singleton, splash
     * and platform references, so their getters rebuild them. It then tells the registered
     * listeners the engine was created.
     */
    private fun handleEngineLifecycle(flutterEngine: FlutterEngine) {
        flutterEngine.addEngineLifecycleListener(object: FlutterEngine.EngineLifecycleListener {
            override fun onEngineWillDestroy() {
                // The collections are replaced by filtered copies, so a reference taken earlier to
                // the old map or list still holds the destroyed item.
                userEngineCache = userEngineCache.filter { (_, engineItem) ->
                    val needRemove = engineItem.engine == flutterEngine
                    if (needRemove) {
                        Log.w(TAG, "user指定的引擎，onEngineWillDestroy: ${engineItem.engineId}, engine: ${engineItem.engine}")
                    }
                    !needRemove
                }.toMutableMap()
                preparedEngineList = preparedEngineList.filter {
                    val needRemove = it.engine == flutterEngine
                    if (needRemove) {
                        Log.w(TAG, "内部引擎，onEngineWillDestroy: ${it.engineId}, engine: ${it.engine}")
                    }
                    !needRemove
                }.toMutableList()
                // 单引擎的既存活引擎
                if (singleEngineItem?.engine == flutterEngine) {
                    singleEngineItem = null
                }
                if (splashEngineItem?.engine == flutterEngine) {
                    splashEngineItem = null
                }
                // 单平台引擎的既存活引擎
                if (platformEngineItem?.engine == flutterEngine) {
                    platformEngineItem = null
                }
                engineLifecycleListeners.forEach {
                    // Listeners receive the engine's hashCode, the same number appended to the
                    // generated trouter_ ids.
                    it.onEngineDestroy(flutterEngine.hashCode())
                }
            }

            override fun onPreEngineRestart() {
            }
        })
        engineLifecycleListeners.forEach {
            it.onEngineCreate(flutterEngine)
        }
    }

    /**
     * Runs a group engine with the default entrypoint, initialRoute and args; hashCode 12345 gives
     * the id "trouter_12345".
     */
    private fun initEngineSpawn(): EngineItem {
        ensureInit()
        val engine = engineGroup?.createAndRunEngine(
            FlutterEngineGroup.Options(context!!)
                .setDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
                .setInitialRoute(initialRoute)
                .setDartEntrypointArgs(dartEntrypointArgs)
        )
        // Throws IllegalArgumentException if the group returned no engine.
        requireNotNull(engine)
        val engineId = TROUTER_ENGINE_ID_PREFIX + "${engine.hashCode()}"
        val channel = RouterChannel()
        channel.init(
            MethodChannel(
                engine.dartExecutor,
                "com.tencent.trouter/router_channel"
            )
        )
        channel.engineId = engineId
        handleEngineLifecycle(engine)
        return EngineItem(engine, channel, engineId)
    }

    private fun initPlatformViewEngine(): EngineItem {
        // engineSingleton mode reuses singleEngineItem, creating it if needed; both multi modes
        // build a fresh engine.
        platformEngineItem = when(platformViewMode) {
            PlatformViewMode.engineSingleton -> {
                if (singleEngineItem == null) {
                    getSingletonEngine()
                }
                singleEngineItem
            }
            PlatformViewMode.engineMultiSpawn -> {
                initEngineSpawn()
            }
            PlatformViewMode.engineMultiNotSpawn -> {
                initEngineNotSpawn()
            }
        }
        // If an engine has no registry, registration is skipped for that engine.
        platformFactoryCache.forEach { (typeId, factory) ->
            platformEngineItem!!.engine.platformViewsController.registry?.registerViewFactory(typeId, factory)
        }
        return platformEngineItem!!
    }

    /**
     * Because checkPreparedEngine fills the pool to defaultPreparedNum + 1 first, the else branch
     * runs only when that target is below 1.
     */
    @Synchronized
    fun createNewEngine(): EngineItem {
        checkPreparedEngine(defaultPreparedNum + 1)
        val engineItem = if (preparedEngineList.size > 0) {
            preparedEngineList.removeAt(0)
        } else {
            initEngineSpawn()
        }
        Log.d(TAG, "createNewEngine prepared engine size:${preparedEngineList.size}")
        return engineItem
    }

    /**
     * The engine is removed from both caches before destroy, whose onEngineWillDestroy hook then
     * filters the remaining collections.
     */
    fun destroyUserEngine(engineId: String) {
        val user = userEngineCache.remove(engineId)
        if (user != null) {
            FlutterEngineCache.getInstance().remove(engineId)
            user.engine.destroy()
        } else {
            Log.w(TAG, "destroyEngine engine not record: $engineId")
        }
    }

    /**
     * Reads FlutterEngineGroup's private "activeEngines" field by reflection. On the caught errors
     * it logs and goes on with an empty list. Platform and user engines are then appended,
     * skipping duplicates, because they can be standalone engines outside the group.
     */
    fun getActiveEngines(): List<FlutterEngine> {
        val engines = mutableListOf<FlutterEngine>()
        if (engineGroup != null) {
            try {
                val getActiveEnginesMethod = FlutterEngineGroup::class.java.getDeclaredField("activeEngines")
                getActiveEnginesMethod.isAccessible = true
                val retList = getActiveEnginesMethod.get(engineGroup) as List<FlutterEngine>
                engines.addAll(retList)
            } catch (e1: ClassNotFoundException) {
                 Log.e(TAG, "getActiveEngines: $e1")
            } catch (e2: NoSuchFieldException) {
                Log.e(TAG, "getActiveEngines: $e2")
            } catch (e3: IllegalArgumentException) {
                Log.e(TAG, "getActiveEngines: $e3")
            } catch (e4: IllegalAccessException) {
                Log.e(TAG, "getActiveEngines: $e4")
            }
        }
        // 单平台引擎的既存活引擎
        if (platformEngineItem != null) {
            if (!engines.contains(platformEngineItem!!.engine)) {
                engines.add(platformEngineItem!!.engine)
            }
        }
        userEngineCache.values.forEach {
            if (!engines.contains(it.engine)) {
                engines.add(it.engine)
            }
        }
        return engines
    }

    /**
     * Returns the current platform engine, then builds its replacement, so each call hands out one
     * engine and prepares the next. In engineSingleton mode both are the same singleton.
     */
    @Synchronized
    fun getPlatformEngine(): EngineItem {
        if (platformEngineItem == null) {
            initPlatformViewEngine()
        }
        val result = platformEngineItem
        initPlatformViewEngine()
        return result!!
    }

    /**
     * Takes a pooled engine, renames it and its channel to the fixed id, and puts it in
     * FlutterEngineCache under that id.
     */
    fun getSingletonEngine(): EngineItem {
        if (singleEngineItem == null) {
            singleEngineItem = createNewEngine()
            singleEngineItem!!.engineId = FLUTTER_SINGLETON_ENGINE_ID
            singleEngineItem!!.channel.engineId = FLUTTER_SINGLETON_ENGINE_ID
            FlutterEngineCache
                .getInstance()
                .put(FLUTTER_SINGLETON_ENGINE_ID, singleEngineItem!!.engine)
        }
        return singleEngineItem!!
    }

    @Synchronized
    fun getSplashEngine(): EngineItem {
        if (splashEngineItem == null) {
            splashEngineItem = createNewEngine()
            splashEngineItem!!.engineId = SPLASH_FLUTTER_ENGINE_ID
            splashEngineItem!!.channel.engineId = SPLASH_FLUTTER_ENGINE_ID
            FlutterEngineCache
                .getInstance()
                .put(SPLASH_FLUTTER_ENGINE_ID, splashEngineItem!!.engine)
        }
        return splashEngineItem!!
    }

    /**
     * The fixed ids go to the singleton and splash getters. An unknown id creates and caches a
     * user engine, which later calls return.
     */
    fun getUserEngine(engineId: String): EngineItem {
        return when {
            engineId == FLUTTER_SINGLETON_ENGINE_ID -> {
                getSingletonEngine()
            }
            engineId == SPLASH_FLUTTER_ENGINE_ID -> {
                getSplashEngine()
            }
            userEngineCache[engineId] == null -> {
                prepareUserEngine(null, engineId)
            }
            else -> userEngineCache[engineId]!!
        }
    }

    /**
     * context is stored even on repeat calls, but only the first call builds the group and, unless
     * disabled, the singleton.
     */
    fun init(application: Application) {
        context = application
        if (isInit) {
            return
        }
        ensureInit()
        if (!disableSingleEngine) {
            singleEngineItem = createNewEngine()
            singleEngineItem!!.engineId = FLUTTER_SINGLETON_ENGINE_ID
            singleEngineItem!!.channel.engineId = FLUTTER_SINGLETON_ENGINE_ID
            FlutterEngineCache.getInstance().put(FLUTTER_SINGLETON_ENGINE_ID, singleEngineItem!!.engine)
        }
    }

    /**
     * Wraps the given engine, or a new standalone one. Dart is started only if it is not already
     * running, so an engine that is already running keeps its route. The route is set before the
     * entrypoint runs.
     */
    fun initEngineNotSpawn(engine: FlutterEngine? = null): EngineItem {
        ensureInit()
        val flutterEngine = engine ?: FlutterEngine(context!!)
        if (!flutterEngine.dartExecutor.isExecutingDart) {
            if (initialRoute != null) {
                flutterEngine.navigationChannel.setInitialRoute(initialRoute!!)
            }
            flutterEngine.dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault(),
                dartEntrypointArgs
            )
        }
        val engineId = TROUTER_ENGINE_ID_PREFIX + "${flutterEngine.hashCode()}"
        val channel = RouterChannel()
        channel.init(
            MethodChannel(
                flutterEngine.dartExecutor,
                "com.tencent.trouter/router_channel"
            )
        )
        channel.engineId = engineId
        handleEngineLifecycle(flutterEngine)
        return EngineItem(flutterEngine, channel, engineId)
    }

    fun isSingleEngine(engineId: String?): Boolean {
        if (engineId == FLUTTER_SINGLETON_ENGINE_ID) {
            return true
        }
        return false
    }

    /**
     * Matches against the engineId stored in each item, not the map keys, by a linear scan.
     */
    fun isUserEngine(engineId: String?): Boolean {
        if (engineId != null) {
            if (engineId in userEngineCache.values.map { it.engineId }) {
                return true
            }
        }
        return false
    }

    /**
     * Leaves engines already prepared in the pool; it only lowers the base that prepareMoreEngine
     * adds to.
     */
    fun onActivityPause() {
        needEngineNum = defaultPreparedNum
    }

    /**
     * With needEngineNum at 1 and preparedNum 2, the target becomes 3 and the pool is spawned up
     * to 3.
     */
    fun prepareMoreEngine(preparedNum: Int = 1) {
        //需要几个新引擎
        needEngineNum += preparedNum
        checkPreparedEngine(needEngineNum)
    }

    /**
     * A trouter_ id is matched against active engines by hashCode, and a match is wrapped again
     * with a new RouterChannel. Otherwise the given engine is wrapped, or a pooled one is taken.
     */
    fun prepareUserEngine(engine: FlutterEngine?, engineId: String? = null): EngineItem {
        var engineItem = if (engineId != null && engineId.startsWith(TROUTER_ENGINE_ID_PREFIX)) {
            getActiveEngines().firstOrNull {
                engineId == TROUTER_ENGINE_ID_PREFIX + "${it.hashCode()}"
            }?.run {
                initEngineNotSpawn(this)
            }
        } else {
            null
        }
        if (engineItem == null) {
            engineItem = if (engine == null) {
                createNewEngine()
            } else {
                initEngineNotSpawn(engine)
            }
        }
        // Without an id, the name is "user_<hashCode>", or "user_0" when engine is null. Two such
        // calls share that key, and the later one replaces the first in both caches.
        engineItem.engineId = engineId ?: (USER_ENGINE_ID_PREFIX + "${engine?.hashCode() ?: 0}")
        engineItem.channel.engineId = engineItem.engineId
        userEngineCache[engineItem.engineId] = engineItem
        FlutterEngineCache.getInstance().put(engineItem.engineId, engineItem.engine)
        return engineItem
    }

    /**
     * Adding a listener twice is ignored.
     */
    fun registerEngineLifecycleListener(listener: EngineLifecycleListener) {
        if (engineLifecycleListeners.contains(listener)) {
            return
        }
        engineLifecycleListeners.add(listener)
    }

    /**
     * If a platform engine already exists, the factory is only cached. It is registered when the
     * next getPlatformEngine builds the replacement engine.
     */
    fun registerViewFactory(
        viewTypeId: String,
        factory: PlatformViewFactory,
        mode: PlatformViewMode
    ) {
        ensureInit()
        platformViewMode = mode
        platformFactoryCache[viewTypeId] = factory
        if (platformEngineItem == null) {
            initPlatformViewEngine()
        }
    }

    /**
     * A null id returns true. The singleton, splash and user-cached ids are kept, and any other
     * id, such as pooled trouter_ engines, returns true.
     */
    fun shouldDestroyEngine(engineId: String?): Boolean {
        if (engineId == null) {
            Log.w(TAG, "shouldDestroyEngine engineId is null!")
            return true
        }
        return if (engineId == FLUTTER_SINGLETON_ENGINE_ID
            || engineId == SPLASH_FLUTTER_ENGINE_ID
            || isUserEngine(engineId)
        ) {
            false
        } else {
            true
        }
    }

    fun unRegisterEngineLifecycleListener(listener: EngineLifecycleListener) {
        engineLifecycleListeners.remove(listener)
    }
}
