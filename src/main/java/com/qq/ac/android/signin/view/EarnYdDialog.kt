/*
 * Shows a full-screen dialog with up to three daily ad-reward slots and a button that either
 * starts a rewarded ad or closes the dialog. `show()` sets the report target and success callback,
 * then `onViewCreated` draws the slots and the button from
 * `SignInManager.entranceInfo.todayAdReward`. A button tap runs `startWatchAd`, which loads an ad
 * through `GdtRewardManager`. A rewarded close then runs `claimReward`, which on success redraws
 * from the manager's data and calls `rewardCallback`. Every view access goes through the nullable
 * `binding`, so callbacks that arrive after the view is destroyed change nothing.
 */
package com.qq.ac.android.signin.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import com.qq.ac.android.databinding.DialogEarnYdBinding
import com.qq.ac.android.library.manager.GdtRewardManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.signin.bean.AdReward
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.e.tg.rewardAD.TangramRewardAD
import toast.ToastHelper

class EarnYdDialog : BaseFullScreenDialogFragment() {
    companion object {
        /**
         * 显示 EarnYdDialog
         * @param activity 宿主页面
         * @param iReport 上报埋点回调
         * @param callback  奖励领取成功的回调（广告看完 + 接口领取成功后调用）
         * @return 弹窗实例
         */
        fun show(
            activity: FragmentActivity,
            iReport: ReportTarget? = null,
            callback: (() -> Unit)? = null
        ): EarnYdDialog {
            val dialog = EarnYdDialog()
            // Both fields are set before `show()` so they are already present when `onViewCreated`
            // reports with `iReport`.
            dialog.iReport = iReport
            dialog.rewardCallback = callback
            dialog.show(activity.supportFragmentManager, "EarnYdDialog")
            return dialog
        }
    }

