/*
 * Shows a default toast confirming that a comment was sent, using the forward-specific success
 * string when forward is true.
 */
package com.qq.ac.android.topic.widget

import android.app.Activity
import com.qq.ac.android.R
import toast.ToastHelper

object SendResultToast {
    fun showSendResult(activity: Activity, forward: Boolean) {
        val resId = if (forward) R.string.forward_commend_send_success else R.string.comment_send_success
        ToastHelper.showDefaultToast(activity.getString(resId))
    }
}
