/*
 * Reward-ad callback in which only onReward acts, passing the action's taskId to a new
 * ChallengeItemModel's watchAdOver; onError only logs, and the other callbacks are empty.
 */
package com.qq.ac.android.bean

import com.qq.ac.android.challenge.ChallengeItemModel
import com.qq.ac.android.library.manager.GdtRewardAdManager
import com.qq.e.tg.rewardAD.TangramRewardAD
import logging.Logger

/**
 * 挑战任务的激励视频回调处理类.
 *
 */
class ChallengeRewardCallback(private val viewAction: ViewJumpAction): GdtRewardAdManager.RewardAdCallback {
    override fun onADLoad(ad: TangramRewardAD?) {
    }

    override fun onReward() {
        Logger.log("ChallengeTask", "onReward = ${viewAction.params?.taskId} watchAdOver")
        val model = ChallengeItemModel()
        // A null params or taskId skips watchAdOver, so only the log line remains.
        viewAction.params?.taskId?.let { model.watchAdOver(it) }
    }

    override fun onError(errorCode: Int?) {
        Logger.log("ChallengeTask", "Ad onError error_code = $errorCode")
    }

    override fun onExpose() {
    }

    override fun onClose(closed: Boolean) {

    }
}
