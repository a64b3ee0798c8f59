package tui

import android.app.Activity
import android.content.Context

/**
 * What the chat module asks of the app (user card, pages, login, payment, topic upload); the app
 * hands its implementation to TuiCoreManager.
 */
interface ChatBusinessService {
    fun openUserCard(activity: Activity?, userId: String?)

    fun checkUrl(url: String): String

    fun startDqPay(activity: Activity, rechargeSource: String)

    fun isMainActivityOnTop(): Boolean

    fun uploadAndAddTopic(
        contentTargetId: String,
        storyId: String,
        contentType: String,
        tagId: String,
        content: String,
        picPath: String,
        width: Int,
        height: Int,
        callback: ((Boolean) -> Unit)?
    )

    fun openLogin(context: Context?)

    fun openWebPage(activity: Activity?, url: String, title: String, fullscreen: Boolean)

    fun isDebug(): Boolean
}
