/*
 * Launches a WeChat mini program from a ViewJumpAction through the WeChat open SDK and then
 * records the play in MiniGameHistory. The launch needs a non-empty appId in the action's params
 * and is sent with the app's WeChat app id. When WeChat cannot be found, it stops and shows an
 * error toast.
 */
package com.qq.ac.android.qqmini

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import app.log.LogsManager
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.library.manager.login.LoginManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import toast.ToastHelper

object WXMiniUtil {
    private const val TAG = "WXMiniGame"
    fun launchWxMiniGame(activity: Activity, viewAction: ViewJumpAction) {
        val gameID = viewAction.params?.appId
        if (gameID.isNullOrEmpty()) {
            LogsManager.debug(TAG, "startWXMiniGame error gameID empty")
            return
        }
        val appID = LoginManager.getWxAppId()
        val api = WXAPIFactory.createWXAPI(activity, appID)
        // If the SDK reports WeChat as missing, a package lookup is tried as a second check before
        // giving up.
        if (!api.isWXAppInstalled) {
            val packageExists = isWeChatInstalled(activity)
            if (!packageExists) {
                ToastHelper.showErrorToast("请先下载微信客户端")
                return
            }
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = gameID
        // When pathUrl is null, a fixed default path is sent instead.
        val path = viewAction.params?.pathUrl ?: "?wxgamepro=CpsCBgAAoXkpQY8bks3xcccP"
        req.path = path
        api.sendReq(req)
        LogsManager.debug(TAG, "startWXMiniGame gameID:$gameID path:${req.path}")
        // The history write is blocking database work, so it runs on the IO dispatcher. It starts
        // right after sendReq without waiting for any result from WeChat.
        GlobalScope.launch(Dispatchers.IO) {
            MiniGameHistory.recordPlay(gameID)
        }
    }

    /**
     * Returns false both when the lookup throws NameNotFoundException and when it returns null.
     */
    fun isWeChatInstalled(context: Context): Boolean {
        try {
            return InstalledAppListMonitor.getPackageInfo(
                context.packageManager,
                "com.tencent.mm",
                PackageManager.GET_ACTIVITIES
            ) != null
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }
}
