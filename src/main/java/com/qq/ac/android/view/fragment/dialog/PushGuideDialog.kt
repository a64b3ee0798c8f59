/*
 * A modal prompt asking the user to turn on push notifications, with a title, a close image and a
 * confirm button. Setters return the dialog so calls can be chained, and each button handler runs
 * its optional listener before dismissing. An exposure event is sent from onCreate and an "open"
 * click after the positive listener, both under the category pageTag.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import app.ralratix.beacon.ReportTarget as IReport

/**
 * 推送开启引导对话框
 */

class PushGuideDialog(val activity: Activity) : BaseDialog(activity) {
    private val pageTag = "push_guide"
    private val titleView: TextView
    private val negativeButton: ImageView
    private val positiveButton: TextView

    init {
        mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_push_tips_view, null)
        baseInit()
        titleView = findViewById(R.id.push_des_title)
        negativeButton = findViewById(R.id.negative_btn)
        positiveButton = findViewById(R.id.positive_btn)
        val pushDes = findViewById<TextView>(R.id.push_set_des)
        isCancelable(false)
        isCancelableOnTouchOutside(false)
    }

    private fun reportOpen() {
        // Page info comes from the activity, so nothing is reported unless it implements IReport.
        if (activity is IReport) {
            ReportUtil
                    .reportClick(BeaconReportBuilder()
                            .withPageInfoFrom(activity)
                            .withCategory(pageTag)
                            .withEventLabel("open"))
        }
    }

    private fun reportExposure() {
        if (activity is IReport) {
            ReportUtil
                    .reportExposure(BeaconReportBuilder()
                            .withPageInfoFrom(activity)
                            .withCategory(pageTag)
                    )
        }
    }


    fun setTitleText(title: CharSequence?): PushGuideDialog {
        // A null or empty title keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        }
        return this
    }

    fun setNegativeListener(listener: CommonDialog.NegativeClickListener?): PushGuideDialog {
        // Each call replaces the earlier handler; a null listener still dismisses the dialog.
        negativeButton.setOnClickListener {
            listener?.onClick()
            dismiss()
        }
        return this
    }

    fun setPositiveListener(listener: CommonDialog.PositiveClickListener?): PushGuideDialog {
        positiveButton.setOnClickListener {
            listener?.onClick()
            // Runs after the caller's listener and before dismiss, so it is sent even if the
            // listener does nothing.
            this.reportOpen()
            dismiss()
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent each time onCreate runs, before any button is clicked.
        reportExposure()
    }
}
