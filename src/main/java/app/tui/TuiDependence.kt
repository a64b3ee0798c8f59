package app.tui

import android.app.Activity
import android.content.Context

/**
 * What the chat module asks of the app: sign-in, the debug switch, profile, recharge and web pages,
 * and publishing a topic. TuiCoreManager keeps the one handed in at start.
 */
interface TuiDependence {
    fun openLogin(context: Context?)

    fun isDebug(): Boolean

    fun isEnabled(): Boolean

    fun openProfile(activity: Activity?, uid: String?)

    fun openRecharge(activity: Activity, source: String)

    fun openCoinRecharge(activity: Activity, source: String)

    fun openUrl(activity: Activity?, url: String, title: String, fullscreen: Boolean)

    fun publishTopic(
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
}
