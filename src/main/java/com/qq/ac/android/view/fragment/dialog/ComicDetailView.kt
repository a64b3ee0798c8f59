/*
 * A dialog that shows a title, a close image and a text action button, and cannot be cancelled by
 * the user. The constructor inflates the layout and binds the views, and chained setters fill in
 * the title and attach the click listeners. Creating the dialog reports a page-module exposure,
 * and a positive click reports a click tagged "open". Both reports use the "push_guide" event type
 * and are skipped when the hosting activity is not a ReportTarget.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.ralratix.beacon.ReportTarget

class ComicDetailView(activity: Activity) : AnimatedDialog(activity) {
    private val negativeButton: ImageView
    private val pageTag = "push_guide"
    private val positiveButton: TextView
    private val titleView: TextView

    fun setTipsTitle(title: CharSequence?): ComicDetailView {
        // A null or empty title keeps whatever text the layout already shows.
        if (!title.isNullOrEmpty()) {
            titleView.text = title
        }
        return this
    }

    fun setNegativeListener(listener: CommonDialog.NegativeClickListener?): ComicDetailView {
        // Each click runs the optional listener first and then dismisses, so a null listener still
        // closes the dialog; calling this again replaces the earlier handler.
        negativeButton.setOnClickListener {
            listener?.onClick()
            dismiss()
        }
        return this
    }

    fun setPositiveListener(listener: CommonDialog.PositiveClickListener?): ComicDetailView {
        positiveButton.setOnClickListener {
            listener?.onClick()
            // The report runs after the caller's listener, so it is sent even when the listener is
            // null.
            reportOpenClick()
            dismiss()
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reportExposure()
    }

    private fun reportExposure() {
        val reportTarget = activity as? ReportTarget ?: return
        val pageTag1 = pageTag
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(reportTarget).withEventType(pageTag1))
    }

    private fun reportOpenClick() {
        val reportTarget = activity as? ReportTarget ?: return
        val pageTag2 = pageTag
        BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(reportTarget)
                .withEventType(pageTag2)
                .withCategoryName("open"))
    }

    init {
        // contentView is set before setupDialog and the findViewById lookups, because the lookups
        // search the inflated layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_push_tips_view, null)
        setupDialog()
        titleView = findViewById(R.id.push_des_title)
        negativeButton = findViewById(R.id.negative_btn)
        positiveButton = findViewById(R.id.positive_btn)
        val pushSetDesView: TextView = findViewById(R.id.push_set_des)
        // Back presses and outside taps are both turned off, so the user closes the dialog through
        // its buttons.
        enableCancel(false)
        enableOutsideCancel(false)
    }
}
