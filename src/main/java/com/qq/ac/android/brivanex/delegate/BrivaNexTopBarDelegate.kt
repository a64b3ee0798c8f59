/*
 * Drives the collapsing header of the detail screen. It hides the download and share buttons,
 * makes both back buttons finish the activity, and pushes the action bar and toolbar below the
 * status bar. It also follows the AppBarLayout's scroll offset. As the header collapses, the
 * action bar fades in, the title slides up, and the status bar switches from a translucent grey
 * with light icons to white with dark icons. setupViews must run once after the activity layout is
 * set.
 */
package com.qq.ac.android.brivanex.delegate

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ViewIds
import com.qq.ac.android.brivanex.details.BrivaNexDetailActivity
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView

class BrivaNexTopBarDelegate(private val activity: BrivaNexDetailActivity) {

    private val pageStateView: PageStateView by lazy { activity.findViewById(ViewIds.page_state) }
    private val appBar: AppBarLayout by lazy { activity.findViewById(ViewIds.appbar) }
    private val actionBar: View by lazy { activity.findViewById(ViewIds.action_bar) }
    private val backButton: View by lazy { activity.findViewById(ViewIds.btn_back) }
    private val titleView: TextView by lazy { activity.findViewById(ViewIds.comic_actionbar_title) }
    private val shareButton: View by lazy { activity.findViewById(ViewIds.share) }
    private val toolbarBack: View by lazy { activity.findViewById(ViewIds.toolbar_back) }
    private val toolbarShare: View by lazy { activity.findViewById(ViewIds.toolbar_share) }
    private val toolbar: View by lazy { activity.findViewById(ViewIds.toolbar) }

    fun setupViews() {
        val download = activity.findViewById<View>(ViewIds.download)
        download.visibility = View.GONE

        val toolbarDownload = activity.findViewById<View>(ViewIds.toolbar_download)
        toolbarDownload.visibility = View.GONE

        shareButton.visibility = View.GONE
        toolbarShare.visibility = View.GONE

        // The activity itself receives the page-state clicks.
        pageStateView.setPageStateClickListener(activity)

        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onOffsetChanged(appBarLayout, verticalOffset)
        })

        backButton.setOnClickListener{ onBackClick(it) }
        toolbarBack.setOnClickListener{ onToolbarBackClick(it) }
        // Listeners are attached to both share buttons even though they were just hidden, so
        // making a button visible again is enough to enable sharing.
        shareButton.setOnClickListener{ onShareClick(it) }
        toolbarShare.setOnClickListener{ onToolbarShareClick(it) }

        (actionBar.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
        }

        (toolbar.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
        }

        // Starts with the status bar style used for the fully expanded header.
        setStatusBar(false)
    }

    private fun onBackClick(view: View) {
        activity.finish()
    }

    private fun onToolbarBackClick(view: View) {
        activity.finish()
    }

    private fun onShareClick(view: View) {
        activity.showShare()
    }

    private fun onToolbarShareClick(view: View) {
        activity.showShare()
    }

    private fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when the header is fully expanded and negative as it collapses.
        val abs = Math.abs(verticalOffset)
        if (verticalOffset == 0) {
            // At full expansion the alpha is reset, so the next fade starts from transparent.
            actionBar.visibility = View.GONE
            actionBar.alpha = 0.0f
            setStatusBar(false)
        } else if (abs >= appBarLayout.totalScrollRange) {
            actionBar.visibility = View.VISIBLE
            actionBar.alpha = 1.0f
            setStatusBar(true)
        } else {
            actionBar.visibility = View.VISIBLE
            // The factor 1.5 makes the bar fully opaque at two thirds of the scroll range. With a
            // range of 300, an offset of -100 gives 0.5 and -200 gives exactly 1.0, which still
            // keeps the light status bar.
            var y = (Math.abs(verticalOffset) * 1.5f) / appBarLayout.totalScrollRange
            if (y > 1.0f) {
                y = 1.0f
                setStatusBar(true)
            } else {
                setStatusBar(false)
            }
            actionBar.alpha = y
            // The title starts 11 dp lower and rises to 0 as y reaches 1. At y 0.5 it sits 5.5 dp
            // down.
            titleView.translationY = (ScreenUtils.dpToPx(11.0f) * (1 - y)).toFloat()
        }
    }

    /**
     * Runs on every offset change in the partial range, so ImmersionBar is initialised again on
     * each scroll step.
     */
    private fun setStatusBar(dark: Boolean) {
        if (dark) {
            ImmersionBar.with(activity)
                .statusBarColor(android.R.color.white, 0f)
                .statusBarDarkFont(true).init()
        } else {
            ImmersionBar.with(activity)
                .statusBarColor("#80757575")
                .statusBarDarkFont(false)
                .init()
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }
}
