/*
 * A home-feed card that shows a title, a background image, an optional "more" button and up to two
 * challenge entries from one DynamicViewData. setReport must be called before setData or any click
 * on the button, because iReport is lateinit and is passed to each ChallengeView and to the click
 * report. setData stores the data, hides the whole card when there are no children, and otherwise
 * fills the challenge views. Exposure reporting is handed to those challenge views. The module id
 * and indices from the exposure setters reach the challenges only on the next setData call.
 */
package com.qq.ac.android.welrotor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.challenge.view.ChallengeView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import app.drawable.CornerDrawable
import app.dynamicview.ExposureReportable
import app.image.ImageLoader2
import app.ralratix.beacon.ReportTarget

class TaskInfoItemView(context: Context) : HomeItemBaseView<DynamicViewData, Any>(context), ExposureReportable {
    private val moreButton: TextView
    private val titleView: TextView
    private val bgView: RoundImageView
    private val firstChallenge: ChallengeView
    private val secondChallenge: ChallengeView
    /**
     * Reading this before setReport throws UninitializedPropertyAccessException.
     */
    private lateinit var iReport: ReportTarget
    /**
     * Kept so the click handler can read the first button's action and the report payload of the
     * last bound data.
     */
    private var data: DynamicViewData? = null

    // moduleId, moduleIndex and indexInModule are the base view's; the two indices start at -1
    // (not yet placed in a module).
    init {
        moduleIndex = -1
        indexInModule = -1
        LayoutInflater.from(context).inflate(LayoutRes2.layout_task_item_view, this)
        // A layout params object already supplied by a parent is kept; only when none exists does
        // the card take full width and wrap its height.
        layoutParams = layoutParams?:RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        moreButton = findViewById(ViewIds.more_btn)
        titleView = findViewById(ViewIds.title)
        bgView = findViewById(ViewIds.bg_view)
        firstChallenge = findViewById(ViewIds.first_challenge)
        secondChallenge = findViewById(ViewIds.second_challenge)
        val cornerDrawable = CornerDrawable()
        cornerDrawable.setRadiusDpRes(20)
        cornerDrawable.setColor(Color.parseColor("#33F4F4F4"))
        moreButton.background = cornerDrawable
        bgView.setType(1)
        bgView.setBorderRadiusInDP(6)

        moreButton.setOnClickListener {
            onMoreClick(it)
        }
    }

    private fun onMoreClick(view: View) {
        // Only the first button is used, the same one whose title setData shows; nothing is
        // reported or opened when data, view, buttons or that action is null.
        data?.view?.buttons?.get(0)?.action?.let {
            BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType(moduleId)
                    .withCategoryName("more")
                    .withData(data?.report))
            // Requires the view to have been created with an Activity context, or the cast fails.
            PubJumpType.startToJump(context as Activity, it, "", moduleId)
        }
    }

    override fun getExposureModuleReport(): Any? {
        return null
    }

    override fun getExposureModuleId(): String? {
        return ""
    }

    override fun getExposureModuleIndex(): Int {
        return -1
    }

    override fun getExposureSubModuleId(): String? {
        return ""
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        return mutableListOf()
    }

    override fun getExposureExt(): List<String>? {
        return mReportExt
    }

    override fun onExposureChanged(parent: Any?, isExposure: Boolean) {

    }

    override fun onExposureReport(parent: Any?) {
        firstChallenge.reportExposure()
        // The second challenge is reported only when the last setData had more than one child.
        if (secondChallenge.visibility == View.VISIBLE) {
            secondChallenge.reportExposure()
        }
    }

    override fun reportExposure(childPos: Any?, groupPos: Any?) {
    }

    override fun setData(data: DynamicViewData) {
        this.data = data
        // Null or empty children hide the card and return before the title, button and challenges
        // are touched, so those keep their earlier contents.
        if (data.children.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        titleView.text = data.view?.title
        if (data.view?.buttons.isNullOrEmpty()) {
            moreButton.visibility = View.GONE
        } else {
            moreButton.visibility = View.VISIBLE
            moreButton.text = data.view?.buttons?.get(0)?.title
        }

        ImageLoader2.getInstance().load(context, data.view?.background, bgView)
        firstChallenge.setHeadermall()
        // Two children fill both views; three children still show only the first two; one child
        // hides the second view.
        firstChallenge.setData(data.children!![0], iReport, moduleId, moduleIndex, indexInModule)
        if (data.children!!.size > 1) {
            secondChallenge.visibility = View.VISIBLE
            secondChallenge.setHeadermall()
            secondChallenge.setData(data.children!![1], iReport, moduleId, moduleIndex, indexInModule)
        } else {
            secondChallenge.visibility = View.GONE
        }
    }

    override fun setExposureIndexInModule(exposureIndexInModule: Int) {
        // Like the next two setters, this only stores the value, and it takes effect on the next
        // setData.
        indexInModule = exposureIndexInModule
    }

    override fun setExposureModuleId(moduleId: String) {
        this.moduleId = moduleId
    }

    override fun setExposureModuleIndex(exposureModuleIndex: Int) {
        moduleIndex = exposureModuleIndex
    }

    fun setReport(report: ReportTarget) {
        iReport = report
    }
}
