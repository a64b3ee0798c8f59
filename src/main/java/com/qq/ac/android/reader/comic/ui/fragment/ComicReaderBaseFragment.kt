/*
 * Tracks which chapter a comic reader page shows and turns that into reading-time and reward-time
 * reports. initData subscribes to view model events: chapter changes drive onChapterChanged and
 * onCurrentItemChanged, while toast, config and teen-flag events start, stop or reset timing.
 * Per-chapter start times live in chapterStartTimes and are consumed by reportChapterReadTime on
 * the stop side. Lifecycle callbacks close timing in onPause, reopen it in onResume after the
 * first resume, and flush a read record in onStop. Subclasses supply the paging adapter, log tag
 * and the danmu, payload and picture-index handlers.
 */
package com.qq.ac.android.reader.comic.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.paging.CombinedLoadStates
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.bean.History
import com.qq.ac.android.jectpack.paging.PagingDataMultiTypeAdapter
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.ComicReadTimeManager
import com.qq.ac.android.reader.comic.adapter.PayloadType
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.reader.comic.report.ComicReadRecord
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderOperationVideoHelper
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderVideoHelper
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import java.util.concurrent.ConcurrentHashMap
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget
import ui.view.CircleView

abstract class ComicReaderBaseFragment : ComicReaderVMFragment(), CircleView {
    // 当前正在被显示的Chapter
    protected var currentChapter: ChapterComicItem? = null
        /**
         * Only the chapterLiveData observer in initData assigns it, so subclasses see the chapter
         * last delivered by the view model.
         */
        private set
    abstract fun getPagingAdapter(): PagingDataMultiTypeAdapter<*>
    abstract val logTag: String
    /**
     * Chapter id to the millisecond timestamp when its reading time began; 0L means the start was
     * consumed or reset, so a later end reports nothing.
     */
    private val chapterStartTimes = ConcurrentHashMap<String, Long>()
    /**
     * Lets onResume skip restarting the timer on the first resume, when timing is started by
     * chapter events instead.
     */
    private var firstResume = true
    /**
     * Chapter ids seen since the last onStop, filled by onChapterChanged and onResume and emptied
     * in onStop.
     */
    private val reportedChapters = HashSet<String>()
    /**
     * Protected so a subclass can attach the same forwarding listener to its own adapter.
     */
    protected val pagingLoadListener: (CombinedLoadStates) -> Unit = { combineLoadStates ->
        mViewModel.loadStates.value = combineLoadStates
    }
    /**
     * readerMode and portrait are captured from comicLoadParams in initData and passed to the view
     * model when building the reading-time report.
     */
    private var readerMode = ComicReaderMode.ROLL
    private var portrait = false
    protected fun getVideoPlayer(): ComicReaderOperationVideoHelper {
        return comicReaderListener.getVideoPlayer()
    }

    protected val toolBar: ComicReaderToolBar
        get() = comicReaderListener.getToolBar2()

    protected val videoHelper: ComicReaderVideoHelper
        get() = comicReaderListener.getVideoHelper()

    /**
     * Circles are offered only for the chapter currently shown and only in vertical orientation.
     * Example: with chapter A current, a request for B returns null; when both ids are null the
     * check passes.
     */
    override fun loadCircles(chapterId: String?, index: Int): List<PicDetail.Circle>? {
        if (currentChapter?.chapterId != chapterId) {
            return null
        }
        if (!ComicReaderHelper.isOrientationVertical()) {
            return null
        }
        return ComicChapterManager.getInstance().getCircles(index)
    }

    override fun onCircleClosed() {

    }

