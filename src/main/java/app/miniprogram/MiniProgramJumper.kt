/*
 * Routes a mini program jump to one of three launchers by the action's name; any other name is
 * ignored.
 */
package app.miniprogram

import android.app.Activity
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.library.manager.login.LoginManager
import app.dialog.PageNavigator

/**
 * 小程序跳转分发器
 *
 * 根据 viewAction.name 将跳转请求分发到对应的启动器。
 */
internal object MiniProgramJumper {

    fun dispatchJump(activity: Activity, viewAction: ViewJumpAction) {
        when (viewAction.name) {
            "qqmini" -> jumpQqMini(activity, viewAction)
            "wxmini" -> jumpWxMini(activity, viewAction)
            "ixlefen/mini" -> jumpIxlefenMini(activity, viewAction)
        }
    }

    /**
     * The QQ mini path needs no login. The plugin is initialised before each start, and appId or
     * url may reach the start call as null.
     */
    private fun jumpQqMini(activity: Activity, viewAction: ViewJumpAction) {
        QQMiniAppStartManager.initPlugin(activity)
        QQMiniAppStartManager.startMiniApp(activity, viewAction.params?.appId, viewAction.params?.url)
    }

    private fun jumpWxMini(activity: Activity, viewAction: ViewJumpAction) {
        // Without a login, the user is sent to the login page and this jump is dropped, not
        // resumed afterwards.
        if (!LoginManager.isLogin()) {
            PageNavigator.startLogin(activity)
            return
        }
        WxMiniGameLauncher.launchWxMiniGame(activity, viewAction)
    }

    private fun jumpIxlefenMini(activity: Activity, viewAction: ViewJumpAction) {
        if (!LoginManager.isLogin()) {
            PageNavigator.startLogin(activity)
            return
        }
        YwMiniGameLauncher.launchYwMiniGame(activity, viewAction)
    }
}
