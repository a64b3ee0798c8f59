/*
 * Shows a feed item that plays a list of reward entries in a loop, one PAG animation per entry,
 * chosen by the entry's type and filled with its texts and up to two downloaded images. setData
 * stores or merges the list and calls playCurrentItem. playCurrentItem loads the PAG file from a
 * cache shared by every instance, or from assets on an executor thread, then fills it and plays it
 * once. onAnimationEnd then moves to the next entry and wraps back to the first. Playback runs
 * only while the view is visible, shown and judged on screen by scroll-state checks against the
 * RecyclerView and the search bar, and stopPlayback cancels every pending main-thread callback.
 * Work on executor threads reports back by posting to mainHandler, where the index, counters and
 * playback change.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.fragment.channel.DynamicModuleListAdapter
import com.qq.ac.android.view.fragment.channel.config.ItemType
import app.image.ImageLoader
import app.dialog2.JumpHelper
import app.log.LogsManager
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

/**
 * 领奖信息 PAG 动画视图
 * 共享 PAGView 实例，循环播放各条领奖数据
 */
class ComicRewardPagView : HomeItemCommonView, DynamicModuleListAdapter.ScrollListener {

    // 创建状态类，用于跟踪图片替换状态
    private class ReplaceStatus(hasFirst: String?, hasSecond: String?) {
        /**
         * An image counts as wanted only when its URL is non-empty, the same test
         * replaceImagesAndPlay uses to decide which loads to start.
         */
        private val hasFirstImage = !hasFirst.isNullOrEmpty()
        private val hasSecondImage = !hasSecond.isNullOrEmpty()
        private var firstDone = false
        private var secondDone = false

        /**
         * Returns true once every wanted image has finished, whether it loaded or failed. For
         * example, with only pic set it stays false until markFirstDone and is then true whatever
         * secondDone holds.
         */
        fun needsImageReplacement(): Boolean {
            val firstReady = if (hasFirstImage) firstDone else true
            val secondReady = if (hasSecondImage) secondDone else true
            return firstReady && secondReady
        }

        fun markFirstDone() {
            firstDone = true
        }

        fun markSecondDone() {
            secondDone = true
        }
    }

    /**
     * Both maps are in the companion, so all instances share one PAGFile object per type. That is
     * why playPag clears images an earlier entry put in, and why every cache access is
     * synchronized: the main thread and executor threads both read and write it.
     */
    companion object {
        // PAG 文件缓存，减少 IO 开销
        private val pagFileCache = mutableMapOf<String, PAGFile>()

        // 类型到 PAG 资源路径的映射
        private val pagPathByType = mapOf(
            "1" to "pag/home/home_reward_prize_type_1.pag",
            "2" to "pag/home/home_reward_prize_type_2.pag",
            "3" to "pag/home/home_reward_prize_type_3.pag",
            "4" to "pag/home/home_reward_prize_type_4.pag"
        )
    }

    // 主线程 Handler，用于调度任务
    private val mainHandler = Handler(Looper.getMainLooper())

    // 数据列表，每个元素代表一个待播放的动画
    private var actionList: MutableList<DySubViewActionBase> = mutableListOf()

    // 当前播放索引
    private var currentIndex = 0
    // 上次设置数据的时间戳（用于判断是否需要合并数据）
    private var lastSetDataTime: Long = 0

    // View is visible (from Android lifecycle)
    private var isVisibleFlag = false

    // View is on screen (from RecyclerView scroll detection)
    // 默认为 true
    // 在 checkVisibilityInRecyclerView() 被调用时会更新此值
    private var isOnScreen = true

    // 当前正在播放的 PAG 是否还存活（用于判断是否需要重新触发播放）
    private var isPlayingPag: Boolean = false

    // 连续失败计数
    private var failureCount = 0

    // PAG 视图
    private lateinit var pagView: PAGView

    // 当前正在处理的 action
    private var currentAction: DySubViewActionBase? = null
    /**
     * Holds the ReplaceStatus of the entry whose images are loading. playCurrentItem and
     * stopPlayback reset it to null, so image callbacks from an earlier entry hold a different
     * object and cannot start playback.
     */
    private var activeStatus: ReplaceStatus? = null

    // 模块结束通知监听器
    interface OnModuleFinishListener {
        fun onModuleFinished(itemId: String?, type: ItemType?)
    }
    private var onModuleFinishListener: OnModuleFinishListener? = null

    // 红包入口通知监听器（当领奖信息数据就绪时通知）
    interface OnRedPacketEntryListener {
        fun onDataReady()
    }
    private var onRedPacketEntryListener: OnRedPacketEntryListener? = null

