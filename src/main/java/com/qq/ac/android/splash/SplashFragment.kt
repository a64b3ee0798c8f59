/*
 * Runs the launch splash screen: it picks a source from a test preference or from SplashConfig,
 * shows either a cached local image or an ad from one of several providers, and reports the end
 * through the hot-start listener's onSplashDismiss. Cached splashes race a network fetch against a
 * 500 ms fallback, and only the first list to reach loadPrimarySplash is used. Ad failures move to
 * the next provider by error code, and local queues are polled until an entry with a cached file
 * is found. The flags isPaused, isAdClicked, isAdFinished and isSplashFinished are shared by
 * lifecycle callbacks, timers and ad callbacks; they gate finishSplash, and onResume retries a
 * close that was blocked. mainHandler holds the auto-close timers that clicks and skips cancel,
 * while timeoutHandler holds the forced close that outlives those cancels. setHotStart has to be
 * called before the view is created, because onCreateView already reads the listener.
 */
package com.qq.ac.android.splash

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.R
import com.qq.ac.android.ad.SplashAdTypeEnum
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.databinding.LayoutSplashBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.splash.ad.TestSpecifyAdType
import com.qq.ac.android.splash.data.SplashConfig
import com.qq.ac.android.splash.data.SplashInfoResponse
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.database.entity.SplashInfoPO
import csjad.CsjSplashAdManager
import app.splash2.GDTSplashLoader
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogsManager
import app.monitor3.LaunchMonitor
import app.dialog2.ApiClient
import app.ralratix.beacon.ReportTarget
import app.splash4.AdProvider
import app.splash4.SplashAdCallback
import app.splash4.SplashAdError
import app.splash.SplashInfoCache
import com.qq.ac.android.splash.SplashFragmentFactory.SplashFragmentListener
import app.splash3.SplashLayoutFactory
import ad.placeholder.NoOpAdController
import toast.ToastHelper

class SplashFragment : ComicBaseFragment() {
    private lateinit var binding: LayoutSplashBinding
    //是否开始加载本地开屏
    private var isPrimaryLoading = false
    //是否请求网络开屏
    private var isNetworkLoaded = false
    private var isAdDismissed = false
    /**
     * Marks the splash as ready to close. onResume calls finishSplash whenever it is set, so a
     * close that was blocked by a pause, an ad click or a jump happens when the user returns.
     */
    private var isAdFinished = false
    private var isPaused = false
    /**
     * While true, every non-skip finishSplash call is ignored. It is cleared in onResume, and in
     * onADDismissed when the fragment is not paused.
     */
    private var isAdClicked = false
    /**
     * Set once finishSplash gets past its gate. Later non-skip calls return early, so
     * onSplashDismiss is reached only once for them.
     */
    private var isSplashFinished = false
    /**
     * Base for the network timing log and for the 1500 ms minimum display in
     * handleImageLoadFailed.
     */
    private var startTime = 0L
    /**
     * Start of the ad load-to-exposure measurement. It is not reset when a fallback provider
     * loads, so the logged time includes earlier failed attempts.
     */
    private var loadStartTime = 0L
    /**
     * Wall-clock seconds passed to isSplashShowable when the queues are filtered.
     */
    private var startTimeSeconds = 0L
    private var hotStartCallback: SplashFragmentListener? = null
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    // 超时强制关闭开屏的 Handler，与 mainHandler 独立，确保不受 mainHandler 影响
    private val timeoutHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Current splash source. It drives modId, isGdtAd, the onAdStartShow check and the extra ad
     * preload in finishSplash.
     */
    private var adType = SplashAdTypeEnum.SPLASH_PRIMARY_AD
    /**
     * Holds every entry handed to loadPrimarySplash. Important ones go to the primary queue, and
     * the rest are filtered into the secondary queue later.
     */
    private val allSplashInfos = mutableListOf<SplashInfoPO>()
    private val primarySplashQueue = LinkedList<SplashInfoPO>()
    private val secondarySplashQueue = LinkedList<SplashInfoPO>()
    /**
     * Starts as a NoOpAdController, so resetAdProvider and the report getters have an object to
     * call before any provider is loaded.
     */
    private var adProvider: AdProvider = NoOpAdController()

