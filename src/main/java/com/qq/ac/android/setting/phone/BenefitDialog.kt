/*
 * Shows a full-screen dialog with a benefit title and description taken from QueryBenefitData.
 * newInstance stores the data, the caller's page id and a confirm callback in fields, so the
 * dialog is meant to be created through it. onViewCreated then fills the view, sends an exposure
 * report and wires the confirm button, which dismisses the dialog and then runs the callback.
 */
package com.qq.ac.android.setting.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment

import app.profile.QueryBenefitData

/**
 * 切换手机领福利弹窗
 */
class BenefitDialog: BaseFullScreenDialogFragment() {
    /**
     * Kept only in memory, not in fragment arguments; if it is null at onViewCreated, the dialog
     * closes itself.
     */
    private var benefitData: QueryBenefitData? = null
    private var onConfirm: (() -> Unit)? = null
    private var fromPageId: String = ""

    companion object {
        fun newInstance(
            data: QueryBenefitData,
            fromPageId: String,
            onConfirm: () -> Unit
        ): BenefitDialog {
            return BenefitDialog().apply {
                this.benefitData = data
                this.fromPageId = fromPageId
                this.onConfirm = onConfirm
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes2.dialog_benefit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without data there is nothing to show, so the dialog dismisses and skips both reporting
        // and binding.
        val data = benefitData ?: run {
            dismiss()
            return
        }

        // Exposure report sent once per view creation, under the resolved page id.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfoIds(resolvePageId())
                .withEventType("off_site_Issued")
        )

        view.findViewById<TextView>(ViewIds.tv_benefit_title).text = data.title
        view.findViewById<TextView>(ViewIds.tv_benefit_desc).text = data.desc

        view.findViewById<TextView>(ViewIds.btn_benefit_confirm).setOnClickListener {
            // Dismisses before invoking onConfirm, so the callback runs after the dialog has been
            // asked to close.
            dismiss()
            onConfirm?.invoke()
        }

        // Touching outside also dismisses the dialog, without calling onConfirm.
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun resolvePageId(): String {
        // An empty fromPageId falls back to PhoneBindingPage; newInstance(data, "") { } reports
        // under PhoneBindingPage.
        return fromPageId.ifEmpty { "PhoneBindingPage" }
    }

    override fun allowInitSystemBarConfig(): Boolean = false
}
