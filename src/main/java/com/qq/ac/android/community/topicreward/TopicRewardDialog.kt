/*
 * Shows a bottom sheet where the user rewards a topic with one of at most two gift gears, shown on
 * the left and right buttons. On view creation it loads the topic's reward info through
 * TopicRewardApi and binds the gears, the received count and the backer avatars. A gear click
 * checks login and coin balance, then posts the reward and, on success, shows
 * TopicRewardSuccessDialog and posts a UserHeaderData event. The rank and recharge screens are not
 * opened directly: a flag is set and the sheet is dismissed, and onDismiss opens the flagged
 * screen only while the host activity is resumed.
 */
package com.qq.ac.android.community.topicreward

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.community.topicreward.bean.TopicRewardDialogInfo
import com.qq.ac.android.community.topicreward.bean.TopicRewardGear
import com.qq.ac.android.community.topicreward.bean.TopicRewardResponse
import com.qq.ac.android.databinding.DialogTopicRewardBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.pay.ui.CommonDqRechargeFragment
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dialog.ComicBottomSheetDialogFragment
import app.drawable.CornerDrawable
import app.event3.UserHeaderData
import app.dialog2.JumpHelper
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper

/**
 * isShortComic only decides the comic type code ("1" or "0") sent with every beacon report;
 * topicHost is passed on to the backer dialog and to the posted UserHeaderData.
 */
