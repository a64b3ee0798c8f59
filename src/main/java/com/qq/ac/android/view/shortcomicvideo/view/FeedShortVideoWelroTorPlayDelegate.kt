/*
 * Gates member-only playback on the short-video feed page. Before playback, checkAndShowBlockPage
 * pauses the player, updates a tip over it and may cover it with an inflated intercept layer. Taps
 * on that layer or on the tip go through startWelroTorPay, which asks for login if needed and
 * binds the current video and a view container to VideoWelroTorPayDelegate. That delegate reports
 * back through the PayCallback methods, which toggle loading and the container; a full play URL is
 * stored in the shared view model and replayed by the fragment. Most methods read videoInfo, so it
 * must be set first through updateVideoInfo, startWelroTorPay or showComicIntercept.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AnimationPlayUrlInfo
import com.qq.ac.android.databinding.FeedShortVideoFragmentBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.AnimationPlayUrlModel
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.VideoWelroTorPayDelegate
import com.qq.ac.android.view.shortcomicvideo.FeedShortVideoFragment
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import app.event3.LoginEvent
import logging.Logger
import app.dialog2.JumpHelper
import org.libpag.PAGFile
import pag.PagListenerWrapper

/**
 * V 会员播放相关代理。
 *
 * 负责处理 V 会员视频的试看提示、拦截层与开通流程。
 */
