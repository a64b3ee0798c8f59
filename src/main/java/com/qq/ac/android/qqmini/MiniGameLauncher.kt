/*
 * Routes a ViewJumpAction to a mini-game launcher by its name: "ixlefen/mini" goes to
 * YwMiniGameUtil and "wxmini" goes to WXMiniUtil, while any other name does nothing. Both paths
 * open the login screen instead of launching when the user is not logged in.
 */
package com.qq.ac.android.qqmini

import android.app.Activity
import app.dialog2.JumpHelper
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.library.manager.login.LoginManager

object MiniGameLauncher {
    fun openMiniGame(activity: Activity, viewAction: ViewJumpAction) {
        when (viewAction.name) {
            "ixlefen/mini" -> {
                launchYwMini(activity, viewAction)
            }

            "wxmini" -> {
                launchWxMini(activity, viewAction)
            }
        }
    }


    private fun launchWxMini(activity: Activity, viewAction: ViewJumpAction) {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return
        }
        WXMiniUtil.launchWxMiniGame(activity, viewAction)
    }

    private fun launchYwMini(activity: Activity, viewAction: ViewJumpAction) {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return
        }
        YwMiniGameUtil.launchYwMiniGame(activity, viewAction)
    }
}