    var iReport: ReportTarget? = null
    var rewardCallback: (() -> Unit)? = null
    /**
     * Non-null only between `onCreateView` and `onDestroyView`; async ad and network callbacks
     * rely on the safe calls to become no-ops outside that window.
     */
    private var binding: DialogEarnYdBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogEarnYdBinding.inflate(inflater, container, false)
        // `!!` cannot fail here because `binding` was assigned on the previous line.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderSlots()
        updateCtaButton()
        // A tap on the dimmed root outside the card closes the dialog.
        binding?.root?.setOnClickListener { dismissAllowingStateLoss() }
        // The empty listener consumes taps on the card so they do not bubble to the root and close
        // the dialog.
        binding?.layoutEarnYdContainer?.setOnClickListener { }
        // The exposure report is sent each time the view is created.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("ad_read_points")
        )
    }

    /**
     * Re-reads the manager's current rewards; called after a successful claim so the slots and
     * button reflect the new completion state.
     */
    private fun refreshAll() {
        renderSlots()
        updateCtaButton()
    }

    /**
     * `UNLOCKED` and `LOCKED` are drawn identically by `bindSlot`; only `getSlotState` tells them
     * apart.
     */
    enum class SlotState { UNLOCKED, LOCKED, COMPLETED }

    /**
     * For example, with rewards [done, open, open], index 0 is COMPLETED, index 1 is UNLOCKED
     * because `take(1)` holds only done items, and index 2 is LOCKED. At index 0 `take(0)` is
     * empty and `all` is true, so an open first slot is UNLOCKED. `index` must be in range;
     * callers check with `getOrNull` first.
     */
    private fun getSlotState(rewards: List<AdReward>, index: Int): SlotState {
        if (rewards[index].isCompleted()) return SlotState.COMPLETED
        // 前面的步骤位全部已领取时，当前位为可领取状态
        val remaining = rewards.take(index)
        return if (remaining.all { it.isCompleted() }) SlotState.UNLOCKED else SlotState.LOCKED
    }

    /**
     * 渲染单个步骤位
     * - 已领取：图标和阅点数半透明 + "已领取"文案 + 勾选图标
     * - 未领取/未解锁：正常透明度 + 次序文案 + 无勾选图标
     */
    private fun bindSlot(
        iconView: ImageView?,
        valueView: TextView?,
        orderView: TextView?,
        checkView: ImageView?,
        index: Int,
        ydCount: Int,
        state: SlotState
    ) {
        // Indexes past 2 fall back to the template; index 3 yields "第4次".
        val orderText = when (index) {
            0 -> "第一次"
            1 -> "第二次"
            2 -> "第三次"
            else -> "第${index + 1}次"
        }

        // The count is written in every state; only its alpha changes with the state.
        valueView?.text = ydCount.toString()

        when (state) {
            SlotState.COMPLETED -> {
                // 低透明度
                iconView?.alpha = 0.3f
                valueView?.alpha = 0.3f
                orderView?.text = "已领取"
                checkView?.visibility = View.VISIBLE
            }

            SlotState.UNLOCKED,
            SlotState.LOCKED -> {
                // 正常透明度 + 次序文案
                iconView?.alpha = 1f
                valueView?.alpha = 1f
                orderView?.text = orderText
                checkView?.visibility = View.GONE
            }
        }
    }

    /**
     * 渲染顶部 3 个步骤位
     * 从 SignInManager.entranceInfo.todayAdReward.rewards 取数据：
     * - rewards[0] -> 第一次位
     * - rewards[1] -> 第二次位
     * - rewards[2] -> 第三次位
     */
    private fun renderSlots() {
        val rewards = SignInManager.entranceInfo?.todayAdReward?.rewards
        // When the data is missing, the slots keep their layout defaults. With fewer than three
        // rewards, the extra slots are never bound.
        if (rewards == null) {
            LogsManager.debug("EarnYdDialog", "renderSlots: todayAdReward or rewards is null, skip")
            return
        }
        binding?.let { b ->
            rewards.getOrNull(0)?.let {
                bindSlot(b.ivSlot1YdIcon, b.tvSlot1Value, b.tvSlot1Order, b.ivSlot1CheckDone, 0, it.ydCount, getSlotState(rewards, 0))
            }
            rewards.getOrNull(1)?.let {
                bindSlot(b.ivSlot2YdIcon, b.tvSlot2Value, b.tvSlot2Order, b.ivSlot2CheckDone, 1, it.ydCount, getSlotState(rewards, 1))
            }
            rewards.getOrNull(2)?.let {
                bindSlot(b.ivSlot3YdIcon, b.tvSlot3Value, b.tvSlot3Order, b.ivSlot3CheckDone, 2, it.ydCount, getSlotState(rewards, 2))
            }
        }
    }

    /**
     * 更新底部副标题 + CTA按钮
     * - 有未领取的任务：展示 "每日看3次视频额外领N阅点"
     * - 全部完成：展示 "恭喜今日累计赚N阅点"，按钮变为"明日再来"
     */
    private fun updateCtaButton() {
        val rewards = SignInManager.entranceInfo?.todayAdReward?.rewards
        if (rewards == null) {
            LogsManager.debug("EarnYdDialog", "updateCTAButton: todayAdReward or rewards is null, skip")
            return
        }
        // The total counts completed and open tasks alike, e.g. 10 + 20 + 30 = 60, and is shown in
        // both subtitle variants.
        val totalYd = rewards.sumOf { it.ydCount }

        // An empty list makes `any` false, so it shows the finished state with a total of 0.
        if (rewards.any { !it.isCompleted() }) {
            binding?.tvSubtitle?.text = "每日看3次视频额外领${totalYd}阅点"
            // `isUnfinished()` is a separate predicate from `!isCompleted()`. If no reward matches
            // it, the button shows 0.
            val currentTaskYd = rewards.firstOrNull { it.isUnfinished() }?.ydCount ?: 0
            binding?.btnCta?.text = "立即领取${currentTaskYd}阅点"
            // The listener is replaced on each refresh, so the button's action always follows the
            // latest state.
            binding?.btnCta?.setOnClickListener { startWatchAd() }
        } else {
            binding?.tvSubtitle?.text = "恭喜今日累计赚${totalYd}阅点"
            binding?.btnCta?.text = "明日再来"
            binding?.btnCta?.setOnClickListener { dismissAllowingStateLoss() }
        }
    }

    /**
     * 开始看广告
     * 从 SignInManager.entranceInfo.todayAdReward 取出广告ID和第一个未完成的 taskId：
     * - adIdAndroid: 用于加载激励广告
     * - firstUnfinished()?.taskId: 广告看完后调用接口领取
     */
    private fun startWatchAd() {
        val todayAdReward = SignInManager.entranceInfo?.todayAdReward
        val adId = todayAdReward?.adIdAndroid()
        val taskId = todayAdReward?.firstUnfinished()?.taskId
        // With no ad ID or task ID, the tap only logs; the user gets no feedback.
        if (adId.isNullOrEmpty() || taskId.isNullOrEmpty()) {
            LogsManager.error("EarnYdDialog", "startWatchAd: adIdAndroid or taskId is null")
            return
        }

        // Prevents starting a second load while one is in progress.
        if (GdtRewardManager.loadingAd) {
            ToastHelper.showNoticeToast("广告加载中，请稍候")
            return
        }

        val rewards = todayAdReward?.rewards
        // Converts the 0-based index to the 1-based slot number reported, e.g. index 1 becomes
        // "2". If no reward matches, -1 becomes 0.
        val firstUnfinishedIndex = (rewards?.indexOfFirst { it.isUnfinished() } ?: -1) + 1
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("ad_read_points")
                .withCategory("get")
                .withExts(null, firstUnfinishedIndex.toString())
        )

        // Disabled to block repeat taps while the ad loads; `onClose` and `onError` re-enable it.
        binding?.btnCta?.isEnabled = false
        GdtRewardManager.loadRewardAd(
            requireContext(),
            adId,
            "签到领更多",
            object : GdtRewardManager.RewardCallback {

                override fun onExpose() {
                }

                override fun onReward() {
                }

                override fun onADLoad(ad: TangramRewardAD?) {
                }

                // `taskId` was captured at tap time, so the claim targets the task that was first
                // unfinished when the ad started.
                override fun onClose(isRewardYd: Boolean) {
                    binding?.btnCta?.isEnabled = true
                    if (isRewardYd) {
                        claimReward(taskId)
                    }
                }

                override fun onError(errorCode: Int?) {
                    binding?.btnCta?.isEnabled = true
                    ToastHelper.showNoticeToast("广告加载失败，请稍后再试")
                    LogsManager.error("EarnYdDialog", "startWatchAd onError: error_code=$errorCode")
                }

                override fun onRewardDataPassthrough(data: String?) {

                }
            }
        )
    }

    /**
     * 广告看完后调用接口领取奖励，仅在接口返回成功后才刷新弹窗并触发回调
     */
    private fun claimReward(taskId: String) {
        // Disabled again for the duration of the network claim.
        binding?.btnCta?.isEnabled = false
        SignInManager.receiveTodayAdReward(taskId) { isSuccess, _ ->
            binding?.btnCta?.isEnabled = true
            // Only success redraws and notifies the caller. On failure a toast appears and the
            // dialog state is left as it was.
            if (isSuccess) {
                refreshAll()
                rewardCallback?.invoke()
            } else {
                ToastHelper.showNoticeToast("奖励领取失败，请稍后重试")
            }
        }
    }
}