    // ==================== 属性 ====================

    private val modId: String
        get() = adType.modId

    // ==================== 生命周期 ====================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Loading starts right after inflation, so binding must be assigned before
        // startLoadSplash, which may hand it to ad providers.
        super.onCreateView(inflater, container, savedInstanceState)
        LogsManager.debug(TAG, "onCreateView: hotStart=${hotStartCallback?.isHotStart()}")
        binding = LayoutSplashBinding.inflate(inflater, container, false)
        startLoadSplash()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending timers so that no auto-close or forced close calls finishSplash after
        // the fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        LogsManager.debug(TAG, "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        LogsManager.debug(TAG, "onResume: ")
        isPaused = false
        // Clearing the click flag lets the retry below pass the gate. For example, tapping the go
        // button sets isAdFinished and opens another page; coming back then closes the splash
        // here.
        isAdClicked = false
        if (isAdFinished) {
            finishSplash()
        }
    }

    override val reportPageId: String get() {
        return ""
    }

    // ==================== Hot Start ====================

    fun setHotStart(hotStartCallback: SplashFragmentListener?) {
        this.hotStartCallback = hotStartCallback
    }

    // ==================== 加载入口 ====================

    private fun startLoadSplash() {
        // The test preference overrides the config. Specific test types are checked first, then
        // isAcSplashOpened starts the cache/network race, and otherwise the config priority chain
        // runs.
        startTimeSeconds = System.currentTimeMillis() / 1000
        val config = SplashConfig.instance
        LogsManager.debug(TAG, "startLoadSplash: $config")
        startTime = SystemClock.elapsedRealtime()
        (requireActivity() as ReportTarget).setReportContextId(reportContextId2())
        val splashType = AppPreferences.getSplashAdType()
        loadStartTime = SystemClock.elapsedRealtime()
        when {
            // 指定四方广告
            splashType == TestSpecifyAdType.ONLY_DM.type -> startRace()
            splashType == TestSpecifyAdType.ONLY_TK.type -> loadTkSplash(config)
            splashType == TestSpecifyAdType.ONLY_GDT.type -> loadGdtSplash()
            splashType == TestSpecifyAdType.ONLY_CSJ.type -> loadCsjSplash()
            // 不投广告
            splashType == TestSpecifyAdType.NO_ADVERTISEMENTS.type -> showFallbackSplash(false)
            config.isAcSplashOpened -> startRace()
            else -> loadSplashByConfig()
        }
    }

    // ==================== 广告加载 ====================

    private fun loadTkSplash(config: SplashConfig) {
        // Clears the listener of the previous provider before switching to a new one.
        LogsManager.debug(TAG, "loadTkSplash: ")
        resetAdProvider()
        adType = SplashAdTypeEnum.SPLASH_TK_AD
        val tkAdProvider = NoOpAdController()
        tkAdProvider.preload(
            requireContext(),
            AppPreferences.getSplashAdAppIdType(),
            config.appId,
            config.appKey,
            config.splashPlacementId
        )
        tkAdProvider.setListener(adListener)
        tkAdProvider.notifyAdLoadFailed(requireContext())
        adProvider = tkAdProvider
    }

    /**
     * 广告加载监听器
     */
    private val adListener: SplashAdCallback = object : SplashAdCallback {
        override fun onAdStartShow(adType: SplashAdTypeEnum) {
            // Events for any type other than the current one are ignored. Only the TK type is
            // shown here, in a container that SplashLayoutFactory prepares on the binding.
            if (this@SplashFragment.adType == adType && this@SplashFragment.adType == SplashAdTypeEnum.SPLASH_TK_AD) {
                val splashAdContainer = SplashLayoutFactory.setupSplashContainer(binding, true)
                val adProvider = adProvider
                val hostActivity = mActivity
                adProvider.showAd(hostActivity, splashAdContainer)
            }
        }

        override fun onAdExposed(adType: SplashAdTypeEnum, adName: String) {
            val loadSpend = SystemClock.elapsedRealtime() - loadStartTime
            LogsManager.info(TAG, "$adName: 广告加载 -> 展示成功耗时（$loadSpend ms）")
            // Each exposure arms the forced-close timer if that timer is configured.
            checkForceConfig()
            reportSplashExpose(buildExposeAction(), null)
            SplashManager.saveLastLaunchTime()
            // A debug toast that appears only when the "csj_ad_toast" preference is true.
            val tagValue = EasySharedPreferences.INSTANCE.get("csj_ad_toast", false)
            if (tagValue == true) {
                ToastHelper.showInfoToast("广告展示成功 type=$adName")
            }
        }

        override fun onADLoadFailed(error: SplashAdError?) {
            LogsManager.error(TAG, "onADLoadFailed: code: ${error?.code}  msg:${error?.msg}")
            // Posted to mainHandler so that the fallback loaders, which touch views and the
            // fragment, run on the main thread. In test modes a failure goes straight to the
            // fallback. Otherwise -100 tries GDT, -300 tries CSJ and -200 tries the secondary
            // local queue, each only if enabled. Any other code, or a null error, ends in the
            // fallback; for example, -100 with GDT disabled.
            mainHandler.post {
                if (isTestAdSpecified()) {
                    showFallbackSplash(true)
                } else {
                    val config = SplashConfig.instance
                    val code = error?.code
                    if (code == -100 && config.isGDTSplashOpened) {
                        loadGdtSplash()
                    } else if (code == -300 && config.isCSJSplashOpened) {
                        loadCsjSplash()
                    } else if (code == -200 && config.isAcSplashOpened) {
                        loadSecondarySplash()
                    } else {
                        showFallbackSplash(true)
                    }
                }
            }
        }

        override fun onADDismissed() {
            // If the user is still here, the click flag is cleared so the finish below is not
            // blocked. If the fragment is paused, isAdFinished lets onResume finish instead.
            if (!isPaused) isAdClicked = false
            isAdFinished = true
            LogsManager.debug(TAG, "onADDismissed: ${isAdDismissed}")

            finishSplash()
            if (!isAdDismissed) reportSplashClose(true)
        }

        override fun onADSkip() {
            LogsManager.debug(TAG, "onADTick")
            finishBySkip()
        }

        override fun onAdClick() {
            // A click before the ad finishes blocks non-skip finishes and cancels the mainHandler
            // auto-close timers. The forced close on timeoutHandler still runs, but it only sets
            // isAdFinished, which onResume then acts on.
            if (!isAdFinished) {
                isAdClicked = true
                mainHandler.removeCallbacksAndMessages(null)
            }
            reportButtonClick(buildExposeAction(), null)
            val isRewardAD = adProvider.isRewardAd()
            val isNeedReward = SplashRewardManager.shouldShowReward()
            LogsManager.debug(TAG, "onADClicked: isAdClicked=$isAdClicked, isRewardAD=$isRewardAD isNeedReward=$isNeedReward")
            // The reward is granted only when the provider reports a reward ad and
            // SplashRewardManager says it should be shown.
            if (isRewardAD && isNeedReward) {
                SplashRewardManager.receiveReward()
            }
        }
    }

    private fun resetAdProvider() {
        adProvider.setListener(null)
    }

    private fun loadGdtSplash() {
        LogsManager.debug(TAG, "loadGDTSplash: ")
        resetAdProvider()
        adType = SplashAdTypeEnum.SPLASH_GDT_AD
        // A new provider is built each time and loads into the binding, with the hot-start flag
        // defaulting to false when there is no listener.
        adProvider = com.qq.ac.android.splash.ad.SplashAdManager().apply {
            setListener(adListener)
            setContext(requireContext())
            loadSplashAd(requireContext(), binding, hotStartCallback?.isHotStart() ?: false)
        }
    }

    private fun loadCsjSplash() {
        LogsManager.debug(TAG, "loadGsjSplash: ")
        resetAdProvider()
        adType = SplashAdTypeEnum.SPLASH_CSJ_AD
        adProvider = CsjSplashAdManager().apply {
            setListener(adListener)
            initAd(requireContext())
            loadSplashAd(requireContext(), binding)
        }
    }

    private fun loadSecondarySplash() {
        LogsManager.debug(TAG, "loadSecondarySplash: ")
        adType = SplashAdTypeEnum.SPLASH_SECONDARY_AD
        // Uses the entries already collected by loadPrimarySplash. If that list is empty, the
        // queue is empty, so the splash reports empty and closes.
        val tempList = allSplashInfos.filter {
            !it.important && SplashManager.isSplashShowable(it, startTimeSeconds)
        }
        secondarySplashQueue.addAll(tempList)
        loadNextSecondarySplash()
    }

    private fun loadPrimarySplash(
        splashPOs: List<SplashInfoPO>,
        isLoadNetwork: Boolean,
    ) {
        LogsManager.debug(TAG, "loadPrimarySplash: isStartLoadSplash=$isPrimaryLoading")
        // Only the first caller wins, whether it is the network result, the 500 ms fallback or the
        // direct load.
        if (isPrimaryLoading) return
        resetAdProvider()
        isPrimaryLoading = true
        isNetworkLoaded = isLoadNetwork
        allSplashInfos.addAll(splashPOs)
        val tempList = allSplashInfos.filter {
            it.important && SplashManager.isSplashShowable(it, startTimeSeconds)
        }
        LogsManager.debug(TAG, "loadPrimarySplash: isLoadNetwork=$isNetworkLoaded splashPOs=${tempList.size}")
        primarySplashQueue.addAll(tempList)
        loadNextPrimarySplash()
    }

    // ==================== 本地开屏加载 ====================

    private fun loadNextPrimarySplash() {
        LogsManager.debug(TAG, "loadPrimarySplash: ${primarySplashQueue.size}")
        // Entries without a cached file are skipped recursively, so the recursion depth is at most
        // the queue length. When the queue is used up, ONLY_DM moves to the secondary queue,
        // non-test runs use the config chain, and any other test type shows the fallback.
        val next = primarySplashQueue.pollFirst()
        if (next != null) {
            if (!tryLoadLocalSplash(next)) {
                loadNextPrimarySplash()
            }
            return
        }
        when {
            AppPreferences.getSplashAdType() == TestSpecifyAdType.ONLY_DM.type -> loadSecondarySplash()
            !isTestAdSpecified() -> loadSplashByConfig()
            else -> showFallbackSplash(true)
        }
    }

    /**
     * Works like loadNextPrimarySplash. An empty queue reports an empty splash and closes without
     * a further fallback.
     */
    private fun loadNextSecondarySplash() {
        LogsManager.debug(TAG, "pollSecondarySplash: ${secondarySplashQueue.size}")
        val next = secondarySplashQueue.pollFirst()
        if (next != null) {
            if (!tryLoadLocalSplash(next)) {
                loadNextSecondarySplash()
            }
            return
        }
        reportEmptySplash()
        finishSplash(false)
    }

    /**
     * 尝试从本地加载开屏，文件存在返回 true，文件不存在返回 false。
     */
    private fun tryLoadLocalSplash(po: SplashInfoPO): Boolean {
        // Returns true as soon as a file exists, even if the image load cannot start. That stops
        // the queue search, and in that case the splash closes instead.
        val file = SplashManager.findBoostFile(po.id)
        if (file == null || !file.exists()) return false
        val glideAnimation = loadLocalImage(
            file.path,
            po
        )
        if (glideAnimation != null) {
            LaunchMonitor.addTag2("loadComicSplash success")
        } else {
            LogsManager.error(TAG, "loadComicSplash: loadLocalImage failed")
            finishSplash(false)
            LaunchMonitor.addTag2("loadComicSplash fail")
        }
        return true
    }

    private fun startRace() {
        // Both branches pass the cached list to loadPrimarySplash if the network does not win.
        // Offline or with an empty cache, the cached list, which may be empty, is loaded straight
        // away.
        val splashInfoPOs = SplashInfoCache.loadAll()
        val hasPrimarySplash = splashInfoPOs.isNotEmpty()
        LogsManager.debug(TAG, "startRace: hasPrimarySplash=${splashInfoPOs.size}")
        if (NetworkStateManager.getInstance().isConnected && hasPrimarySplash) {
            // 请求网络开屏，同时 500ms 后使用本地开屏兜底，先到者生效
            lifecycleScope.launch(Dispatchers.IO) {
                // A thrown exception gives null, which falls back to the cached list. An
                // unsuccessful response or one with no children gives an empty list instead, which
                // still wins the race and leaves no primary entries.
                val networkSplashInfoPOs: List<SplashInfoPO>? = try {
                    val result = ApiClient.executeRequest(
                        ApiClient.getRequestUrl("Support/bootScreen"),
                        SplashInfoResponse::class.java
                    )
                    // Cached entries indexed by id, so buildSplashInfoPOs can match network
                    // entries to local ones.
                    val localSplash = HashMap<Long, SplashInfoPO>()
                    for (po in splashInfoPOs) {
                        localSplash[po.id] = po
                    }
                    val children = if (result != null && result.isSuccess) result.data?.children else null
                    if (children != null) {
                        SplashManager.buildSplashInfoPOs(children, localSplash)
                    } else {
                        emptyList()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                withContext(Dispatchers.Main) {
                    val loadNetworkSpend = SystemClock.elapsedRealtime() - startTime
                    LogsManager.debug(TAG, "loadNetworkSplash: time=$loadNetworkSpend ${networkSplashInfoPOs?.size}")
                    if (networkSplashInfoPOs != null) {
                        loadPrimarySplash(
                            networkSplashInfoPOs,
                            true
                        )
                    } else {
                        loadPrimarySplash(
                            splashInfoPOs,
                            false
                        )
                    }
                }
            }
            // This fallback is not cancelled when the network answers first, because the
            // isPrimaryLoading guard already makes the later call return early.
            mainHandler.postDelayed(
                {
                    loadPrimarySplash(
                        splashInfoPOs,
                        false
                    )
                },
                500
            )
        } else {
            loadPrimarySplash(
                splashInfoPOs,
                false
            )
        }
    }

    /**
     * Priority order is TK, then GDT, then CSJ, then the secondary local queue. With none enabled
     * the splash closes after 1500 ms.
     */
    private fun loadSplashByConfig() {
        val config = SplashConfig.instance
        if (config.isTKSplashOpened) {
            loadTkSplash(config)
        } else if (config.isGDTSplashOpened) {
            loadGdtSplash()
        } else if (config.isCSJSplashOpened) {
            loadCsjSplash()
        } else if (config.isAcSplashOpened) {
            loadSecondarySplash()
        } else {
            mainHandler.postDelayed({ ->
                finishSplash()
            }, 1500)
        }
    }

    /**
     * Returns null when the file is missing or the fragment is detached. Otherwise the image loads
     * at original size, skips the memory cache and runs at IMMEDIATE priority, with results routed
     * to ImageLoadListener.
     */
    private fun loadLocalImage(
        imagePath: String,
        po: SplashInfoPO,
    ): ViewTarget<ImageView, Drawable>? {
        LogsManager.debug(TAG, "loadLocalImage: $imagePath")
        val localImageFile = File(imagePath)
        val isExists = localImageFile.exists()
        if (!isExists) return null
        if (activity == null) return null
        return Glide.with(this@SplashFragment)
            .load(localImageFile)
            .priority(Priority.IMMEDIATE)
            .skipMemoryCache(true)
            .optionalTransform(SplashBitmapTransformation())
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .listener(ImageLoadListener(po))
            .into(binding.splashImage)
    }

    private inner class ImageLoadListener(
        private val po: SplashInfoPO,
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            handleImageLoadSuccess(po)
            // Returning false lets Glide go on and set the drawable into the ImageView.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            handleImageLoadFailed()
            return false
        }
    }

    /**
     * Order matters: the display is counted and the launch time saved, the skip and go buttons are
     * bound, and the auto-close timer starts before the exposure report.
     */
    private fun handleImageLoadSuccess(po: SplashInfoPO) {
        LogsManager.debug(TAG, "onImageLoadSuccess: ")
        SplashInfoCache.incrementDisplayTimes(po.id)
        SplashManager.saveLastLaunchTime()
        bindSkipButton()
        setBottomVisible(po.showLogo)
        val jumpAction = JsonUtils.fromJson(po.action, ViewJumpAction::class.java)
        val splashInfoExt = JsonUtils.fromJson(po.report, Any::class.java)
        bindGoButton(po, jumpAction, splashInfoExt)
        scheduleSkipTimer()
        reportSplashExpose(jumpAction, splashInfoExt)
    }

    private fun bindGoButton(
        po: SplashInfoPO,
        jumpAction: ViewJumpAction?,
        splashInfoExt: Any?,
    ) {
        // With no action, or one named "default", there is nothing to jump to, so the button stays
        // hidden.
        if (jumpAction == null || jumpAction.name == DEFAULT_ACTION) {
            binding.btnGo.visibility = View.GONE
            return
        }
        binding.btnGo.visibility = View.VISIBLE
        binding.animaBtnGo.visibility = View.VISIBLE
        binding.animaBtnGo.playAnimation()
        val currentTime = System.nanoTime()
        loadButtonImage(po)
        LogsManager.debug(TAG, "initBtnGo: loadBtnImage time=${System.nanoTime() - currentTime}")
        binding.btnGo.setOnClickListener {
            jumpToAction(jumpAction)
            hotStartCallback?.onSplashShown()
            reportButtonClick(jumpAction, splashInfoExt)
            // Drops the pending auto-close so it cannot fire after the jump; onResume closes the
            // splash when the user comes back.
            mainHandler.removeCallbacksAndMessages(null)
            isAdFinished = true
        }
    }

    private fun loadButtonImage(po: SplashInfoPO) {
        // Uses the cached button image for this entry. A missing path or a decoding error falls
        // back to the bundled drawable.
        val bitmap: Bitmap? = try {
            val localButtonPath = SplashManager.getButtonImagePath(po.id)
            if (localButtonPath != null) BitmapUtils.decodeFileToBitmap(localButtonPath) else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (bitmap != null) {
            binding.btnGo.setImageBitmap(bitmap)
        } else {
            binding.btnGo.setImageResource(R.drawable.bg_splash_button)
        }
    }

    private fun jumpToAction(jumpAction: ViewJumpAction?) {
        // An action with an empty name does nothing. Otherwise the jump uses the ReportTarget
        // host's from-id for the current modId.
        if (jumpAction == null || TextUtils.isEmpty(jumpAction.name)) {
            return
        }
        val reportTarget = activity as ReportTarget
        PubJumpType.startToJump(requireActivity(), jumpAction, reportTarget.getFromId(modId), modId)
    }

    private fun bindSkipButton() {
        binding.skip.visibility = View.VISIBLE
        binding.skip.setOnClickListener {
            finishBySkip()
        }
    }

    private fun setBottomVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.relSplashBottom.visibility = View.VISIBLE
        } else {
            binding.relSplashBottom.visibility = View.GONE
        }
    }

    /**
     * skipTime is in seconds; for example, 3 gives 3000 ms. The close is reported as automatic
     * even if finishSplash is blocked at that moment.
     */
    private fun scheduleSkipTimer() {
        val skipDelayMillis = SplashConfig.instance.skipTime * 1000L
        mainHandler.postDelayed({ ->
            finishSplash(false)
            reportSplashClose(true)
        }, skipDelayMillis)
    }

    /**
     * Keeps at least 1500 ms of display counted from startTime. For example, a failure at 400 ms
     * posts the finish 1100 ms later, while one at 2000 ms finishes now.
     */
    private fun handleImageLoadFailed() {
        LogsManager.error(TAG, "onImageLoadFailed: ")
        reportEmptySplash()
        val elapsedTime = SystemClock.elapsedRealtime() - startTime
        if (elapsedTime > 1500) {
            finishSplash(false)
        } else {
            mainHandler.postDelayed({ ->
                finishSplash(false)
            }, 1500 - elapsedTime)
        }
    }

    /**
     * Setting isAdFinished means that, if the fragment is paused when the 1500 ms timer fires,
     * onResume still closes the splash.
     */
    private fun showFallbackSplash(reportEmpty: Boolean) {
        if (reportEmpty) reportEmptySplash()
        isAdFinished = true
        mainHandler.postDelayed({ ->
            finishSplash()
        }, 1500)
    }

    /**
     * A skip passes the finishSplash gate even after a click or a pause. Only the mainHandler
     * timers are then cleared, not the forced close.
     */
    private fun finishBySkip() {
        finishSplash(true)
        reportSplashClose(false)
        mainHandler.removeCallbacksAndMessages(null)
        LaunchMonitor.addTag2("click skip splash")
    }

    private fun finishSplash(isSkip: Boolean = false) {
        LogsManager.debug(
            TAG,
            "onSplashFinish: isPaused=$isPaused isAdClicked=$isAdClicked " +
                "isAdFinished=$isAdFinished mSplashLoadState=${adType} " +
                "isSplashFinished=$isSplashFinished" + "isSkip=$isSkip"
        )
        // A non-skip finish is ignored once the splash has finished, while the fragment is paused,
        // or after an ad click. onResume retries it when isAdFinished is set, as it is for one
        // that comes while paused. A skip always gets through, even if the splash already finished.
        if (!isSkip && isPaused) isAdFinished = true
        if (!isSkip && (isSplashFinished || isPaused || isAdClicked)) return
        isSplashFinished = true
        // Once the gate is passed, a GDT splash preloads the next GDT ad before the listener is
        // told that the splash is dismissed.
        if (adType == SplashAdTypeEnum.SPLASH_GDT_AD) {
            GDTSplashLoader.preloadSplashAd(
                requireContext(),
                hotStartCallback?.isHotStart() ?: false
            )
        }
        hotStartCallback?.onSplashDismiss()
        LogsManager.debug(TAG, "onSplashFinish: close success")
    }

    // ==================== 埋点上报 ====================

    private fun reportButtonClick(
        jumpAction: ViewJumpAction?,
        splashInfoExt: Any?,
    ) {
        // Like the other report methods, this does nothing when the fragment is detached and uses
        // modId as the event type.
        if (activity == null) return
        ReportBuilder()
            .withPageInfo(activity as ReportTarget)
            .withEventType(modId)
            .withJumpAction(jumpAction)
            .withCount(1)
            .withExts(*getReportIds(isGdtAd))
            .withData(splashInfoExt)
            .let { BeaconReportUtil.reportClick(it) }
    }

    private fun reportSplashClose(isAuto: Boolean) {
        if (activity == null) return
        ReportBuilder()
            .withPageInfo(activity as ReportTarget)
            .withEventType(modId)
            .withCategoryName(if (isAuto) "auto_close" else "close")
            .withExts(*getReportIds(isGdtAd))
            .let { BeaconReportUtil.reportPageClick(it) }
    }

    private fun reportSplashExpose(
        jumpAction: ViewJumpAction?,
        splashInfoExt: Any?,
    ) {
        if (activity == null) return
        val reportTarget = activity as ReportTarget
        ReportBuilder()
            .withPageInfo(reportTarget)
            .withEventType(modId)
            .withJumpAction(jumpAction)
            .withCount(1)
            .withExts(*getReportIds(isGdtAd))
            .withData(splashInfoExt)
            .let { BeaconReportUtil.reportView(it) }
    }

    private fun reportEmptySplash() {
        if (activity == null) return
        ReportBuilder()
            .withPageInfo(activity as ReportTarget)
            .withEventType(SPLASH_EMPTY)
            .let { BeaconReportUtil.reportPageMod(it) }
    }

    /**
     * Only the GDT type takes the ad-provider form of getReportIds; TK and CSJ get the
     * local-splash form.
     */
    private val isGdtAd: Boolean
        get() = adType == SplashAdTypeEnum.SPLASH_GDT_AD

    /**
     * NO_ADVERTISEMENTS is not included, so it does not count as a specified test ad here.
     */
    private fun isTestAdSpecified(): Boolean {
        val type = AppPreferences.getSplashAdType()
        return type == TestSpecifyAdType.ONLY_DM.type || type == TestSpecifyAdType.ONLY_TK.type ||
            type == TestSpecifyAdType.ONLY_CSJ.type || type == TestSpecifyAdType.ONLY_GDT.type
    }

    /**
     * Always returns three strings. For example, a non-GDT splash whose list came from the network
     * gives ["2","1","1"], and a GDT reward ad that is neither interactive nor video gives
     * ["1","1","1"].
     */
    private fun getReportIds(isThirdAd: Boolean): Array<String> {
        val ids = mutableListOf<String>()
        if (isThirdAd) {
            ids.add(if (adProvider.isRewardAd()) "1" else "2")
            ids.add(if (adProvider.isInteractive()) "2" else "1")
            ids.add(if (adProvider.isVideoAd()) "2" else "1")
        } else {
            ids.add(if (isNetworkLoaded) "2" else "1")
            ids.add("1")
            ids.add("1")
        }
        return ids.toTypedArray()
    }

    /**
     * A null expose URL from the provider becomes an empty string.
     */
    private fun buildExposeAction(): ViewJumpAction {
        return ViewJumpAction(
            "webview/expose",
            ActionParams(url = adProvider.getExposeUrl() ?: ""),
            null
        )
    }

    /**
     * 强制关闭检查：通过 [MonitorConfManager] 获取 40079（单位：秒），
     * 若大于 0 启动超时任务，关闭回调为 [finishSplash]。
     */
    private fun checkForceConfig() {
        val closeTime = MonitorConfManager.getConfIntParsed("40079")
        // A value of 5 arms a 5000 ms close. This timer survives click and skip cancels and is
        // cleared only in onDestroy. It sets isAdFinished, so a blocked finish is retried in
        // onResume.
        if (closeTime > 0) {
            // 使用独立的 timeoutHandler，不受 mainHandler 影响
            timeoutHandler.postDelayed({
                LogsManager.info(TAG, "checkForceConfig -- 触发强制关闭 ")
                isAdFinished = true
                finishSplash()
            }, closeTime * 1000L)
        }
        LogsManager.info(TAG, "checkForceConfig isOpen = ${closeTime > 0}, time = ${closeTime}s")
    }

    private fun reportContextId2(): String {
        val isHotStart = hotStartCallback?.isHotStart() ?: false
        // "2" for a hot start and "1" otherwise, including when no listener is set.
        return if (isHotStart) "2" else "1"
    }

    companion object {
        private const val TAG = "SplashFragmentNew"
        private const val SPLASH_EMPTY = "splash_empty"
        private const val DEFAULT_ACTION = "default"
    }
}
