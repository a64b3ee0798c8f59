/*
 * Full-screen dialog shown after a payment. It fills the title, validity text and tip from its
 * constructor arguments and reports an exposure when its view is created. The encouragement entry
 * appears only when payInfo carries plan info. Tapping that entry reports a click, dismisses this
 * dialog and opens WelroTorEncouragePlanDialog with the same plan info.
 */
package com.qq.ac.android.welrotor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.databinding.DialogWelrotorPaySuccessBinding
import com.qq.ac.android.report.beacon.ReportInfo
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.welrotor.request.GetWelroTorValidInfoData
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import report.ReportProvider

/**
 * Shown after a payment. isWelroTorBeforePay picks the renew or open wording of the title.
 */
class PaySuccessDialog(
    private val isWelroTorBeforePay: Boolean,
    private val payInfo: WelroTorPayConfig,
    private val validInfo: GetWelroTorValidInfoData,
    private val iReport: ReportProvider,
) : BaseFullScreenDialogFragment() {

    /**
     * The binding is inflated on first access, which is in onCreateView, so onViewCreated always
     * sees the inflated views.
     */
    private val binding by lazy {
        DialogWelrotorPaySuccessBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, with isWelroTorBeforePay true and productName "X", the title becomes
        // "续费X成功".
        binding.title.setText("${if (isWelroTorBeforePay) "续费" else "开通"}${payInfo.productName}成功")
        // The click listener is set only in this branch, which is what keeps the !! in
        // onEncourageClick from failing.
        if (payInfo.encouragePlanInfo != null) {
            binding.encourageDesc.visibility = View.VISIBLE
            binding.encourageClick.visibility = View.VISIBLE
            binding.encourageClick.setOnClickListener { onEncourageClick(it) }
        } else {
            binding.encourageDesc.visibility = View.GONE
            binding.encourageClick.visibility = View.GONE
        }
        binding.validDesc.setText(validInfo.desc)
        // The auto-renew notice is prefixed only when validInfo reports the auto-pay state; the
        // manual-claim text is always shown.
        binding.tipTv.setText((if (validInfo.isAutoPayState) "到期将自动续费，" else "") + "请手动领取奖励")
        binding.positiveBtn.setOnClickListener { onPositiveClick(it) }
        BeaconReportUtil.reportExposure(ReportInfo().iReport(iReport)
                .moduleId("renewal_plan"))
    }

    private fun onEncourageClick(it: View?) {
        // The click is reported after the dismiss call, and the plan dialog is then shown on this
        // fragment's manager with an empty tag.
        dismissAllowingStateLoss()
        BeaconReportUtil.reportClick(ReportInfo().iReport(iReport)
                .moduleId("renewal_plan").buttonId("renewal_plan"))
        WelroTorEncouragePlanDialog(payInfo.encouragePlanInfo!!).show(requireFragmentManager(), "")
    }

    private fun onPositiveClick(it: View?) {
        dismissAllowingStateLoss()
    }

}
