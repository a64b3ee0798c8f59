package com.qq.ac.android.reader.comic.drama

import android.app.Activity
import android.app.AlertDialog

/**
 * The prompt shown when the reader comes back from the drama: it names the episode watched and,
 * when known (targetSeqNo above 0), the comic chapter that matches it; onConfirm runs on OK.
 */
object DramaProgressPrompt {

    @JvmStatic
    fun showPrompt(activity: Activity, episodeSeq: Int, targetSeqNo: Int, onConfirm: () -> Unit) {
        if (activity.isFinishing) {
            return
        }
        val message = if (targetSeqNo > 0) {
            "动画已看到第${episodeSeq}集，对应漫画第${targetSeqNo}话"
        } else {
            "动画已看到第${episodeSeq}集"
        }
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
