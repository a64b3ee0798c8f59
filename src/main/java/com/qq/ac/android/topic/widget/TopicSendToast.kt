/*
 * Shows a success toast after a comment is sent, with text chosen by whether it was forwarded.
 */
package com.qq.ac.android.topic.widget

import android.app.Activity
import toast.ToastUtil2
import com.qq.ac.android.R

object TopicSendToast {

    fun showSendResult(activity: Activity, isForward: Boolean) {
        // Only isForward decides which string resource is used.
        val message = if (isForward) {
            activity.getString(R.string.forward_commend_send_success)
        } else {
            activity.getString(R.string.comment_send_success)
        }
        ToastUtil2.showSuccess(message)
    }
}
