/*
 * Shows a reward video ad whose ad id comes from params.tabKey, with a ChallengeRewardCallback
 * over the same action handling the reward.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.library.manager.GdtRewardAdManager
import logging.Logger

internal object ChallengeTaskJump : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        val adId = viewAction.params?.tabKey
        // Without a tabKey no ad is requested, and the failure is only logged.
        if (adId != null) {
            GdtRewardAdManager.showRewardVideoAd(
                activity,
                adId,
                ChallengeRewardCallback(viewAction)
            )
        } else {
            Logger.log("JumpProcessor", "jump failed param.tabKey = ${viewAction.params?.tabKey}")
        }
    }
}
