/*
 * Shows a full-screen retention offer for a membership purchase. show() removes any fragment under
 * the same tag, stores the offer data and report target, and then shows a new instance.
 * onCreateView inflates the binding, and initView then fills the texts according to the gift type,
 * lays out up to three gifts and wires confirm and close. Those two buttons send beacon click
 * reports, and initView also sends an exposure report and clears the retain cache. Confirm starts
 * payment through either the continuous router or a one-off launcher, depending on the gear
 * config. The dialog then dismisses itself.
 */
package com.qq.ac.android.view.fragment.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.image.ImageLoader
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.bean.WelroTorRetainData
import com.qq.ac.android.databinding.DialogWelrotorRetainBinding
import com.qq.ac.android.model.WelroTorRetainModel
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.welrotor.WelroTorContinuousRouter
import com.qq.ac.android.welrotor.WelroTorLauncher
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment

class WelroTorRetainDialog : BaseFullScreenDialogFragment() {

    private lateinit var binding: DialogWelrotorRetainBinding
    private var retainData: WelroTorRetainData? = null
    /**
     * Used as the beacon event type in every report. It also replaces the popover marker inside
     * the pf payment parameter.
     */
    private val pageName: String = "v_redeem"
    private var report: ReportTarget? = null

    companion object {

        fun show(fragmentManager: FragmentManager, data: WelroTorRetainData?, iReport: ReportTarget) {
            val oldFragment = fragmentManager.findFragmentByTag("WelroTorRetainDialog")
            oldFragment?.let {
                fragmentManager.beginTransaction().remove(it).commit()
            }
            val dialog = WelroTorRetainDialog()
            // Data and the report target must be stored before show(), because initView reads them
            // when the view is created. They are kept only in fields.
            dialog.bindData(data, iReport)
            dialog.show(fragmentManager, "WelroTorRetainDialog")
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.pageState.hideAllStates()
        binding.title.setTypeface(Typeface.DEFAULT_BOLD);
        binding.titleDesc.setTypeface(Typeface.DEFAULT_BOLD);
        // A retentionGiftType of exactly 1 selects the trial-price texts. Any other value, or null
        // data, selects the default texts.
        binding.title.text = if (isRetentionGiftType()) "超稀有！会员尝鲜超低价" else "你被福利砸中啦！"
        binding.titleDesc.text = if (isRetentionGiftType()) "3元/7天 还有加赠礼包" else "开通会员 即享专属加赠礼包"
        binding.desc.text = if (isRetentionGiftType()) "到期后以12元连续包月，可随时取消" else "连续包月专享 关闭视为放弃"
        binding.confirm.text = if (isRetentionGiftType()) "3元立即开通" else "立即开通"
        updateGiftViews()
        // The same ext value goes on the join click, the close click and the exposure report. It
        // is 2 for the gift type and 1 otherwise.
        val extName = if (isRetentionGiftType()) "2" else "1"
        binding.confirm.setOnClickListener {
            launchPay()
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(report)
                    .withEventType(pageName)
                    .withCategoryName("join")
                    .withExts(extName)
            )
        }
        binding.close.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(report)
                    .withEventType(pageName)
                    .withCategoryName("close")
                    .withExts(extName)
            )
            dismiss()
        }
        // The exposure report is sent each time the view is created, not each time the dialog is
        // shown.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(report)
                .withEventType(pageName)
                .withExts(extName)
        )
        WelroTorRetainModel.clearRetainCache()
    }

    private fun isRetentionGiftType(): Boolean {
        // Null retainData compares as null == 1, which is false.
        return retainData?.retentionGiftType == 1
    }

    private fun launchPay() {
        val gearConfigInfo = retainData?.gearConfigInfo
        // Without a gear config there is nothing to pay for, so the dialog only closes.
        if (gearConfigInfo == null) {
            dismiss()
            return
        }
        // toMutableMap copies the pay map so that pf can be rewritten. For example, pf
        // "x_open_welrotor_popover" with pfAfter "_a" becomes "x_v_redeem_a". Kotlin's nullable
        // String plus renders a null pf or a null pfAfter as the text "null".
        val payInfoMap = gearConfigInfo.getPayMap(1).toMutableMap()
        // Mark the payment source as this retain dialog and append the configured suffix
        payInfoMap["pf"] =
            payInfoMap["pf"]?.replace(
                "open_welrotor_popover",
                pageName
            ) + retainData?.pfAfter
        LogsManager.debug(
            "WelroTorRetainDialog",
            "launchMidasPay:，pf： ${payInfoMap["pf"]},pfAfter:${retainData?.pfAfter} isAutoMatic: ${gearConfigInfo.isAutoMatic()}"
        )
        // Auto-renew gears go through the continuous router and others through a one-off
        // WelroTorPayConfig. Both pass the context hash, or 0 when detached.
        if (gearConfigInfo.isAutoMatic()) {
            // The cast needs the fragment to be attached to an Activity at click time.
            WelroTorContinuousRouter.pay(context as Activity, context?.hashCode() ?: 0, payInfoMap)
        } else {
            val welroTorPayConfig = WelroTorPayConfig.fromMap(payInfoMap)
            WelroTorLauncher(requireActivity()).payWelroTor(welroTorPayConfig, context?.hashCode() ?: 0)
        }
        // The dialog closes right after either payment path is started. It does not wait for the
        // payment result.
        dismiss()
    }

    private fun bindData(data: WelroTorRetainData?, iReport: ReportTarget?) {
        this.retainData = data
        this.report = iReport
    }

    private fun updateGiftViews() {
        val giftDetail = retainData?.giftDetail
        // Null or empty gift data hides all three gift slots.
        if (giftDetail.isNullOrEmpty()) {
            binding.giftOneLayout.visibility = View.GONE
            binding.giftTwoLayout.visibility = View.GONE
            binding.giftThreeLayout.visibility = View.GONE
            return
        }
        // For one to three gifts, that many slots are filled in order and the rest are hidden. For
        // example, two gifts show slots one and two and hide slot three. More than three falls to
        // else, which leaves the layout's default visibility and content unchanged.
        when (giftDetail.size) {
            1 -> {
                binding.giftOneLayout.visibility = View.VISIBLE
                binding.giftTwoLayout.visibility = View.GONE
                binding.giftThreeLayout.visibility = View.GONE
                ImageLoader.withFragmentActivity(requireActivity()).displayCover(giftDetail[0].pic, binding.giftOneIcon)
                binding.giftOneDesc.text = giftDetail[0].awardName
            }
            2 -> {
                binding.giftOneLayout.visibility = View.VISIBLE
                binding.giftTwoLayout.visibility = View.VISIBLE
                binding.giftThreeLayout.visibility = View.GONE
                ImageLoader.withFragmentActivity(requireActivity()).displayCover(giftDetail[0].pic, binding.giftOneIcon)
                binding.giftOneDesc.text = giftDetail[0].awardName
                ImageLoader.withFragmentActivity(requireActivity()).displayCover(giftDetail[1].pic, binding.giftTwoIcon)
                binding.giftTwoDesc.text = giftDetail[1].awardName
            }
            3 -> {
                binding.giftOneLayout.visibility = View.VISIBLE
                binding.giftTwoLayout.visibility = View.VISIBLE
                binding.giftThreeLayout.visibility = View.VISIBLE
                ImageLoader.withFragmentActivity(requireActivity()).displayCover(giftDetail[0].pic, binding.giftOneIcon)
                binding.giftOneDesc.text = giftDetail[0].awardName
                ImageLoader.withFragmentActivity(requireActivity()).displayCover(giftDetail[1].pic, binding.giftTwoIcon)
                binding.giftTwoDesc.text = giftDetail[1].awardName
                ImageLoader.withFragmentActivity(requireActivity()).displayCover(giftDetail[2].pic, binding.giftThreeIcon)
                binding.giftThreeDesc.text = giftDetail[2].awardName
            }
            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so initView must run after this assignment.
        binding = DialogWelrotorRetainBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

}
