/*
 * Picks which item in a scrolling list plays automatically, driving one shared video player and
 * one animated GIF per scene, where a scene is an int key for a page or list. Pages bind a
 * CustomListView or RecyclerView with top and bottom offsets, store AutoPlayBean items by adapter
 * position, then enable the scene; the alias methods near the end route to these same steps. On
 * scroll idle, on enable, on the first stored bean or on a network change, visible positions are
 * scanned in order and the first bean roughly half inside the offset band starts. Beans are always
 * read under currentScene, the scene enabled last.
 */
package com.qq.ac.android.library.manager.autoplay

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.AutoPlayBean
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomListView
import com.tencent.liteav.play.superplayer.playerview.PlayerVoiceTipHelper
import com.tencent.qqlive.module.videoreport.dtreport.api.DTTVKEventListener
import app.image.GifDrawableTarget
import app.autoplay.AutoPlayDataProvider
import app.autoplay.AutoPlayController as AutoPlayer
import app.autoplay.PlayerFrameHost
import toast.ToastHelper

/**
 * Instance maps hold each scene's registration, switch and beans, while the companion maps hold
 * what is playing; both are reached through the one eager instance.
 */
class AutoPlayManager {

    companion object {

        /**
         * Network state on which the init listener rescans the current scene after the usual
         * delay.
         */
        val CODE_5 = 5

        /**
         * Marks no scene: currentScene starts at this value, and addBean, onItemRemoved and
         * onScenePlay ignore it.
         */
        val CODE_INVALID = -1
        /**
         * Used as the default for missing offsets and as the zero width that means the video view
         * is not laid out yet.
         */
        val CODE_0 = 0
        /**
         * Bean state that isItemVisible tests as a video item.
         */
        val CODE_1 = 1
        /**
         * Bean state that isItemVisible tests as a GIF item.
         */
        val CODE_2 = 2
        val CODE_3 = 3
        val CODE_6 = 6
        val CODE_7 = 7
        val CODE_8 = 8
        val CODE_9 = 9
        val CODE_10 = 10
        val CODE_11 = 11
        val CODE_12 = 12
        val CODE_13 = 13
        val CODE_14 = 14


        /**
         * Companion fields are shared by every AutoPlayManager; this one is the player frame
         * holding the video view, set when playback starts and cleared on release.
         */
        private var playerContainer: FrameLayout? = null
        /**
         * Vid playing per scene; null or absent means nothing plays there. isCurrentVid reads it
         * for currentScene.
         */
        private var playingVids = HashMap<Int, String?>()
        /**
         * Adapter position of the playing item per scene, compared by isCurrentPosition so the
         * same item is not restarted.
         */
        private var playingPositions = HashMap<Int, Int?>()
        /**
         * GIF target animating per scene; starting a new one stops the previous, so at most one is
         * tracked per scene.
         */
        private var gifTargets = HashMap<Int, GifDrawableTarget?>()
        /**
         * Eager singleton; Java callers reach it as instanceOf() or getInstance().
         */
        @get:JvmName("instanceOf")
        val instance: AutoPlayManager = AutoPlayManager()
        fun getInstance(): AutoPlayManager = instance
        /**
         * Last saved position per vid, written when a scene is disabled while playing and read as
         * the start position for playback; this class never removes entries.
         */
        val playPositions = HashMap<String, Long>()
        /**
         * A null or unknown vid gives 0, so playback starts from the beginning.
         */
        fun getPlayPosition(vid: String?): Long {
            return if (vid != null && playPositions.containsKey(vid)) {
                playPositions[vid] ?: 0
            } else {
                0
            }
        }

        fun savePlayPosition(vid: String, position: Long) {
            playPositions[vid] = position
        }

        /**
         * Scene keys of pages that are not channels. A channel's scene is its id, or the id's
         * hashCode when it is not a number; a named page's key is its name's hashCode the same way.
         */
        @JvmStatic
        val groupKey: Int = "group".hashCode()

        /** The tag screen's two lists play under its instanceKey plus one of these offsets. */
        @JvmStatic
        fun getNewTabOffset(): Int = 1

        @JvmStatic
        fun getHotTabOffset(): Int = 2

        /** The short-comic tab's scene, released when the tab goes and paused while hidden. */
        @JvmStatic
        fun getOwnerKey(): Int = "owner".hashCode()

        /** The community page's three tab scenes, which it turns on and off as the tab changes. */
        @JvmStatic
        fun getFollowKey(): Int = "follow".hashCode()

        @JvmStatic
        fun getRecommendKey(): Int = "recommend".hashCode()

        @JvmStatic
        fun getPrayKey(): Int = "pray".hashCode()

        /** The follow list's scene (FollowFragment binds its list under it). */
        @JvmStatic
        fun getKey(): Int = getFollowKey()

        /** The comic detail page's scene. */
        @JvmStatic
        fun getComicDetailTag(): Int = "comic_detail".hashCode()

        /** The reader pages' topic-list scene (the last page's list and the chapter topic list). */
        @JvmStatic
        val pageKey: Int = "page".hashCode()

        /** The daily update page's two tab lists: a channel's scene is its id (the tabs' source ids). */
        @JvmStatic
        fun getDailyFirstTabPageId(): Int = 2080992974

        @JvmStatic
        fun getDailySecondTabPageId(): Int = 1753571040
    }

