/*
 * Starts a mini game through YwGameSdk. The SDK is initialised, then a non-empty appId is played
 * and reported, while an empty one is only logged.
 */
package app.miniprogram

import android.app.Activity
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.qqmini.network.QQMiniReport
import game.sdk.YwGameSdk
import logging.Logger

/**
 * 阅文小游戏启动器
 *
 * 处理阅文小游戏的启动逻辑。
 */
internal object YwMiniGameLauncher {

    private const val TAG = "YWMiniGame"

    fun launchYwMiniGame(activity: Activity, viewAction: ViewJumpAction) {
        // Initialisation runs on every call, even when the id turns out to be empty.
        YwGameSdk.initSdk(activity)
        val gameID = viewAction.params?.appId
        if (gameID.isNullOrEmpty()) {
            Logger.log(TAG, "startYWMiniGame error gameID empty")
            return
        }
        Logger.log(TAG, "startYWMiniGame gameID:$gameID")
        YwGameSdk.play(activity, gameID)
        QQMiniReport.reportGame(gameID)
    }
}