    /**
     * Read at construction and refreshed in onConfigurationChanged, so getScreenWidth returns the
     * width for the latest configuration.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()
    override fun getScreenWidth(): Int {
        return screenWidth
    }

    override fun initData() {
        LogsManager.info(logTag, "initData: ")
        // currentChapter is swapped before the hooks run, so they already see the new item.
        // onChapterChanged fires only when the id differs (TextUtils.equals tolerates null),
        // onCurrentItemChanged whenever comicItem differs, so moving within one chapter triggers
        // only the item hook. A null item clears currentChapter without calling either.
        mViewModel.chapterLiveData.observe(this) { newItem ->
            var oldItem = currentChapter
            currentChapter = newItem
            newItem?.let {
                val chapterId = it.chapterId
                val oldChapterId = oldItem?.chapterId
                if (!TextUtils.equals(chapterId, oldChapterId)) {
                    onChapterChanged(it.chapterId, oldItem?.chapterId)
                }
                if (it.comicItem != oldItem?.comicItem) {
                    onCurrentItemChanged(it, oldItem)
                }
            }
        }
        mViewModel.jumpPositionEvent.observe(this) {
            onBottomItemChanged(it)
        }
        // A true flag starts reward timing; recordAwardReadTime clears the flag again once an end
        // is recorded.
        mViewModel.teenFlagEvent.observe(this) {
            if (it) {
                recordCurrentAwardTime(true)
                LogsManager.info(logTag, "initData: recordStart=${mViewModel.comicId} ${currentChapter?.chapterId}")
            }
        }
        mViewModel.danmuInfoEvent.observe(this) { info ->
            onDanmuReceived(info)
        }
        mViewModel.payloadTypeLive.observe(this) { payloadType ->
            onPayloadReceived(payloadType)
        }

        mViewModel.comicViewConfLiveDataFlag.observe(this) {
            if (it == true) {
                reportCurrentChapterTime(true)
            }
        }
        // True closes the current timing and then zeroes the start, so a later end for that
        // chapter finds 0 and does not report twice; false restarts timing from now.
        mViewModel.toastEvent.observe(this) {
            if (it) {
                reportCurrentChapterTime(false)
                currentChapter?.chapterId?.let { chapterId ->
                    resetChapterStartTime(chapterId)
                }
            } else {
                currentChapter?.chapterId?.let { chapterId ->
                    recordChapterStartTime(chapterId)
                }
            }
        }
        getPagingAdapter().addLoadStateListener(pagingLoadListener)
        getPagingAdapter().addLoadingListener(dataRefreshListener)
        this.readerMode = mViewModel.comicLoadParams.readerMode
        this.portrait = mViewModel.comicLoadParams.isPortrait
    }

    // Hooks of the reading page that the roll reader overrides.
    open fun setScrollDisabled(disabled: Boolean) {}

    open fun hideMenu(window: android.view.Window?) {}

    open fun onLongPress() {}

    open fun onZoomFinish(isZoomed: Boolean) {}

    open fun isMenuShowing(): Boolean = mViewModel.isToolbarShowing

    open fun onBottomItemChanged(item: ChapterComicItem?) {

    }
    open fun onCurrentItemChanged(newItem: ChapterComicItem?, oldItem: ChapterComicItem?) {

    }
    /**
     * Ends reading and reward timing for the previous chapter regardless of likeEnabled, but
     * starts reading timing for the new one only when likeEnabled is false. On the first chapter
     * oldChapterId is null, so only the start runs. Reward timing for the new chapter is not
     * started here.
     */
    open fun onChapterChanged(newChapterId: String, oldChapterId: String?) {
        LogsManager.info(logTag, "onChapterChanged: oldChapter=$oldChapterId newChapter=$newChapterId")
        addReportedChapter(newChapterId)
        oldChapterId?.let {
            reportReadingTime(it, false)
            recordAwardReadTime(it, false)
        }
        if (!mViewModel.likeEnabled) {
            reportReadingTime(newChapterId, true)
        }
    }
    abstract fun onDanmuReceived(danmu: DanmuInfo)
    abstract fun onPayloadReceived(payloadType: PayloadType)

