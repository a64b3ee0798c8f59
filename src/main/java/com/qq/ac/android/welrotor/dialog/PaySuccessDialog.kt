/*
 * Shows the full-screen result after a V membership payment. The title says renewed or opened,
 * plus the product name. The validity line comes from validInfo, and the tip adds an auto-renew
 * note when isAutoPayState is true. When payInfo has encouragePlanInfo, an extra entry closes this
 * dialog, reports a click and opens WelroTorEncouragePlanDialog with that info. A module report
 * with the same event type is sent each time the view is created.
 */
package com.qq.ac.android.welrotor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.databinding.DialogWelrotorPaySuccessBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.welrotor.request.GetWelroTorValidInfoData
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import app.ralratix.beacon.ReportTarget

class PaySuccessDialog(
    private val isWelroTorBeforePay: Boolean, //是否是v会员续费
    private val payInfo: WelroTorPayConfig,
    private val validInfo: GetWelroTorValidInfoData,
    private val iReport: ReportTarget
) : BaseFullScreenDialogFragment() {

    /**
     * Inflated on first access in onCreateView with the fragment's context, so binding must not be
     * read before the fragment is attached.
     */
    private val lazyBinding = lazy {
        DialogWelrotorPaySuccessBinding.inflate(LayoutInflater.from(context))
    }
    private val binding by lazyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title such as "续费X成功" when isWelroTorBeforePay is true and produceName is "X", otherwise
        // "开通X成功".
        binding.title.text = "${if (isWelroTorBeforePay) "续费" else "开通"}${payInfo.produceName}成功"

        // With no plan info, both plan views are set to GONE. The layout's own visibility is never
        // relied on.
        if (payInfo.encouragePlanInfo != null) {
            binding.encourageDesc.visibility = View.VISIBLE
            binding.encourageClick.visibility = View.VISIBLE
            binding.encourageClick.setOnClickListener{
                // This dialog is dismissed before the plan dialog is shown on the same fragment
                // manager with an empty tag.
                dismissAllowingStateLoss()
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(iReport)
                    .withEventType("renewal_plan")
                    .withCategory("renewal_plan"))
                WelroTorEncouragePlanDialog().apply {
                    setEncouragePlanInfo(payInfo.encouragePlanInfo!!)
                }.show(requireFragmentManager(), "")
            }
        } else {
            binding.encourageDesc.visibility = View.GONE
            binding.encourageClick.visibility = View.GONE
        }
        binding.validDesc.text = validInfo.desc
        // With isAutoPayState true the tip reads "到期将自动续费，请手动领取奖励". With false it reads only
        // "请手动领取奖励".
        binding.tipTv.text = "${if(validInfo.isAutoPayState) "到期将自动续费，" else ""}请手动领取奖励"

        binding.positiveBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport)
                .withEventType("renewal_plan")
        )
    }
}