    /**
     * Set on fling or settle and cleared on the next idle state; checkVisibility acts only while
     * it is true. Shared by all scenes.
     */
    private var isDragging = false
    /**
     * Created lazily by ensureController and reused across plays until destroy.
     */
    private var autoPlayController: AutoPlayController? = null
    /**
     * All player calls go through this reference; it points at autoPlayController once
     * bindToController runs, so calls made before the first play do nothing through the safe
     * calls.
     */
    private var playerController: AutoPlayer? = null
    /**
     * Receives the playing vid in startPlayback; created together with the controller.
     */
    private var dataProvider: AutoPlayDataProvider? = null
    private var eventListener: DTTVKEventListener? = null
    /**
     * Delay in milliseconds applied to every posted scan.
     */
    private val autoPlayDelay = 150L

    /**
     * Scene on/off switch checked before any scan; a missing entry counts as off.
     */
    private val autoPlayEnabled = HashMap<Int, Boolean>()
    /**
     * Bound list per scene; removeScene sets it to null but keeps the key.
     */
    private val containers = HashMap<Int, ViewGroup?>()
    /**
     * Pixel offsets per scene subtracted from the top and bottom of the screen in the visibility
     * tests.
     */
    private val offsetsTop = HashMap<Int, Int>()
    private val offsetsBottom = HashMap<Int, Int>()
    /**
     * Page id per scene passed to the play-time report; set by enableScene and reused when
     * setSceneEnabled turns a scene back on.
     */
    private val sceneIds = HashMap<Int, String?>()

    private val gifPlaying = HashMap<Int, Boolean>()
    private val gifUrls = HashMap<Int, String>()

    /**
     * The scene whose beans scans read and whose playback is reported; only enableScene changes
     * it.
     */
    private var currentScene = CODE_INVALID

    /**
     * Bound to the looper of the thread that builds the singleton, so posted scans run on that
     * thread.
     */
    private val handler = Handler()
    private val globalLayoutDone = HashMap<Int, Boolean>()
    /**
     * Beans per scene, keyed by adapter position; filled by addBean and read by scans.
     */
    private val sceneBeans = HashMap<Int, HashMap<Int, AutoPlayBean>>()
    /**
     * Positions of video beans chosen by the latest scan or tap, cleared at the start of each
     * scanRange. Non-empty means a video is meant to play, which also lets scans run while
     * offline.
     */
    private val pendingPositions: ArrayList<Int> = ArrayList()

    /**
     * Registered once, when the singleton is created.
     */
    init {
        ///初始化添加网络变化监听
        NetworkStateManager.getInstance().addListener { state ->
            // 状态5时延迟重新扫描当前页面
            if (state == CODE_5) {
                // Rescans currentScene with its stored list and offsets after the same delay as
                // other scans.
                handler.postDelayed({ scanForAutoPlay(currentScene, containers[currentScene], offsetsTop[currentScene] ?: CODE_0, offsetsBottom[currentScene] ?: CODE_0) }, autoPlayDelay)
            } else if (NetworkStateManager.getInstance().isConnected && hasPending()) {
                // On any other state, a connection while a video is pending only runs the voice
                // tip check.
                checkVoiceTip()
            }
        }
    }

    /**
     * Delegates to the controller, so it does nothing before the first play has created one.
     */
    fun open(context: Activity, vid: String) {
        playerController?.open(context, vid)
    }

    /**
     * Drops the controller, provider and listener but keeps all scene maps; the next play rebuilds
     * the controller through ensureController.
     */
    fun destroy() {
        autoPlayController?.destroy()
        autoPlayController = null
        playerController = null
        dataProvider = null
        eventListener = null
    }

    /**
     * Updates every bean in the scene carrying this vid so later plays use the new value, and
     * pushes it to the player only if that vid is the one playing in the scene.
     */
    fun updateXYaxis(sceneId: Int, vid: String, xYaxis: Int) {
        sceneBeans[sceneId]?.values?.forEach {
            if (it.player?.vid == vid) {
                it.player.xYaxis = xYaxis
            }
        }
        if (playingVids[sceneId] == vid) {
            playerController?.setXYaxis(xYaxis)
        }
    }