    /**
     * On false it restores the reading position: with loadHistory the saved read_image_index is
     * used only if history exists and the chapter is marked read, and an index of 0 means no jump;
     * otherwise a non-negative pictureIndex is applied once and then set to -1 so later refreshes
     * keep the position. Every value is mirrored to loginEvent.
     */
    private val dataRefreshListener: (Boolean) -> Unit = {
        LogUtil.info(logTag, "mDataRefreshListener: $it")
        val loadParams = mViewModel.comicLoadParams
        if (!it) {
            if (loadParams.loadHistory) {
                val history: History? =
                    ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(loadParams.comicId))
                val isChapterRead = ComicHistoryFacade.isChapterRead(
                    ParseHelper.parseLongOrZero(loadParams.comicId),
                    loadParams.loadChapterId,
                    loadParams.loadChapterSeqNo
                )
                val pictureIndex = if (isChapterRead && history != null) {
                    history.read_image_index
                } else {
                    0
                }
                if (pictureIndex != 0) {
                    onPictureIndexChanged(pictureIndex)
                }
            } else if (loadParams.pictureIndex >= 0) {
                onPictureIndexChanged(loadParams.pictureIndex)
                loadParams.pictureIndex = -1
            }
        }
        mViewModel.loginEvent.value = it
    }
    abstract fun onPictureIndexChanged(pictureIndex: Int)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        screenWidth = ScreenUtils.getScreenWidth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkSupportRtl()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogsManager.info(logTag, "onDestroy: ")
        getPagingAdapter().removeLoadStateListener(pagingLoadListener)
        getPagingAdapter().removeLoadingListener(dataRefreshListener)
        // After this, recordCurrentAwardTime and reportCurrentChapterTime find no chapter.
        mViewModel.chapterLiveData.value = null
    }

    /**
     * Closes both timers for the chapter in chapterLiveData; onResume restarts only the reading
     * timer, not the reward timer.
     */
    override fun onPause() {
        super.onPause()
        LogsManager.info(logTag, "onPause: ")
        reportCurrentChapterTime(false)
        recordCurrentAwardTime(false)
    }

    private fun recordCurrentAwardTime(isStart: Boolean) {
        mViewModel.chapterLiveData.value?.let {
            recordAwardReadTime(it.chapterId, isStart)
        }
    }

    // 记录或结束每话的奖励阅读时长
    protected fun recordAwardReadTime(chapterId: String, isStart: Boolean) {
        LogsManager.info(
            logTag,
            "recordAwardReadTime: $chapterId isStart=$isStart canRecordReadingTime=${mViewModel.teenFlagEvent.value}"
        )
        // Starting needs the teen flag to be true; missing data falls back to vipState 1, payType
        // 0 and a picture count of 0. When recordEnd returns true the flag is cleared, so further
        // starts wait for the next true teenFlagEvent.
        if (isStart && mViewModel.teenFlagEvent.value == true) {
            val vipState = mViewModel.getChapterWrapper(chapterId)?.chapter?.vipState ?: 1
            val payType = mViewModel.getCurrentComic()?.payType ?: 0
            val pictureCount = mViewModel.getChapterData(chapterId)?.pictureList?.size ?: 0
            ComicReadTimeManager.recordStart(mViewModel.comicId, chapterId, 1, payType, vipState, pictureCount)
        } else if (!isStart && ComicReadTimeManager.recordEnd(mViewModel.comicId, chapterId)) {
            mViewModel.teenFlagEvent.value = false
        }
    }

    /**
     * Seconds since the epoch at the latest onResume, passed to ComicReadRecord in onStop.
     */
    private var resumeTime: Long = 0
    override fun onResume() {
        super.onResume()
        checkSupportRtl()
        val supportRTL = ComicReaderUtil.isLargeHeap(requireContext())
        LogsManager.debug(logTag, "onResume: supportRTL=$supportRTL")
        if (!firstResume) {
            reportCurrentChapterTime(true)
        }
        resumeTime = System.currentTimeMillis() / 1000
        firstResume = false
        currentChapter?.chapterId?.let { addReportedChapter(it) }
    }

    /**
     * Enables large heap through ComicReaderUtil when it is not already set; requireContext means
     * this must run while attached.
     */
    private fun checkSupportRtl() {
        if (!ComicReaderUtil.isLargeHeap(requireContext())) {
            ComicReaderUtil.enableLargeHeap(requireContext())
        }
    }

    private fun addReportedChapter(chapterId: String) {
        if (!reportedChapters.contains(chapterId)) {
            reportedChapters.add(chapterId)
        }
    }

    override fun onStart() {
        super.onStart()
        LogsManager.info(logTag, "onStart: ")
    }

    override fun onStop() {
        super.onStop()
        LogsManager.info(logTag, "onStop: ")
        ComicReadRecord.recordRead(comicIdentity.comicId, resumeTime)
        reportedChapters.clear()
    }

    /**
     * Does nothing when likeEnabled is true; otherwise starts or ends timing for the chapter in
     * chapterLiveData.
     */
    private fun reportCurrentChapterTime(recordStart: Boolean) {
        if (!mViewModel.likeEnabled) {
            mViewModel.chapterLiveData.value?.let {
                reportReadingTime(it.chapterId, recordStart)
            }
        }
    }

    // 上报时长统计
    private fun reportReadingTime(chapterId: String, recordStart: Boolean) {
        if (recordStart) {
            LogsManager.info(logTag, "reportReadingTime: OnReadingTimeStart=${mViewModel.comicId} $chapterId")
            recordChapterStartTime(chapterId)
        } else {
            LogsManager.info(logTag, "reportReadingTime: OnReadingTimeEnd=${mViewModel.comicId} $chapterId")
            reportChapterReadTime(chapterId)
        }
    }

    // 记录每话开始时间
    private fun recordChapterStartTime(chapterId: String) {
        LogUtil.info(logTag, "setChapterStartTime: $chapterId")
        chapterStartTimes[chapterId] = System.currentTimeMillis()
    }

    // 使每话上报时间间隔清零
    private fun resetChapterStartTime(chapterId: String) {
        LogUtil.info(logTag, "reSetChapterStartTime: $chapterId")
        chapterStartTimes[chapterId] = 0L
    }

    // 上报每话阅读时长
    private fun reportChapterReadTime(chapterId: String) {
        LogUtil.info(logTag, "reportChapterReadTime: $chapterId")
        if (TextUtils.isEmpty(chapterId)) {
            return
        }
        // The stored start is read and replaced by 0 in one step, so only the first end after a
        // start reports; a missing key or a 0 value returns early.
        var startTime = 0L
        if (chapterStartTimes.containsKey(chapterId)) {
            startTime = chapterStartTimes[chapterId]!!
            // 防止重复上报
            chapterStartTimes.put(chapterId, 0L)
        }
        if (startTime == 0L) {
            LogsManager.error(logTag, "reportChapterReadTime  Chapter=$chapterId not found starTime")
            return
        }
        val currentSeconds = System.currentTimeMillis()
        // Milliseconds become seconds: a start at 10_000 and now at 15_700 give 5.7, reported as 5
        // by toInt.
        var duration: Float = (currentSeconds - startTime).toFloat() / 1000F
        val chapterListManager = mViewModel
        // The start is already zeroed here, so an uninitialized view model drops that interval.
        if (!chapterListManager.isInitialized) {
            LogsManager.error(logTag, "reportChapterReadTime: $chapterListManager has not init")
            return
        }
        val sourceId: String? = mViewModel.comicInitParams.fromId
        // Positive durations under a second become 1, so 0.4 is reported as 1; zero or negative
        // durations are only logged.
        if (duration > 0) {
            if (duration < 1F) {
                duration = 1F // 保证最低的阅读时长
            }
            val comic = mViewModel.getCurrentComic()
            val chapterInfo = mViewModel.getChapterWrapper(chapterId)?.chapter
            if (comic == null || chapterInfo == null) {
                LogsManager.error(logTag, "reportChapterReadTime: comic or chapter is null")
                return
            }
            // The chapter discount feeds both the reader type and the report;
            // commitPendingDiscount runs for the same chapter only after reporting.
            val hxbDiscount: Int = ComicChapterManager.getInstance().getDiscount(chapterInfo, chapterId)
            BeaconReporter.reportReadingTime(
                activity as ReportTarget, mViewModel.comicId, chapterId, startTime,
                currentSeconds, duration.toInt(), chapterInfo.vipState, 1, ComicChapterManager.getInstance().getReaderType(hxbDiscount), hxbDiscount,
                comic.payType, sourceId,
                PageParamsUtil.getFromComicId(activity), mViewModel.comicInitParams.traceId,
                mViewModel.getReaderModeType(readerMode),
                mViewModel.getSwitchState(portrait),
                mViewModel.getAutoScrollStatus(),
                mViewModel.getAutoScrollSpeedFactor()
            )
            ComicChapterManager.getInstance().commitPendingDiscount(chapterId)
            LogsManager.info(
                logTag, "reportChapterReadTime" +
                        "  success Chapter=" + chapterId + " readTime=" + duration
            )
        } else {
            LogsManager.error(
                logTag,
                "reportChapterReadTime  Chapter=$chapterId readTime error!   readTime=$duration"
            )
        }
    }
}
