/*
 * Launches a WX mini game whose id is the action's appId. An empty id is only logged, and a
 * missing client shows a toast; otherwise a launch request is sent and the game is reported.
 */
package app.miniprogram

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import toast.ToastUtil2
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.qqmini.network.QQMiniReport
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor
import logging.Logger

/**
 * 微信小游戏启动器
 *
 * 处理微信小游戏的启动逻辑。
 */
internal object WxMiniGameLauncher {

    private const val TAG = "WXMiniGame"

    fun launchWxMiniGame(activity: Activity, viewAction: ViewJumpAction) {
        val gameID = viewAction.params?.appId
        if (gameID.isNullOrEmpty()) {
            Logger.log(TAG, "startWXMiniGame error gameID empty")
            return
        }
        Logger.log(TAG, "startWXMiniGame gameID:$gameID")

        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, LoginManager.getWxAppId())
        // The client counts as installed if either the SDK reports it or a direct package lookup
        // finds it.
        val isWxInstalled = api.isWXAppInstalled || isWeChatInstalled(activity)
        if (!isWxInstalled) {
            ToastUtil2.showToast("请先下载微信客户端")
        } else {
            val req = WXLaunchMiniProgram.Req()
            // The game id is used as the mini program user name in the launch request.
            req.userName = gameID
            api.sendReq(req)
            QQMiniReport.reportGame(gameID)
        }
    }

    private fun isWeChatInstalled(context: Context): Boolean {
        // A NameNotFoundException is taken as not installed, and a null package info also gives
        // false.
        return try {
            val info = InstalledAppListMonitor.getPackageInfo(
                context.packageManager, "com.tencent.mm", PackageManager.GET_ACTIVITIES
            )
            info != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
