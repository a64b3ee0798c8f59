/*
 * Shows a card with a cover image, a title, an author avatar, a nickname and an optional bottom
 * mark, and sends beacon reports for it. Callers fill the visuals through setData and the
 * reporting context through setReportData. The exposure, click, page-view and jump methods then
 * read those stored fields, and the report methods do nothing while no report target has been set.
 * Taps on the avatar and on the nickname both go to the one user click listener.
 */
package com.qq.ac.android.view.dynamicview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.image.ImageLoader
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget
import app.resources4.IdResources
import app.resources4.LayoutRes2

class UserVideoCardView : ConstraintLayout {

    private lateinit var ivIcon: RoundImageView
    private lateinit var tvTitle: TextView
    private lateinit var ivHead: RoundImageView
    private lateinit var tvNickName: TextView
    private lateinit var bottomMark: TextView

    /**
     * Report target for every beacon report; while it is null, reportExposure, reportClick and
     * reportPageView return without reporting.
     */
    private var reportInfo: ReportTarget? = null
    private var reportModule: String? = null
    private var viewAction: ViewAction? = null
    private var exposureId: String? = null
    /**
     * Zero-based position; exposure and click reports send it plus one, so position 0 is reported
     * as count 1.
     */
    private var reportPosition = 0
    /**
     * Extra payload, attached only to click reports.
     */
    private var reportExtra: Any? = null

    private var userClickListener: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_user_video_card, this)
        ivIcon = findViewById(IdResources.iv_icon)
        tvTitle = findViewById(IdResources.tv_title)
        ivHead = findViewById(IdResources.iv_head)
        tvNickName = findViewById(IdResources.tv_nick_name)
        bottomMark = findViewById(IdResources.bottom_mark)
        ivIcon.setBorderRadiusInDP(6)
        // Avatar and nickname call the same listener, so a tap on either has the same effect; with
        // no listener set, the tap does nothing.
        ivHead.setOnClickListener { onHeadClick(it) }
        tvNickName.setOnClickListener { onNickNameClick(it) }
    }

    private fun onHeadClick(it: View) {
        userClickListener?.invoke()
    }

    private fun onNickNameClick(it: View) {
        userClickListener?.invoke()
    }

    private fun getExposureId(): String {
        return exposureId ?: ""
    }

    fun reportExposure(): String {
        // Without a report target, nothing is reported and an empty string is returned.
        reportInfo ?: return ""

        val builder = ReportBuilder()
            .withPageInfo(reportInfo)
            .withEventType(reportModule)
            .withViewAction(viewAction)
            .withCount(reportPosition + 1)
            .withExts(exposureId)
        BeaconReportUtil.reportView(builder)
        // Returns the exposure id, or an empty string when it is null, so callers always get a
        // non-null value.
        return getExposureId()
    }

    fun jumpToAction() {
        viewAction?.let {
            // Jumps only when a view action is set, then reports the click; the source id comes
            // from the report target for this module.
            PubJumpType.startToJump(context as Activity, it, reportInfo?.getFromId(reportModule), reportModule)
            reportClick()
        }
    }

    fun reportClick() {
        reportInfo ?: return
        val builder = ReportBuilder()
            .withPageInfo(reportInfo)
            .withEventType(reportModule)
            .withViewAction(viewAction)
            .withCount(reportPosition + 1)
            .withData(reportExtra)
            .withExts(exposureId)
        BeaconReportUtil.reportClick(builder)
    }

    fun reportPageView() {
        reportInfo ?: return
        LogsManager.debug("BeaconReport", "id = $exposureId")
        // Page-view reports carry the exposure id inside the page info, fix the category to user,
        // and send no position or view action.
        val reportBuilder = ReportBuilder().withPageInfoIds(
            reportInfo?.reportPageId,
            reportInfo?.reportPageRefer,
            exposureId
        )
            .withEventType(reportModule)
            .withCategory("user")
        LogsManager.debug("BeaconReport", "id = $exposureId, contextId = ${reportBuilder.pageInfo?.contextId}")
        BeaconReportUtil.reportPageClick(reportBuilder)
    }

    fun setData(title: String?, iconUrl: String?, headUrl: String?, nickName: String?, markText: String? = null) {
        // A null title or nickname is shown as empty text.
        tvTitle.text = title ?: ""
        tvNickName.text = nickName ?: ""
        ImageLoader.withContext(context).displayCover(iconUrl, ivIcon)
        ImageLoader.withContext(context).displayCover(headUrl, ivHead)
        // The mark is hidden when markText is null or empty, so it takes no space.
        if (markText.isNullOrEmpty()) {
            bottomMark.visibility = View.GONE
        } else {
            bottomMark.visibility = View.VISIBLE
            bottomMark.text = markText
        }
    }

    /**
     * Stores the context that every report method and jumpToAction read; call it before any of
     * them.
     */
    fun setReportData(
        reportInfo: ReportTarget?,
        reportModule: String?,
        viewAction: ViewAction?,
        exposureId: String?,
        reportPosition: Int,
        reportExtra: Any?
    ) {
        this.reportInfo = reportInfo
        this.reportModule = reportModule
        this.viewAction = viewAction
        this.exposureId = exposureId
        this.reportPosition = reportPosition
        this.reportExtra = reportExtra
    }

    fun setUserClickListener(listener: (() -> Unit)? = null) {
        this.userClickListener = listener
    }

    fun setWidth(width: Int) {
        // Cover height is four thirds of the width, using integer division: a width of 300 gives
        // 400, and a width of 100 gives 133.
        val layoutParams = LayoutParams(width, width * 4 / 3)
        ivIcon.layoutParams = layoutParams
    }
}