    // 通用屏幕可见性变化回调
    var onScreenVisibilityChanged: ((Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // The inflated layout must contain pag_view. pagView is lateinit, and every later method
        // assumes initView ran in the constructor.
        LayoutInflater.from(context).inflate(LayoutRes2.comic_reward_pag_view, this)
        pagView = findViewById(ViewIds.pag_view)
        LogUtil.debug("ComicRewardPagView", "ComicRewardPagView initialized")

        // 启用硬件加速
        enableHardwareLayer()

        // 设置 PAG 动画监听器
        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView?) {
                // 重置失败计数和动画状态
                failureCount = 0
                // isPlayingPag stays true after the animation ends and is cleared only in
                // stopPlayback and notifyModuleFinished. So while the delayed advance is pending,
                // setData merges and visibility changes do not start a second chain.
                isPlayingPag = true
                LogUtil.debug("ComicRewardPagView", "PAG animation started, index=$currentIndex, isPlayingPag=true")
            }

            override fun onAnimationEnd(view: PAGView?) {
                LogUtil.debug("ComicRewardPagView", "PAG animation ended, index=$currentIndex, visible=$isVisibleFlag, onScreen=$isOnScreen, isPlayingPag=false")

                // 清除 composition 以停止播放
                pagView.setComposition(null)
                // Flushing after clearing the composition redraws the view without content for the
                // 100 ms gap before the next entry.
                pagView.flush()
                LogUtil.debug("ComicRewardPagView", "Cleared composition after animation end")

                // 延迟 100ms 播放下一个
                mainHandler.postDelayed({
                    // 再次检查是否应该播放
                    if (shouldPlayAnimation()) {
                        // The delay is posted on mainHandler, so stopPlayback's
                        // removeCallbacksAndMessages cancels it if the view is hidden or scrolled
                        // away first.
                        advanceToNextItem()
                    } else {
                        LogUtil.debug("ComicRewardPagView", "View not visible, stopping playback loop")
                    }
                }, 100)
            }

            override fun onAnimationCancel(view: PAGView?) {
                LogUtil.debug("ComicRewardPagView", "PAG animation cancelled, isPlayingPag=false")
            }

            override fun onAnimationRepeat(view: PAGView?) {
                // Loop handled manually via onAnimationEnd
            }

            override fun onAnimationUpdate(view: PAGView?) {
                // No action needed
            }
        })

        // 设置点击监听
        pagView.setOnClickListener {
            // 未登录 → 走统一 JumpHelper 跳转登录
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                return@setOnClickListener
            }
            // Reads the entry at currentIndex, the one being loaded or shown. The position
            // reported to the listener is that index plus indexInModule.
            val action = actionList.getOrNull(currentIndex) ?: return@setOnClickListener
            LogsManager.debug("ComicRewardPagView", "PAG view clicked, index=$currentIndex prize_id=${action.action?.params?.prizeId}")
            clickListener?.onItemClick(action, moduleId, null, moduleIndex, currentIndex + indexInModule, exposureExt)
        }
    }

    /**
     * 加载 PAG 文件（带缓存）
     */
    private fun loadPagFile(type: String, pagPath: String) {
        // 1. 尝试从缓存获取
        val cachedFile = synchronized(pagFileCache) { pagFileCache[type] }
        // On a hit the file plays at once on the caller's thread, which is the main thread for
        // playCurrentItem. On a miss, the asset load runs on the executor and playPag runs later
        // through mainHandler.
        if (cachedFile != null) {
            LogUtil.debug("ComicRewardPagView", "PAG file loaded from cache: type=$type")
            playPag(cachedFile, type)
            return
        }

        // 2. 缓存未命中，提交到 ThreadPoolManager 异步加载
        ThreadPoolManager.getComicExecutor().execute {
            loadPagFromAssets(pagPath, type)
        }
    }

    /**
     * 从 assets 加载 PAG 文件（在工作线程中执行）
     */
    private fun loadPagFromAssets(pagPath: String, type: String) {
        try {
            // A null result and a thrown exception are handled alike: each counts as one failure
            // and moves to the next entry on the main thread.
            val pagFile = PAGFile.Load(context.assets, pagPath)

            if (pagFile != null) {
                // 缓存 PAG 文件
                synchronized(pagFileCache) {
                    pagFileCache[type] = pagFile
                }

                LogsManager.debug("ComicRewardPagView", "PAG file loaded from assets and cached: type=$type, path=$pagPath")
                // Visibility is checked again on the main thread because the view may have been
                // hidden while the asset loaded. The file stays cached either way, so a later
                // playCurrentItem takes the cache path.
                mainHandler.post {
                    // 检查是否仍然可见
                    if (shouldPlayAnimation()) {
                        playPag(pagFile, type)
                    } else {
                        LogUtil.debug("ComicRewardPagView", "View not visible after async load, skipping playback")
                    }
                }
            } else {
                LogsManager.error("ComicRewardPagView", "PAG file is null after loading: $pagPath")
                mainHandler.post {
                    // The counter is raised before advancing so that playCurrentItem sees this
                    // failure when it applies the limit of ten.
                    failureCount++
                    advanceToNextItem()
                }
            }
        } catch (e: Exception) {
            LogsManager.error("ComicRewardPagView", "Failed to load PAG file from assets: ${e.message}")
            e.printStackTrace()
            mainHandler.post {
                failureCount++
                advanceToNextItem()
            }
        }
    }

    /**
     * 播放 PAG 动画（流程控制方法）
     */
    private fun playPag(pagFile: PAGFile, type: String) {
        // Runs on the main thread, with currentAction already set by playCurrentItem. Any
        // exception while filling texts or clearing images counts as a failure and skips to the
        // next entry, the same as a load failure.
        try {
            // 停止当前播放
            pagView.stop()

            // 填充文本内容
            fillTexts(pagFile)

            // 检查是否需要替换图片
            val pic = currentAction?.view?.pic
            val icon = currentAction?.view?.icon
            // The cached file is shared, so images an earlier item put in are cleared first.
            pagFile.replaceImage(0, null)
            pagFile.replaceImage(2, null)

            // Plays at once only when both URLs are empty. An entry with even one image waits in
            // replaceImagesAndPlay until that image has finished.
            if (pic.isNullOrEmpty() && icon.isNullOrEmpty()) {
                // 快速路径：无需替换图片，直接播放
                startPagPlayback(pagFile, type)
            } else {
                // 需要替换图片：调用替换方法
                replaceImagesAndPlay(pagFile, type, pic, icon)
            }
        } catch (e: Exception) {
            LogsManager.error("ComicRewardPagView", "Failed to play PAG: ${e.message}")
            e.printStackTrace()
            failureCount++
            advanceToNextItem()
        }
    }

    /**
     * 替换图片并播放 PAG（图片加载管理）
     */
    private fun replaceImagesAndPlay(
        pagFile: PAGFile,
        type: String,
        pic: String?,
        icon: String?
    ) {
        // 初始化状态追踪
        val status = ReplaceStatus(pic, icon)
        // The status is stored before either load starts, so playWhenReady can reject completions
        // whose status has since been replaced or cleared.
        activeStatus = status

        // 替换第一张图片（pic -> 索引0）
        if (!pic.isNullOrEmpty()) {
            // Both completions call playWhenReady. Each is posted to the main thread, so only the
            // one that runs after the last wanted image finishes passes the check, and playback
            // starts once even when both images load.
            loadFirstImage(pic, pagFile, status) {
                playWhenReady(pagFile, type, status)
            }
        }

        // 替换第二张图片（icon -> 索引2）
        if (!icon.isNullOrEmpty()) {
            loadSecondImage(icon, pagFile, status) {
                playWhenReady(pagFile, type, status)
            }
        }
    }

    /**
     * 加载第一张图片（pic -> 索引0）
     */
    private fun loadFirstImage(
        picUrl: String,
        pagFile: PAGFile,
        status: ReplaceStatus,
        onComplete: () -> Unit
    ) {
        // A failed load marks the image done without replacing it, so the animation still plays
        // with the slot playPag cleared. Returning false leaves the usual failure handling to the
        // loader.
        ImageLoader.with(context).displayBitmap(picUrl, null, requestOptions = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                LogsManager.error("ComicRewardPagView", "Failed to load first image: ${e?.message}")
                mainHandler.post {
                    status.markFirstDone()
                    onComplete()
                }
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                resource?.let { bitmap ->
                    replaceFirstImage(bitmap, pagFile, status, onComplete)
                }
                // Returning true tells Glide this listener consumed the bitmap, so the target is
                // not given it.
                return true
            }
        })
    }

    /**
     * 加载第二张图片（icon -> 索引2）
     */
    private fun loadSecondImage(
        iconUrl: String,
        pagFile: PAGFile,
        status: ReplaceStatus,
        onComplete: () -> Unit
    ) {
        // Same flow as loadFirstImage, except the icon goes into image slot 2 and the second-image
        // flags are marked.
        ImageLoader.with(context).displayBitmap(iconUrl, null, requestOptions = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                LogsManager.error("ComicRewardPagView", "Failed to load second image: ${e?.message}")
                mainHandler.post {
                    status.markSecondDone()
                    onComplete()
                }
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                resource?.let { bitmap ->
                    replaceSecondImage(bitmap, pagFile, status, onComplete)
                }
                return true
            }
        }, onlyPlaceholder = true)
    }

    /**
     * 处理第一张图片替换（任务调度 - WorkerThread）
     */
    private fun replaceFirstImage(
        bitmap: Bitmap,
        pagFile: PAGFile,
        status: ReplaceStatus,
        onComplete: () -> Unit
    ) {
        // 调度到工作线程执行耗时操作
        ThreadPoolManager.getComicExecutor().execute {
            // Creating the PAGImage and replacing the image run off the main thread. They change
            // the shared cached PAGFile that other instances may also use.
            replaceFirstImageOnWorker(bitmap, pagFile, status, onComplete)
        }
    }

    /**
     * 第一张图片替换的实际处理（WorkerThread）
     */
    private fun replaceFirstImageOnWorker(
        bitmap: Bitmap,
        pagFile: PAGFile,
        status: ReplaceStatus,
        onComplete: () -> Unit
    ) {
        try {
            // 耗时操作在工作线程执行
            val pagImage = PAGImage.FromBitmap(bitmap)
            pagFile.replaceImage(0, pagImage)
            LogUtil.debug("ComicRewardPagView", "Replaced first image at index 0")

            // 回到主线程更新状态和触发下一步
            mainHandler.post {
                status.markFirstDone()
                onComplete()
            }
        } catch (e: Exception) {
            LogsManager.error("ComicRewardPagView", "Failed to process first image: ${e.message}")
            mainHandler.post {
                status.markFirstDone()
                onComplete()
            }
        }
    }

    /**
     * 处理第二张图片替换（任务调度 - WorkerThread）
     */
    private fun replaceSecondImage(
        bitmap: Bitmap,
        pagFile: PAGFile,
        status: ReplaceStatus,
        onComplete: () -> Unit
    ) {
        // 调度到工作线程执行耗时操作
        ThreadPoolManager.getComicExecutor().execute {
            replaceSecondImageOnWorker(bitmap, pagFile, status, onComplete)
        }
    }

    /**
     * 第二张图片替换的实际处理（WorkerThread）
     */
    private fun replaceSecondImageOnWorker(
        bitmap: Bitmap,
        pagFile: PAGFile,
        status: ReplaceStatus,
        onComplete: () -> Unit
    ) {
        try {
            // 耗时操作在工作线程执行
            val pagImage = PAGImage.FromBitmap(bitmap)
            pagFile.replaceImage(2, pagImage)
            LogUtil.debug("ComicRewardPagView", "Replaced second image at index 1")

            // 回到主线程更新状态和触发下一步
            mainHandler.post {
                status.markSecondDone()
                onComplete()
            }
        } catch (e: Exception) {
            LogsManager.error("ComicRewardPagView", "Failed to process second image: ${e.message}")
            mainHandler.post {
                status.markSecondDone()
                onComplete()
            }
        }
    }

    /**
     * 安全播放（图片加载完成后调用）
     */
    private fun playWhenReady(pagFile: PAGFile, type: String, status: ReplaceStatus) {
        // Three checks must all pass: every wanted image has finished, this status is still the
        // active one (a newer entry or stopPlayback would have replaced or cleared it), and the
        // view can play. When only the last check fails, nothing is queued; a visibility handler
        // starts the entry again later.
        if (status.needsImageReplacement() && status === activeStatus && shouldPlayAnimation()) {
            startPagPlayback(pagFile, type)
        }
    }

    /**
     * 填充 PAG 文本（UI 更新 - MainThread）
     */
    private fun fillTexts(pagFile: PAGFile) {
        // Walks the text layers from index 0 and stops at the first index with no text data.
        // Layers 0 and 1 get new text; any other layer is written back unchanged.
        val numTexts = pagFile.numTexts()
        var index = 0

        while (index <= numTexts) {
            val textData = pagFile.getTextData(index) ?: break

            when (index) {
                0 -> {
                    // 第一行：拼接 descriptions（使用《》括起来）
                    val descriptions = currentAction?.view?.descriptions
                    // Example: descriptions ["ABCDEFGHIJ", "x"] give 《ABCDEFG...》x, because
                    // truncateText with limit 8 keeps 7 characters and adds three dots.
                    textData.text = if (descriptions != null && descriptions.isNotEmpty()) {
                        val firstDesc = descriptions.getOrNull(0)?.let { truncateText(it, 8) } ?: ""
                        val secondDesc = descriptions.getOrNull(1) ?: ""
                        "《$firstDesc》$secondDesc".trim()
                    } else {
                        // An empty list sets the text to an empty string; a null list sets it to
                        // null.
                        descriptions?.let { "" }
                    }
                }
                1 -> {
                    // 第二行：拼接 titles
                    val titles = currentAction?.view?.titles
                    textData.text = if (titles != null && titles.isNotEmpty()) {
                        // Example: titles ["LongTitle1", "won", "coins"] give "LongT... won
                        // coins". A missing middle part leaves a double space inside, because trim
                        // only removes spaces at the ends.
                        val firstPart = titles.getOrNull(0)?.let { truncateText(it, 6) } ?: ""
                        val secondPart = titles.getOrNull(1) ?: ""
                        val thirdPart = titles.getOrNull(2) ?: ""
                        "$firstPart $secondPart $thirdPart".trim()
                    } else {
                        titles?.let { "" }
                    }
                }
            }

            // The text is replaced for every visited layer, so a changed textData takes effect and
            // an untouched one is put back as it was.
            pagFile.replaceText(index, textData)
            index++
        }
    }

    /**
     * 截断文本，超过长度则用省略号代替最后一个字
     */
    private fun truncateText(text: String?, maxLength: Int): String {
        // Lengths are counted in String characters. A text longer than maxLength keeps maxLength-1
        // of them plus "...", so the result is maxLength+2 long. For example, a 10-character text
        // with limit 8 gives 7 characters plus three dots.
        if (text.isNullOrEmpty()) return ""
        return if (text.length > maxLength) {
            // 超过长度，截取前 (maxLength-1) 个字符 + "..."
            text.substring(0, maxLength - 1) + "..."
        } else {
            text
        }
    }

    /**
     * 启动 PAG 播放（动画控制）
     */
    private fun startPagPlayback(pagFile: PAGFile, type: String) {
        // Each entry starts from progress 0 with a repeat count of 1, so it plays one pass and
        // then onAnimationEnd drives the next entry.
        try {
            // 设置 composition
            pagView.setComposition(pagFile)

            // 重置播放进度到0
            pagView.setProgress(0.0)

            // 设置播放一次，然后停止
            pagView.setRepeatCount(1)

            // 开始播放
            pagView.play()

            LogsManager.debug(
                "ComicRewardPagView",
                "Playing PAG: type=$type, index=$currentIndex, progress reset to 0 prize_id=${currentAction?.action?.params?.prizeId}"
            )
        } catch (e: Exception) {
            LogsManager.error("ComicRewardPagView", "Failed to start PAG playback: ${e.message}")
            e.printStackTrace()
            // Same failure path as loading and filling: count it, then advance. An exception here
            // therefore counts toward the limit of ten as well.
            failureCount++
            advanceToNextItem()
        }
    }

    /**
     * 预加载所有待播放的 PAG 文件
     */
    private fun preloadPagFiles() {
        // 收集所有需要预加载的 type
        val typesToLoad = actionList
            .mapNotNull { it.view?.type }
            .distinct()
            .filter { type -> synchronized(pagFileCache) { !pagFileCache.containsKey(type) } }

        // Types are taken from the whole list, with duplicates removed and cached types left out.
        // A type with no path in pagPathByType is dropped later, in the worker. Preloading runs
        // only on a full replace in setData.
        if (typesToLoad.isEmpty()) {
            LogsManager.debug("ComicRewardPagView", "All PAG files already cached, skip preload")
            return
        }

        LogsManager.debug("ComicRewardPagView", "Preloading ${typesToLoad.size} PAG files: $typesToLoad")

        // 在线程池中异步预加载
        ThreadPoolManager.getComicExecutor().execute {
            preloadPagFilesInBackground(typesToLoad)
        }
    }

    /**
     * 在后台线程执行 PAG 文件的预加载
     */
    private fun preloadPagFilesInBackground(typesToLoad: List<String>) {
        // Loads the types one after another in a single executor task. A failure or null result
        // for one type is logged, and the remaining types still load.
        for (type in typesToLoad) {
            val pagPath = pagPathByType[type] ?: continue
            try {
                val pagFile = PAGFile.Load(context.assets, pagPath)
                if (pagFile != null) {
                    // 缓存 PAG 文件
                    synchronized(pagFileCache) {
                        pagFileCache[type] = pagFile
                    }
                    LogUtil.debug("ComicRewardPagView", "Preloaded PAG file: type=$type")
                }
            } catch (e: Exception) {
                LogsManager.error("ComicRewardPagView", "Failed to preload PAG file: type=$type, ${e.message}")
            }
        }
        LogUtil.debug("ComicRewardPagView", "Preload completed")
    }

    /**
     * 获取曝光子数据（只返回当前正在播放动画的数据）
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        // 只返回当前正在播放的动画数据
        return if (actionList.isNotEmpty() && currentIndex < actionList.size) {
            // As a side effect, sets itemSeq on the current entry to its list position. Returns
            // null when the list is empty or currentIndex is past its end.
            actionList[currentIndex].itemSeq = currentIndex
            listOf(actionList[currentIndex])
        } else {
            null
        }
    }

    /**
     * 获取PAG项的扩展曝光数据（prize_id）
     */
    override fun getExposureExt(): MutableList<String>? {
        // The result is never null: empty before any item has been played or when the action has
        // no prizeId, otherwise one entry.
        val list = mutableListOf<String>()
        // currentAction is set only in playCurrentItem, so this reports the entry most recently
        // started, not the one at currentIndex after a full replace.
        currentAction?.action?.params?.prizeId?.let {
            list.add(it)
        }
        return list
    }

    /**
     * 设置模块数据（支持增量更新和全量更新）
     * 如果与之前setData的间隔时间在3s内，则合并数据；否则替换数据
     */
    override fun setData(data: List<DySubViewActionBase>) {
        // Example: a first call at 10 000 ms replaces the list, a second at 12 000 ms merges, and
        // a third at 16 000 ms replaces again. lastSetDataTime moves on every non-empty call, so
        // the window counts from the latest call, not the first.
        val now = System.currentTimeMillis()
        val timeSinceLastSet = now - lastSetDataTime
        val isFirstSet = actionList.isEmpty()

        LogsManager.debug("ComicRewardPagView", "setData called with ${data.size} items, current list size: ${actionList.size}, time since last set: ${timeSinceLastSet}ms")

        // 如果新数据为空，停止播放并通知模块结束
        if (data.isEmpty()) {
            // An empty list stops playback and reports the module finished. It does not call
            // super.setData and leaves actionList and lastSetDataTime as they were.
            stopPlayback()
            notifyModuleFinished()
            return
        }

        super.setData(data)

        // 判断是增量更新还是全量更新
        if (!isFirstSet && timeSinceLastSet < 3000L) {
            // 增量更新：合并新数据
            LogsManager.debug("ComicRewardPagView", "Merging data: appending new data to old data, currentIndex=$currentIndex, isPlayingPag=$isPlayingPag")

            // 添加新项到列表（过滤重复数据）
            val addedCount = appendNewItems(data)

            // 只有当有新数据添加时，才检查是否需要启动播放
            if (addedCount > 0 && !isPlayingPag) {
                // Playback starts only when nothing is marked as playing. Otherwise the running
                // chain reaches the appended entries through advanceToNextItem.
                LogsManager.debug("ComicRewardPagView", "Added $addedCount new items, trying to start playback")
                playIfVisible()
            }
        } else {
            // 全量更新：替换数据从头开始
            LogsManager.debug("ComicRewardPagView", "Replacing data: time window exceeded or first load")
            // A full replace restarts at index 0 with a zeroed failure count and calls
            // playIfVisible even if an animation is running.
            actionList.clear()
            actionList.addAll(data)
            currentIndex = 0
            failureCount = 0

            // 预加载所有 PAG 文件（仅全量更新时预加载）
            preloadPagFiles()
            playIfVisible()
        }

        lastSetDataTime = now

        // 通知数据已就绪
        if (actionList.isNotEmpty()) {
            // Called after both the merge and the replace branch whenever the list holds entries,
            // so the listener can hear it more than once.
            onRedPacketEntryListener?.onDataReady()
        }
    }

    /**
     * 判断是否应该播放动画
     * Conditions: Android visible && isShown && isOnScreen
     */
    private fun shouldPlayAnimation(): Boolean {
        // isShown also requires every ancestor to be visible and the view to be attached, which
        // isVisibleFlag does not cover. isOnScreen starts true, so playback can begin before any
        // scroll check runs.
        if (!isVisibleFlag || !isShown) {
            LogsManager.debug("ComicRewardPagView", "shouldPlayAnimation: false - not visible or shown")
            return false
        }
        // isOnScreen is updated by checkVisibilityInRecyclerView() with proper Rect-based check
        LogUtil.debug("ComicRewardPagView", "shouldPlayAnimation: $isOnScreen - based on RecyclerView check")
        return isOnScreen
    }

    /**
     * 尝试播放动画（仅当可见时）
     */
    private fun playIfVisible() {
        // 检查列表是否为空
        if (actionList.isEmpty()) {
            return
        }

        // When this check fails, nothing is queued. onVisibilityChanged or
        // checkVisibilityInRecyclerView call playIfVisible again when the view comes back.
        if (shouldPlayAnimation()) {
            playCurrentItem()
        } else {
            LogUtil.debug("ComicRewardPagView", "Deferred playback, waiting for view to be visible")
        }
    }

    /**
     * 播放当前项
     */
    private fun playCurrentItem() {
        // 检查连续失败次数
        if (failureCount >= 10) {
            // Ten failures in a row end the module. This limit also ends the synchronous chain
            // from advanceToNextItem to playCurrentItem when every entry has a missing or unknown
            // type. onAnimationStart resets the count, so only consecutive failures add up.
            LogsManager.error("ComicRewardPagView", "Too many consecutive failures (${failureCount}), stopping playback")
            stopPlayback()
            notifyModuleFinished()
            return
        }

        // 检查索引有效性
        if (actionList.isEmpty() || currentIndex >= actionList.size) {
            LogsManager.error("ComicRewardPagView", "Invalid index or empty data")
            return
        }

        val action = actionList[currentIndex]
        currentAction = action
        // activeStatus is cleared here so that image callbacks still running for the previous
        // entry fail the identity check in playWhenReady.
        activeStatus = null

        // 获取类型
        val type = action.view?.type
        // A missing type and an unknown type are both skipped right away on this thread, with no
        // delay, and each counts as one failure.
        if (type.isNullOrEmpty()) {
            LogsManager.error("ComicRewardPagView", "Type is null or empty, skipping to next")
            failureCount++
            advanceToNextItem()
            return
        }

        // 获取 PAG 路径
        val pagPath = pagPathByType[type]
        if (pagPath == null) {
            LogsManager.error("ComicRewardPagView", "Unknown type: $type, skipping to next")
            failureCount++
            advanceToNextItem()
            return
        }

        // 加载 PAG 文件（尝试从缓存）
        loadPagFile(type, pagPath)
    }

    /**
     * 前进到下一项
     */
    private fun advanceToNextItem() {
        // Example: with 3 entries, index 2 becomes 3, wraps to 0 and the first entry plays again.
        // The list has no last entry; playback ends only through the visibility checks, an empty
        // setData or the failure limit.
        if (actionList.isEmpty()) return

        currentIndex++

        if (currentIndex >= actionList.size) {
            LogsManager.debug("ComicRewardPagView", "All animations finished, looping from start")
            currentIndex = 0  // 循环播放：从第一个重新开始
        }

        // 播放下一项
        playCurrentItem()
    }

    /**
     * 追加新项到列表（过滤重复数据，只保留不重复的新数据）
     * @return 实际添加的新项数量
     */
    private fun appendNewItems(data: List<DySubViewActionBase>): Int {
        // 收集已有数据的 prizeId
        val existingPrizeIds = mutableSetOf<String>()
        // Duplicates are checked only against prizeIds already in actionList, not within data
        // itself, and entries without a prizeId are always added. The return value lets setData
        // decide whether to start playback.
        actionList.forEach { action ->
            action.action?.params?.prizeId?.let { existingPrizeIds.add(it) }
        }
        LogsManager.debug("ComicRewardPagView", "Existing prize IDs: $existingPrizeIds")

        // 只添加不重复的新数据
        var addedCount = 0
        data.forEach { action ->
            val prizeId = action.action?.params?.prizeId
            if (prizeId == null) {
                actionList.add(action)
                addedCount++
                LogsManager.warn("ComicRewardPagView", "Added item without prizeId")
            } else if (!existingPrizeIds.contains(prizeId)) {
                actionList.add(action)
                addedCount++
                LogsManager.debug("ComicRewardPagView", "Added new item with prizeId: $prizeId")
            } else {
                LogsManager.debug("ComicRewardPagView", "Skipped duplicate item with prizeId: $prizeId")
            }
        }
        return addedCount
    }

    /**
     * 停止播放
     */
    private fun stopPlayback() {
        // 标记当前 PAG 已停止
        isPlayingPag = false
        // Clearing activeStatus makes pending image completions do nothing.
        // removeCallbacksAndMessages(null) drops every queued post, including the 100 ms advance.
        // currentIndex is kept, so playback later resumes on the same entry.
        activeStatus = null

        // 清理所有待执行的 Runnable
        mainHandler.removeCallbacksAndMessages(null)

        pagView.stop()

        LogUtil.debug("ComicRewardPagView", "Playback stopped, cleared composition and pending callbacks, isPlayingPag=false")
    }

    /**
     * 启用硬件加速
     */
    private fun enableHardwareLayer() {
        // Puts the PAG view in a hardware layer for the animation's drawing.
        pagView.setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * 通知模块结束
     */
    private fun notifyModuleFinished() {
        val itemType = ItemType.COMIC_REWARD_PAG
        LogsManager.debug("ComicRewardPagView", "Module finished, notifying listener to remove moduleId=$itemType")
        // Reports a fixed item id and the COMIC_REWARD_PAG type. Clearing isPlayingPag lets a
        // later setData or visibility change start playback again.
        isPlayingPag = false
        onModuleFinishListener?.onModuleFinished("recent_comic_reward_prize", itemType)
    }

    // Setters
    fun setOnModuleFinishListener(listener: OnModuleFinishListener?) {
        onModuleFinishListener = listener
    }

    fun setOnRedPacketEntryListener(listener: OnRedPacketEntryListener?) {
        onRedPacketEntryListener = listener
    }

    // Getters
    fun getOnModuleFinishListener(): OnModuleFinishListener? = onModuleFinishListener
    fun getOnRedPacketEntryListener(): OnRedPacketEntryListener? = onRedPacketEntryListener

    /**
     * 可见性变化回调（Android 生命周期）
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // visibility is the new visibility of changedView, which may be an ancestor. The flag
        // follows only that value, and isShown in shouldPlayAnimation covers the rest. Becoming
        // hidden always stops playback; becoming visible restarts the current index unless
        // isPlayingPag is still set.
        isVisibleFlag = visibility == VISIBLE

        LogUtil.debug("ComicRewardPagView", "Visibility changed: visible=$isVisibleFlag, isPlayingPag=$isPlayingPag")

        if (isVisibleFlag) {
            // 变为可见：如果列表有数据且当前没有播放动画，开始播放
            if (actionList.isNotEmpty() && !isPlayingPag) {
                playIfVisible()
            }
        } else {
            // 变为不可见：停止播放
            stopPlayback()
        }
    }

    /**
     * 检查在 RecyclerView 中的可见性（使用 Rect 检测，不依赖父类）
     */
    private fun checkVisibilityInRecyclerView(recyclerView: RecyclerView?) {
        LogUtil.debug("ComicRewardPagView", "checkVisibilityInRecyclerView called")
        recyclerView ?: run {
            LogsManager.debug("ComicRewardPagView", "RecyclerView is null, cannot check visibility")
            return
        }
        // Only a LinearLayoutManager is handled. With any other manager, or a null list, the
        // method returns and isOnScreen keeps its value.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        // 获取本视图在 RecyclerView 中的 adapter 位置
        val viewPosition = getViewPositionInRecyclerView(recyclerView)
        // A view not found under this RecyclerView, or no longer bound to an adapter position, is
        // treated as off screen.
        if (viewPosition == RecyclerView.NO_POSITION) {
            LogsManager.debug("ComicRewardPagView", "View position is NO_POSITION (recycled), treat as invisible")
            if (isOnScreen) {
                isOnScreen = false
                onScreenVisibilityChanged?.invoke(false)
                stopPlayback()
            }
            return
        }

        // The positions come from the layout manager, so a partly shown item counts as in range.
        // The Rect check and the search bar check then narrow the result.
        val isInLayoutRange = viewPosition in firstVisible..lastVisible

        // Use rect to precisely detect if this view is actually visible in viewport
        val actuallyVisible = if (isInLayoutRange) {
            val rect = Rect()
            if (this.getLocalVisibleRect(rect)) {
                // 首先检查是否被 search_bar 遮挡
                if (!isNotBlockedBySearchBar()) {
                    LogUtil.debug("ComicRewardPagView", "View is blocked by search_bar")
                    false
                } else {
                    val visibleHeight = rect.height()
                    val viewHeight = this.height
                    // Example: a 200 px view with a 30 px visible rect gives 0.15 and counts as
                    // visible; a 15 px rect gives 0.075 and does not. A zero height gives a ratio
                    // of 0.
                    val visibleRatio = if (viewHeight > 0) visibleHeight.toFloat() / viewHeight else 0f
                    LogUtil.debug("ComicRewardPagView", "LocalVisibleRect check: rect=$rect, visibleHeight=$visibleHeight, totalHeight=$viewHeight, ratio=$visibleRatio")
                    // 元素可见高度占总高度10%以上时才判定为可见
                    visibleRatio >= 0.1f
                }
            } else {
                LogUtil.debug("ComicRewardPagView", "LocalVisibleRect: no visible rect returned")
                false
            }
        } else {
            false
        }

        LogUtil.debug("ComicRewardPagView", "checkVisibility: position=$viewPosition, first=$firstVisible, last=$lastVisible, inRange=$isInLayoutRange, actuallyVisible=$actuallyVisible")

        // State changes only on a transition, so repeated IDLE or SETTLING checks with the same
        // result do nothing, and the listener hears each change once.
        if (actuallyVisible && !isOnScreen) {
            isOnScreen = true
            onScreenVisibilityChanged?.invoke(true)
            if (isVisibleFlag && actionList.isNotEmpty() && !isPlayingPag) {
                LogsManager.debug("ComicRewardPagView", "View became visible in RecyclerView, starting playback")
                playIfVisible()
            }
        } else if (!actuallyVisible && isOnScreen) {
            isOnScreen = false
            onScreenVisibilityChanged?.invoke(false)
            LogsManager.debug("ComicRewardPagView", "View became invisible in RecyclerView, stopping playback")
            stopPlayback()
        }
    }

    /**
     * 获取本视图在 RecyclerView 中的 adapter 位置
     * 若本视图不在该 RecyclerView 中，返回 NO_POSITION
     */
    private fun getViewPositionInRecyclerView(recyclerView: RecyclerView): Int {
        // 向上遍历父视图，直到找到给定的 RecyclerView 或其他 RecyclerView
        var current: ViewParent? = this.parent
        // Stops at the first RecyclerView ancestor. If that ancestor is a nested list rather than
        // the given one, the result is NO_POSITION.
        while (current != null && current != recyclerView && current !is RecyclerView) {
            current = current.parent
        }
        return if (current == recyclerView) {
            recyclerView.getChildAdapterPosition(this)
        } else {
            RecyclerView.NO_POSITION
        }
    }

    /**
     * 检查元素在 search_bar 下方的可见比例
     * @return true 表示未被遮挡或可见比例不低于10%，可以播放动画；false 表示可见比例低于10%，不应播放动画
     */
    private fun isNotBlockedBySearchBar(): Boolean {
        return try {
            // Compares screen coordinates, with the search bar bottom at status bar height plus
            // title bar height plus search bar height. Example: bottom 300, view top 250 and
            // height 200 leave 150 px below the bar, a ratio of 0.75, so the view is not blocked.
            val statusBarHeight = ScreenNotchUtils.getStatusBarHeight(context)
            val searchBarTop = statusBarHeight + ChannelFragment.getTitleBarHeightDp()
            val searchBarHeight = ChannelFragment.getSearchBarHeightDp()
            val searchBarBottom = searchBarTop + searchBarHeight

            val viewLocationOnScreen = IntArray(2)
            this.getLocationOnScreen(viewLocationOnScreen)
            val viewTop = viewLocationOnScreen[1]
            val viewBottom = viewTop + this.height

            LogUtil.debug("ComicRewardPagView", "checkNotBlockedBySearchBar: viewTop=$viewTop, viewBottom=$viewBottom, searchBarBottom=$searchBarBottom")

            // 检查元素是否与 search_bar 重叠
            val overlaps = viewTop < searchBarBottom

            if (overlaps) {
                // 计算元素在 searchBarBottom 以下的可见高度
                val visibleHeight = viewBottom - searchBarBottom

                // 计算可见高度占元素总高度的比例
                val viewHeight = this.height
                val visibleRatio = if (viewHeight > 0) visibleHeight.toFloat() / viewHeight else 0f

                LogUtil.debug("ComicRewardPagView", "View blocked by search_bar: visibleHeight=$visibleHeight, totalHeight=$viewHeight, visibleRatio=$visibleRatio")

                // 可见比例不低于0.1时允许播放
                visibleRatio >= 0.1f
            } else {
                // 没有重叠，未被遮挡
                true
            }
        } catch (e: Exception) {
            LogUtil.error("ComicRewardPagView", "checkNotBlockedBySearchBar error: ${e.message}")
            true  // 出错时默认允许播放
        }
    }

    /**
     * 滚动回调
     */
    override fun onScrolled(recyclerView: RecyclerView?, dy: Int) {
    }

    /**
     * 滚动状态变化时检测可见性
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        // Only IDLE and SETTLING trigger a check. During dragging, on-screen state stays as it was
        // until the list settles or stops.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 滚动停止，检测可见性
                LogUtil.debug("ComicRewardPagView", "RecyclerView scroll state: IDLE, checking visibility")
                checkVisibilityInRecyclerView(recyclerView)
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                // 惯性滚动阶段，检测可见性
                LogUtil.debug("ComicRewardPagView", "RecyclerView scroll state: SETTLING, checking visibility")
                checkVisibilityInRecyclerView(recyclerView)
            }
            else -> {
                LogUtil.debug("ComicRewardPagView", "RecyclerView scroll state: $newState, skip check")
            }
        }
    }

    /**
     * 是否支持水平滚动
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        // Always reports that this item cannot scroll horizontally, in either direction.
        return false
    }
}
