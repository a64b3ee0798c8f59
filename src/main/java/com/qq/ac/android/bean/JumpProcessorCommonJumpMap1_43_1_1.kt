/*
 * Reward ad callback that reports a watched ad for the action's challenge task once the reward
 * fires. Only onReward and onError act; the other callbacks do nothing.
 */
package com.qq.ac.android.bean

import com.qq.ac.android.challenge.ChallengeItemModel
import com.qq.ac.android.library.manager.GdtRewardManager
import com.qq.e.tg.rewardAD.TangramRewardAD
import app.log.LogsManager

/**
 * Holds the jump action so the task id is read at reward time, not when the ad load starts.
 */
class JumpProcessorCommonJumpMap1_43_1_1 internal constructor(private val viewAction: ViewJumpAction) :
    GdtRewardManager.RewardCallback {
    override fun onADLoad(ad: TangramRewardAD?) {
    }

    override fun onExpose() {
    }

    /**
     * The log runs before the task id check, so it appears even when the id is null.
     */
    override fun onReward() {
        LogsManager.error(
            "ChallengeTask",
            "onReward = ${viewAction.params?.taskId} watchAdOver"
        )
        // A fresh model is made for each reward; no state is shared between rewards.
        val model = ChallengeItemModel()
        // With no params or no taskId, watchAdOver is skipped and the reward is only logged.
        viewAction.params?.taskId?.let {
            model.watchAdOver(it)
        }
    }

    override fun onRewardDataPassthrough(s: String?) {

    }

    override fun onClose(closed: Boolean) {

    }

    /**
     * Errors are logged only; no retry or user message follows here.
     */
    override fun onError(errorCode: Int?) {
        LogsManager.error("ChallengeTask", "Ad onError error_code = $errorCode")

    }
}
