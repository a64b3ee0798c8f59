package tui

import android.app.Activity
import app.tui.TuiDependence

/**
 * The chat module's dependence under the names the app's service implements: each TuiDependence
 * call goes to the member of this interface that does the same job.
 */
interface ChatBusinessService : TuiDependence {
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

    fun openWebPage(activity: Activity?, url: String, title: String, fullscreen: Boolean)

    override fun isEnabled(): Boolean = isMainActivityOnTop()

    override fun openProfile(activity: Activity?, uid: String?) = openUserCard(activity, uid)

    override fun openRecharge(activity: Activity, source: String) = startDqPay(activity, source)

    override fun openCoinRecharge(activity: Activity, source: String) = startDqPay(activity, source)

    override fun openUrl(activity: Activity?, url: String, title: String, fullscreen: Boolean) =
        openWebPage(activity, url, title, fullscreen)

    override fun publishTopic(
        contentTargetId: String,
        storyId: String,
        contentType: String,
        tagId: String,
        content: String,
        picPath: String,
        width: Int,
        height: Int,
        callback: ((Boolean) -> Unit)?
    ) = uploadAndAddTopic(contentTargetId, storyId, contentType, tagId, content, picPath, width, height, callback)
}
