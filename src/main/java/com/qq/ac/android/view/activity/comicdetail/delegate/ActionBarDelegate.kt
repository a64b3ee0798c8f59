/*
 * Drives the comic detail header. It binds the activity's action bar, toolbar, player and
 * gift-animation views, and routes back, share, download and play taps to the activity. It also
 * reacts to the app bar's scroll offset: each change fades the compact action bar in or out, picks
 * the status bar style, and shifts the player frame, title and gift animation. The same offset
 * pauses or resumes the activity's recording through the collapsed flag. adjustTopMargins and
 * setTitle are called from outside to fit the bars to whether basic info is showing.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import kotlin.math.abs
import org.libpag.PAGView

class ActionBarDelegate (private val activity: ComicDetailActivity, private val presenter: ComicDetailPresenterNew) {
    /**
     * Set once the app bar scrolls 220dp with comments enabled, and cleared when it comes back.
     * This lets onOffsetChanged resume recording only after a pause it made itself.
     */
    private var collapsed = false

    private val playIcon by activity.bindView<LottieAnimationView>(ViewIds.icon_play)
    private val pageState by activity.bindView<PageStateView>(ViewIds.page_state)
    private val appBar by activity.bindView<AppBarLayout>(ViewIds.appbar)
    private val download by activity.bindView<View>(
        ViewIds.download
    )
    private val actionBar by activity.bindView<View>(
        ViewIds.action_bar
    )
    private val backButton by activity.bindView<View>(ViewIds.btn_back)
    private val titleText by activity.bindView<TextView>(
        ViewIds.comic_actionbar_title
    )
    private val share by activity.bindView<View>(
        ViewIds.share
    )
    private val playerFrame by activity.bindView<FrameLayout>(
        ViewIds.ty_player_frame
    )
    private val starGiftPag by activity.bindView<PAGView>(ViewIds.star_gift_pag)
    private val toolbarDownload by activity.bindView<View>(
        ViewIds.toolbar_download
    )
    private val toolbarBack by activity.bindView<View>(ViewIds.toolbar_back )
    private val toolbarShare by activity.bindView<View>(ViewIds.toolbar_share )
    private val toolbar by activity.bindView<View>(
        ViewIds.toolbar
    )
    private val actionBarFrame by activity.bindView<View>(ViewIds.action_bar_frame)

    /**
     * True gives a white status bar with dark icons for the collapsed bar; false gives a tinted
     * bar with light icons over the header.
     */
    private fun setStatusBarStyle(dark: Boolean) {
        if (dark) {
            ImmersionBar.with(activity).statusBarColor(android.R.color.white, 0f)
                .statusBarDarkFont(true).init()
        } else {
            ImmersionBar.with(activity).statusBarColor("#80757575").statusBarDarkFont(false).init()
        }
    }

    /**
     * When basic info is showing, both frames start at the top and the bar is 44dp tall. Otherwise
     * both frames are pushed below the status bar, and the bar grows by that height, e.g. 132px +
     * 75px = 207px at density 3.
     */
    fun adjustTopMargins() {
        val actionBarFrameParams = actionBarFrame.layoutParams as ViewGroup.MarginLayoutParams

        val toolbarParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams

        val actionBarParams = actionBar.layoutParams

        if (activity.isBasicInfoShowing()) {
            actionBarFrameParams.topMargin = 0
            toolbarParams.topMargin = 0
            actionBarParams.height = ScreenUtils.dpToPx(44f)
        } else {
            actionBarFrameParams.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
            toolbarParams.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
            actionBarParams.height = ScreenUtils.dpToPx(44f) + ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
        }

        actionBarFrame.layoutParams = actionBarFrameParams

        toolbar.layoutParams = toolbarParams

        actionBar.layoutParams = actionBarParams
    }

    fun setTitle(name: String?) {
        titleText.text = name
    }

    /**
     * Installs every click listener, plus the app bar offset listener that drives the rest of this
     * class.
     */
    fun initActionBar() {
        activity.viewBinding.recycle.addOnScrollListener(object: RecyclerView.OnScrollListener() {
        })
        playIcon.setOnClickListener { onPlayClick(this, it) }
        pageState.setPageStateClickListener(activity)
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            onOffsetChanged(this, appBarLayout, offset)
        })
        backButton.setOnClickListener { onBackClick(this, it) }
        toolbarBack.setOnClickListener { onToolbarBackClick(this, it) }
        share.setOnClickListener { onShareClick(this, it) }
        toolbarShare.setOnClickListener { onToolbarShareClick(this, it) }
        toolbarDownload.setOnClickListener { onDownloadClick(this, it) }
        download.setOnClickListener { onToolbarDownloadClick(this, it) }
    }

    private fun onBackClick(delegate: ActionBarDelegate, view: View) {
        delegate.activity.finish()
    }

    private fun onToolbarBackClick(delegate: ActionBarDelegate, view: View) {
        delegate.activity.finish()
    }

    private fun onShareClick(delegate: ActionBarDelegate, view: View) {
        delegate.activity.setupShareButton()
    }

    private fun onToolbarShareClick(delegate: ActionBarDelegate, view: View) {
        delegate.activity.setupShareButton()
    }

    private fun onDownloadClick(delegate: ActionBarDelegate, view: View) {
        delegate.activity.onDownloadClick()
    }

    private fun onToolbarDownloadClick(delegate: ActionBarDelegate, view: View) {
        delegate.activity.onDownloadClick()
    }

    private fun onPlayClick(delegate: ActionBarDelegate, view: View) {
        if (delegate.presenter.comicBasicInfo?.cartoonButton?.action == null) return
        val activity = delegate.activity
        PubJumpType.startToJump(activity, delegate.presenter.comicBasicInfo?.cartoonButton,activity.getFromId("comic_info"),"comic_info")
        activity.reportClickEvent("comic_info", "play")
    }

    private fun onOffsetChanged(delegate: ActionBarDelegate, layout: AppBarLayout, offset: Int) {
        // AppBarLayout offsets run from 0 down to -totalScrollRange, so abs gives the scrolled
        // distance. Past 220dp, recording pauses, but only when comments are enabled.
        if (abs(offset) >= ScreenUtils.dpToPx(220f)) {
            if (delegate.activity.isCommentEnabled()) {
                delegate.activity.needForceRefreshInResume = false
                delegate.activity.pauseRecord()
                delegate.collapsed = true
            }
        } else if (delegate.collapsed && abs(offset) < ScreenUtils.dpToPx(220f) / 2 && delegate.activity.isBasicInfoPinned()) {
            delegate.activity.apply {
                needForceRefreshInResume = true
                resumeRecord()
                mLastResumeTime = System.currentTimeMillis()
            }
            delegate.collapsed = false
        }

        // Fully expanded: the action bar is hidden, and the player frame returns to its place.
        if (offset == 0) {
            delegate.actionBar.visibility = View.GONE
            delegate.actionBar.alpha = 0f
            delegate.playerFrame.translationY = 0f
            delegate.setStatusBarStyle(false)
        } else if (abs(offset) >= layout.totalScrollRange) {
            delegate.actionBar.visibility = View.VISIBLE
            delegate.actionBar.alpha = 1f
            delegate.setStatusBarStyle(true)
        } else {
            delegate.actionBar.visibility = View.VISIBLE
            // Alpha reaches 1 at two thirds of the scroll range. With a 600px range, offset -300
            // gives 0.75, and offset -500 gives 1.25, which is clamped to 1 and switches to the
            // dark status bar.
            var alpha = 1.5f * abs(offset) /layout.totalScrollRange
            if (alpha > 1f){
                delegate.setStatusBarStyle(true)
                alpha = 1f
            } else {
                delegate.setStatusBarStyle(false)
            }
            delegate.actionBar.alpha = alpha
            // The title slides from 11dp below up to its place as alpha goes from 0 to 1.
            delegate.titleText.translationY = ScreenUtils.dpToPx(11f).toFloat() * (1 - alpha)
            // The offset is negative here, so the player frame moves up with the collapsing
            // header.
            delegate.playerFrame.translationY = offset.toFloat()
        }
        // Runs for every offset, unlike the player frame, so the gift animation always tracks the
        // header.
        delegate.starGiftPag.translationY = offset.toFloat()
    }
}