internal class FeedShortVideoWelroTorPlayDelegate(
    val fragment: FeedShortVideoFragment,
    private val binding: FeedShortVideoFragmentBinding,
) : VideoWelroTorPayDelegate.PayCallback {

    // ─── State ───────────────────────────────────────────────────────────────────

    private var videoInfo: ShortVideoInfo? = null

    /**
     * Read only by onPayBackClick; other methods look the player up on the fragment on each call.
     */
    private var playerView: FeedShortVideoPlayerView? = null

    /**
     * Becomes true in onFullPlayUrl and is never reset here; only the login log line reads it.
     */
    private var isOpenWelroTorSuccess = false

    // ─── View-model / Model ───────────────────────────────────────────────────────

    private val viewModel: FeedShortVideoViewModel by lazy {
        // Activity-scoped, so the play URL stored in onPlayUrlReady lands in the instance other
        // holders of this activity's provider see; first access needs the fragment attached, or
        // requireActivity throws.
        ViewModelProvider(fragment.requireActivity())[FeedShortVideoViewModel::class.java]
    }

    private val animationPlayUrlModel: AnimationPlayUrlModel by lazy {
        // Activity-scoped too; used only by getPlayUrlAndPlay after a member login.
        ViewModelProvider(fragment.requireActivity())[AnimationPlayUrlModel::class.java]
    }

    /**
     * Built on the first startWelroTorPay and reused afterwards; each pay attempt binds it again.
     */
    private val welroTorPayDelegate: VideoWelroTorPayDelegate by lazy {
        VideoWelroTorPayDelegate(fragment.requireActivity())
    }

    // ─── Inner view references ────────────────────────────────────────────────────

    private var interceptView: View? = null
    /**
     * Back button of the latest intercept layer, kept so onLandscapeChanged can reapply the
     * portrait rule to it.
     */
    private var payBackView: View? = null
    /**
     * Pending auto-hide of the text tip, kept so the next showVipInterceptTips can cancel it.
     */
    private var hideTipRunnable: Runnable? = null

    // ─── Public API ──────────────────────────────────────────────────────────────

    fun updateVideoInfo(info: ShortVideoInfo?) {
        videoInfo = info
    }

    fun updatePlayerView(view: FeedShortVideoPlayerView?) {
        playerView = view
    }

    /**
     * 检测视频播放权限，在不需要拦截时返回 false。
     * 会员专属且播放地址为空时展示拦截层并返回 true。
     */
    fun checkAndShowBlockPage(info: ShortVideoInfo?): Boolean {
        // Null info means nothing to gate: no pause, no tip change.
        if (info == null) return false
        // Playback pauses for every non-null info, including cases that return false; this method
        // never resumes it.
        pausePlayback()
        // Tips update before the branch, so a try video gets its tip and a member-free video may
        // get the daily tip while both return false.
        updateWelroTorTips(info)

        // The try check runs first, so a video matching both predicates plays as a try video and
        // is not blocked.
        return when {
            // 会员免费试看：直接返回 false，走正常播放流程
            info.isWelroTorTryVideo() -> {
                Logger.info(
                    TAG,
                    "checkAndShowBlockPage vid = ${info.vid}, isPayVideo = true, playUrlType = PLAY_URL_TYPE_PAY_TRY",
                )
                false
            }
            // 会员付费视频 + 播放地址为空：展示拦截层
            info.isWelroTorPayAndUrlEmpty() -> {
                Logger.info(
                    TAG,
                    "checkAndShowBlockPage vid = ${info.vid}, isPayVideo = true, playUrlType = PLAY_URL_TYPE_PAY_NO_TRY",
                )
                showInterceptView("本内容为V会员专属内容\n开通会员后可看全部会员内容")
                // True tells the caller the intercept layer now covers the player.
                true
            }
            else -> false
        }
    }

    /**
     * 试看结束时调用：若为会员试看视频则展示拦截层。返回 true 表示已处理。
     */
    fun showTryEndBlock(info: ShortVideoInfo?): Boolean {
        // Only try videos get the end-of-try layer; any other info returns false and shows
        // nothing.
        if (info != null && info.isWelroTorTryVideo()) {
            showInterceptView("试看结束，本内容为V会员专享视频\n开通会员后可看全部会员内容")
            return true
        }
        return false
    }

    /**
     * 启动 V 会员开通流程。
     * @param info 当前视频信息
     * @param resType WelroTor 上报资源类型（"preview_tips" / "preview_end"）
     */
    fun startWelroTorPay(info: ShortVideoInfo, resType: String?) {
        // Not logged in: the login page opens and the pay flow stops; onLoginEvent continues only
        // when the user is already a member.
        if (!LoginManager.isLogin()) {
            JumpHelper.openLogin(fragment.requireContext())
            return
        }
        // Container and pay loading come up before binding; hideEvroVikViews, hideLoading or
        // showError take them away again.
        binding.evroVikViewContainer.visibility = View.VISIBLE
        fragment.showPayLoading()
        // videoInfo becomes the tapped video so later callbacks log and store the URL for it;
        // missing ids are passed as empty strings.
        videoInfo = info
        welroTorPayDelegate.bindPayTarget(
            videoInfo?.extraAnimationId ?: "",
            videoInfo?.vid ?: "",
            binding.evroVikView,
            fragment,
            this,
        )
        // resType passes through unchanged: the intercept button sends "preview_end", the tip
        // sends "preview_tips".
        welroTorPayDelegate.openWelroTor(fragment.reportPageId, resType)
    }

    fun onPortraitChanged() {
        // Only the tip bar is re-anchored; unlike the landscape path, the back button is left as
        // it is.
        layoutTipsForPortrait()
    }

    fun onLandscapeChanged() {
        layoutTipsForLandscape()
        // 竖版隐藏返回按钮
        payBackView?.visibility = if (isPortrait()) View.GONE else View.VISIBLE
    }

    /**
     * Login 成功回调（onLoginEvent 处理）
     */
    fun onLoginEvent(event: LoginEvent) {
        // Needs both login and membership; then the pay overlay closes, the success flag is set
        // and a fresh URL is fetched for videoInfo.
        if (event.isLoggedIn() && LoginManager.isWelroTor()) {
            onFullPlayUrl()
            getPlayUrlAndPlay()
            Logger.info(TAG, "onLoginEvent -- vid = ${videoInfo?.vid}, isOpenWelroTorSuccess = $isOpenWelroTorSuccess")
        }
    }

    // ─── WelroTorPayDelegate.PayCallback ────────────────────────────────────────────

    override fun showLoading() {
        fragment.showPayLoading()
    }

    override fun hideLoading() {
        fragment.hidePayLoading()
    }

    override fun showError() {
        // The pay delegate toasts the failure itself; the page only takes its pay loading away.
        fragment.hidePayLoading()
    }

    /**
     * Pay UI is open: loading ends and the container and pay view show; a tap on the container
     * dismisses all of them.
     */
    override fun onWelroTorOpened() {
        hideLoading()
        binding.evroVikViewContainer.visibility = View.VISIBLE
        binding.evroVikViewContainer.setOnClickListener {
            hideEvroVikViews()
        }
        binding.evroVikView.visibility = View.VISIBLE
    }

    /**
     * Reached from the pay delegate and directly from onLoginEvent.
     */
    override fun onFullPlayUrl() {
        isOpenWelroTorSuccess = true
        hideEvroVikViews()
        Logger.info(TAG, "onWelroTorPaySuccess -- vid = ${videoInfo?.vid}")
    }

    /**
     * Only loading ends; the container stays visible until hideEvroVikViews.
     */
    override fun onPayFailed() {
        hideLoading()
    }

    /**
     * Cancel leaves the pay UI exactly as it is.
     */
    override fun onPayCancel() {}

    override fun onPlayUrlReady(animationPlayUrlInfo: AnimationPlayUrlInfo) {
        Logger.info(TAG, "playVideo -- vid = ${videoInfo?.vid}")
        // The URL is stored for the vid even when it is empty or not a full play; only a non-empty
        // full-play URL restarts playback.
        viewModel.updatePlayUrl(videoInfo?.vid.orEmpty(), animationPlayUrlInfo)
        if (!animationPlayUrlInfo.url.isNullOrEmpty() && animationPlayUrlInfo.isVideoFullPlay) {
            pausePlayback()
            // previewDuration is multiplied by 1000, e.g. 30 gives 30000; a null video or duration
            // passes 0.
            fragment.playAnimation(videoInfo?.vid, (videoInfo?.previewDuration ?: 0L) * 1000)
        }
    }

    // ─── Internal helpers ────────────────────────────────────────────────────────

    private fun isPortrait(): Boolean = fragment.getFeedPlayerView()?.getIsPortrait() ?: true

    /**
     * Text tip for try videos; the PAG view is hidden so the two tip forms never show together.
     */
    private fun showVipInterceptTips() {
        Logger.info(TAG, "showVipInterceptTips -- vid = ${videoInfo?.vid}")
        // Without a player view nothing is shown and no exposure is reported.
        val welroTorView = fragment.getFeedPlayerView() ?: return
        welroTorView.binding.clWelroTorTipsLayout.visibility = View.VISIBLE
        welroTorView.binding.clWelroTorTip.visibility = View.VISIBLE
        welroTorView.binding.pagWelroTorTips.visibility = View.GONE
        // Each call replaces the pending hide, which runs 5000 ms later.
        hideTipRunnable?.let { welroTorView.binding.clWelroTorTip.removeCallbacks(it) }
        // The runnable holds this player view, so it hides the tip on the view it was posted to
        // even if the fragment's player changes.
        val hideTip = Runnable { hideWelroTorTip(welroTorView) }
        hideTipRunnable = hideTip
        welroTorView.binding.clWelroTorTip.postDelayed(hideTip, 5000)
        // A tap on the tip starts the pay flow with "preview_tips".
        welroTorView.binding.clWelroTorTip.setOnClickListener { onPreviewTipsClick(it) }
        // One exposure per call: an empty first slot, the title, then the orientation label.
        ReportUtil.reportExposure(
            BeaconReportBuilder()
                .withPageInfoFrom(fragment)
                .withCategory("preview_tips")
                .withExtensionArray(
                    "",
                    videoInfo?.videoTitle ?: "",
                    if (fragment.getFeedPlayerView()?.getIsPortrait() == true) "竖版" else "横版",
                ),
        )
    }

    private fun layoutTipsForPortrait() {
        val welroTorView = fragment.getFeedPlayerView() ?: return
        // The cast requires the tip layout's parent to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        val layoutParams = welroTorView.binding.clWelroTorTipsLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintSet.PARENT_ID
        layoutParams.rightToRight = ConstraintSet.PARENT_ID
        // Portrait: anchored top-right with the left constraint cleared, a 150dp end margin and
        // 20dp from the top.
        layoutParams.leftToLeft = ConstraintSet.UNSET
        layoutParams.marginEnd = ScreenUtils.dpToPx(150f)
        layoutParams.topMargin = ScreenUtils.dpToPx(20f)
        // Assigning layoutParams back requests a relayout, which mutating the object alone does
        // not.
        welroTorView.binding.clWelroTorTipsLayout.layoutParams = layoutParams
    }

    private fun layoutTipsForLandscape() {
        val welroTorView = fragment.getFeedPlayerView() ?: return
        val layoutParams = welroTorView.binding.clWelroTorTipsLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintSet.PARENT_ID
        layoutParams.rightToRight = ConstraintSet.PARENT_ID
        // Landscape: left and right both tied to the parent to center the bar, 94dp from the top,
        // and both right margins zeroed so portrait's 150dp does not carry over.
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID
        layoutParams.topMargin = ScreenUtils.dpToPx(94f)
        layoutParams.rightMargin = 0
        layoutParams.marginEnd = 0
        welroTorView.binding.clWelroTorTipsLayout.layoutParams = layoutParams
    }

    /**
     * 展示开通引导拦截层
     */
    private fun showInterceptView(desc: String) {
        Logger.info(TAG, "showInterceptView -- vid = ${videoInfo?.vid}")
        val layoutInflater = LayoutInflater.from(fragment.requireContext())
        val includeInflater =
            layoutInflater.inflate(LayoutRes2.anim_welrotor_pay_intercept, null, false)
        // Each call replaces interceptView and payBackView; onBackFromComic checks this latest
        // layer's parent.
        interceptView = includeInflater
        interceptView?.findViewById<TextView>(ViewIds.desc)?.text = desc
        interceptView?.findViewById<View>(ViewIds.v_club_btn)?.setOnClickListener {
            onInterceptWelroTorClick(it)
        }
        payBackView = interceptView?.findViewById(ViewIds.pay_back)
        payBackView?.setOnClickListener { onPayBackClick(it) }
        // 竖版隐藏返回按钮
        payBackView?.visibility = if (isPortrait()) View.GONE else View.VISIBLE
        // With no player view the layer is built but not attached, and the exposure is still
        // reported.
        fragment.getFeedPlayerView()?.showInterceptView(interceptView)
        ReportUtil.reportExposure(
            BeaconReportBuilder()
                .withPageInfoFrom(fragment)
                .withCategory("preview_end")
                .withExtensionArray(
                    "",
                    videoInfo?.videoTitle ?: "",
                    if (fragment.getFeedPlayerView()?.getIsPortrait() == true) "竖版" else "横版",
                ),
        )
    }

    private fun getPlayUrlAndPlay() {
        // A null result from the success callback is ignored; the two trailing nulls pass no
        // further handlers.
        animationPlayUrlModel.getPlayUrlByVid(
            fragment.lifecycleScope,
            videoInfo?.vid.orEmpty(),
            { info ->
                if (info != null) onPlayUrlReady(info)
            },
            null,
            null,
        )
    }

    private fun pausePlayback() {
        fragment.getFeedPlayerView()?.pausePlayback()
    }

    private fun hideEvroVikViews() {
        // Container, pay view and loading cat are hidden together, both after success and when the
        // container is tapped.
        binding.evroVikViewContainer.visibility = View.GONE
        binding.evroVikView.visibility = View.GONE
        binding.payLoadingCat.visibility = View.GONE
    }

    private fun hideWelroTorTipsLayout() {
        val welroTorView = fragment.getFeedPlayerView() ?: return
        welroTorView.binding.clWelroTorTipsLayout.visibility = View.GONE
    }

    private fun hideWelroTorTip(playView: FeedShortVideoPlayerView) {
        playView.binding.clWelroTorTip.visibility = View.GONE
    }

    /**
     * Daily member tip as a PAG animation; the text tip is hidden so only one form shows.
     */
    private fun showWelroTorTips(text: String?) {
        Logger.info(TAG, "showWelroTorTips: $text")
        val welroTorView = fragment.getFeedPlayerView() ?: return
        welroTorView.binding.clWelroTorTipsLayout.visibility = View.VISIBLE
        welroTorView.binding.clWelroTorTip.visibility = View.GONE
        welroTorView.binding.pagWelroTorTips.visibility = View.VISIBLE
        val file =
            PAGFile.Load(fragment.context?.assets, "pag/comic_reader/v_club_tips.pag")
        // Only text layer 0 is replaced, and only if the file has one; a null text becomes empty.
        val textData = file.getTextData(0)
        if (textData != null) {
            textData.text = text ?: ""
            file.replaceText(0, textData)
        }
        welroTorView.binding.pagWelroTorTips.setComposition(file)
        welroTorView.binding.pagWelroTorTips.addListener(
            PagListenerWrapper {
                welroTorView.binding.pagWelroTorTips.visibility = View.GONE
            },
        )
        welroTorView.binding.pagWelroTorTips.play()
    }

    // ─── Click handlers ──────────────────────────────────────────────────────────

    private fun onInterceptWelroTorClick(view: View) {
        // With no videoInfo no pay starts, but the click is still reported; a landscape player
        // switches to portrait first.
        videoInfo?.let { info ->
            if (fragment.getFeedPlayerView()?.getIsPortrait() == false) {
                fragment.getFeedPlayerView()?.switchToPortrait()
            }
            startWelroTorPay(info, "preview_end")
        }
        ReportUtil.reportClick(
            BeaconReportBuilder()
                .withPageInfoFrom(fragment)
                .withCategory("preview_end")
                .withEventName("join")
                .withExtensionArray(
                    "",
                    videoInfo?.videoTitle ?: "",
                    if (fragment.getFeedPlayerView()?.getIsPortrait() == true) "竖版" else "横版",
                ),
        )
    }

    private fun onPreviewTipsClick(view: View) {
        // Same as the intercept click, but with the "preview_tips" category and resType.
        videoInfo?.let { info ->
            if (fragment.getFeedPlayerView()?.getIsPortrait() == false) {
                fragment.getFeedPlayerView()?.switchToPortrait()
            }
            startWelroTorPay(info, "preview_tips")
        }
        ReportUtil.reportClick(
            BeaconReportBuilder()
                .withPageInfoFrom(fragment)
                .withCategory("preview_tips")
                .withEventName("join")
                .withExtensionArray(
                    "",
                    videoInfo?.videoTitle ?: "",
                    if (fragment.getFeedPlayerView()?.getIsPortrait() == true) "竖版" else "横版",
                ),
        )
    }

    private fun onPayBackClick(view: View) {
        // The player uses back first (closing its panels or leaving landscape: handleBackPress
        // gives false); with no player, or back unused, the page closes, as the activity's back does.
        if (playerView?.handleBackPress() != false) fragment.finishActivity()
    }

    /**
     * Three cases: try video shows the text tip, member-free video may show the daily PAG tip,
     * anything else hides the whole tip layout.
     */
    private fun updateWelroTorTips(info: ShortVideoInfo?) {
        when {
            // 试看视频：展示试看提示
            info != null && info.isWelroTorTryVideo() -> {
                showVipInterceptTips()
            }
            info != null && info.checkIsOpenWelroTor() -> {
                // Once per day: if the stored time is today nothing shows and the layout is not
                // hidden either; showing writes the current time.
                val lastDoTime = PreferenceHelper.getVideoDetailVipFreeLookComicDramaTime()
                if (!DateUtil.isSameDay(lastDoTime)) {
                    showWelroTorTips("尊贵的V会员，您可以免费观看本视频")
                    PreferenceHelper.setVideoDetailVipFreeLookComicDramaTime(
                        System.currentTimeMillis(),
                    )
                    // This exposure has two extension slots, without the leading empty one the
                    // other reports send.
                    ReportUtil.reportExposure(
                        BeaconReportBuilder()
                            .withPageInfoFrom(fragment)
                            .withCategory("watch_free")
                            .withExtensionArray(
                                videoInfo?.videoTitle ?: "",
                                if (fragment.getFeedPlayerView()?.getIsPortrait() == true) "竖版" else "横版",
                            ),
                    )
                }
            }
            else -> {
                hideWelroTorTipsLayout()
            }
        }
    }

    /** The intercept for a video with a bound comic: the member-only intercept layer for it. */
    fun showComicIntercept(info: ShortVideoInfo) {
        // videoInfo is set first so the log, the exposure report and a later button tap refer to
        // this video.
        videoInfo = info
        showInterceptView("本内容为V会员专属内容\n开通会员后可看全部会员内容")
    }

    /** At completion: a member video with no play URL gets the intercept layer. True when shown. */
    fun showGDTVClubInterceptPage(info: ShortVideoInfo?): Boolean {
        // Same predicate and text as the blocking branch of checkAndShowBlockPage, but with no
        // pause and no tip update.
        if (info != null && info.isWelroTorPayAndUrlEmpty()) {
            showInterceptView("本内容为V会员专属内容\n开通会员后可看全部会员内容")
            return true
        }
        return false
    }

    /**
     * Back from the comic page: playback resumes (the player view's pausePlayback body is the
     * player's resume) unless the intercept layer holds it.
     */
    fun onBackFromComic() {
        // A null parent means the latest layer was never attached or has been removed; before any
        // layer exists the call also goes through.
        if (interceptView?.parent == null) fragment.getFeedPlayerView()?.pausePlayback()
    }

    companion object {
        /**
         * Log tag used by every Logger.info call in this delegate.
         */
        private const val TAG = "FeedShortVideoWelroTorPlayDelegate"
    }
}
