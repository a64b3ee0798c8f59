/*
 * Shows a home-feed ad image inside a horizontal ObservableScrollView, with a scroll bar that
 * appears only when the image is wider than the space it is given. initView inflates the layout
 * into this view and wires three callbacks: scroll events and WelroTorADImageView's size flag both
 * drive the scroll bar thumb, and clicks jump to the ad's action. setData stores the ad, then
 * updates view visibility and starts the image load. setModId supplies the module id used for the
 * jump and the beacon reports. Exposure is reported on attach at most once per report target and
 * id; clicks are reported on every tap.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.qiniu.ui.ObservableScrollView
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import app.dynamicview.DynamicChildView
import app.image.ImageLoader2

class WelroTorAD : HomeItemBaseView<Any, HomeWelroTorResponse.HomeWelroTorAd> {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private var adData: HomeWelroTorResponse.HomeWelroTorAd? = null
    private var modId: String? = null

    private lateinit var scrollView: ObservableScrollView
    private lateinit var scrollBar: WelroTorScrollBar
    private lateinit var adImageView: WelroTorADImageView

    private lateinit var titleLayout: View

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutIds.home_v_club_ad, this)

        // The view is captured explicitly so the lambdas below can pass it to the companion
        // helpers, which take it as a parameter instead of using this.
        val adView: WelroTorAD = this
        scrollView = findViewById(ViewIds.scroll_view)
        scrollBar = findViewById(ViewIds.v_club_scroll_bar)
        titleLayout = findViewById(ViewIds.layout_title)
        scrollView.setOnScrollListener { view, scrollX, scrollY, oldX, oldY, isTouch ->
            onScrollChanged(adView, view, scrollX, scrollY, oldX, oldY, isTouch)
        }
        // Match-parent width and wrap-content height, set as RecyclerView layout params for use as
        // a list child.
        layoutParams = RecyclerView.LayoutParams(-1, -2)
        adImageView = findViewById(ViewIds.ad)
        adImageView.setOnClickListener { view -> onAdClick(adView, view) }
        // This runs on every measure pass of the image, not only when the flag changes. When the
        // image is over size, it syncs the thumb at once instead of waiting for a scroll.
        adImageView.onOverSizeChanged = { overSize ->
            if (overSize) {
                adView.scrollBar.visibility = View.VISIBLE
                val scrollView = adView.scrollView
                adView.scrollBar.updateThumbPosition(
                    scrollView.horizontalScrollOffset, scrollView.horizontalScrollRange, scrollView.measuredWidth
                )
            } else {
                adView.scrollBar.visibility = View.GONE
            }
        }
    }

    fun setData(data: HomeWelroTorResponse.HomeWelroTorAd?) {
        // A null argument leaves the earlier ad and its view state in place.
        if (data == null) {
            return
        }
        adData = data
        updateAdView()
    }

    fun setModId(modId: String?) {
        this.modId = modId
    }

    private fun updateAdView() {
        val pic = adData?.view?.pic
        if (pic != null) {
            titleLayout.visibility = View.VISIBLE
            scrollView.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(context, pic, adImageView)
        } else {
            titleLayout.visibility = View.GONE
            scrollView.visibility = View.GONE
        }
        // This reads the flag from the image's last measure, which can come before the newly
        // requested image arrives; later measures update it through onOverSizeChanged.
        if (adImageView.isOverSize()) {
            scrollBar.visibility = View.VISIBLE
        } else {
            scrollBar.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isShown && adData != null) {
            val target = context as? ReportTarget
            if (target != null) {
                // The string template turns a null modId into the text null, which gives the key
                // null_ad.
                val checkId = "${modId}_ad"
                // The target keeps the ids it has already reported, so attaching the same view
                // again does not report the exposure a second time.
                if (target.checkIsNeedReport(checkId)) {
                    BeaconReportUtil.reportView(
                        ReportBuilder()
                            .withPageInfo(context as? ReportTarget)
                            .withEventType(modId)
                            .withViewAction(adData!!.action)
                    )
                    (context as? ReportTarget)?.addAlreadyReportId(checkId)
                }
            }
        }
    }

    companion object {

        private fun onAdClick(adView: WelroTorAD, v: View) {
            adView.adData?.action?.let { action ->
                PubJumpType.startToJump(
                    adView.context as Activity,
                    DynamicChildView.toJumpAction(action),
                    null,
                    null,
                    adView.modId
                )
            }

            BeaconReportUtil.reportClick(
                ReportBuilder()
                    .withPageInfo(adView.context as? ReportTarget)
                    .withViewAction(adView.adData?.action)
                    .withEventType(adView.modId)
            )
        }

        private fun onScrollChanged(
            adView: WelroTorAD,
            view: ObservableScrollView,
            scrollX: Int,
            scrollY: Int,
            oldX: Int,
            oldY: Int,
            isTouch: Boolean
        ) {
            // The update is deferred to the next animation frame. The scroll coordinates passed in
            // are ignored, and the thumb is recomputed from the scroll view's own offset, range
            // and measured width.
            adView.postOnAnimation { updateScrollBar(adView, view) }
        }

        private fun updateScrollBar(adView: WelroTorAD, scrollView: ObservableScrollView) {
            adView.scrollBar.updateThumbPosition(
                scrollView.horizontalScrollOffset,
                scrollView.horizontalScrollRange,
                scrollView.measuredWidth
            )
        }
    }

}
