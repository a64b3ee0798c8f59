/*
 * Bottom floating bar of the comic reader, combining a danmu switch (with a hot badge and count)
 * and a small-shop operation ad. The danmu on/off choice is persisted in AppPreferences. The
 * runtimeHideDanMu flag, set by hideBottomFloat and showBottomFloat, keeps the danmu layout
 * visible while the bar is slid away. setViewModel must be called before loadOperationAd, which
 * reads the lateinit view model. For each page, the ad is either a cached one or a random pick, is
 * bound with close and click handlers, and its exposure is reported once per report target.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo
import com.qq.ac.android.reader.comic.data.bean.PictureOperationAd
import com.qq.ac.android.reader.comic.util.OperationAdStore
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.report.beacon.ReportBuilder
import app.ralratix.beacon.ReportTarget as IReport
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import app.dynamicview.DynamicChildView
import app.log.LogsManager

class BottomFloatView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    /**
     * inflate with a non-null root attaches the layout to this bar and returns the root, so
     * rootView is the bar itself and the slide animations move the whole bar.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.view_bottom, this)
    private val danmuLayout: ViewGroup = findViewById(R.id.danmu_layout)
    private val danmuSwitch: ImageView = findViewById(R.id.danmu_switch)
    private val danmuFire: ImageView = findViewById(R.id.danmu_fire)
    private val danmuNum: TextView = findViewById(R.id.danmu_num)
    private val operationAdView: OperationADView = findViewById(R.id.operation_ad_view)

    private lateinit var mViewModel: ComicReaderViewModel
    /**
     * Gate for the operation ad: while false, loadOperationAd only hides the ad view.
     */
    private var showReadShop = false
    // 弹幕开启状态 同时 runtimeHideDanMu=true 弹幕显示
    // 弹幕关闭状态 （覆盖）runtimeHideDanMu=true 弹幕显示
    private var runtimeHideDanMu = false
    var onSwitchClickListener: OnClickListener? = null

    /**
     * Runs after the field initializers above, so the found views exist. The bar starts with the
     * switch icon matching the saved preference and with the ad hidden.
     */
    init {
        setSwitchState(AppPreferences.isShowDanmu())
        danmuLayout.setOnClickListener {
            onDanmuSwitchClick(it)
        }
        setShowReadShop(false)
    }

    private fun onDanmuSwitchClick(it: View?) {
        // Flips the persisted value: true becomes false and false becomes true. The external
        // listener is called after the save, so it observes the new value.
        val isShowDanmu = !AppPreferences.isShowDanmu()
        AppPreferences.setShowDanmu(isShowDanmu)
        setSwitchState(isShowDanmu)
        onSwitchClickListener?.onClick(it)
        updateDanmuVisibility()
    }

    /**
     * For example, with danmu off and the bar shown, the layout is GONE. Once hideBottomFloat sets
     * the flag, it becomes VISIBLE regardless of the preference.
     */
    private fun updateDanmuVisibility() {
        if (!runtimeHideDanMu) {
            val isShowDanmu = AppPreferences.isShowDanmu()
            danmuLayout.visibility = if (isShowDanmu) View.VISIBLE else View.GONE
        } else {
            danmuLayout.visibility = View.VISIBLE
        }
    }

    fun setViewModel(viewModel: ComicReaderViewModel) {
        this.mViewModel = viewModel
    }

    fun setDanmuInfo(danmuCountInfo: DanmuCountInfo) {
        if (danmuCountInfo.isHot()) {
            danmuLayout.setBackgroundResource(R.drawable.menu_danmu_switch_fire_bg)
            danmuFire.visibility = View.VISIBLE
        } else {
            danmuLayout.setBackgroundResource(R.drawable.shape_danmu_normal_bg)
            danmuFire.visibility = View.GONE
        }
        // The count is shown only above 10: a count of 10 hides it and 11 shows the formatted
        // number.
        if (danmuCountInfo.danmuCount > 10) {
            danmuNum.visibility = View.VISIBLE
            danmuNum.text = StringFormatUtils.formatIntCount(danmuCountInfo.danmuCount)
        } else {
            danmuNum.visibility = View.GONE
        }
    }

    /**
     * Only toggles the view and the flag; no ad is bound here, so a later loadOperationAd is
     * needed to fill the view.
     */
    fun setShowReadShop(show: Boolean) {
        LogsManager.debug("BottomFloatView", "setShowReadShop: $show")
        this.showReadShop = show
        if (show) {
            operationAdView.show()
        } else {
            operationAdView.hide()
        }
    }

    fun setSwitchState(isShowDanmu: Boolean) {
        danmuSwitch.setImageResource(
            if (isShowDanmu) R.drawable.menu_danmu_switch_open else R.drawable.menu_danmu_switch_close
        )
        updateDanmuVisibility()
    }

    /**
     * Requires both the shop flag and a loaded view config; otherwise the ad is hidden.
     */
    fun loadOperationAd(seqNo: Int, seqCount: Int) {
        if (showReadShop && mViewModel.comicViewConfigLoaded) {
            // A page whose ad position was closed stays empty and skips both selection and
            // reporting.
            val adPositionClose = mViewModel.isOperationAdClosed(seqNo)
            if (adPositionClose) {
                LogsManager.debug(
                    "BottomFloatView",
                    "loadOperationAd: seqNo=$seqNo seqCount=$seqCount has closed"
                )
                operationAdView.hide()
                return
            }

            val savedAd = mViewModel.getPictureOperationAd(seqNo)
            // A stored, unclosed ad for this seqNo is reused. Otherwise a random candidate is
            // picked and stored, so repeat calls for the same page show the same ad until it is
            // closed.
            val pictureAd = if (savedAd == null || savedAd.isClosed) {
                val loadedAds = mViewModel.getShowOperationAds(seqNo, seqCount)
                if (loadedAds.isNotEmpty()) {
                    val targetAd = loadedAds.random()
                    LogsManager.debug(
                        "BottomFloatView",
                        "loadOperationAd: seqNo=$seqNo seqCount=$seqCount size=${loadedAds.size} id=${targetAd.itemId}"
                    )
                    mViewModel.putPictureOperationAd(seqNo, targetAd)
                    targetAd
                } else {
                    LogsManager.debug(
                        "BottomFloatView",
                        "loadOperationAd: seqNo=$seqNo seqCount=$seqCount result is empty"
                    )
                    null
                }
            } else {
                LogsManager.debug(
                    "BottomFloatView",
                    "loadSavedOperationAd: seqNo=$seqNo seqCount=$seqCount id=${savedAd.itemId}"
                )
                savedAd
            }
            // Both handlers capture this seqNo and ad, so each rebinding replaces the previous
            // page's handlers. When no ad was found, the view is hidden.
            pictureAd?.let { ad ->
                operationAdView.closeClickListener = {
                    mViewModel.closeOperationAd(seqNo, ad)

                    OperationAdStore.markAdClosed(ad)

                    reportAdClose(ad)
                }
                operationAdView.adClickListener = {
                    ad.action?.let { action ->
                        PubJumpType.startToJump(
                            context as Activity,
                            DynamicChildView.toJumpAction(action),
                            null,
                            null,
                            ""
                        )
                    }
                    LogsManager.debug("BottomFloatView", "loadOperationAd: ${ad.action?.name}")
                    reportAdClick(ad)
                }
                operationAdView.bindAd(ad)
                operationAdView.show()
                // Runs on every successful load, but reportAdExposureOnce deduplicates.
                reportAdExposureOnce(ad)
            } ?: operationAdView.hide()
        } else {
            LogsManager.debug(
                "BottomFloatView",
                "loadOperationAd: seqNo=$seqNo seqCount=$seqCount isShowReadShop=$showReadShop " +
                        "loadComicViewConfigSuccess=$${mViewModel.comicViewConfigLoaded}"
            )
            operationAdView.hide()
        }
    }

    /**
     * Clears the override before updating visibility, so the saved preference again decides
     * whether danmu is shown.
     */
    fun showBottomFloat() {
        runtimeHideDanMu = false
        slideInBar(true)
        updateDanmuVisibility()
    }

    private fun slideInBar(animated: Boolean) {
        val duration = if (animated) 300L else 0L

        // Cancelling first lets a show or hide that arrives mid-animation restart from the current
        // position instead of competing with the running animation.
        rootView.animate().cancel()
        rootView.animate()
            .translationY(0f)
            .setDuration(duration).start()
    }

    fun hideBottomFloat() {
        runtimeHideDanMu = true
        slideOutBar(true)
        updateDanmuVisibility()
    }

    private fun slideOutBar(animated: Boolean) {
        // The bar is moved up off its anchored position by a fixed height plus the navigation bar
        // height: 106dp in vertical orientation and 60dp otherwise. For example, in vertical mode
        // with no nav bar, translationY is -dpToPx(106).
        val targetY = if (ComicReaderHelper.isOrientationVertical()) {
            -(ScreenUtils.dpToPx(46f + 60f) + ScreenNotchUtils.getNavBarHeight(
                context
            ))
        } else {
            -(ScreenUtils.dpToPx(46f + 14f) + ScreenNotchUtils.getNavBarHeight(
                context
            ))
        }
        val duration = if (animated) 300L else 0L
        rootView.animate().cancel()
        rootView.animate()
            .translationY(targetY.toFloat())
            .setDuration(duration).start()
    }

    private fun reportAdClick(ad: PictureOperationAd) {
        // 卡片信息上报
        val reportTarget = context as IReport
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(reportTarget)
                .withEventType("small_shop")
                .withViewAction(ad.action)
                .withExts(ad.itemId)
                .withCount(1)
        )
    }

    private fun reportAdClose(ad: PictureOperationAd) {
        // 卡片信息上报
        val reportTarget = context as IReport
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(reportTarget)
                .withEventType("small_shop")
                .withCategory("close")
                .withExts(ad.itemId)
        )
    }

    private fun reportAdExposureOnce(ad: PictureOperationAd) {
        val reportTarget = context as IReport
        // An itemId of 42 gives the key "small_shop_42". The key is recorded only after the view
        // report, so later loads of the same ad under this report target send nothing.
        val eventId = "small_shop_${ad.itemId}"
        if (reportTarget.checkIsNeedReport(eventId)) {
            // 卡片信息上报
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(reportTarget)
                    .withEventType("small_shop")
                    .withViewAction(ad.action)
                    .withExts(ad.itemId)
                    .withCount(1)
            )
            reportTarget.addAlreadyReportId(eventId)
        }
    }
}