    /**
     * Replaces the list's custom scroll listener; firstVisibleItem and isWifi carry the scene's
     * top and bottom offsets from bindContainer and pass through unchanged to the scan.
     */
    private fun bindListView(scene: Int, listView: CustomListView?, firstVisibleItem: Int, isWifi: Int) {
        listView?.setOnCusTomListViewScrollListener(object : CustomListView.OnCustomScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Every scroll event checks whether the playing frame has left the screen.
                onListScroll(scene)
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                onListScrollState(scrollState, scene, view, firstVisibleItem, isWifi)
            }
        })
    }

    /**
     * Same parameters as bindListView, but addOnScrollListener appends, so binding the same
     * RecyclerView again adds a second listener.
     */
    private fun bindRecyclerView(scene: Int, recyclerView: RecyclerView?, firstVisibleItem: Int, isWifi: Int) {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            /**
             * 当列表滚动状态发生变时
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                onRecyclerScrollState(newState, scene, recyclerView, firstVisibleItem, isWifi)
            }

            /**
             * 当列表滚动距离发生变化时
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onRecyclerScroll(scene)
            }
        })
    }

    /**
     * Containers other than CustomListView or RecyclerView, null included, are ignored and the
     * scene keeps its old container. Binding does not enable the scene; enableScene or
     * setSceneEnabled must follow before anything plays.
     */
    fun bindContainer(scene: Int, container: ViewGroup?, offsetTop: Int = 0, offsetBottom: Int = 0) {
        if (!isSupportedGroup(container)) return
        containers[scene] = container
        offsetsTop[scene] = offsetTop
        offsetsBottom[scene] = offsetBottom
        if (container is CustomListView) {
            bindListView(scene, container, offsetTop, offsetBottom)
        } else if (container is RecyclerView) {
            bindRecyclerView(scene, container, offsetTop, offsetBottom)
        }
    }

    /**
     * Stores an item for a scene at an adapter position; a later bean at the same position
     * replaces it.
     */
    fun addBean(scene: Int, pos: Int, bean: AutoPlayBean) {
        // A video item without a vid could never play, so it is not stored.
        if (bean.isPlayer && bean.player.vid.isNullOrBlank()) return
        if (scene == CODE_INVALID) return

        if (sceneBeans[scene] == null) sceneBeans[scene] = HashMap()
        sceneBeans[scene]?.let {
            it[pos] = bean
            // Only the first stored bean schedules a scan; later ones wait for the next idle
            // scroll or enable.
            scheduleIfSingle(scene)
        }
    }

    private fun scheduleIfSingle(scene: Int) {
        val set = sceneBeans[scene]
        // size == 1 also holds when the sole position is overwritten, which schedules another
        // scan.
        if (set?.size == 1 && (autoPlayEnabled[scene] ?: false)) {
            scheduleAutoPlay(scene)
        }
    }

    private fun scheduleAutoPlay(scene: Int) {
        // The scan reads currentScene's beans with the container and offsets stored for the given
        // scene.
        handler.postDelayed({
            scanForAutoPlay(currentScene, containers[scene], offsetsTop[scene] ?: CODE_0, offsetsBottom[scene] ?: CODE_0)
        }, autoPlayDelay)
    }

    /**
     * Disabling stops playback if this scene is playing; enabling reuses the page id from the last
     * enable and makes this scene current.
     */
    fun setSceneEnabled(scene: Int, enabled: Boolean) {
        autoPlayEnabled[scene] = enabled
        if (!enabled) disableScene(scene) else enableScene(scene, sceneIds[scene])
    }

    /** CommunityFragment's name for setSceneEnabled. */
    fun setPlayEnabled(scene: Int, enabled: Boolean) = setSceneEnabled(scene, enabled)

    /**
     * The channel pages' names for the scene steps (a channel's scene is its id, or the id's
     * hashCode): register binds its list, reset clears it on refresh, show and hide enable and
     * disable it, unregister removes it.
     */
    fun registerChannel(channel: Int, container: ViewGroup?, offsetTop: Int, offsetBottom: Int) =
        bindContainer(channel, container, offsetTop, offsetBottom)

    fun resetChannel(channel: Int) = clearScene(channel)

    fun onChannelShow(channel: Int, pageId: String?) = enableScene(channel, pageId)

    fun onChannelHide(channel: Int) = disableScene(channel)

    fun unregisterChannel(channel: Int) = removeScene(channel)

    /**
     * Forgets the playing vid and empties the bean map without stopping the player; the map object
     * stays for later addBean calls.
     */
    fun clearScene(scene: Int) {
        playingVids.remove(scene)
        sceneBeans[scene]?.clear()
    }

    /**
     * Full teardown of a scene; the controller is paused even when a different scene is the one
     * playing.
     */
    fun removeScene(scene: Int) {
        clearScene(scene)
        containers[scene] = null
        gifTargets[scene] = null
        releasePlayer(scene)
        playerController?.pause()
    }

    /**
     * Acts only on the current scene: the video view leaves its frame, the frame is hidden and its
     * host detached.
     */
    private fun releasePlayer(scene: Int) {
        if (currentScene == scene) {
            val parent = currentVideoView()?.parent
            if (parent is ViewGroup) {
                parent.removeView(currentVideoView() as View)
                parent.visibility = View.GONE
                releaseView(parent)
            }
            playerContainer = null
        }
    }

    /**
     * Saves the playing position and reports play time before stopping, so a later play of the
     * same vid can resume through getPlayPosition.
     */
    fun disableScene(scene: Int) {
        autoPlayEnabled[scene] = false//不能自动播放
        if (scene == currentScene && playingVids[scene] != null) {
            savePlayPosition(playingVids[scene]!!, playerController?.currentPosition ?: 0)
            reportPlayTime()
            releasePlayer(scene)
            stopPlayback(scene)
        }
        // Cleared for any scene, playing or not.
        playingVids[scene] = null
        playingPositions[scene] = null
    }

    /**
     * Makes the scene current and enabled, then scans after autoPlayDelay; the previous current
     * scene is not disabled here.
     */
    fun enableScene(scene: Int, sceneId: String?) {
        sceneIds[scene] = sceneId
        autoPlayEnabled[scene] = true
        currentScene = scene
        scheduleAutoPlay(scene)
    }

    /**
     * For a list row whose identity changed: the stored bean is dropped only if its frame or GIF
     * target hashes to listItemHashCode and is not the one now playing.
     */
    fun onItemRemoved(scene: Int, pos: Int, listItemHashCode: Int) {
        if (scene == CODE_INVALID) return
        if (isPlayerBean(scene, pos) && isPlayerChanged(scene, pos, listItemHashCode)) {
            val vid = sceneBeans[scene]?.remove(pos)?.player?.vid
            // Removing a video bean hands its vid to the controller's load; an absent vid becomes
            // an empty string.
            loadVideo(vid ?: "")
        } else if (isGifBean(scene, pos) && isGifChanged(scene, pos, listItemHashCode)) {
            sceneBeans[scene]?.remove(pos)
        }
    }

    /**
     * Tap-to-play for the current scene only. Unlike a scan it skips the visibility test, passing
     * both edge checks as true, and marks the play as user-started.
     */
    fun onScenePlay(scene: Int, pos: Int) {
        if (scene == currentScene && scene != CODE_INVALID) {

            if (!isNetworkConnected()) {
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.net_error))
                return
            }
            // A position with no stored bean returns silently.
            tryAutoPlay(true, true, pos, sceneBeans[scene]?.get(pos) ?: return, scene, true)
        }
    }


    /**
     * Makes the video view transparent at once, then on a later frame hides it, takes it out of
     * its parent and reports play time.
     */
    private fun clearBackground() {
        currentVideoView()?.setBackgroundColor(0)
        playerContainer?.post {
            if (currentVideoView()?.parent != null) {
                val parent = currentVideoView()?.parent as? ViewGroup
                currentVideoView()?.visibility = View.GONE
                parent?.removeView(currentVideoView())
                reportPlayTime()
            }
        }
    }


    private fun scanForAutoPlay(scene: Int, container: ViewGroup?,
                                firstVisibleItem: Int, isWifi: Int) {
        // Runs only if the scene is enabled and either a network connection exists or a video is
        // still pending from the last scan.
        if (!(isNetworkConnected() || hasPending()) || !(autoPlayEnabled[scene] ?: false)) return
        val range: Pair<Int, Int>?
        val firstVisible: Int
        val lastVisible: Int
        // ListView uses its own visible positions; a RecyclerView without a LinearLayoutManager,
        // or any other container, scans position 0 only.
        if (container is ListView) {
            firstVisible = container.firstVisiblePosition
            lastVisible = container.lastVisiblePosition
        } else if (container is RecyclerView) {
            range = getLinearRange(container)
            firstVisible = range?.first ?: 0
            lastVisible = range?.second ?: 0
        } else {
            firstVisible = 0
            lastVisible = 0
        }
        // Checked after the range so a null container never reaches scanRange.
        if (container == null) return
        scanRange(scene, firstVisible, lastVisible, firstVisibleItem, isWifi)
    }

    /**
     * Called on every scroll event but acts only during a fling or settle.
     */
    private fun checkVisibility(scene: Int) {
        if (isDragging) {
            val rect = Rect()
            // 播放器已完全移出屏幕时停止播放并释放
            if (!(playerContainer?.getGlobalVisibleRect(rect) ?: false)) {
                clearBackground()
                releaseView(playerContainer)
                playerContainer = null
                reportPlayTime()
                stopPlayback(scene)
            }
        }
    }

    private fun isGifBean(scene: Int, pos: Int): Boolean {
        return sceneBeans[scene]?.get(pos)?.isGif == true
    }

    /**
     * True when the stored GIF target is not the playing one and its hashCode equals the row's
     * hash; the playing target is taken from currentScene, not from the given scene.
     */
    private fun isGifChanged(scene: Int, pos: Int, listItemHashCode: Int): Boolean {
        val oppositePPG = sceneBeans[scene]?.get(pos)?.gif?.ppg
        return oppositePPG != gifTargets[currentScene] && oppositePPG != null && oppositePPG.hashCode() == listItemHashCode
    }

    private fun isPlayerBean(scene: Int, pos: Int): Boolean {
        return sceneBeans[scene]?.get(pos)?.isPlayer == true
    }

    private fun releaseView(view: View?) {
        findFrameHost(view)?.detach()
    }

    /**
     * A missing bean or frame counts as unchanged, and the playing frame is never treated as
     * changed.
     */
    private fun isPlayerChanged(scene: Int, pos: Int, listItemHashCode: Int): Boolean {
        val playerFrame = sceneBeans[scene]?.get(pos)?.player?.playerFrame ?: return false
        return playerFrame != playerContainer && playerFrame.hashCode() == listItemHashCode
    }

    private fun loadVideo(vid: String) {
        playerController?.load(vid)
    }

    private fun onListScroll(scene: Int) { checkVisibility(scene) }

    /**
     * Its last two parameters hold the scene's top and bottom offsets despite their names.
     */
    private fun onListScrollState(scrollState: Int, scene: Int, view: AbsListView?,
                                  firstVisibleItem: Int, visibleItemCount: Int) {
        when (scrollState) {
            // Idle rescans only enabled scenes, then clears the fling flag; touch scrolling leaves
            // isDragging unchanged.
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {/**重新扫描可播放的动图or视频*/
                if (autoPlayEnabled[scene] == true) {
                    scanForAutoPlay(scene, view, firstVisibleItem, visibleItemCount)
                }
                isDragging = false
            }
            AbsListView.OnScrollListener.SCROLL_STATE_FLING -> {isDragging = true}
        }
    }

    /**
     * Same flow as onListScrollState; SCROLL_STATE_DRAGGING is not handled, so finger drags do not
     * set isDragging.
     */
    private fun onRecyclerScrollState(newState: Int, scene: Int, recyclerView: RecyclerView?,
                                      firstVisibleItem: Int, visibleItemCount: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (autoPlayEnabled[scene] == true) {
                    scanForAutoPlay(scene, recyclerView, firstVisibleItem, visibleItemCount)
                }
                isDragging = false
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {isDragging = true}
        }
    }

    private fun onRecyclerScroll(scene: Int) {checkVisibility(scene)}

    /**
     * Walks positions first..last of currentScene's beans in order and stops at the first that
     * starts. With visible 3..7 and beans at 4 and 6, bean 4 is tested first and, if it plays, 6
     * is never looked at.
     */
    private fun scanRange(scene: Int, first: Int, last: Int, top: Int, bottom: Int) {
        // Cleared so hasPending afterwards tells whether this scan chose a video.
        pendingPositions.clear()
        //检测可见范围内哪条数据有可触发的动图or视频
        var i = first
        while (i <= last) {
            if (sceneBeans[currentScene]?.containsKey(i) == true) {
                val rect = Rect()
                val bean = sceneBeans[currentScene]!![i]!!
                if (isItemVisible(bean, rect, top, bottom, i, scene)) break
            }
            i++
        }
        // A GIF win or no candidate leaves nothing pending, so any playing video is stopped.
        stopIfNoPending(scene)
    }

    /**
     * The frame host is released only when a video was playing, but the scene's playing vid and
     * position are always cleared.
     */
    private fun stopIfNoPending(scene: Int) {
        if (!hasPending()) {
            if (playerController?.isPlaying == true) {
                reportPlayTime()
                stopPlayback(scene)
                releaseView(playerContainer)
            }
            playingVids[scene] = null
            playingPositions[scene] = null
        }
    }

    /**
     * Dispatches on bean.state: CODE_1 is tested as a video, CODE_2 as a GIF, and any other state
     * never plays.
     */
    private fun isItemVisible(bean: AutoPlayBean, rect: Rect, itemTop: Int, itemBottom: Int, index: Int, scene: Int): Boolean {
        val beanState = bean.state
        if (beanState == CODE_1) {
            if (isPlayerVisible(bean, rect, itemTop, itemBottom, index, scene)) {
                return true
            }
        } else if (beanState == CODE_2) {
            if (isGifVisible(bean, itemTop, itemBottom, scene)) {
                return true
            }
        }
        return false
    }

    /**设置动图垂直方向位置判定*/
    private fun isGifVisible(bean: AutoPlayBean, itemTop: Int, itemBottom: Int, scene: Int): Boolean {
        // Visible when the GIF's visible rect ends more than half its height plus 20 below the top
        // offset and starts above screen height minus half its height plus 20 minus the bottom
        // offset. Height 300, top 100, bottom 0, screen 2000: bottom > 270 and top < 1870.
        val rect = Rect()
        val gif = bean.gif.gif
        gif.getGlobalVisibleRect(rect)
        val fullyTop = rect.bottom > itemTop + bean.gif.height / 2 + 20
        val fullyBottom = rect.top < ScreenUtils.getScreenHeight() - bean.gif.height / 2 + 20 - itemBottom
        return handleGifVisibility(fullyTop, fullyBottom, scene, bean)
    }

    /**
     * A visible GIF stops the scene's previous GIF, becomes the scene's target, animates and stops
     * any video, which ends the scan. Otherwise the GIF is stopped and the scene's target cleared.
     */
    private fun handleGifVisibility(fullyTop: Boolean, fullyBottom: Boolean, scene: Int, bean: AutoPlayBean): Boolean {
        if (fullyTop && fullyBottom) {
            val target = gifTargets[scene]
            if (target?.isAnimating() == true) target.stopAnimation()
            gifUrls[scene] = bean.gif.url
            gifTargets[scene] = bean.gif.ppg
            bean.gif.ppg.startAnimation()
            gifPlaying[scene] = true
            stopPlayback(scene)
            return true
        } else {
            if (bean.gif.ppg.isAnimating()) bean.gif.ppg.stopAnimation()
            gifTargets[scene] = null
        }
        return false
    }

    private fun isPlayerVisible(bean: AutoPlayBean, rect: Rect, itemTop: Int, itemBottom: Int,
                                index: Int, scene: Int): Boolean {
        val localRect = Rect()
        (bean.player.playerFrame as View).getLocalVisibleRect(localRect)
        val frameGroup = bean.player.playerFrame as ViewGroup
        val childRect = Rect()
        frameGroup.getChildVisibleRect(bean.player.playerFrame.getPlayerFrame(), childRect, null)
        // Uses the inner player frame's global rect: its bottom must lie past half its height plus
        // the top offset, its top above screen height minus half its height minus the bottom
        // offset. Height 600, top 100, bottom 150, screen 2000: bottom > 400 and top < 1550.
        bean.player.playerFrame.getPlayerFrame().getGlobalVisibleRect(rect)
        val fullyTop = rect.bottom > bean.player.playerFrame.getPlayerFrame().height / 2 + itemTop
        val fullyBottom = rect.top < ScreenUtils.getScreenHeight() - bean.player.playerFrame.getPlayerFrame().height / 2 - itemBottom
        return tryAutoPlay(fullyTop, fullyBottom, index, bean, scene, false)
    }

    /**
     * A candidate inside the band is recorded as pending and ends the scan even when it is already
     * playing. The scene's GIF is stopped first, so a video and a GIF do not animate together in
     * one scene.
     */
    private fun tryAutoPlay(fullyTop: Boolean, fullyBottom: Boolean, index: Int, bean: AutoPlayBean,
                            scene: Int, fromUser: Boolean): Boolean {
        if (fullyTop && fullyBottom) {
            pendingPositions.add(index)
            val target = gifTargets[scene]
            if (target?.isAnimating() == true) target.stopAnimation()
            gifTargets[scene] = null
            // 同一视频已在当前位置播放时不重复启动
            if (playerController?.isPlaying == true && isCurrentVid(bean) && isCurrentPosition(bean.pos)) {
                return true
            }
            startBean(scene, bean, fromUser)
            return true
        }
        return false
    }

    private fun hasPending(): Boolean {
        return pendingPositions.size > 0
    }

    /**
     * Compares against currentScene's playing vid, not the scan's scene.
     */
    private fun isCurrentVid(bean: AutoPlayBean): Boolean {
        return bean.player.vid == playingVids[currentScene]
    }

    /**
     * A null playing position never matches, so a cleared scene always restarts.
     */
    private fun isCurrentPosition(pos: Int): Boolean {
        val playingPosition = playingPositions[currentScene]
        return playingPosition != null && pos == playingPosition
    }

    /**
     * Order matters: the previous playback is reported and the shared view detached before it is
     * re-parented into the new frame. Offline, it returns after detaching, leaving the view out of
     * every frame.
     */
    private fun startBean(scene: Int, bean: AutoPlayBean, fromUser: Boolean) {
        reportPlayTime()
        detachFromParent()
        if (!isNetworkConnected()) return
        bindToController(bean)
        attachVideoView(bean)
        // 视频控件尚未完成布局时，等布局结束后再播放
        if (currentVideoView()?.width == CODE_0) {
            waitForLayout(bean, scene)
        } else {
            // Set before startPlayback so it can read this frame's context for the keep-screen-on
            // call.
            playerContainer = bean.player.playerFrame.getPlayerFrame()
            startPlayback(scene, bean.player.vid, bean.player, getPlayPosition(playingVids[scene]), fromUser)
            playingPositions[scene] = bean.pos
        }
    }

    /**
     * After this, playerController stays non-null until destroy.
     */
    private fun bindToController(bean: AutoPlayBean) {
        ensureController(bean)
        playerController = autoPlayController
    }

    /**
     * Builds the controller, data provider and report listener once; the full-screen flag is
     * reapplied from each bean.
     */
    private fun ensureController(bean: AutoPlayBean) {
        if (autoPlayController == null) {
            autoPlayController = AutoPlayController()
            autoPlayController!!.attach(FrameworkApplication.getInstance())
            val provider = AutoPlayDataProvider()
            dataProvider = provider
            eventListener = DTTVKEventListener.create(provider)
            autoPlayController!!.addPlayerListener(eventListener!!)
        }
        autoPlayController!!.setShowFullScreen(bean.player.uiConfig.showFullScreen)
    }

    private fun isNetworkConnected(): Boolean {
        return NetworkStateManager.getInstance().isConnected
    }

    /**
     * Takes the shared video view out of whatever frame holds it and detaches that frame's host;
     * with no parent nothing happens.
     */
    private fun detachFromParent() {
        val parent = currentVideoView()?.parent as? ViewGroup
        parent?.let {
            it.removeView(currentVideoView())
            releaseView(it)
        }
    }

    /**
     * Measures with zero (unspecified) specs and requests layout, then starts playback from a
     * one-shot global layout listener. An exception while registering is logged and playback does
     * not start.
     */
    private fun waitForLayout(bean: AutoPlayBean, scene: Int) {
        currentVideoView()?.measure(CODE_0, CODE_0)
        currentVideoView()?.requestLayout()//重新绘制
        try {
            currentVideoView()?.viewTreeObserver?.addOnGlobalLayoutListener(PlayLayoutListener(currentVideoView()?.viewTreeObserver, bean, scene))
        } catch (e: Exception) {
            LogUtil.error("AutoPlayManager", e.toString())
        }
    }

    /** 布局完成后开始播放，并移除自身监听 */
    inner class PlayLayoutListener(
        private var observer: ViewTreeObserver?,
        private var bean: AutoPlayBean,
        private var scene: Int
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs on a layout pass after registration and starts playback like startBean's direct
         * path, always as an automatic play.
         */
        override fun onGlobalLayout() {
            playerContainer = bean.player.playerFrame.getPlayerFrame()

            startPlayback(scene, bean.player.vid, bean.player, getPlayPosition(playingVids[scene]), false)
            playingPositions[scene] = bean.pos
            // Removed through the observer captured at registration, and only if that observer is
            // still alive.
            observer?.let {
                if (it.isAlive) {
                    it.removeOnGlobalLayoutListener(this)
                }
            }
            globalLayoutDone[scene] = true
        }
    }

    /**
     * The frame is emptied before the shared view is added. The view fills the frame when its
     * width already matches, otherwise it gets the frame's current pixel size, for example 1080 by
     * 608.
     */
    private fun attachVideoView(bean: AutoPlayBean) {
        val playerFrame = bean.player.playerFrame.getPlayerFrame()
        if (playerFrame.childCount != CODE_0) {
            playerFrame.removeAllViews()
        }
        currentVideoView()?.visibility = View.VISIBLE
        playerFrame.visibility = View.VISIBLE
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        if (currentVideoView()?.width == playerFrame.width) {
            playerFrame.addView(currentVideoView(), params)
        } else {
            params.width = playerFrame.width
            params.height = playerFrame.height
            playerFrame.addView(currentVideoView(), params)
        }
        // The host is attached after the view is in place; releaseView later detaches it.
        bean.player.playerFrame.attach()
    }

    /**
     * Reports only while playing, under currentScene's page id, with the controller's saved state.
     */
    fun reportPlayTime() {
        if (playerController?.isPlaying == true) {
            BeaconReporter.reportPlayTime(sceneIds[currentScene], playerController!!.saveState())
        }
    }

    /**
     * The single video view shared by every scene; null until the controller exists.
     */
    private fun currentVideoView(): View? {
        return playerController?.videoView
    }

    private fun checkVoiceTip() {
        PlayerVoiceTipHelper.checkAndTip()
    }

    /**@return Pair<first,last>*/
    private fun getLinearRange(recyclerView: RecyclerView?): Pair<Int, Int>? {
        // Null for layout managers that are not a LinearLayoutManager, which scanForAutoPlay turns
        // into range 0..0; GridLayoutManager extends LinearLayoutManager and is accepted.
        val layoutManager = recyclerView?.layoutManager
        return if (layoutManager !is LinearLayoutManager) null
               else { Pair(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()) }
    }

    private fun isSupportedGroup(group: ViewGroup?): Boolean {
        return group is CustomListView || group is RecyclerView
    }

    /** 向上查找最近的 PlayerFrameHost */
    private fun findFrameHost(view: View?): PlayerFrameHost? {
        // Walks up the parent chain to the nearest PlayerFrameHost; a null view gives null.
        return when {
            view is PlayerFrameHost -> view
            view?.parent != null -> findFrameHost(view.parent as View)
            else -> null
        }
    }

    /**
     * Clears the scene's playing record, hides the frame and stops the controller; playerContainer
     * itself stays set.
     */
    private fun stopPlayback(scene: Int) {
        playingVids[scene] = null
        playingPositions[scene] = null
        playerContainer?.visibility = View.GONE
        playerController?.stop()
        val activity = playerContainer?.context
        activity?.let { if (it is Activity) ScreenUtils.setKeepScreenOn(it, true) }
    }

    /**
     * Records the vid as playing before play is called, passes it to the data provider and applies
     * the bean's xYaxis, or 1 when the bean is null.
     */
    private fun startPlayback(scene: Int, vid: String, player: AutoPlayBean.Player?,
                              position: Long, fromUser: Boolean) {
        checkVoiceTip()
        playingVids[scene] = vid
        dataProvider?.setFmlVid(vid)
        playerController?.setXYaxis(player?.xYaxis ?: 1)
        playerController?.play(player, position, fromUser)
        val activity = playerContainer?.context
        activity?.let { if (it is Activity) ScreenUtils.setKeepScreenOn(it, false) }
        // A black background sits behind the video while it plays; clearBackground resets it to
        // transparent.
        currentVideoView()?.setBackgroundColor(Color.BLACK)
    }

    /**
     * The key-based names the pages use for the scene steps: attach binds a list, pause and
     * resume disable and enable the scene, release removes it.
     */
    fun attach(scene: Int, container: ViewGroup?, offsetTop: Int, offsetBottom: Int) =
        bindContainer(scene, container, offsetTop, offsetBottom)

    fun pause(scene: Int) = disableScene(scene)

    fun resume(scene: Int, pageId: String?) = enableScene(scene, pageId)

    fun release(scene: Int) = removeScene(scene)
    /**
     * The Java list pages' names for the same scene steps (FollowFragment, DailyComicListView,
     * TopicAdapter): a refresh or reset clears the scene's items, show and hide enable and disable
     * it, active and startAutoPlay switch it on or off, destroy removes it; a source's list being
     * cleared clears its scene; preloadVideo loads the next row's video into the player.
     */
    fun onPageRefresh(scene: Int) = clearScene(scene)

    fun resetAutoPlay(scene: Int) = clearScene(scene)

    fun onPageShow(scene: Int, pageId: String?) = enableScene(scene, pageId)

    fun onPageHide(scene: Int) = disableScene(scene)

    fun onPageDestroy(scene: Int) = removeScene(scene)

    fun setAutoPlayActive(scene: Int, active: Boolean) = setSceneEnabled(scene, active)

    fun startAutoPlay(scene: Int, active: Boolean) = setSceneEnabled(scene, active)

    fun releaseBySource(source: Int) = clearScene(source)

    /**
     * The context is accepted and ignored; only the vid reaches the controller's load.
     */
    @Suppress("UNUSED_PARAMETER")
    fun preloadVideo(context: Activity, vid: String) = loadVideo(vid)

    fun setAutoPlayBean(scene: Int, pos: Int, bean: AutoPlayBean) = addBean(scene, pos, bean)

    fun playOnClick(scene: Int, pos: Int) = onScenePlay(scene, pos)
}
