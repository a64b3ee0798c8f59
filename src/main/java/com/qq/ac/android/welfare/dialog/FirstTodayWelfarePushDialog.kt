/*
 * Shows a bottom-anchored dialog that offers a prize for turning on notifications, with a time
 * limit read from a JSON string stored in the fragment's tag. onActivityCreated configures the
 * window, wires the two buttons, then parses the tag to build the countdown and the tip texts. The
 * countdown starts half a second later unless onDismiss has already run. Closing the dialog, or
 * letting the countdown finish, invokes the negative listener. A page report is sent on the first
 * resume only, and the remaining reporting hooks return fixed values.
 */
package com.qq.ac.android.welfare.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.qq.ac.android.R
import com.qq.ac.android.databinding.DialogFirstTodayWelfarePushLayoutBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.utils.FragmentBindingDelegate
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.logD
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.dpToPx
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.android.welfare.bean.PushPrize

import kotlin.math.abs

class FirstTodayWelfarePushDialog : BaseFullScreenDialogFragment(), IReport {

    /**
     * Invoked by btnClose and by the countdown's onFinish; while null, those paths only dismiss.
     */
    private var onNegative: (() -> Unit)? = null
    /**
     * Created in initData and cancelled in onDismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    // Binds the fragment's view through the generated static bind(View) method
    private val mBinding by FragmentBindingDelegate {
        val view = requireView()
        DialogFirstTodayWelfarePushLayoutBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, view) as DialogFirstTodayWelfarePushLayoutBinding
    }

    /**
     * Makes onResume send the page report once per instance, even across repeated resumes.
     */
    private var hasReported = false

    /**
     * Set in onDismiss and read by the delayed start in initData, so a dialog dismissed within the
     * first 500 ms never starts its timer.
     */
    private var isDismissed = false

    fun getLayoutId(): Int {
        return R.layout.dialog_first_today_welfare_push_layout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    fun setupViews() {
        // Changes the root view's layout params in place; nothing happens if the view or its
        // params are null.
        view?.layoutParams?.height = 420.dpToPx()
        mBinding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
            onNegative?.invoke()
        }

        // This path dismisses without calling the negative listener.
        mBinding.btnToGet.setOnClickListener {
            BeaconReportUtil.reportSimplePageClick(getReportPageId(), "push_guide", "open", null)
            NotificationHelper.openNotificationSettings(requireActivity(), -1)
            dismissAllowingStateLoss()
        }
    }

    fun setOnNegative(listener: () -> Unit) {
        onNegative = listener
    }

    fun initData() {

        logD("===> tag =$tag", this)

        // With no tag the method returns before creating the timer or filling the texts, so the
        // dialog has no countdown and never closes itself.
        val tagJson = tag ?: return
        // A null result is tolerated: every later read goes through ?. and falls back to 0 or an
        // empty string.
        val pushPrize = GsonUtil.fromJson(tagJson, PushPrize::class.java)
        // vanishTime is in seconds; a vanishTime of 30 gives 30000 ms with a tick each second. A
        // missing prize gives 0 ms.
        countDownTimer = object : CountDownTimer((pushPrize?.vanishTime ?: 0) * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 29400 ms remaining shows 29.
                val time = abs(millisUntilFinished / 1000)
                mBinding.tvCountDown.text = "限时福利 $time 秒后失效"
            }

            // Treated like a close, except that the listener runs before the dismiss rather than
            // after it.
            override fun onFinish() {
                onNegative?.invoke()
                dismissAllowingStateLoss()
            }
        }
        // Posting on tvCountDown ties the delayed start to that view's handler.
        mBinding.tvCountDown.postDelayed({
            if (!isDismissed) {
                countDownTimer?.start()
            }
        }, 500)


        val prizeConfig = pushPrize?.prizeConfig
        val popPrize = prizeConfig?.popPrize
        val awardName = popPrize?.prizeTips ?: ""
        val prizeTips = "开启通知权限 送"

        // The prefix is 8 characters, so an award name of 3 characters is colored over indices 8
        // to 11 and the prefix keeps its default color; an empty award name gives an empty span.
        val spanTips = SpannableStringBuilder(prizeTips)
        spanTips.append(awardName)
            .setSpan(
                ForegroundColorSpan(Color.parseColor("#F53A25")),
                "开启通知权限 送".length,
                "开启通知权限 送$awardName".length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

        mBinding.tvTips.text = spanTips
        // A missing module prize leaves a blank where its tips would appear.
        mBinding.tvBottomTxt.text = "倒计时结束后，开启仅可领取${prizeConfig?.modulePrize?.prizeTips ?: ""}"

    }

    /**
     * Both setupViews and initData use mBinding, which calls requireView(), so they must run after
     * onCreateView has returned a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lp = dialog?.window?.attributes
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        lp?.windowAnimations = R.style.BottomDialog_Animation
        dialog?.window?.attributes = lp
        setupViews()
        initData()
    }

    /**
     * Marks the dialog as gone before cancelling, so neither a pending delayed start nor a running
     * timer acts afterwards.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismissed = true
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (!hasReported) {
            hasReported = true
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfoIds(getReportPageId(), getReportPageRefer(), getReportContextId())
                    .withEventType("push_guide")
            )
        }
    }

    /**
     * These IReport members do nothing or return constants; only getReportPageId gives a non-empty
     * id, used by both the click report and the page report.
     */
    override fun addAlreadyReportId(vararg values: String) {
    }

    override fun checkIsNeedReport(vararg values: String): Boolean {
        return false
    }

    override fun getFromId(modId: String?): String {
        return ""
    }

    override fun getReportContextId(): String? {
        return null
    }

    override fun getReportPageId(): String {
        return "WaitPage"
    }

    override fun getReportPageRefer(): String {
        return ""
    }

    override fun setReportContextId(id: String?) {
    }

    override fun setReportOnPauseMsg() {
    }

    override fun setFloatingLayer(floatingLayer: IReport) {
    }

    override fun removeFloatingLayout() {
    }

    override fun getUrlParams(modId: String): String {
        return ""
    }

    override fun getUrlParams(): String {
        return ""
    }

    companion object
}
