/*
 * Lays out a fast-read screen as one vertical RecyclerView: a transparent head spacer, a message
 * card with an optional inline video, one row per comic picture, and a single footer row. The
 * footer is one of four variants, chosen from the response's preview and membership state.
 * Assigning response rebuilds every row and resets the collected flag. Later collect changes
 * rebind only the last row. User actions from every row are passed to the ComicReadView; the
 * message card also owns a lazily built video player and network listener for its whole lifetime.
 */
package com.qq.ac.android.adapter

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadPictureList
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadResponse
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadVideoInfo
import com.qq.ac.android.bean.httpresponse.PlotPointDetail
import com.qq.ac.android.library.manager.ComicSpeedReadManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.drama.DramaEntryButton
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ComicSpeedReadView
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.RadiusFrame
import com.qq.ac.android.view.TypeIcon
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.ComicFastReadActivity
import com.qq.ac.android.view.blur.BlurLayout
import com.qq.ac.android.view.themeview.ThemeButton2
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.liteav.play.superplayer.playerview.PlayerVoiceTipHelper
import com.tencent.liteav.play.superplayer.playerview.SimplePlayer
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView
import com.tencent.mediaplayer.CMIMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import java.util.Collections
import ui.view.ComicReadView

/**
 * activity supplies views, resources and report page info; iView receives every click from the
 * rows; comicId is only used to ask ComicSpeedReadManager whether the free footer applies.
 */
