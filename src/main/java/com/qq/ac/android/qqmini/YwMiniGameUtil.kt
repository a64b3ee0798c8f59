/*
 * Starts a mini game through GameSdkHelper using the appId from the action's params. The SDK is
 * initialised with the activity on every call, even when the id is empty and nothing is played.
 */
package com.qq.ac.android.qqmini

import android.app.Activity
import app.log.LogsManager
import com.qq.ac.android.bean.ViewJumpAction
import game.sdk.GameSdkHelper

object YwMiniGameUtil {
    private const val TAG = "YWMiniGame"
    fun launchYwMiniGame(activity: Activity, viewAction: ViewJumpAction) {
        GameSdkHelper.init(activity)
        val gameID = viewAction.params?.appId
        if (gameID.isNullOrEmpty()) {
            LogsManager.debug(TAG, "startYWMiniGame error gameID empty")
            return
        }
        LogsManager.debug(TAG, "startYWMiniGame gameID:$gameID")
        GameSdkHelper.play(activity, gameID)
    }
}
