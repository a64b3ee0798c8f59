/*
 * Implements the chat module's ChatBusinessService by routing its requests to app-side helpers:
 * JumpHelper for navigation, DqPayActivity for payment, WebViewUtil for url checks and
 * MedalShareHelper for the medal topic upload. isMainActivityOnTop and openLogin read the current
 * top activity from ActivitiesManager when they need one. The class keeps no state between calls.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.Context
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.model.ShareMedalData
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.impl.honormedal.MedalShareHelper
import app.dialog2.JumpHelper
import tui.ChatBusinessService
import app.webview.WebViewUtil

class TUIChatBusinessService : ChatBusinessService {
    override fun openUserCard(activity: Activity?, userId: String?) {
        JumpHelper.openUserCard(activity, userId)
    }

    override fun checkUrl(url: String): String {
        return WebViewUtil.checkUrl(url)
    }

    override fun startDqPay(activity: Activity, rechargeSource: String) {
        // The first launch flag is always false here. The novel reader's startDqPayActivity passes
        // its caller's autoBuy instead.
        with(DqPayActivity) { activity.launch(false, rechargeSource) }
    }

    override fun isMainActivityOnTop(): Boolean {
        // With no tracked top activity, the answer is false.
        val activity = ActivitiesManager.getTopActivity() ?: return false
        return activity is MainActivity

    }

    override fun uploadAndAddTopic(
        contentTargetId: String,
        storyId: String,
        contentType: String,
        tagId: String,
        content: String,
        picPath: String,
        width: Int,
        height: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        val medalData = ShareMedalData(tagId, storyId, content, contentTargetId, width, height)
        // The position is fixed at 4 and the picture path goes into the text field, both before
        // the upload starts.
        medalData.position = 4
        medalData.text = picPath
        // Only the success flag reaches the callback, and the helper's second value is dropped.
        // With a null callback, the upload still runs but nobody is notified.
        MedalShareHelper.uploadAndAddTopic(medalData) { isSuccess, _ ->
            callback?.invoke(isSuccess)
        }
    }

    override fun openLogin(context: Context?) {
        var ctx = context
        // A null context falls back to the top activity. If that is also null, openLogin still
        // receives null.
        if (ctx == null) {
            val topActivity = ActivitiesManager.getTopActivity()
            if (topActivity != null) {
                ctx = topActivity
            }
        }
        JumpHelper.openLogin(ctx)
    }

    override fun openWebPage(activity: Activity?, url: String, title: String, fullscreen: Boolean) {
        // The fullscreen flag chooses between two JumpHelper entries. Both take the same activity,
        // url and title.
        if (fullscreen) {
            JumpHelper.openWebPageFullscreen(activity, url, title)
        } else {
            JumpHelper.openWebPage(activity, url, title)
        }
    }

    override fun isDebug(): Boolean {
        return FrameworkApplication.isDebug
    }
}