class ComicSpeedReadingAdapter(private val activity: ComicFastReadActivity, private val iView: ComicReadView, private val comicId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: ComicFastReadActivity
        get() = activity

    /**
     * Read by the free footer when it is bound. It is written only through refreshCollected, so
     * the last row is always rebound after a change.
     */
    private var collected: Boolean = false

    /**
     * Updates the collected state without replacing the response, for example after a collect
     * toggle finishes elsewhere.
     */
    fun setCollected(collected: Boolean) {
        refreshCollected(collected)
    }

    /**
     * Setting a new response redraws all rows first, then derives collected from collState (only
     * the value 2 counts as collected) and rebinds the last row. A null response therefore also
     * resets collected to false.
     */
    var response: ComicSpeedReadResponse? = null
        set(m) {
            field = m
            notifyDataSetChanged()
            val collected = response?.data?.detail?.collState == 2
            refreshCollected(collected)
        }

    /**
     * Only the last position is refreshed because the collect button lives in the footer row. With
     * no rows (never the case, since itemCount is at least 2) nothing is notified.
     */
    private fun refreshCollected(collected: Boolean) {
        this.collected = collected
        if (itemCount > 0) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * The three footer flags below all require previewState 2. isPayChapter takes precedence over
     * the other two, both in getItemViewType and in reportExposure.
     */
    private val isPayChapter: Boolean
        get() = (response?.data?.chapterInfo?.previewState == 2
                && response?.data?.detail?.welroTorState == 1)

    private val isWelroTorAdvance: Boolean
        get() = (response?.data?.chapterInfo?.previewState == 2
                && response?.data?.detail?.isWelroTorAdvanceComic() == true)

    private val isWelroTorFree: Boolean
        get() = (response?.data?.chapterInfo?.previewState == 2
                && response?.data?.detail?.isWelroTorFreeComic() == true)

    private var layoutManager: CustomLinearLayoutManager? = null

    /**
     * Colour names for the tag chips, passed to TypeIcon.setType; their order is randomised once
     * per adapter.
     */
    private val tagColors = arrayListOf("type_yellow", "type_green", "type_red", "type_blue")

    private var itemWidth: Int = 0

    init {
        // Shuffled only here, so every bind of this adapter gives tag chips the same colours,
        // while a new adapter may give different ones.
        Collections.shuffle(tagColors)
        itemWidth = ScreenUtils.getScreenWidth()
    }

    /**
     * With a picture list of N items the list has N + 3 rows: head, message, N pictures, footer.
     * Without a picture list (or without a response) only the 2 head rows are counted.
     */
    override fun getItemCount(): Int {
        return response?.data?.pictureList?.let {
            it.size + FOOT_COUNT
        } ?: HEAD_COUNT
    }

    /**
     * Maps a position to a row kind. Example with 4 pictures: itemCount is 7, so 0 is head, 1 is
     * message, 2..5 are pictures and 6 is the footer. The footer kind is checked in this order:
     * paid, then the two welroTor cases (both give the VIP footer), then the skip-preload check,
     * else an empty row. With no response, any position other than 0 is an empty row.
     */
    override fun getItemViewType(i: Int): Int {
        if (response == null) {
            return if (i == 0) typeHead else typeEmpty
        }
        return when (i) {
            0 -> typeHead
            1 -> typeMsg
            in (FOOT_COUNT - 1)..(itemCount - 2) -> typeComic
            else ->
                return if (isPayChapter) typeFootPaid
                else if (isWelroTorFree || isWelroTorAdvance) typeFootVip
                else if (ComicSpeedReadManager.shouldSkipPreload(comicId)) typeFootFree
                else typeEmpty
        }
    }

    fun setLayoutManager(manager: CustomLinearLayoutManager) {
        layoutManager = manager
    }

    /**
     * Sends one page-module exposure naming the footer variant. The order of the checks matches
     * the footer choice in getItemViewType, so the reported type agrees with the footer shown,
     * except that the free footer sends nothing.
     */
    fun reportExposure(iMta: ReportTarget) {
        val eventType = when {
            isPayChapter -> {
                "pay"
            }
            isWelroTorAdvance -> {
                "v_club1"
            }
            isWelroTorFree -> {
                "v_club2"
            }
            else -> {
                return // 这里不需要曝光
            }
        }

        var builder = ReportBuilder().withPageInfo(iMta).withEventType(eventType)
        BeaconReportUtil.reportPageMod(builder)
    }

    /**
     * Binds each row kind from the current response. Views are reused, so every branch sets all
     * the state it shows instead of relying on the holder's previous contents.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is MyMsgHolder) {
            val briefIntrd = response?.data?.detail?.briefIntrd
            holder.descriptionView.text = briefIntrd
            val description = response?.data?.chapterInfo?.description
            holder.chapterTipView.text = description
            var title: String? = response?.data?.detail?.title
            // Long titles are cut to 7 characters plus an ellipsis. For example, a 10-character
            // title shows as its first 7 characters followed by "...", and a title of exactly 8
            // characters stays whole.
            if (title != null && title.length > 8) {
                title = title.substring(0, 7) + "..."
            }
            holder.titleView.text = title
            holder.setVideoInfo(response?.data?.videoInfo)
            // A vertical video uses the vertical cover, otherwise the horizontal one. The cover is
            // used both as the player's poster and as the blurred background.
            var coverHUrl = response?.data?.detail?.coverHUrl
            if (response?.data?.videoInfo?.isVerticalVideo() == true) {
                coverHUrl = response?.data?.detail?.coverVUrl
            }
            holder.setCoverUrl(coverHUrl)
            // Video info and cover URL must be set before this call, because the player setup and
            // the cover loads read them from the holder's fields.
            holder.playVideo()
            holder.updateCloseIcon()

            // Chips are rebuilt on every bind. Without clearing, a rebound row would show its tags
            // twice.
            holder.tipContainer.removeAllViews()
            val tags = response?.data?.detail?.tags
            tags?.forEachIndexed { index, tag ->
                val tagView = TypeIcon(activity)
                tagView.setTextSize(10f)
                tagView.setText(tag)
                // Colours cycle through the shuffled list. With 6 tags, the tag at index 5 takes
                // tagColors[1].
                tagView.setType(tagColors[index % tagColors.size])
                val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.rightMargin = ScreenUtils.dpToPxWithContext(activity, 5f)
                holder.tipContainer.addView(tagView, params)
            }

            // The plot entry is made visible only when detail exists; this branch never hides it.
            val plotPointDetail = response?.data?.plotPointDetail
            if (plotPointDetail != null) {
                holder.bindPlotPoint(plotPointDetail, activity)
            }
            val animationInfo = response?.data?.bindingAnimation
            holder.bindPreview(animationInfo, iView, activity)

        } else if (holder is MyComicHolder) {
            // Picture rows map position i to pictureList[i - 2]. The bounds check and the catch
            // both leave the row showing whatever it held before when the picture cannot be read.
            if (i >= HEAD_COUNT) {
                val pictureIndex = i - HEAD_COUNT
                val listSize = response?.data?.pictureList?.size ?: 0
                if (pictureIndex < listSize) {
                    try {
                        val picture = response?.data?.pictureList?.get(i - HEAD_COUNT)
                        // 第一张图对应页码 1
                        holder.comicView.showPicture(picture, i - 1)
                    } catch (e: Exception) {

                    }
                }
            }

        } else if (holder is MyFootFreeHolder) {
            // Footers are given the screen width measured at construction, since they are inflated
            // without a parent and have no layout params of their own.
            val params = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder.root.layoutParams = params
            // The flag passed is the state at click time, not at bind time, because the lambda
            // reads the adapter field when it runs.
            holder.collectButton.setOnClickListener { v -> iView.onSpeedToggle(collected) }
            val nextId = response?.data?.chapterInfo?.nextChapterId
            // A next-chapter id of "0" only dims the button. The click listener is still attached
            // below.
            if (nextId == "0") {
                holder.nextChapterButton.setAlpha(0.3f)
            } else {
                holder.nextChapterButton.setAlpha(1f)
            }
            holder.nextChapterButton.setOnClickListener {
                try {
                    // Any missing link in this chain throws NullPointerException, which is caught
                    // so that the tap does nothing. lastChapterId is passed as the second argument
                    // to onSpeedLink.
                    val nextId = response!!.data!!.chapterInfo!!.nextChapterId!!
                    val title = response!!.data!!.detail!!.lastChapterId!!
                    iView.onSpeedLink(nextId, title)
                } catch (ignore: NullPointerException) {

                }

            }
            // Both branches set text, icon and call refresh so that a recycled footer never keeps
            // the other state's look.
            if (collected) {
                val hasCollectStr = "已收藏"
                holder.collectButton.setText(hasCollectStr)
                holder.collectButton.iconDrawable = activity.resources.getDrawable(R.drawable.collected_speed_read)
                holder.collectButton.refresh()
            } else {
                val collectStr = "收藏"
                holder.collectButton.setText(collectStr)
                holder.collectButton.iconDrawable = activity.resources.getDrawable(R.drawable.collect_speed_read)
                holder.collectButton.refresh()
            }
            // The spacer view is sized to the navigation bar height so the footer buttons sit
            // above it.
            val navBarHeight = ScreenNotchUtils.getNavBarHeight(activity)
            val navParams = holder.navigationBar.layoutParams
            navParams.height = navBarHeight
            holder.navigationBar.layoutParams = navParams

        } else if (holder is MyFootPaidHolder) {
            val params = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder.root.layoutParams = params
            val payTip = response?.data?.chapterInfo?.tips
            holder.tipView.text = payTip
            // The button label follows the same precedence as the click handler below: welroTor
            // free, then welroTor advance, then a login-dependent label. Logged-in and logged-out
            // users get the same onSpeedReset action.
            if (isWelroTorFree) {
                holder.button.setText("开通V会员免费看")
            } else if (isWelroTorAdvance) {
                holder.button.setText("开通V会员抢先看")
            } else {
                val actionStr = if (LoginManager.isLoggedIn()) "立即前往购买" else "立即登录"
                holder.button.setText(actionStr)
            }
            // The flags are re-evaluated at click time against the response current then, not the
            // one used for binding.
            holder.button.setOnClickListener {
                if (isWelroTorFree) {
                    iView.showSpeedDetail(response?.data)
                } else if (isWelroTorAdvance) {
                    iView.showSpeedData(response?.data)
                } else {
                    iView.onSpeedReset()
                }
            }
        } else if (holder is MyHeadHolder) {
            // Tapping the transparent spacer above the card and the empty row's close view both
            // call onSpeedStart.
            holder.root.setOnClickListener { v -> iView.onSpeedStart() }

        } else if (holder is MyEmptyHolder) {
            holder.closeView.setOnClickListener { iView.onSpeedStart() }
        }
    }

    /**
     * Layouts are inflated with a null parent, so their root layout params are dropped. Footers
     * get params in onBindViewHolder and the empty holder sets its own.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == typeHead) {
            val view = View(activity)
            val params = ViewGroup.LayoutParams(0, 0)
            params.width = ScreenUtils.getScreenWidth()
            // The head spacer is one eighth of the screen height; on a 2000 px tall screen it is
            // 250 px, and fully transparent.
            params.height = (ScreenUtils.getScreenHeight() * 0.125).toInt()
            view.setBackgroundColor(0x00000000)
            view.layoutParams = params
            return MyHeadHolder(view)
        } else if (i == typeMsg) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_msg_speed_reading, null)
            return MyMsgHolder(view, iView, layoutManager)
        } else if (i == typeComic) {
            val view = ComicSpeedReadView(activity)
            return MyComicHolder(view)
        } else if (i == typeFootFree) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_foot_free_speed_reading, null)
            return MyFootFreeHolder(view)
        } else if (i == typeFootPaid) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_foot_paid_speed_reading, null)
            return MyFootPaidHolder(view)
        } else if (i == typeFootVip) {
            // The VIP footer uses a different layout but the same holder as the paid footer, so
            // that layout must also contain pay_tip and button ids.
            val view = LayoutInflater.from(activity).inflate(R.layout.item_foot_welrotor_speed_reading, null)
            return MyFootPaidHolder(view)
        } else if (i == typeEmpty) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_empty_speed_reading, null)
            return MyEmptyHolder(view)
        } else {
            // Unknown view types fall back to a picture row.
            val view = ComicSpeedReadView(activity)
            return MyComicHolder(view)
        }
    }

    /**
     * Returns the picture only for picture rows. The non-null assertions hold because a picture
     * type is produced only when pictureList exists, which also implies response and data exist.
     */
    fun getPictureItem(i: Int): ComicSpeedReadPictureList? {
        return if (getItemViewType(i) == typeComic) {
            response!!.data!!.pictureList!![i - HEAD_COUNT]
        } else {
            null
        }
    }

    /**
     * previewState 1 marks a trial chapter. This is separate from value 2, which drives the paid
     * and VIP footers.
     */
    val isTrialChapter: Boolean
        get() = response?.data?.chapterInfo?.previewState == 1

    class MyHeadHolder(val root: View) : RecyclerView.ViewHolder(root)

    /**
     * Holds the title card and its optional video. The player is built on the first playVideo call
     * with a video id and is kept for the holder's life. layoutManager may be null, in which case
     * full-screen scrolling and locking are skipped.
     */
    class MyMsgHolder(private val rootView: View, private val iView: ComicReadView, private val layoutManager: CustomLinearLayoutManager?) : RecyclerView.ViewHolder(rootView) {
        // 视频参数
        private var videoInfo: ComicSpeedReadVideoInfo? = null
        private var coverUrl: String? = null

        // 控件初始化
        private val playerFrame: FrameLayout = rootView.findViewById(R.id.player_frame)
        private val closeView = rootView.findViewById<View>(R.id.close)
        val titleView: TextView = rootView.findViewById(R.id.title)
        val descriptionView: TextView = rootView.findViewById(R.id.description)
        val chapterTipView: TextView = rootView.findViewById(R.id.chapter_tip)
        val tipContainer: LinearLayout = rootView.findViewById(R.id.tip_container)
        private val dramaButton: DramaEntryButton = rootView.findViewById(R.id.btn_drama)
        private val blurLayout: BlurLayout = rootView.findViewById(R.id.blur)
        private val coverImage: ImageView = rootView.findViewById(R.id.bg_pic)
        private val goDetailView: View = rootView.findViewById(R.id.go_detail)
        private val closeIconView: ImageView = rootView.findViewById(R.id.close_icon)
        private val plotFrame = rootView.findViewById<FrameLayout>(R.id.fl_plot)

        // 播放器
        private var playerFactory: CMediaPlayerFactory? = null
        private var mediaPlayer: CMIMediaPlayer? = null
        private var player: SimplePlayer? = null

        // 关闭按钮大小
        private val closeIconSmall = ScreenUtils.dpToPx(18f)
        private val closeIconLarge = ScreenUtils.dpToPx(32f)

        // 屏幕宽度，竖版视频高度
        private val screenWidth = ScreenUtils.getScreenWidth()
        /**
         * Vertical videos are always this tall; their width is derived from the aspect ratio in
         * computeVideoSize.
         */
        private val maxVideoHeight = ScreenUtils.dpToPx(430f)

        private val pageTag = "plot_show"

        private val cornerRadius = ScreenUtils.dpToPx(10f).toFloat()

        /**
         * Corners and close/detail clicks are set once here because they do not depend on bound
         * data.
         */
        init {
            updateCorner()
            bindClickListeners()
        }

        val root: View
            get() = rootView

        /**
         * A video counts as present only when vid is non-empty. An empty or null vid skips the
         * player and selects the small close icon.
         */
        private val hasVideo: Boolean
            get() = !videoInfo?.vid.isNullOrEmpty()

        private val isVerticalVideo: Boolean
            get() = videoInfo?.isVerticalVideo() == true

        /**
         * On a network change while connected, the voice tip check runs again, except for change
         * type 5.
         */
        private val voiceListener = NetworkStateManager.NetworkChangeListener { type ->
            if (NetworkStateManager.getInstance().isConnected && type != 5) {
                showVoiceTip()
            }
        }

        private fun unregisterVoiceListener() {
            NetworkStateManager.getInstance().removeListener(voiceListener)
        }

        private fun registerVoiceListener() {
            NetworkStateManager.getInstance().addListener(voiceListener)
        }

        /**
         * Loads the current coverUrl into the background image, then recomputes the blur from it.
         * Load errors leave the previous image.
         */
        private fun loadCoverBlur(blurLayout: BlurLayout) {
            ImageLoader.getInstance().loadBitmapCallback(rootView.context, coverUrl, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    coverImage.setImageBitmap(bitmap)
                    blurLayout.updateBlur()
                }

                override fun onError(msg: String?) {
                }
            })
        }

        private fun bindClickListeners() {
            closeView.setOnClickListener { v -> iView.onSpeedStart() }
            goDetailView.setOnClickListener { v -> iView.onSpeedEnd() }
        }

        private fun loadPlayerCover(player: SimplePlayer) {
            ImageLoader.getInstance().loadBitmapCallback(rootView.context, coverUrl, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    player.setCoverBitmap(bitmap)
                }

                override fun onError(msg: String?) {
                }
            })
        }

        /**
         * Pairs with setFullScreenListener. Leaving full screen scrolls the list back to the top,
         * unlocks scrolling and restores the close button and rounded corners.
         */
        private fun setBackListener(player: SimplePlayer) {
            player.setBackClickListener {
                layoutManager?.
                        scrollToPositionWithOffset(0, 0)
                layoutManager?.setScrollEnabled(true)
                closeView.visibility = View.VISIBLE
                updateCorner()
            }
        }

        /**
         * Entering full screen pins this row to the top of the list, locks scrolling so the row
         * stays there, squares the corners and hides the close button.
         */
        private fun setFullScreenListener(player: SimplePlayer) {
            player.setFullScreenClickListener {
                layoutManager?.
                        scrollToPositionWithOffset(layoutPosition, 0)
                layoutManager?.setScrollEnabled(false)
                resetCorner()
                closeView.visibility = View.GONE
            }
        }

        /**
         * Stores mute changes under key 3, the same key playVideo reads, so the mute choice
         * carries over to the next video started here.
         */
        private fun setMuteListener(player: SimplePlayer) {
            player.setMuteChangeCallback { state ->
                PlayerVoiceTipHelper.changeMute(3, state)
            }
        }

        /**
         * Adds the comic id and fixed item fields to each play-time bundle before reporting. The
         * context must be a ComicFastReadActivity for the cast to succeed.
         */
        private fun setReportCallback(player: SimplePlayer) {
            player.setReportCallback(object : SimplePlayer.IReport {
                override fun report(bundle: Bundle) {
                    val activity = rootView.context as ComicFastReadActivity
                    val pageId = activity.reportPageId
                    bundle.putString("item_id", activity.comicId)
                    bundle.putString("item_type", "comic")
                    bundle.putBoolean("is_auto", true)
                    BeaconReporter.reportPlayTime(pageId, bundle)
                }
            })
        }

        /**
         * Rounds only the top two corners by 10 dp. Roots that are not a RadiusFrame are left
         * unchanged.
         */
        private fun updateCorner() {
            if (rootView is RadiusFrame) {
                rootView.setCorner(cornerRadius, cornerRadius, 0f, 0f)
                rootView.invalidate()
            }
        }

        private fun resetCorner() {
            if (rootView is RadiusFrame) {
                rootView.setCorner(0f, 0f, 0f, 0f)
                rootView.invalidate()
            }
        }

        /**
         * Shows the plot entry and reports a module exposure on every bind. Each tap reports a
         * click with the plot point id and then opens the plot point.
         */
        fun bindPlotPoint(plotPointDetail: PlotPointDetail, activity: ComicFastReadActivity) {
            plotFrame.visibility = View.VISIBLE
            val tvPlot: TextView = plotFrame.findViewById(R.id.tv_plot)
            tvPlot.text = plotPointDetail.content
            tvPlot.setOnClickListener {
                var clickReport = ReportBuilder()
                clickReport.withPageInfo(activity)
                        .withEventType(pageTag)
                        .withCategory("plot_entrance")
                        .withExts(plotPointDetail.plotPointId.toString())
                BeaconReportUtil.reportPageClick(clickReport)
                iView.showPlotPoint(plotPointDetail)
            }
            var modReport = ReportBuilder()
            modReport.withPageInfo(activity)
                    .withEventType(pageTag)
                    .withExts(plotPointDetail.plotPointId.toString())
            BeaconReportUtil.reportPageMod(modReport)
        }

        /**
         * With no animation info the button is hidden and no exposure is reported. Otherwise an
         * exposure is sent on every bind, and the click opens that animation.
         */
        fun bindPreview(animationInfo: ComicAnimationInfo?, iComicSpeedRead: ComicReadView, context: ComicFastReadActivity) {
            if (animationInfo == null) {
                dramaButton.visibility = View.GONE
                return
            }
            dramaButton.visibility = View.VISIBLE
            val report = ReportBuilder()
            report.withPageInfo(context)
                    .withEventType("preview_info")
            BeaconReportUtil.reportPageMod(report)
            dramaButton.setOnClickListener {
                iComicSpeedRead.showAnimation(animationInfo)
            }
        }

        /**
         * Each bind restarts playback with the current vid, but the player view itself is created
         * only on the first call. The video exposure is sent only when the activity's
         * checkIsNeedReport accepts this vid, and the vid is then recorded through
         * addAlreadyReportId.
         */
        fun playVideo() {
            if (!hasVideo) {
                return
            }
            initPlayer()

            showVoiceTip()
            val model = SuperPlayerModel()
            model.videoId = videoInfo?.vid
            model.respect = videoInfo?.aspect ?: 1f
            model.quality = "480P"
            // Applies the stored mute state for key 3 before starting, so playback begins with the
            // user's last choice.
            mediaPlayer?.setMute(PlayerVoiceTipHelper.getMute(3))
            mediaPlayer!!.start(model)
            val activity: BaseActionBarActivity = rootView.context as ComicFastReadActivity
            model.iReport = activity
            val id = videoInfo?.vid
            if (activity.checkIsNeedReport(id.orEmpty())) {
                val report = ReportBuilder()
                report.withPageInfo(activity)
                report.withEventType("video")
                BeaconReportUtil.reportPageMod(report)
                activity.addAlreadyReportId(videoInfo?.vid.orEmpty())
            }
        }

        private fun showVoiceTip() {
            PlayerVoiceTipHelper.checkAndTip()
        }

        /**
         * A missing or zero aspect ratio is treated as 1. For vertical video the height is fixed:
         * at 3 px per dp, 430 dp is 1290 px, and aspect 0.5625 gives a width of 725. For
         * horizontal video the width is the screen: 1080 px at aspect 1.6 gives a height of 675.
         */
        private fun computeVideoSize(): Pair<Int, Int> {
            val aspect = videoInfo?.aspect ?: 0f
            val withValue = if (aspect == 0f) 1f else aspect
            return if (isVerticalVideo) {
                val w = (maxVideoHeight * withValue).toInt()
                val h = maxVideoHeight
                Pair(w, h)
            } else {
                val width = screenWidth
                val height = (screenWidth / withValue).toInt()
                Pair(width, height)
            }
        }

        private fun initBlurIfVertical() {
            if (!isVerticalVideo) return
            loadCoverBlur(blurLayout)
        }

        /**
         * Runs its body only once per holder, guarded by playerFactory. Later binds reuse the same
         * view, listeners and size, even if the new video's orientation or aspect ratio differs.
         */
        private fun initPlayer() {
            if (playerFactory == null) {
                playerFactory = CMediaPlayerFactory()
                val videoView: View = playerFactory!!.createVideoView(rootView.context, 2)
                mediaPlayer = playerFactory!!.createMediaPlayer(rootView.context, videoView)

                // All UI callbacks, the cover poster and the size are wired only when the created
                // view is a SimplePlayer. Otherwise player stays null and those steps are skipped.
                if (videoView is SimplePlayer) {
                    val player = videoView
                    setFullScreenListener(player)
                    setBackListener(player)
                    loadPlayerCover(player)
                    setMuteListener(player)
                    setReportCallback(player)
                    val config = SuperPlayerView.UIConfig()
                    config.playWithUnWifi = true
                    player.setUIConfig(config)
                    this.player = player
                }

                // The network listener is added here and removed when the video view leaves the
                // window. Because this block runs once, it is not added again if the view is
                // attached later.
                registerVoiceListener()
                videoView.viewTreeObserver.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
                    override fun onWindowAttached() {}

                    override fun onWindowDetached() {
                        unregisterVoiceListener()
                    }

                })
                // Of these controller callbacks, only share does any work: it reports a tools
                // click and asks the activity to show its share button.
                mediaPlayer!!.setOnControllerClickListener(object : CMIMediaPlayer.OnControllerClickListener {
                    override fun onBackClick(player: CMIMediaPlayer?) {

                    }

                    override fun onFullScreenClick(player: CMIMediaPlayer?) {

                    }

                    override fun onBackOnFullScreenClick(player: CMIMediaPlayer?) {

                    }

                    override fun onPlayVideo(player: CMIMediaPlayer?, videoId: String?, type: String?) {
                    }

                    override fun onPlayNext(player: CMIMediaPlayer?) {

                    }

                    override fun seekTo(progress: Float, player: CMIMediaPlayer?) {
                    }

                    override fun doUnionVip() {

                    }

                    override fun onDanmuSendClick(player: CMIMediaPlayer?) {

                    }

                    // The instance check guards both the report and the share call, so other
                    // contexts ignore the share tap.
                    override fun onShareClick(player: CMIMediaPlayer?) {
                        if (rootView.context is ComicFastReadActivity) {
                            val report = ReportBuilder()
                            report.withPageInfo(rootView.context as ComicFastReadActivity)
                            report.withEventType("tools")
                            report.withCategory("share")
                            BeaconReportUtil.reportPageClick(report)
                            (rootView.context as ComicFastReadActivity).showShareBtn()
                        }
                    }

                    override fun doCollect(isCollected: Boolean) {

                    }

                    override fun onPlayRetry(player: CMIMediaPlayer?) {

                    }

                    override fun onVolumeChange(volume: Float) {
                    }

                    override fun onResume(player: CMIMediaPlayer?) {
                    }

                    override fun onPause(player: CMIMediaPlayer?) {
                    }

                    override fun onStart(player: CMIMediaPlayer?) {
                    }
                })

                // The blur and the size are computed from the videoInfo present at first setup;
                // setVideoInfo must have been called before playVideo.
                initBlurIfVertical()
                playerFrame.addView(videoView)
                val size = computeVideoSize()
                player?.setPlayerSize(size.first, size.second)
            }
        }

        /**
         * Switches between a 32 dp and an 18 dp square close icon depending on whether a video
         * exists. The width and height are written into the existing params object.
         */
        fun updateCloseIcon() {
            val params = closeIconView.layoutParams
            if (hasVideo) {
                params.width = closeIconLarge
                closeIconView.setImageResource(R.drawable.close_circle)
            } else {
                params.width = closeIconSmall
                closeIconView.setImageResource(R.drawable.face_close)
            }
            params.height = params.width
        }

        fun setCoverUrl(url: String?) {
            coverUrl = url
        }

        fun setVideoInfo(info: ComicSpeedReadVideoInfo?) {
            videoInfo = info
        }
    }

    class MyComicHolder(val comicView: ComicSpeedReadView) : RecyclerView.ViewHolder(comicView)

    class MyFootFreeHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val collectButton: ThemeButton2 = root.findViewById(R.id.collect_frame)
        val nextChapterButton: ThemeButton2 = root.findViewById(R.id.go_next_chapter)
        val navigationBar: View = root.findViewById(R.id.navigation_bar)
    }

    class MyFootPaidHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val tipView = root.findViewById<TextView>(R.id.pay_tip)
        val button = root.findViewById<ThemeButton2>(R.id.button)
    }

    /**
     * Inflated with a null parent, the root has no layout params, so init supplies full width and
     * height params.
     */
    class MyEmptyHolder(root: View) : RecyclerView.ViewHolder(root) {
        val closeView = root.findViewById<View>(R.id.close)

        init {
            val params = root.layoutParams
            root.layoutParams = params ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * These are instance properties initialised after the init block, so they must not be read
     * from init or from anything it calls.
     */
    private val typeHead = 0
    private val typeMsg = 1
    private val typeComic = 2
    private val typeEmpty = 3
    private val typeFootFree = 4
    private val typeFootPaid = 5
    private val typeFootVip = 6
    /**
     * HEAD_COUNT is the head plus message rows before the first picture; FOOT_COUNT is those two
     * plus the one footer row.
     */
    private val HEAD_COUNT = 2
    private val FOOT_COUNT = 3
}