class TopicRewardDialog(
    private val topicHost: String?,
    private val topicId: String,
    private val report: ReportTarget?,
    private val traceId: String?,
    private val isShortComic: Boolean = false
) : ComicBottomSheetDialogFragment() {

    /**
     * Set just before dismissing so that onDismiss opens the follow-up screen; onDismiss checks
     * this flag before showRechargeDialog and resets whichever flag it acts on.
     */
    private var showBackerDialog: Boolean = false
    private var showRechargeDialog: Boolean = false

    /**
     * Stays null until bindInfo runs with data that passed checkInfo; the button handlers and
     * reward read gears and coinAmt from it.
     */
    private var info: TopicRewardDialogInfo? = null

    /**
     * Inflated on first access, which is onCreateView, so the fragment already has a context.
     */
    private val bindingLazy: Lazy<DialogTopicRewardBinding> = lazy {
        DialogTopicRewardBinding.inflate(LayoutInflater.from(context))
    }
    private val binding by bindingLazy

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setDismissWithAnimation(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The left button is drawn as an outline in the product colour and the right one as a
        // filled pill.
        binding.leftBtn.background = CornerDrawable().apply {
            setRadiusDp(22.5f)
            setStroke(ScreenUtils.dpToPx(0.5f), resources.getColor(ColorRes2.product_color))
        }
        binding.rightBtn.background = CornerDrawable().apply {
            setRadiusDp(22.5f)
            setColor(resources.getColor(ColorRes2.product_color))
        }

        binding.loading.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            // Retry from the error state simply repeats the same info request.
            override fun onRetry() {
                loadData()
            }
        })
        binding.loading.setBackgroundColor(Color.WHITE)
        // The white loading layer covers the content until bindInfo hides it.
        binding.loading.showLoading(false)

        binding.protocolBtn.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(report)
                    .withEventType("reward_popover")
                    .withExts(topicId, "", computeComicTypeCode())
                    .withCategory("reward_pay_rule")
                    .withTitle(traceId)
            )
            info?.action?.let {
                PubJumpType.startToJump(requireActivity(), it, "")
            }
        }
        binding.leftBtn.setOnClickListener {
            // The left button always takes the first gear; with no loaded info nothing happens.
            info?.gears?.firstOrNull()?.let {
                reward(it)
            }
        }
        binding.rightBtn.setOnClickListener {
            val gear = info?.gears
            // The right button needs a second gear; bindInfo hides its group when there is only
            // one.
            if (gear == null || gear.size < 2) return@setOnClickListener
            reward(gear[1])
        }

        val rankClickListener = View.OnClickListener {
            // 当有人打赏时点击打开打赏排行的dialog
            if (!info?.avatars.isNullOrEmpty()) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(report)
                        .withEventType("reward_popover")
                        .withExts(topicId, "", computeComicTypeCode())
                        .withCategory("rank")
                        .withTitle(traceId)
                )
                showBackerDialog = true
                dismissAllowingStateLoss()
            }
        }
        binding.backerView.setOnClickListener(rankClickListener)
        binding.backerCount.setOnClickListener(rankClickListener)

        loadData()

        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(report)
                .withEventType("reward_popover")
                .withExts(topicId, "", computeComicTypeCode())
                .withTitle(traceId)
        )
    }

    /**
     * Guards bindInfo: a null body or an empty gear list is treated as a load error, so bindInfo
     * can call gears.first() safely.
     */
    private fun checkInfo(info: TopicRewardDialogInfo?): Boolean {
        if (info == null) {
            LogsManager.debug(TAG, "response Data is null")
            return false
        }
        if (info.gears.isEmpty()) {
            LogsManager.debug(TAG, "no gears data")
            return false
        }
        return true
    }

    private fun computeComicTypeCode(): String {
        return if (isShortComic) "1" else "0"
    }

    private fun loadData() {
        RetrofitExecutor.doRequest(
            lifecycleScope,
            TopicRewardApi::class.java,
            {
                it.getTopicRewardInfo(topicId)
            },
            object : ResponseCallback<TopicRewardDialogInfo> {
                override fun onFailed(response: Response<TopicRewardDialogInfo>?, e: Throwable?) {
                    binding.loading.showError(false)
                }

                override fun onSuccess(response: Response<TopicRewardDialogInfo>) {
                    val data = response.data
                    if (checkInfo(data)) {
                        // checkInfo returned true, so data is non-null here.
                        bindInfo(data!!)
                    } else {
                        binding.loading.showError(false)
                    }
                }
            }
        )
    }

    /**
     * Logs the click with the gear count before any check, so clicks by logged-out or
     * short-balance users are reported too.
     */
    private fun reward(gear: TopicRewardGear) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(report)
                .withEventType("reward_popover")
                .withCategory("reward_level")
                .withExts(topicId, gear.num.toString(), computeComicTypeCode())
                .withTitle(traceId)
        )

        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(requireContext())
            return
        }

        // The price must be strictly below the balance; for example price 10 with coinAmt 10 falls
        // to the recharge branch.
        if (gear.price < info!!.coinAmt) {
            rewardTopic(gear)
        } else {
            ToastHelper.showErrorToast("账户点券余额不足，请先充值")

            showRechargeDialog = true
            dismissAllowingStateLoss()
        }
    }

    private fun rewardTopic(gear: TopicRewardGear) {
        // While the reward request is pending the sheet cannot be dismissed by the user, and a
        // half-transparent loading layer blocks the buttons; both callbacks restore cancelability.
        isCancelable = false
        binding.loading.setBackgroundColor(resources.getColor(ColorRes2.half_transparent))
        binding.loading.showLoading(false)
        RetrofitExecutor.doRequest(
            lifecycleScope,
            TopicRewardApi::class.java,
            {
                // The source string is the report's page id followed by ".reward_popover".
                it.rewardTopic(topicId, gear.num, "${report?.reportPageId}.reward_popover")
            },
            object : ResponseCallback<TopicRewardResponse> {
                override fun onFailed(response: Response<TopicRewardResponse>?, e: Throwable?) {
                    isCancelable = true
                    binding.loading.hideAllStates()
                    // Shows the server message when there is one, else a generic retry notice.
                    ToastHelper.showNoticeToast(if (TextUtils.isEmpty(response?.msg)) "打赏失败，请稍后重试" else response?.msg)
                }

                override fun onSuccess(response: Response<TopicRewardResponse>) {
                    isCancelable = true
                    binding.loading.hideAllStates()
                    // Both follow-up flags are false on this path, so onDismiss opens nothing
                    // more.
                    dismissAllowingStateLoss()
                    activity?.let {
                        TopicRewardSuccessDialog().show(it.supportFragmentManager, "")
                        BeaconReportUtil.reportPageMod(
                            ReportBuilder().withPageInfo(report)
                                .withEventType("rewarded")
                                .withExts(topicId, gear.num.toString(), computeComicTypeCode())
                                .withTitle(traceId)
                        )
                    }
                    response.data?.let {
                        // Other screens can refresh their backer headers from this event; it is
                        // posted only when the response carries avatars.
                        it.avatars?.let { avatars ->
                            EventBus.getDefault().post(UserHeaderData(topicId, gear.num, avatars, topicHost))
                        }
                    }
                }
            }
        )
    }

    /**
     * Called from onDismiss after this sheet has closed; a successful recharge opens a fresh
     * reward dialog, but only if this fragment's activity is still resumed.
     */
    private fun showRechargeDialog() {
        val rechargeFragment = CommonDqRechargeFragment.newBuilder()
            .reportTarget(report)
            .sourcePage("topic_reward_page")
            .onRechargeSuccess { activity, _ ->
                if ((getActivity() as? BaseActionBarActivity)?.mIsResumed != true) return@onRechargeSuccess

                // isShortComic is not passed, so the reopened dialog reports comic type "0".
                TopicRewardDialog(topicHost, topicId, report, traceId).show(activity.supportFragmentManager, "")
            }
            .build()
        rechargeFragment.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Only called after checkInfo, so gears has at least one entry.
     */
    private fun bindInfo(info: TopicRewardDialogInfo) {
        this.info = info

        binding.loading.hideAllStates()

        binding.leftBtnNum.text = "x${info.gears.first().num}"
        binding.leftBtnPrize.text = "（${info.gears.first().price}点券）"
        if (info.gears.size < 2) {
            binding.rightBtnGroup.visibility = View.GONE
        } else {
            binding.rightBtnGroup.visibility = View.VISIBLE
            binding.rightBtnNum.text = "x${info.gears[1].num}"
            binding.rightBtnPrize.text = "（${info.gears[1].price}点券）"
        }
        binding.rewardCountNum.text = "${info.receivedNum}个"
        // A null or zero userNum hides the count and shows three empty avatar slots with a
        // placeholder label.
        if ((info.userNum ?: 0) == 0) {
            binding.backerCount.visibility = View.GONE
            binding.backerView.setData("虚位以待", listOf("", "", ""), false)
        } else {
            binding.backerCount.visibility = View.VISIBLE
            binding.backerView.setData("${info.userNum}个人赞赏", info.avatars, false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The follow-up dialog is shown only while the host activity is resumed; otherwise both
        // flags are left as they are.
        if ((activity as? BaseActionBarActivity)?.mIsResumed != true) return
        // The backer flag is checked first.
        if (showBackerDialog) {
            showBackerDialog = false
            // The backer dialog gets the same topic and report context plus the comic type flag.
            TopicBackerDialog(topicHost, topicId, report, traceId, true, isShortComic).show(parentFragmentManager, "")
        } else if (showRechargeDialog) {
            showRechargeDialog = false
            showRechargeDialog()
        }
    }

    companion object {
        private const val TAG = "TopicRewardDialog"
    }
}
